/*
 * Shows a read-only breakdown of a hairdresser's chosen projects. The ProjectListEntity passed in
 * the launching Intent is read in initLayout, and initView expands its result list into rows
 * appended to the ll_submit_server container. Each project adds one row with its name and discount
 * price, followed by one row per attached product. Because setProject writes into submitLayout,
 * which initData looks up, initData has to run before initView.
 */
package com.cyvirex.android.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.ProjectListEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProductEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProjectEntity;

import java.text.DecimalFormat;
import java.util.List;

public class HairdoProjectItemActivity extends BaseActivity {
	private ProjectListEntity projectEntity;
	private List<ProjectEntity> projectList;
	private LinearLayout submitLayout;

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.hairdo_project_item_activity);
		// Null when the Intent lacks the "hairdoUserProjectEntity" extra, in which case initView
		// adds no rows at all.
		projectEntity = (ProjectListEntity) getIntent().getSerializableExtra("hairdoUserProjectEntity");
	}

	@Override
	protected void initData() {
		this.setTitleText("发型师项目");
		this.setOnback(this);
		submitLayout = (LinearLayout) findViewById(R.id.ll_submit_server);
	}

	@Override
	protected void initView() {
		if (projectEntity != null) {
			projectList = projectEntity.result;
			setProject();
		}
	}

	@SuppressLint("InflateParams")
	public void setProject() {
		DecimalFormat df = new DecimalFormat("0.00");
		if (projectList != null) {
			for (int i = 0; i < projectList.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.hairdo_submit_indent_item, null);
				TextView tv_hairdo_item_name = (TextView) view.findViewById(R.id.hairdo_item_name);
				TextView tv_hairdo_item_price = (TextView) view
						.findViewById(R.id.hairdo_item_price);
				RelativeLayout rl_product = (RelativeLayout) view.findViewById(R.id.rl_product);
				tv_hairdo_item_name.setText(projectList.get(i).name);
				// The price always gets two decimals: a discountPrice of 35.5 shows as "￥ 35.50"
				// and 120 as "￥ 120.00".
				tv_hairdo_item_price.setText("￥ " + df.format(projectList.get(i).discountPrice));
				// The product block is hidden only on project rows; the product rows added below
				// leave it as the layout defines it.
				rl_product.setVisibility(View.GONE);
				submitLayout.addView(view);
				List<ProductEntity> productList = projectList.get(i).products;
				if (productList != null) {
					for (ProductEntity product : productList) {
						View views = LayoutInflater.from(this).inflate(R.layout.hairdo_submit_indent_item, null);
						TextView tv_item_name = (TextView) views.findViewById(R.id.hairdo_item_name);
						TextView tv_project = (TextView) views.findViewById(R.id.hairdo_item_project);
						TextView tv_item_price = (TextView) views
								.findViewById(R.id.hairdo_item_price);
						// Product rows repeat the parent project's name, put the product name in
						// the project slot and concatenate the price without the two-decimal
						// format.
						tv_item_name.setText(projectList.get(i).name);
						tv_project.setText(product.name);
						tv_item_price.setText("￥ " + product.price);
						submitLayout.addView(views);
					}
				}
			}
		}
	}

	@Override
	protected void initTitle() {

	}

}

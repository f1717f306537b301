/*
 * Binds price-list rows: products are listed one per line, or the discount price when there are
 * none. Each bind wires delete to the listener and save to an ApiRequest call. The save handler
 * writes the first product's price into the project before sending it. The context must implement
 * ResponseListener to receive the reply.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.ProjectItem;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.UserUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 我的价目：one row per project with its name, its products and prices, and a delete button that
 * hands the project's id to the listener. A project just picked (not yet saved: no discount price)
 * also has a save button, which sends it as the screen's price save (its reply code 102).
 */
public class ProjectListAdapter extends BaseAdapter {

	public interface ItemDeleteListener {
		void delete(String projectId);
	}

	/** Iteration2MineProjectActivity's reply code for a saved price */
	private static final int REQUEST_PAY = 102;

	private Context context;
	private ArrayList<ProjectItem> projects;
	private ItemDeleteListener listener;

	public ProjectListAdapter(Context context, ArrayList<ProjectItem> projects, ItemDeleteListener listener) {
		this.context = context;
		this.projects = projects;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.project_list_item, parent, false);
		}
		final ProjectItem project = projects.get(position);
		((TextView) convertView.findViewById(R.id.tv_project_item_name)).setText(project.projectName);
		// Products A at 30 and B at 50 give "A  ¥30", a line break, then "B  ¥50"; with no
		// products and a discount price of 40 the text is "¥40"; with neither it is empty.
		StringBuilder products = new StringBuilder();
		if (project.products != null && project.products.size() > 0) {
			for (ProjectItem.Product product : project.products) {
				if (products.length() > 0) {
					products.append('\n');
				}
				products.append(product.productName).append("  ¥").append(product.productPrice);
			}
		} else if (project.discountPrice != null) {
			products.append("¥").append(project.discountPrice);
		}
		((TextView) convertView.findViewById(R.id.tv_project_item_products)).setText(products);
		// Listeners are set again on each bind so a recycled row acts on the project it now shows.
		convertView.findViewById(R.id.tv_project_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.delete(project.projectId);
			}
		});
		View save = convertView.findViewById(R.id.tv_project_item_save);
		save.setVisibility(project.discountPrice == null ? View.VISIBLE : View.GONE);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first product's price becomes both prime and discount price; because
				// discountPrice is now set, the next bind of this row hides the save button even
				// before the server answers.
				String price = project.products.get(0).productPrice;
				project.primePrice = price;
				project.discountPrice = price;
				// The whole project is sent as Gson JSON under code 102, and the reply goes to the
				// context cast to ResponseListener.
				ApiRequest.getUserPayNew((ResponseListener) context, REQUEST_PAY, UserUtils.getToken(context),
						new Gson().toJson(project));
			}
		});
		return convertView;
	}
}

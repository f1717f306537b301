/*
 * Form for a hair-service package with five rows: name, product, original price, price and
 * description. Each row opens an editor or list with its own request code, and onActivityResult
 * writes the returned text into the matching TextView. The Intent can prefill every field plus
 * cpid and prodid. cpid changes when a brand is picked, and both ids go into the add request. The
 * confirm button checks that every row holds text before calling MemberService. A success tagged
 * "MMDAddPackageRequestTag" closes the screen, and any failure shows its error.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDBrands;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.MemberCache;

/**
 * 新建套餐
 *  
 */
public class PackageActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {

	private TextView name, cp, tcyj, tcjg, content;
	private MemberService memberService;
	/**
	 * These are start values read from the Intent. cpid is replaced when a brand is picked, and it
	 * goes with prodid into the add request.
	 */
	String namest, cpid, contentst, tcyjst, tcjgst;
	String prodid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package);
		setLeftMenuBack();
		setTitle("我的套餐");
		cpid = this.getIntent().getStringExtra("cpid");
		prodid = this.getIntent().getStringExtra("prodid");
		namest = this.getIntent().getStringExtra("name");
		contentst = this.getIntent().getStringExtra("content");
		tcyjst = this.getIntent().getStringExtra("tcyj");
		tcjgst = this.getIntent().getStringExtra("tcjg");
		memberService = new MemberService(this, this);
		initview();
	}

	private void initview() {
		View nameLayout = findViewById(R.id.package_layout_name);
		nameLayout.setOnClickListener(this);
		View cpLayout = findViewById(R.id.package_layout_cp);
		cpLayout.setOnClickListener(this);
		View tcyjLayout = findViewById(R.id.package_layout_tcyj);
		tcyjLayout.setOnClickListener(this);
		View tcjgLayout = findViewById(R.id.package_layout_tcjg);
		tcjgLayout.setOnClickListener(this);
		View contentLayout = findViewById(R.id.package_layout_content);
		contentLayout.setOnClickListener(this);
		View b = findViewById(R.id.package_bt_sure);
		b.setOnClickListener(this);

		name = (TextView) findViewById(R.id.package_tv_name);
		cp = (TextView) findViewById(R.id.package_tv_cp);
		tcyj = (TextView) findViewById(R.id.package_tv_tcyj);
		tcjg = (TextView) findViewById(R.id.package_tv_tcjg);
		content = (TextView) findViewById(R.id.package_tv_content);

		name.setText(namest);
		if (cpid != null && !cpid.equals("")) {
			// The incoming cpid is 1-based (a brand's prodid, as a pick stores it) and is sent as
			// it is; the brand-list index is one less, e.g. "3" shows the third brand. A
			// non-numeric value throws NumberFormatException.
			cp.setText(((MMDBrands) SharedPreferencesUtils.getBrand().getBrands().get(Integer.parseInt(cpid) - 1)).getProduct());
		}
		tcyj.setText(tcyjst);
		tcjg.setText(tcjgst);
		content.setText(contentst);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDAddPackageRequestTag")) {
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}

	/**
	 * Results are matched on requestCode alone and resultCode is ignored. The codes 5, 6, 7, 22
	 * and 23 are the ones onClick uses when opening each editor. A null data Intent, as from
	 * backing out, leaves the field unchanged, and a missing "content" extra shows empty text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.e("TTTT", "SendWorks  onActivityResult ");
		Log.e("TTTT", "requestCode = " + requestCode);
		if (requestCode == 6) {
			if (data != null && !data.equals("null")) {
				name.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 7) {
			if (data != null && !data.equals("null")) {
				content.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 23) {
			if (data != null && !data.equals("null")) {
				tcjg.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 22) {
			if (data != null && !data.equals("null")) {
				tcyj.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 5){
			if (data != null && !data.equals("null")) {
				// Here content is a zero-based list index, e.g. "2" selects the third brand. That
				// brand's prodid becomes cpid and its product name is shown. A non-numeric or
				// out-of-range value throws.
				cpid = ((MMDBrands) SharedPreferencesUtils.getBrand().getBrands()
						.get(Integer.parseInt(data.getStringExtra("content"))))
						.getProdid();
				cp.setText(((MMDBrands) SharedPreferencesUtils.getBrand().getBrands().get(Integer.parseInt(data.getStringExtra("content")))).getProduct());
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.package_layout_name:
			IntentUtils.enterModifyText(this, name.getText().toString(),
					6);
			break;
		case R.id.package_layout_cp:
			IntentUtils.enterBrandsListActivity(this,
					5);
			break;
		case R.id.package_layout_tcjg:
			IntentUtils.enterNumberActivity(this, tcjg.getText().toString(),
					23);
			break;
		case R.id.package_layout_tcyj:
			IntentUtils.enterNumberActivity(this, tcyj.getText().toString(),
					22);
			break;
		case R.id.package_layout_content:
			IntentUtils.enterModifyText(this, content.getText().toString(),
					7);
			break;
		case R.id.package_bt_sure:
			// Fields are checked in display order: name, product, original price, price,
			// description. The first empty one shows its own toast and stops the check. Only when
			// all five hold text is the request sent.
			if(name.getText().toString().length()<1){
				MMDToast.showToast("请填写套餐名字");
			}else if(cp.getText().toString().length()<1){
				MMDToast.showToast("请填写所用产品");
			}else if(tcyj.getText().toString().length()<1){
				MMDToast.showToast("请填写套餐原价");
			}else if(tcjg.getText().toString().length()<1){
				MMDToast.showToast("请填写套餐价格");
			}else if(content.getText().toString().length()<1){
				MMDToast.showToast("请填写套餐描述");
			}else{
				// Arguments go as token, name, prodid, cpid, then price before original price. On
				// success onAPIDataSuccess closes the screen. On failure the error is toasted and
				// the form stays open for another try.
				memberService
				.sendAddPackageRequest(MemberCache.getInstance()
						.getToken(), name.getText()
						.toString(), prodid, cpid, tcjg.getText()
						.toString(), tcyj.getText().toString(),
						content.getText().toString());

			
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Lets the user enter or edit one priced service entry and submit it through MemberService.
 * onCreate reads the intent extras, then initView picks one of two layouts by the type code and,
 * when isnews is "1", fills in the existing name, price and brand. Taps on the fields open picker
 * screens with request codes 6 (text), 23 (number) and 3 (brand). onActivityResult copies each
 * returned "content" into both the visible views and the name, price and bid fields. The confirm
 * button sends those fields, and the success callback closes the service list screen and this one.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDBrands;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.MemberCache;

public class AddServiceActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {

	private LinearLayout itemLayout;
	private LinearLayout moreitemLayout;
	private TextView nameTextView;
	private TextView priceTextView;
	private TextView morebbidTextView;
	private TextView morenameTextView;
	private TextView morepriceTextView;
	private TextView typeTextView;
	private TextView moretypeTextView;
	private Button sureButton;
	/**
	 * type, isnews and id come from the intent. name, price and bid are what the confirm button
	 * submits: they are set from the intent when isnews is "1" and later replaced by picker
	 * results.
	 */
	private String type;
	private String isnews;
	private String id;
	private String name;
	private String price;
	private String bid;
	MemberService memberService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addservice);

		memberService = new MemberService(this, this);

		type = this.getIntent().getStringExtra("type");
		isnews = this.getIntent().getStringExtra("isnews");
		id = this.getIntent().getStringExtra("id");
		// isnews must be present in the intent, since equals is called on it. Only when it is "1"
		// are name, price and bid read; otherwise they stay null until a picker fills them.
		if (isnews.equals("1")) {
			name = this.getIntent().getStringExtra("name");
			price = this.getIntent().getStringExtra("price");
			bid = this.getIntent().getStringExtra("bid");
		}
		this.setTitle("价格编辑");
		setLeftMenuBack();
		initView();

	}

	private void initView() {
		itemLayout = (LinearLayout) this.findViewById(R.id.addservice_layout_item);
		moreitemLayout = (LinearLayout) this.findViewById(R.id.addservice_layout_moreitem);
		typeTextView = (TextView) this.findViewById(R.id.addservice_item_tv_type);
		moretypeTextView = (TextView) this.findViewById(R.id.addservice_moreitem_tv_type);
		nameTextView = (TextView) this.findViewById(R.id.addservice_item_tv_name);
		nameTextView.setOnClickListener(this);
		this.findViewById(R.id.addservice_item_layout_price).setOnClickListener(this);
		this.findViewById(R.id.addservice_moreitem_layout_price).setOnClickListener(this);
		morenameTextView = (TextView) this.findViewById(R.id.addservice_moreitem_tv_name);
		morenameTextView.setOnClickListener(this);
		priceTextView = (TextView) this.findViewById(R.id.addservice_item_tv_price);
		priceTextView.setOnClickListener(this);
		morepriceTextView = (TextView) this.findViewById(R.id.addservice_moreitem_tv_price);
		morepriceTextView.setOnClickListener(this);
		morebbidTextView = (TextView) this.findViewById(R.id.addservice_moreitem_tv_bid);
		morebbidTextView.setOnClickListener(this);
		sureButton = (Button) this.findViewById(R.id.addservice_bt_sure);
		sureButton.setOnClickListener(this);

		// Both layouts are configured, but only one is shown. Types "1" and "2" hide the name
		// field, "3" shows it with a hint, and any other type uses the alternate layout with a
		// type-specific hint, blank for unknown codes.
		if (type.equals("1") || type.equals("2") || type.equals("3")) {
			itemLayout.setVisibility(View.VISIBLE);
			moreitemLayout.setVisibility(View.GONE);
			if (type.equals("1") || type.equals("2")) {
				nameTextView.setVisibility(View.GONE);
			} else {
				nameTextView.setVisibility(View.VISIBLE);
				nameTextView.setHint("如：直发造型（可不填写）");
			}

		} else {
			itemLayout.setVisibility(View.GONE);
			moreitemLayout.setVisibility(View.VISIBLE);
			if (type.equals("4")) {
				morenameTextView.setHint("如：定位烫（可不填写）");
			} else if (type.equals("5")) {
				morenameTextView.setHint("如：spa烫、数码烫（可不填写）");
			} else if (type.equals("6")) {
				morenameTextView.setHint("如：全染、挑染（可不填写）");
			} else if (type.equals("7")) {
				morenameTextView.setHint("如：长发加收20%（可不填写）");
			} else {
				morenameTextView.setHint("");
			}
		}

		// The same label from CityManage's service map is written into both layouts, so whichever
		// layout is visible shows it.
		typeTextView.setText(CityManage.getServices().get(type));
		moretypeTextView.setText(CityManage.getServices().get(type));
		if (isnews.equals("1")) {
			nameTextView.setText(name);
			morenameTextView.setText(name);
			priceTextView.setText(price);
			morepriceTextView.setText(price);
			// bid is parsed as an integer and turned into a list index: "0" reads entry 0, and any
			// other value n reads entry n-1, so a stored bid of "3" shows the brand at index 2.
			if (Integer.parseInt(bid) == 0) {
				morebbidTextView.setText(SharedPreferencesUtils.getBrand().getBrands().get(Integer.parseInt(bid))
						.getProduct());
			} else {
				morebbidTextView.setText(SharedPreferencesUtils.getBrand().getBrands().get(Integer.parseInt(bid) - 1)
						.getProduct());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both layouts open the same pickers with the same request codes, so a single
		// onActivityResult branch updates both layouts.
		switch (v.getId()) {
		case R.id.addservice_item_tv_name:
			IntentUtils.enterModifyText(this, "", 6);
			break;
		case R.id.addservice_item_tv_price:
		case R.id.addservice_item_layout_price:
			IntentUtils.enterNumberActivity(this, "", 23);
			break;
		case R.id.addservice_moreitem_tv_name:
			IntentUtils.enterModifyText(this, "", 6);
			break;
		case R.id.addservice_moreitem_tv_price:
		case R.id.addservice_moreitem_layout_price:
			IntentUtils.enterNumberActivity(this, "", 23);
			break;
		case R.id.addservice_moreitem_tv_bid:
			IntentUtils.enterBrandsListActivity(this, 3);
			break;
		case R.id.addservice_bt_sure:
			memberService.sendAddServicesRequest(MemberCache.getInstance().getToken(), id, name, price, type, bid);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TTTT", "SendWorks  onActivityResult ");
		Log.e("TTTT", "requestCode = " + requestCode);
		// The request code chooses which field the returned "content" extra fills, keeping the
		// displayed text and the submitted field in step.
		if (requestCode == 6) {
			if (data != null && !data.equals("null")) {
				nameTextView.setText(data.getStringExtra("content"));
				morenameTextView.setText(data.getStringExtra("content"));
				name = data.getStringExtra("content");
			}
		} else if (requestCode == 3) {
			if (data != null && !data.equals("null")) {
				morebbidTextView.setText(SharedPreferencesUtils.getBrand().getBrands()
						.get(Integer.parseInt(data.getStringExtra("content"))).getProduct());
				// The brand picker returns a zero-based list index, while bid stores that index
				// plus one: picking index 2 shows entry 2 and sets bid to "3", matching the
				// mapping in initView.
				bid = (Integer.parseInt(data.getStringExtra("content")) + 1) + "";
			}
		} else if (requestCode == 23) {
			if (data != null && !data.equals("null")) {
				// Price is shown in red with a currency sign, but the price field keeps the bare
				// returned text for submission.
				priceTextView.setText(Html.fromHtml("<font color=\"red\">￥" + data.getStringExtra("content")
						+ "</font>"));
				morepriceTextView.setText(Html.fromHtml("<font color=\"red\">￥" + data.getStringExtra("content")
						+ "</font>"));
				price = data.getStringExtra("content");
			}
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDAddServicesRequestTag")) {
			// Asks the application to close open ServiceListActivity instances by class name, then
			// finishes this screen.
			String name[] = { ServiceListActivity.class.getName() };
			MMDApplication.getInstance().closeActivityByClassName(name);
			this.finish();
		} 
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}

}

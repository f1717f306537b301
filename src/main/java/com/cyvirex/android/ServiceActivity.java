/*
 * Shows the price entries of the member whose id arrives as the "mid" extra, and lets that same
 * logged-in member add, modify and delete them. onResume asks MemberService for the list.
 * onAPIDataSuccess then stores the list tag's result in services and rebuilds the rows in setDate,
 * while the delete tag only triggers a fresh list request. The add button and each row's edit
 * controls show only when the logged-in member's mid equals the viewed mid.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDBrands;
import com.cyvirex.android.model.MMDServices;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.List;

public class ServiceActivity extends BaseActivity implements
		MMDActivityListener, OnClickListener {
	/**
	 * Holds the row most recently inflated in setDate; each row is added to content_layout before
	 * the next one replaces it here.
	 */
	private View itemView;
	private LinearLayout content_layout;
	private MemberService memberService;
	/**
	 * Null until the first list response arrives, so the add action does nothing before then.
	 */
	private List<MMDServices> services;
	private String mid; // 用户id
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		setLeftMenuBack();
		// Must be present, because initview and setDate call equals on it.
		mid = getIntent().getStringExtra("mid"); // 用户id
		setTitle("TA的价格");
		initview();
		// Created after initview and before onResume, which sends the first list request through
		// it.
		memberService = new MemberService(ServiceActivity.this, this);
	}

	private void initview() {
		content_layout = (LinearLayout) findViewById(R.id.service_layout_content);
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);
		rightTextView.setText("添加");
		rightTextView.setOnClickListener(this);
		// Owners see the add button; anonymous visitors and other members have it hidden.
		if (MemberCache.getInstance().isLoginMember()) {
			if (mid.equals(MemberCache.getInstance().getcurrentMember()
					.getMid())) {
				rightTextView.setVisibility(View.VISIBLE);
			} else {
				rightTextView.setVisibility(View.GONE);
			}
		} else {
			rightTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_tv_right:
			if (services == null) {
				break;
			}
			StringBuffer sb=new StringBuffer();
			// Holds one type per existing entry, so entries of type 1 and 4 give {"1","4"}; the
			// next screen uses the array to tell which types are already priced.
			String[] types=new String[services.size()];
			for(int i=0;i<services.size();i++){
				sb.append(services.get(i).getType());
				types[i]=services.get(i).getType();
			}
			
			IntentUtils.enterServiceListActivity(ServiceActivity.this, types);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so entries added or modified on screens opened from here appear
		// on return.
		memberService.sendServicesListRequest(mid); // 用户servicelist
	}

	private void setDate() {
		// Clears the old rows first; without this, each reload would append a second copy of every
		// row.
		content_layout.removeAllViews();
		for (int i = 0; i < services.size(); i++) {
			// Final copy of i for the click listeners. When clicked, they read
			// services.get(indext) from whatever list the field holds at that moment.
			final int indext = i;
			// Types other than "1", "2" and "3" use the longer row layout that also shows a brand;
			// those three use the shorter one.
			if (!services.get(i).getType().equals("1")
					&& !services.get(i).getType().equals("2")
					&& !services.get(i).getType().equals("3")) {
				itemView = LayoutInflater.from(ServiceActivity.this).inflate(
						R.layout.services_moreitem, null);
				TextView typeTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_type);
				TextView nameTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_name);
				TextView priceTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_price);
				TextView bidTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_bid);
				LinearLayout bottomLayout = (LinearLayout) itemView
						.findViewById(R.id.service_bottom);
				Button delectBt=(Button)itemView.findViewById(R.id.sercice_item_bt_delete);
				Button modifyBt=(Button)itemView.findViewById(R.id.service_item_bt_modify);
				modifyBt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the edit screen in mode "1", passing the entry's current type,
						// name, price, bid and id.
						IntentUtils.AddServiceActivity(ServiceActivity.this, services.get(indext).getType(), "1",
								services.get(indext).getName(),services.get(indext).getPrice(),services.get(indext).getBid(),services.get(indext).getId());
					}
				});
				delectBt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes by id with the member token. Success comes back as the delete
						// tag, which triggers a reload.
						memberService.sendDeletePackageRequest(MemberCache.getInstance().getToken(), services.get(indext).getId());
					}
				});
				if (MemberCache.getInstance().isLoginMember()) {
					if (mid.equals(MemberCache.getInstance()
							.getcurrentMember().getMid())) {
						bottomLayout.setVisibility(View.VISIBLE);
					} else {
						bottomLayout.setVisibility(View.GONE);
					}
				} else {
					bottomLayout.setVisibility(View.GONE);
				}
				// The row label is looked up by type code in CityManage's service map.
				typeTv.setText(CityManage.getServices().get(
						services.get(i).getType()));
				nameTv.setText(services.get(i).getName());
				priceTv.setText("￥" + services.get(i).getPrice());
				// bid must parse as an integer. Bid 0 reads brand index 0 and any other bid n
				// reads index n-1, so bid "3" shows the product at index 2, and bids "0" and "1"
				// both show index 0.
				if (Integer.parseInt(services.get(i).getBid()) == 0) {
					bidTv.setText(((MMDBrands) SharedPreferencesUtils.getBrand().getBrands()
							.get(Integer.parseInt(services.get(i).getBid())))
							.getProduct());
				} else {
					bidTv.setText(((MMDBrands) SharedPreferencesUtils.getBrand().getBrands()
							.get(Integer.parseInt(services.get(i).getBid()) - 1))
							.getProduct());
				}
			} else {
				itemView = LayoutInflater.from(ServiceActivity.this).inflate(
						R.layout.services_item, null);
				TextView typeTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_type);
				TextView nameTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_name);
				TextView priceTv = (TextView) itemView
						.findViewById(R.id.service_item_tv_price);
				LinearLayout bottomLayout = (LinearLayout) itemView
						.findViewById(R.id.service_bottom);
				Button delectBt=(Button)itemView.findViewById(R.id.sercice_item_bt_delete);
				Button modifyBt=(Button)itemView.findViewById(R.id.service_item_bt_modify);
				modifyBt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtils.AddServiceActivity(ServiceActivity.this, services.get(indext).getType(), "1",
								services.get(indext).getName(),services.get(indext).getPrice(),services.get(indext).getBid(),services.get(indext).getId());
					}
				});
				delectBt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						memberService.sendDeletePackageRequest(MemberCache.getInstance().getToken(), services.get(indext).getId());
					}
				});
				if (MemberCache.getInstance().isLoginMember()) {
					if (mid.equals(MemberCache.getInstance()
							.getcurrentMember().getMid())) {
						bottomLayout.setVisibility(View.VISIBLE);
					} else {
						bottomLayout.setVisibility(View.GONE);
					}
				} else {
					bottomLayout.setVisibility(View.GONE);
				}
				typeTv.setText(CityManage.getServices().get(
						services.get(i).getType()));
				nameTv.setText(services.get(i).getName());
				priceTv.setText("￥" + services.get(i).getPrice());
			}
			content_layout.addView(itemView);
		}

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// A list response replaces services and redraws. A delete response only requests the list
		// again, and that list response redraws in turn.
		if (requestTag.equals("MMDServicesListTag")) { // 用户servicelist
			services = memberService.getServices();
			setDate();
		} else if(requestTag.equals("MMDDeletePackageRequestTag")){
			memberService.sendServicesListRequest(mid); 
		}
	}

	/**
	 * Failures leave the rows already on screen as they are.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}
}

/*
 * Shows one store's service prices and packages, for the member id passed as the "mid" argument.
 * Each onResume asks MemberService for that store's special offer; the service reports back
 * through onAPIDataSuccess with a request tag, which stores the result and calls setData to fill
 * four fixed service rows and rebuild the package list. A package delete sends a request whose
 * success triggers the same fetch again, so the list is rebuilt from the server. Edit controls
 * appear only when the viewer is logged in, owns this mid and has member type 2.
 */
package com.cyvirex.android.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.base.BaseFragment;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDSpecialOffer;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.cache.MemberCache;

public class MystorePreferenceFragment extends BaseFragment implements MMDActivityListener, View.OnClickListener{

	private View view;
	private TextView rf,rfcp,tf,tfcp,hl,hlcp,xjc;
	private LinearLayout paclages_Layout,paclage_Layout;
	private Button modify_services;
	private MMDSpecialOffer specialOffer;
	private MemberService memberService;
	private View itemView;
	private String mid;
	/**
	 * True only when a logged-in member's mid equals the argument mid; it gates every edit control
	 * in setData.
	 */
	private Boolean isme = false;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mystore_preference,container,false);
		memberService = new MemberService(getActivity(), this);
		initview();
		// The fragment must be created with arguments carrying "mid"; it is read before onResume
		// sends the request that uses it.
		mid = getArguments().getString("mid");
		
		if (MemberCache.getInstance().isLoginMember()) {
			if(MemberCache.getInstance().getcurrentMember().getMid().equals(mid)){
				isme = true;
			}else{
				isme = false;
			}
		}else{
			isme = false;
		}
		
		
		return view;
	}

	private void initview() {
		paclages_Layout = (LinearLayout) view.findViewById(R.id.mystore_layout_packages);
		paclage_Layout = (LinearLayout) view.findViewById(R.id.mystore_layout_package);
		modify_services = (Button) view.findViewById(R.id.mystore_bt_service);
		modify_services.setOnClickListener(this);
		xjc = (TextView) view.findViewById(R.id.mystore_tv_xjc);
		rf = (TextView) view.findViewById(R.id.mystore_tv_rf);
		rfcp = (TextView) view.findViewById(R.id.mystore_tv_rfcp);
		tf = (TextView) view.findViewById(R.id.mystore_tv_tf);
		tfcp = (TextView) view.findViewById(R.id.mystore_tv_tfcp);
		hl = (TextView) view.findViewById(R.id.mystore_tv_hl);
		hlcp = (TextView) view.findViewById(R.id.mystore_tv_hlcp);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		memberService.sendSpecialOfferRequest(mid);

	}

	/**
	 * Expects at least four services in a fixed order: 0 fills xjc, and 1 to 3 fill rf, tf and hl
	 * with their product brands. A price of "-1" shows 暂无价格; any other, such as "120", shows ￥120.
	 */
	private void setData() {
			if(specialOffer.getServices().get(0).getPrice().equals("-1")){
				xjc.setText("暂无价格");
			}else{
				xjc.setText("￥"+specialOffer.getServices().get(0).getPrice());
			}
			if(specialOffer.getServices().get(1).getPrice().equals("-1")){
				rf.setText("暂无价格");
			}else{
				rf.setText("￥"+specialOffer.getServices().get(1).getPrice());
			}
			rfcp.setText("产品："+specialOffer.getServices().get(1).getBrand());
			if(specialOffer.getServices().get(2).getPrice().equals("-1")){
				tf.setText("暂无价格");
			}else{
				tf.setText("￥"+specialOffer.getServices().get(2).getPrice());
			}
			tfcp.setText("产品："+specialOffer.getServices().get(2).getBrand());
			if(specialOffer.getServices().get(3).getPrice().equals("-1")){
				hl.setText("暂无价格");
			}else{
				hl.setText("￥"+specialOffer.getServices().get(3).getPrice());
			}
			hlcp.setText("产品："+specialOffer.getServices().get(3).getBrand());

			
			// Clearing first keeps a refresh after a delete from stacking a second copy of the
			// packages.
			paclages_Layout.removeAllViews();

			// With no packages, only the owning type-2 member sees the section, holding just an
			// add tile that opens the package editor with id "0" and empty fields; everyone else
			// has the section hidden.
			if (specialOffer.getPackages().size() == 0) {
				
				if(isme){
					if (MemberCache.getInstance().getCurrentMemberType() ==2 && getActivity()!=null) {
						paclage_Layout.setVisibility(View.VISIBLE);
						itemView = LayoutInflater.from(getActivity()).inflate(R.layout.store_package_add, null);
						itemView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								IntentUtils.enterPackageActivity(getActivity(), "0","","","","","");
							}
						});
						paclages_Layout.addView(itemView);
					}else {
						paclage_Layout.setVisibility(View.GONE);
					}
				}else {
					paclage_Layout.setVisibility(View.GONE);
				}
				

			} else {
				paclage_Layout.setVisibility(View.VISIBLE);
				for (int i = 0; i < specialOffer.getPackages().size(); i++) {
					// Copied into a final local so the click handlers can look up this package
					// when tapped.
					final int index = i;
					
					// Items are skipped while the fragment has no activity, since inflating needs
					// its context.
					if (getActivity()!=null) {
						itemView  = LayoutInflater.from(getActivity()).inflate(R.layout.mystore_package, null);
					
					TextView package_name = (TextView) itemView.findViewById(R.id.package_name);
					TextView products = (TextView) itemView.findViewById(R.id.package_products);
					TextView contrnt = (TextView) itemView.findViewById(R.id.package_content);
					TextView price = (TextView) itemView.findViewById(R.id.package_price);
					TextView originalprice = (TextView) itemView.findViewById(R.id.package_originalprice);
					LinearLayout bottom = (LinearLayout) itemView.findViewById(R.id.package_bottom);
					Button deleteButton  = (Button) itemView.findViewById(R.id.package_bt_delete);
					Button modifyButton = (Button) itemView.findViewById(R.id.package_bt_modify);
					
					package_name.setText(specialOffer.getPackages().get(i).getName());
					products.setText("产品："+specialOffer.getPackages().get(i).getBrand());
					contrnt.setText("套餐详情："+specialOffer.getPackages().get(i).getDescription());
					price.setText("￥" + specialOffer.getPackages().get(i).getPrice());
					originalprice.setText("￥" + specialOffer.getPackages().get(i).getPackage_price());
					// OR-ing the flag strikes through the original price while keeping the paint's
					// other flags.
					originalprice.getPaint().setFlags(originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					
					
					
					deleteButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Deletes by the package's prodid with the member token; the fragment
							// learns of success through the MMDDeletePackageRequestTag callback.
							memberService.sendDeletePackageRequest(MemberCache.getInstance().getToken(), specialOffer.getPackages().get(index).getProdid());
						}
					});
					modifyButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							IntentUtils.enterPackageActivity(getActivity(), specialOffer.getPackages().get(index).getProdid(),
									specialOffer.getPackages().get(index).getBid(),
									specialOffer.getPackages().get(index).getName(),
									specialOffer.getPackages().get(index).getPackage_price(),
									specialOffer.getPackages().get(index).getPrice(),
									specialOffer.getPackages().get(index).getDescription());
						}
					});
					
					
					
					paclages_Layout.addView(itemView);
					if(isme){
						if (MemberCache.getInstance().getCurrentMemberType() ==2 ) {
							bottom.setVisibility(View.VISIBLE);

							// The add tile follows the last item only when the list holds exactly
							// one package: with one, i is 0 and size equals 1, so it is added;
							// with two, the last i is 1 and i < 1 fails.
							if (specialOffer.getPackages().size() == i+1 && i < 1) {
								paclage_Layout.setVisibility(View.VISIBLE);
								itemView = LayoutInflater.from(getActivity()).inflate(R.layout.store_package_add, null);
								itemView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										IntentUtils.enterPackageActivity(getActivity(), "0","","","","","");
									}
								});
								paclages_Layout.addView(itemView);
							}
						}else {
							bottom.setVisibility(View.GONE);
						}
					}else {
						bottom.setVisibility(View.GONE);
					}
					
				}
				
			}
		}
			
			
			// The services edit button follows the same owner and type-2 rule as the package
			// controls.
			if(isme){
				if (MemberCache.getInstance().getCurrentMemberType() ==2 ) {
					modify_services.setVisibility(View.VISIBLE);
				}else{
					modify_services.setVisibility(View.GONE);
				}
			}else{
				modify_services.setVisibility(View.GONE);
			}
		
	}

	
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Tags tell apart the two requests this fragment sends; any other tag is ignored.
		if (requestTag.equals("MMDSpecialOfferRequestTag")) {
			specialOffer = memberService.getSpecialOffer();
			setData();
		}else if (requestTag.equals("MMDDeletePackageRequestTag")) {
			memberService.sendSpecialOfferRequest(mid);
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
		default:
			break;
		}
	}
}

/*
 * Drives the right-hand drawer menu: the view is built once in onCreateView, and every onResume
 * refreshes the avatar, nickname, new-item badges and which entries are visible from MemberCache,
 * whose member type picks between guest, plain member and store-managing member layouts. For a
 * logged-in member flagged by MemberCache.isnewmobile it also raises a profile prompt through
 * NConfirmDialog. Taps on entries open other screens through IntentUtils, except the home entry,
 * which closes the drawer.
 */
package com.cyvirex.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @ClassName: MenuRightFragment
 * @Description:右边主菜单的Fragment
 */

public class MenuRightFragment extends Fragment implements View.OnClickListener {
	private View rootView; 
	private CircleImageView headCircleImageView;
	private Button login;
	/**
	 * Read once when the view is built; onResume shows this same object's city name again rather
	 * than reading a new one.
	 */
	private MMDAppRegion region;
	private RelativeLayout message,collect,mystore,works;
	private TextView nickname;
	private ImageView msgnew ,setnew;
	private TextView weizhiTextView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.menu_layout_right, container, false);
		initview();
		return rootView;
	}
	private void initview() {
		login = (Button) rootView.findViewById(R.id.home_Bt_login);
		login.setOnClickListener(this);
		rootView.findViewById(R.id.home_layout_home).setOnClickListener(this);
		rootView.findViewById(R.id.home_layout_setting).setOnClickListener(this);
		message = (RelativeLayout) rootView.findViewById(R.id.home_layout_message);
		collect =  (RelativeLayout) rootView.findViewById(R.id.home_layout_collect);
		mystore = (RelativeLayout) rootView.findViewById(R.id.home_layout_mystore);
		works = (RelativeLayout) rootView.findViewById(R.id.home_layout_works);
		message.setOnClickListener(this);
		mystore.setOnClickListener(this);
		works.setOnClickListener(this);
		collect.setOnClickListener(this);
		msgnew = (ImageView) rootView.findViewById(R.id.home_Iv_msgnew);
		setnew = (ImageView) rootView.findViewById(R.id.home_iv_setnew);
		nickname = (TextView) rootView.findViewById(R.id.setting_tv_nickname);
		headCircleImageView = (CircleImageView) rootView
				.findViewById(R.id.setting_ci_head);
		headCircleImageView.setOnClickListener(this);
		
		weizhiTextView = (TextView) rootView.findViewById(R.id.setting_tv_weizhi);

		// The location text stays hidden even though its text and click handler are still set
		// below.
		weizhiTextView.setVisibility(View.GONE);

		region = SharedPreferencesUtils.getLastRequestCity(3);
		
		// A city name is shown only when it has at least two characters; otherwise the text is
		// left unchanged.
		if(region.getLocationCityName() != null && region.getLocationCityName().length() >= 2) {
			weizhiTextView.setText(region.getLocationCityName());
		}
		
		
		weizhiTextView.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		if(region.getLocationCityName() != null && region.getLocationCityName().length() >= 2) {
			weizhiTextView.setText(region.getLocationCityName());
		}
		super.onResume();
		if(MemberCache.getInstance().isLoginMember()) {
			// The avatar is reloaded on each resume so a changed member image shows after
			// returning to the menu.
			ImageLoader.getInstance().displayImage(MemberCache.getInstance().getcurrentMember().getAvator(), headCircleImageView, GlobalUtils.getHeadDisplayImageOptions());
			// isnewmobile is a static flag and both answers below reset it, so the prompt is
			// raised once per setting of the flag rather than on every resume.
			if (MemberCache.isnewmobile) {
				NConfirmDialog.getInstance().createConfirmDialog(getActivity(),
						"提示", "请完善您的个人信息","去完善","残忍拒绝",
						new MMDOnMyItemClickListener() {

							@Override
							public void onItemClick(String index) {

								// The labels are passed in cancel, confirm order, so the button
								// reporting "cancel" reads 去完善 and opens the profile screen, while
								// the one reporting "confirm" reads 残忍拒绝 and only clears the flag.
								if (index.equals("confirm")) {
									MemberCache.isnewmobile = false;
								}else if (index.equals("cancel")) {
									MemberCache.isnewmobile = false;
									IntentUtils.enterMyProfileActivity(getActivity());
								}
							}
						});
			
			}
		}else {
			nickname.setText("请先登陆");
			headCircleImageView.setImageResource(R.drawable.head);
		}
		
		if (MemberCache.getInstance().msgnew) {
			msgnew.setVisibility(View.VISIBLE);
		} else {
			msgnew.setVisibility(View.GONE);
		}
		if (MemberCache.getInstance().setnew) {
			setnew.setVisibility(View.VISIBLE);
		} else {
			setnew.setVisibility(View.GONE);
		}
		
		// Member type 0 hides every member entry and shows the login button; 1 shows the message
		// and collect entries; 2 adds store and works. The nickname is filled only for 1 and 2,
		// and any other value leaves the views as they were.
		switch (MemberCache.getInstance().getCurrentMemberType()) {
		case 0:// 未登录游客
			message.setVisibility(View.GONE);
			mystore.setVisibility(View.GONE);
			works.setVisibility(View.GONE);
			collect.setVisibility(View.GONE);
			login.setVisibility(View.VISIBLE);

			break;
		case 1:// 普通用户
			message.setVisibility(View.VISIBLE);

			collect.setVisibility(View.VISIBLE);

			mystore.setVisibility(View.GONE);
			works.setVisibility(View.GONE);
			login.setVisibility(View.GONE);

			nickname.setText(MemberCache.getInstance().getcurrentMember().getNickname());
			break;
		case 2:// 可管理店铺和作品的会员
			
			collect.setVisibility(View.VISIBLE);	
			message.setVisibility(View.VISIBLE);
			mystore.setVisibility(View.VISIBLE);
			works.setVisibility(View.VISIBLE);
			login.setVisibility(View.GONE);

			nickname.setText(MemberCache.getInstance().getcurrentMember().getNickname());
			break;

		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
		case R.id.setting_ci_head:
			if (MemberCache.getInstance().isLoginMember()) {
				IntentUtils.enterMyProfileActivity(getActivity());
			} else {
				MMDToast.showToast("请先登录");
			}
			break;
		case R.id.home_layout_home:
			// Closing and then locking the drawer closed keeps a swipe from reopening it until
			// something changes the lock mode again.
			DrawerLayout dr = ((DrawerLayout) (getActivity()
					.findViewById(R.id.id_drawerLayout)));
			dr.closeDrawer(Gravity.RIGHT);
			dr.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
			break;
		case R.id.home_layout_message:
			IntentUtils.enterLetterActivity(getActivity());
			break;
		case R.id.home_layout_collect:
			IntentUtils.enterCollectActivity(getActivity());
			break;
		case R.id.home_layout_mystore:
			// Uses the current member's mid, so it relies on a logged-in member; onResume shows
			// this entry only for member type 2.
			IntentUtils.enterDataActivity(getActivity(),
					MemberCache.getInstance().getcurrentMember().getMid());
			break;
		case R.id.home_layout_works:
			IntentUtils.enterSendWorkActivity(getActivity());
			break;
		case R.id.home_layout_setting:
			
			IntentUtils.enterSettingActivity(getActivity());

			break;
			
		case R.id.home_Bt_login:// 登录、注册
			MMDToast.showToast("请先登录");
			IntentUtils.enterLoginActivity(getActivity(), "");
			break;

		}
	}

}

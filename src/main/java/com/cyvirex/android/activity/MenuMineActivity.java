/*
 * Menu of personal entries, each row opening another screen. initData finds the two role sections
 * and eleven rows and routes each row's click to onClick. initView hides the hairstylist section
 * for user type 1 and the customer section for type 2, leaving both visible for other types.
 * onClick branches on the view id. Some entries first check saved preferences: the fixed service
 * point needs a saved city name and person, while reservations and hair coupons need "validate" to
 * equal "1". When the check fails, a toast is shown and nothing opens.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

public class MenuMineActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout hairstylistLayout;//Hairdresser
	private	LinearLayout customerLayout;//Customer

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_mine_activity);
	}

	@Override
	protected void initView() {
        try {
            // The stored user type is a string parsed as an int; a non-numeric value is logged and
            // both sections stay visible.
            switch (Integer.parseInt(com.cyvirex.android.utils.UserUtils.getUserType(mActivity))) {
                case 1://客户
                    hairstylistLayout.setVisibility(View.GONE);
                    break;

                case 2://发型师
                    customerLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }catch (NumberFormatException e){
            com.cyvirex.android.utils.LogUtils.e("Exception",e.toString());
        }

	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
		setTitleText("我的");
        setOnback(this);
		hairstylistLayout = (LinearLayout) findViewById(R.id.layout_menu_mine_hairstylist);
		customerLayout = (LinearLayout) findViewById(R.id.layout_menu_mine_Customer);
		RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.rl_mine_account);
		RelativeLayout homepageLayout = (RelativeLayout) findViewById(R.id.rl_mine_homepage);
		RelativeLayout productionLayout = (RelativeLayout) findViewById(R.id.rl_mine_production);
		RelativeLayout subscribeLayout = (RelativeLayout) findViewById(R.id.rl_mine_subscribe);
		RelativeLayout servicePointLayout = (RelativeLayout) findViewById(R.id.rl_mine_service_point);
		RelativeLayout projectLayout = (RelativeLayout) findViewById(R.id.rl_mine_project);
		RelativeLayout allServicePointLayout = (RelativeLayout) findViewById(R.id.rl_mine_all_servicepoint);
        RelativeLayout hairCouponsLayout = (RelativeLayout) findViewById(R.id.rl_mine_hair_coupons);
        RelativeLayout alterPwdLayout =(RelativeLayout) findViewById(R.id.rl_mine_alter_pwd);
        RelativeLayout collectLayout =(RelativeLayout) findViewById(R.id.rl_mine_collect);
        RelativeLayout couponsLayout =(RelativeLayout) findViewById(R.id.rl_mine_coupons);
		
		accountLayout.setOnClickListener(this);
		homepageLayout.setOnClickListener(this);
		productionLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		servicePointLayout.setOnClickListener(this);
		projectLayout.setOnClickListener(this);
		allServicePointLayout.setOnClickListener(this);
        hairCouponsLayout.setOnClickListener(this);
        alterPwdLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mine_homepage://我的首页
			// The homepage opens the current user's own info screen through targetId and finishes
			// this menu, so Back does not return here.
			Intent intent  = new Intent(this, HairdoInfoActivity.class);
			intent.putExtra("targetId", UserUtils.getUserId(mActivity));
			startActivity(intent);
            finish();
			break;
		case R.id.rl_mine_production://作品集
			startActivity(new Intent(this, MenuMineProductionActivity.class));
			break;
		case R.id.rl_mine_project://项目集
			openActivity(Iteration2MineProjectActivity.class, null);
			break;
		case R.id.rl_mine_all_servicepoint:
			startActivity(new Intent(mActivity, MenuMyServicePointNewActivity.class));
			break;
		case R.id.rl_mine_service_point://固定服务点
			String cityname = com.cyvirex.android.utils.UserUtils.getSharedPreferences(mActivity, "city_name");
			String cityPerson = com.cyvirex.android.utils.UserUtils.getSharedPreferences(mActivity, "city_person");
			// Both saved values must be non-empty; they are passed on under the same keys they
			// were read from.
			if (!cityname.equals("") && !cityPerson.equals("")) {
				Bundle bundle = new Bundle();
				bundle.putString("city_name", cityname);
				bundle.putString("city_person", cityPerson);
				openActivity(ServicePointActivity.class, bundle);
			} else {
				ToastUtils.toast(mActivity, "请先设置固定服务点");
			}
			break;
		case R.id.rl_mine_account://我的账户
			openActivity(MenuMyAccount.class, null);
			break;
		case R.id.rl_mine_subscribe://我的预约
			// Only when "validate" equals "1" does it open HairdoTimeActivity with tag 2 and the
			// current user's id; otherwise it toasts that hairstylist certification is not
			// complete.
			if (com.cyvirex.android.utils.UserUtils.getSharedPreferences(this, "validate").equals("1")) {
				intent = new Intent(this, HairdoTimeActivity.class);
				intent.putExtra("tag", 2);
				intent.putExtra("userId",com.cyvirex.android.utils.UserUtils.getUserId(mActivity));
				startActivity(intent);
			} else {
				ToastUtils.toast(this, "您还未成功认证发型师");
			}
			break;
            case R.id.rl_mine_hair_coupons://发型券
                // Hair coupons require the same "validate" value of "1" as reservations.
                if (com.cyvirex.android.utils.UserUtils.getSharedPreferences(this, "validate").equals("1")) {
                    openActivity(HairCouponActivity.class, null);
                } else {
                    ToastUtils.toast(this, "您还未成功认证发型师");
                }
                break;

            case R.id.rl_mine_alter_pwd://修改密码
                openActivity(MenuUpdatePasswordActivity.class, null);
                break;
            case R.id.rl_mine_collect://我的收藏
                openActivity(MenuMineCollectActivity.class, null);
                break;
            case R.id.rl_mine_coupons://我的优惠券
                // whichFrom 1 is passed to the coupon screen to mark this entry point.
                Bundle bundle = new Bundle();
                bundle.putInt("whichFrom" , 1);
                openActivity(MineCouponActivity.class , bundle);
                break;
		default:
			break;
		}
	}
}

/*
 * Books an appointment with one hairdresser: it loads that stylist's projects and service points,
 * shows the projects as checkable rows, totals the checked prices and fetches usable coupons for
 * that total. A coupon chosen on another screen then reprices the order. On confirm, the fields
 * are checked and an order is built and passed to the payment screen. All network replies come
 * back through requestJsonObject or Error, keyed by request code: 2 for projects, 3 for service
 * points and 5 for coupons. setProjects depends on addProjectData having filled projectList first,
 * and countMoney, getapplyProject and the coupon pricing all read the isOk flags on that same
 * list.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.CouponInfoEntity;
import com.cyvirex.android.entity.HairdoIndentEntity;
import com.cyvirex.android.entity.HairdoIndentInfo;
import com.cyvirex.android.entity.HairdoServicePointEntity;
import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointItem;
import com.cyvirex.android.entity.ProjectItemEntity;
import com.cyvirex.android.entity.ProjectListEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProductEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProjectEntity;
import com.cyvirex.android.entity.Projects;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HairdoSubmitIndentActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private LinearLayout serviceContainer;
	private BrandEditText nameEditText;
	private BrandEditText phoneEditText;
	private TextView hairdoNameText;
	private TextView moneyText;
	private TextView addressText;
	private HairdoIndentInfo hairdoIndentInfo;
	private TextView confirmButton;
	private ApiRequest requestTask;
	/**
	 * After the service-point reply it holds only the first point, and it is passed as-is to the
	 * point picker.
	 */
	public HairdoServicePointEntity hirdoServicePointEntity;
	private long shopId;
	public Gson gson = new Gson();
	private int isFixed;
	/**
	 * Always shows two decimals, e.g. 5 becomes "5.00" and 1234.5 becomes "1234.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("##0.00");
	public final int METHOD_HAIRDRESSER_SERVICEPLACE_LIST_NEW = 3;
	/**
	 * Stays "张可用" while no coupon is chosen and is blanked once one is selected.
	 */
	private BrandTextView couponHintText;// coupon hint text
	private BrandTextView couponCountText;// coupon count text
	private ArrayList<CouponInfoEntity> couponList;// coupon list
	/**
	 * Undiscounted sum of the checked items' discountPrice, rebuilt by countMoney.
	 */
	public float money;
	ArrayList<ProjectItemEntity> projectList;
	/**
	 * Price text of the "洗剪吹" row with its leading currency sign cut off; the coupon maths needs
	 * it.
	 */
	private String washPrice;
	private String couponId = "";
	/**
	 * Final payable price after the coupon, not the discount amount.
	 */
	private float couponMoney = 0;
	private boolean useCoupon = false;
	private CouponInfoEntity selectedCoupon;
	/**
	 * Used both as the coupon-type argument of canUseCoupon and as the request code its reply is
	 * routed by.
	 */
	private static final int COUPON_TYPE = 5;

	// 优惠劵
	private void requestCanUseCoupon(String hairId, String applyProject,
			String moneyValue) {
		dialog.show();
		LogUtils.e("可用优惠券", "hairId===" + hairId + "==applyProject=="
				+ applyProject + "===money==" + moneyValue);
		// Only this request is kept in requestTask, so onDestroy can cancel only this one.
		requestTask = ApiRequest.canUseCoupon(this, COUPON_TYPE,
				UserUtils.getUserId(this), hairId, applyProject, moneyValue);

	}

	@Override
	public void Error(String error, int requestCode) {
		LogUtils.e("错误：" + error);
		// A failed request 1 frees the confirm button again so the user can retry; a failed coupon
		// request only closes the progress dialog.
		switch (requestCode) {
		case 1:
			dialog.dismiss();
			confirmButton.setClickable(true);
			confirmButton.setText("确定");
			ToastUtils.toast(mActivity, "提交订单失败");
			break;
		case COUPON_TYPE:
			dialog.dismiss();
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.hairdo_submit_indent_activity);
		hairdoIndentInfo = (HairdoIndentInfo) getIntent().getSerializableExtra(
				"hairdoIndentInfoEntity");

	}

	// 添加项目数据，区分服务和产品
	public void addProjectData(List<ProjectEntity> projectList) {
		// Flattens projects into rows: a project with products gives one row per product, priced
		// at the product's price, e.g. a project with two products gives two rows. A project
		// without products gives a single row with its own prime and discount prices.
		this.projectList = new ArrayList<ProjectItemEntity>();
		for (int i = 0; i < projectList.size(); i++) {
			ProjectEntity projectEntity = projectList.get(i);
			// 存在产品
			if (projectEntity.products != null && projectEntity.products.size() > 0) {
				List<ProductEntity> products = projectEntity.products;
				for (ProductEntity productEntity : products) {
					ProjectItemEntity projectItemEntity = new ProjectItemEntity();
					projectItemEntity.projectId = projectEntity.projectId;
					projectItemEntity.name = projectEntity.name;
					projectItemEntity.userProjectId = projectEntity.userProjectId;
					// projectName on a row holds the product name; setProjects uses it to decide
					// whether the product line is shown.
					projectItemEntity.projectName = productEntity.name;
					projectItemEntity.discountPrice = productEntity.price;
					this.projectList.add(projectItemEntity);
				}
			} else {
				ProjectItemEntity projectItemEntity = new ProjectItemEntity();
				projectItemEntity.projectId = projectEntity.projectId;
				projectItemEntity.name = projectEntity.name;
				projectItemEntity.primePrice = projectEntity.primePrice;
				projectItemEntity.discountPrice = projectEntity.discountPrice;
				projectItemEntity.userProjectId = projectEntity.userProjectId;
				this.projectList.add(projectItemEntity);
			}

		}
	}

	@Override
	protected void initData() {
		setTitleText("提交订单");
		setOnback(this);
		serviceContainer = (LinearLayout) findViewById(R.id.ll_submit_server);
		confirmButton = (TextView) findViewById(R.id.tv_make_confirm);
		confirmButton.setOnClickListener(this);
		nameEditText = (BrandEditText) findViewById(R.id.et_indent_name);
		phoneEditText = (BrandEditText) findViewById(R.id.et_indent_phone);
		TextView timeText = (TextView) findViewById(R.id.tv_indent_time);
		hairdoNameText = (TextView) findViewById(R.id.tv_indent_hairdoName);
		moneyText = (TextView) findViewById(R.id.tv_indent_money);
		RelativeLayout pointLayout = (RelativeLayout) findViewById(R.id.rl_indent_point);
		addressText = (TextView) findViewById(R.id.tv_indent_address);
		pointLayout.setOnClickListener(this);
		timeText.setText(hairdoIndentInfo.time);
		hairdoNameText.setText(hairdoIndentInfo.name);
		String orderName = UserUtils.getSharedPreferences(this, "orderName");
		nameEditText.setText(orderName);
		RelativeLayout couponLayout = (RelativeLayout) findViewById(R.id.rl_hairdo_info_coupon);
		couponLayout.setOnClickListener(this);
		couponCountText = (BrandTextView) findViewById(R.id.tv_clean_account_coupon_num);
		couponHintText = (BrandTextView) findViewById(R.id.tv_clean_account_coupon_num_text);
	}

	@Override
	protected void initView() {
		phoneEditText.setText(UserUtils.getMobile(this));
		String mLocationLongitude = UserUtils.getSharedPreferences(this,
				"mLocationLongitude");
		String mLocationLatitude = UserUtils.getSharedPreferences(this,
				"mLocationLatitude");
		// Both requests start without waiting for each other, so projects and the default service
		// point may arrive in either order. The coordinates come from values stored in shared
		// preferences.
		ApiRequest.getHairDresserProject(this, 2,
				hairdoIndentInfo.targetId + "");
		ApiRequest.getHairDresserServicePoint(this,
				METHOD_HAIRDRESSER_SERVICEPLACE_LIST_NEW,
				hairdoIndentInfo.targetId + "", mLocationLongitude,
				mLocationLatitude);

	}

	public void countMoney() {
		// Each recount drops any chosen coupon, so a coupon priced against an older selection is
		// never applied to a new total.
		money = 0;
		useCoupon = false;
		couponMoney = 0;
		couponId = "";
		selectedCoupon = null;
		for (int j = 0; j < projectList.size(); j++) {
			ProjectItemEntity item = projectList.get(j);
			if (item.isOk) {
				money += item.discountPrice;
			}
		}
		// Coupons are requested only for a positive total. A zero total clears the money text,
		// which onClick later reads as "nothing selected".
		if (money > 0) {
			moneyText.setText("￥ " + priceFormat.format(money));
			requestCanUseCoupon(hairdoIndentInfo.targetId + "",
					getapplyProject() + "", money + "");
		} else {
			moneyText.setText("");
			couponCountText.setText("0");
			couponHintText.setText("张可用");
			if (couponList != null) {
				couponList.clear();
			}
			couponList = null;
		}

	}

	@Override
	protected void initTitle() {

	}

	// 根据选择的项目判断优惠券可用范围
	public int getapplyProject() {
		// Returns the coupon scope code sent as applyProject. The result is 1 when "洗剪吹" is the
		// only checked item and 0 when it is checked together with another item. It is 2 when
		// "洗剪吹" is not checked and the list has any non-null row, and 0 for an empty list.
		int project = 0;// 洗剪吹
		int other = 0; // 其他项目
		for (ProjectItemEntity item : projectList) {
			if (item != null) {
				if (item.name.equals("洗剪吹") && item.isOk) {
					project = 1;
					other = 1;
				}

			}
		}
		for (ProjectItemEntity item : projectList) {
			if (item != null) {
				if (project != 0) {
					if (!item.name.equals("洗剪吹") && item.isOk) {
						other = 0;
					}
				} else {
					if (project == 0) {
						other = 2;
					}
				}

			}
		}
		return other;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code, because both screens are started with
		// request code 1. RESULT_OK is handled as a coupon choice and result code 1 as a
		// service-point choice.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null && data.getExtras() != null) {
				selectedCoupon = data.getExtras().getParcelable("coupons");
				if (selectedCoupon != null) {

					int couponType = selectedCoupon.isQuota;
					couponHintText.setText("");
					couponCountText.setText(selectedCoupon.name);
					couponId = selectedCoupon.couponId;
					int orderStatus = -1;
					try {
						// If applyProject is not numeric, orderStatus stays -1, no case matches,
						// and the price falls to the 0.1 floor below.
						orderStatus = Integer
								.parseInt(selectedCoupon.applyProject);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					boolean isXJC = false;
					for (ProjectItemEntity item : projectList) {
						if (item != null) {
							if (item.name.equals("洗剪吹") && item.isOk) {
								isXJC = true;
								break;
							}

						}
					}

					// 计算优惠金额
					float moneyTemp = 0;
					// An isQuota of 0 means the coupon sets a price: scope 0 makes the whole order
					// cost the coupon amount, scope 1 puts the wash item at the coupon amount and
					// keeps the rest at full price, and scope 2 charges the wash price plus the
					// coupon amount.
					if (couponType == 0) {
						if (orderStatus == 0) {
							moneyTemp = selectedCoupon.money;
						} else if (orderStatus == 1) {
							// washPrice starts with a space after the sign is cut off;
							// Float.valueOf trims whitespace, so " 30.0" parses as 30.0.
							moneyTemp = money - Float.valueOf(washPrice);
							moneyTemp += selectedCoupon.money;
						} else if (orderStatus == 2) {
							float hh = 0;
							if (isXJC) {
								hh = Float.valueOf(washPrice);
							}
							moneyTemp = hh + selectedCoupon.money;
						}
					} else {

						// Any other isQuota subtracts the coupon amount. For example, with a total
						// of 80, a washPrice of 30, a coupon of 50 and scope 1, the wash part
						// becomes 30-50 and is floored to 0.1, so the final price is
						// 0.1+80-30=50.1.
						if (orderStatus == 0) {
							moneyTemp = money - selectedCoupon.money;
						} else if (orderStatus == 1) {
							float hh = Float.valueOf(washPrice);
							hh = hh - selectedCoupon.money;
							// 金额不足时按0.1元计
							if (hh <= 0) {
								hh = 0.1f;
							}
							moneyTemp = hh + money;
							moneyTemp -= Float.valueOf(washPrice);
						} else if (orderStatus == 2) {
							float hh = 0;
							if (isXJC) {
								hh = Float.valueOf(washPrice);
							}
							float remain = money - hh;
							remain = remain - selectedCoupon.money;
							if (remain <= 0) {
								remain = 0.1f;
							}
							moneyTemp = remain + hh;
						}
					}
					// The payable price never drops below 0.1.
					if (moneyTemp <= 0) {
						moneyTemp = 0.1f;
					}
					couponMoney = moneyTemp;
					moneyText.setText(ResourceUtils.formatMoneyStr(moneyTemp));
					useCoupon = true;
					return;

				}
				// 清空优惠券
				useCoupon = false;
				couponHintText.setText("张可用");
				if (couponList != null) {
					couponCountText.setText(couponList.size() + "");
					moneyText.setText(ResourceUtils
							.formatMoneyStr(Float.valueOf(money + "")));
				}

			}

			break;
		case 1:
			ServicePointItem item = (ServicePointItem) data.getExtras()
					.getSerializable("result");
			if (item != null) {
				addressText.setText(item.place);
				shopId = item.shopId;
				// isFixed later chooses targetType 2 over 1 for the order.
				isFixed = item.isFixed;

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hairdo_info_coupon:// 点击进入优惠券页面
			if (couponList != null && couponList.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("couponList", couponList);
				bundle.putInt("whichFrom", 3);
				Intent intent = new Intent(mActivity, MineCouponActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			} else {
				ToastUtils.toast(mActivity, "暂无可使用优惠券");
			}
			break;
		case R.id.rl_indent_point:// 选择服务门店
			Intent pointIntent = new Intent(this, HairdoServicePointActivity.class);
			Bundle pointBundle = new Bundle();
			pointBundle.putSerializable("hirdoServicePointEntity",
					hirdoServicePointEntity);
			pointIntent.putExtras(pointBundle);
			startActivityForResult(pointIntent, 1);
			break;
		case R.id.tv_make_confirm:
			// Checks run in this order and stop at the first failure. The phone must be exactly 11
			// characters, and an empty money text means no item is checked.
			if ("".equals(nameEditText.getText().toString())) {
				ToastUtils.toast(mActivity, "请输入您的姓名");
				return;
			}
			if (phoneEditText.length() != 11) {
				ToastUtils.toast(mActivity, "请输入正确的手机号");
				return;
			}
			if ("".equals(addressText.getText().toString())) {
				ToastUtils.toast(mActivity, "服务门店不能为空");
				return;
			}
			if ("".equals(moneyText.getText().toString())) {
				ToastUtils.toast(mActivity, "请选择产品");
				return;
			}
			UserUtils.setSharedPreferences(this, "orderName", nameEditText
					.getText().toString());
			// Disabled while the order is built so that a double tap cannot open the next screen
			// twice; it is enabled again after openActivity.
			confirmButton.setClickable(false);
			HairdoIndentEntity orderInfo = new HairdoIndentEntity();
			orderInfo.areaId = UserUtils.getSharedPreferences(this,
					"mLocationrareaId");
			orderInfo.shopId = shopId;
			orderInfo.userName = nameEditText.getText().toString();
			orderInfo.phone = phoneEditText.getText().toString();
			orderInfo.date = hairdoIndentInfo.date;
			orderInfo.dutyTime = hairdoIndentInfo.dutyTime;
			orderInfo.targetId = hairdoIndentInfo.targetId;
			if (isFixed == 1) {
				orderInfo.targetType = 2;
			} else {
				orderInfo.targetType = 1;
			}
			if (useCoupon) {
				// price is what the user pays, while realPrice below always keeps the undiscounted
				// total.
				orderInfo.price = couponMoney;
			} else {
				orderInfo.price = money;
			}
			ArrayList<Projects> pp = new ArrayList<Projects>();
			for (ProjectItemEntity item : projectList) {
				if (item.isOk) {
					Projects p = new Projects();
					p.discountPrice = item.discountPrice;
					p.projectName = item.name;
					p.productName = item.projectName;
					pp.add(p);
				}
			}
			orderInfo.projects = pp;
			orderInfo.realPrice = money;
			Bundle bundle = new Bundle();
			bundle.putParcelable("mOrderInfoBundle", orderInfo);
			bundle.putString("hairdoName", hairdoIndentInfo.name);
			if (selectedCoupon != null) {
				bundle.putString("couponId", selectedCoupon.couponId);
			}
			openActivity(CleanAccountActivity.class, bundle);
			confirmButton.setClickable(true);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null) {
			requestTask.cancel(true);
		}

	}

	@Override
	public void requestJsonObject(String result, int method) {
		switch (method) {
		case 2:
			LogUtils.e("发型师获取项目列表：" + result);
			if (result != null) {
				int code = JsonUtils.jsonInt(result, "code", 0);
				if (code == ResultCode.SUCCESS) {
					ProjectListEntity hairdoProjectInfo = gson.fromJson(result,
							ProjectListEntity.class);
					// Only a successful code builds rows, and rebuilding projectList here discards
					// earlier checks.
					addProjectData(hairdoProjectInfo.result);
					setProjects();

				}
			}
			break;
		case 3:
			LogUtils.e("获取发型师所服务的服务点：" + result);
			if (result != null) {
				int code = JsonUtils.jsonInt(result, "code", 0);
				if (code == ResultCode.SUCCESS) {
					hirdoServicePointEntity = gson.fromJson(result,
							HairdoServicePointEntity.class);
					List<ServicePointItem> item = hirdoServicePointEntity.result;

					if (item != null && item.size() > 0) {
						ServicePointItem item2 = item.get(0);
						// Keeps only the first service point, which also becomes the default shop
						// and address.
						hirdoServicePointEntity.result.clear();
						hirdoServicePointEntity.result.add(item2);
						shopId = item.get(0).shopId;
						isFixed = item.get(0).isFixed;
						addressText.setText(item.get(0).place);
					}
				}
			}
			break;
		case 4:
			LogUtils.e("上传订单时间：" + result);
			break;
		case COUPON_TYPE:
			dialog.dismiss();
			int code = JsonUtils.jsonInt(result, "code", 0);
			if (code == ResultCode.SUCCESS) {
				Gson gson = new Gson();
				String res = JsonUtils.jsonString(result, "result");
				// The result field is parsed on its own into the coupon list that the coupon
				// screen receives.
				couponList = gson.fromJson(res,
						new CouponListTypeToken(this).getType());
				if (couponList != null) {
					couponCountText.setText(couponList.size() + "");
					couponHintText.setText("张可用");
				}
			}
			break;
		}
	}

	// 添加产品数据
	public void setProjects() {
		// When the couponPrice extra is present, it replaces the price of the "洗剪吹" row in both
		// the label and the item, so totals and washPrice use the event price.
		String couponPrice = getIntent().getExtras().getString("couponPrice");
		DecimalFormat df = new DecimalFormat("0.00");
		serviceContainer.removeAllViews();
		for (int i = 0; i < projectList.size(); i++) {
			ProjectItemEntity item = projectList.get(i);
			View view = LayoutInflater.from(this).inflate(
					R.layout.hairdo_submit_indent_item, null);
			TextView nameText = (TextView) view.findViewById(R.id.hairdo_item_name);
			TextView projectText = (TextView) view.findViewById(R.id.hairdo_item_project);
			TextView priceText = (TextView) view.findViewById(R.id.hairdo_item_price);
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.cb_select);
			RelativeLayout productView = (RelativeLayout) view.findViewById(R.id.rl_product);
			nameText.setText(item.name);
			if ((item.projectName == null)
					|| "".equals(item.projectName)) {
				productView.setVisibility(View.GONE);
			} else {
				productView.setVisibility(View.VISIBLE);
				projectText.setText(item.projectName);
			}

			// 洗剪吹
			if (couponPrice != null && nameText.getText().toString().equals("洗剪吹")) {
				projectText.setText("活动价");
				priceText.setText("￥ " + couponPrice);
				item.discountPrice = Double.valueOf(couponPrice);
			} else {
				projectText.setText(item.name);
				priceText.setText("￥ " + item.discountPrice);
			}
			if ("洗剪吹".equals(nameText.getText().toString())) {
				String money = priceText.getText().toString();
				// The first character of the price label is dropped, e.g. "￥ 30.0" gives " 30.0".
				washPrice = money.substring(1, money.length());
			}
			serviceContainer.addView(view);
			// Every row starts unchecked, and the checkbox tag holds the row's index into
			// projectList so the click listener can find its item.
			item.isOk = false;
			checkbox.setVisibility(View.VISIBLE);
			checkbox.setTag(i);
			checkbox.setOnClickListener(new CheckBoxClickListener(this));
		}
	}
}

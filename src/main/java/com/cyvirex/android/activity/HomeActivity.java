/*
 * Builds the home screen: initData looks up the views, fills the drawer menu, attaches listeners
 * and fires the first batch of server requests, each tagged with one of the request-code
 * constants. Every response comes back through requestJsonObject or Error, which switch on that
 * code to fill the top and hairdresser banners, the hot-list and news images, the drawer header
 * and a paged works grid. The fields pageNumber, loading and lastPageSize are shared between the
 * scroll-to-bottom listener, loadPopularWorks and the response handlers to drive paging. Location
 * fixes, city choices and the avatar pick, crop and upload chain update stored preferences and the
 * view. onResume registers for chat events and onDestroy unregisters them, cancels the stored
 * request handles and stops the location helper.
 */
package com.cyvirex.android.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.MenuAdapter;
import com.cyvirex.android.adapter.WorksAdapter;
import com.cyvirex.android.callback.LocationCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.entity.BarberHotList;
import com.cyvirex.android.entity.BarberHotList.BannerEntity;
import com.cyvirex.android.entity.FixedShopInfo;
import com.cyvirex.android.entity.HotBoardList;
import com.cyvirex.android.entity.HotBoardList.HotListItem;
import com.cyvirex.android.entity.HotNewsList;
import com.cyvirex.android.entity.HotNewsList.HotNewsItem;
import com.cyvirex.android.entity.LocationInfo;
import com.cyvirex.android.entity.NavigationEntity;
import com.cyvirex.android.entity.PersonEntity;
import com.cyvirex.android.entity.PublicProjectList.HomeBannerEntity;
import com.cyvirex.android.entity.WorksList;
import com.cyvirex.android.entity.WorksList.Work;
import com.cyvirex.android.parser.JsonParser;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.BitmapCache;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LocationHelper;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.LoginTask;
import com.cyvirex.android.utils.PhotoConstants;
import com.cyvirex.android.utils.PhotoPickDialog;
import com.cyvirex.android.utils.PhotoUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.RoundImageView;
import com.cyvirex.android.view.SocGridView;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BottomScrollView;
import com.cyvirex.android.widget.BottomScrollView.OnScrollToBottomListener;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.MultiSwipeRefreshLayout;
import com.cyvirex.android.widget.banner.ConvenientBanner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

/**
 * Implements five callback interfaces so that the activity itself receives pull-to-refresh, view
 * clicks, chat events, server responses and location fixes.
 */
public class HomeActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener, EMEventListener,
		ResponseListener, LocationCallback {

	/**
	 * Started only when the city code changes, in onActivityResult or requestLocation, with
	 * request code 2; the handle is kept so onDestroy can cancel it.
	 */
	private LoginTask hotStylistTask;

	/**
	 * 首页顶部轮播广告轮播task
	 */
	private LoginTask bannerTask;

	/**
	 * 理发师详细task
	 */
	private LoginTask hairDresserDetailTask;
	/** 用户固定服务点task */
	private ApiRequest fixedShopTask;

	/** 顶部广告轮播控件 */
	private ConvenientBanner topBanner;

	/** 发型师轮播控件 */
	private ConvenientBanner hairdresserBanner;

	/**
	 * Drawer header avatar; after the user-detail response its tag holds the user's logo key.
	 */
	private ImageView navigationUserIcon;
	/** 主页用户头像 */
	private ImageView indexUserIcon;
	/**
	 * Created in initData with this activity as its callback and stopped in onDestroy.
	 */
	private LocationHelper locationService;
	/**
	 * Text of the last location fix; both stay null until requestLocation runs and are passed on
	 * to the stylist ranking screen.
	 */
	private String latitude, longitude;

	/** 侧滑栏菜单适配器 */
	MenuAdapter navigationAdapter;

	/**
	 * Time of the last back press that showed the exit toast; onKeyDown exits only if the next
	 * press comes within 2000 ms of it.
	 */
	private long lastBackPressTime;

	/**
	 * goneLine and goneLayout are always shown or hidden together by setGoneVisible.
	 */
	private ImageView goneLine;
	private LinearLayout goneLayout;

	/** 城市定位文本 */
	private TextView addressText;

	/** 抽屉布局 */
	private DrawerLayout drawerLayout;

	/** 抽屉列表 */
	private RelativeLayout navigationDrawer;

	/** 下拉刷新控件 */
	MultiSwipeRefreshLayout refreshLayout;

	/**
	 * Grid of popular works; its item click reads the clicked position back out of rankingList.
	 */
	private SocGridView secondGrid;// 主页作品GridView
	/**
	 * Works accumulated over all loaded pages; once the adapter exists it holds this same list, so
	 * page 1 clears and refills it in place instead of replacing it.
	 */
	ArrayList<Work> rankingList;
	private WorksAdapter gridAdapter;

	// 侧滑菜单图标
	private int[] menuIcons = new int[] { R.drawable.menu_icon_home, // 首页
			R.drawable.menu_icon_order, // 我的订单
			R.drawable.menu_icon_mine, // 我的 私有数据
			R.drawable.menu_icon_mine_store, // 入驻我的美发店
			R.drawable.menu_icon_private_letter, // 私信
			R.drawable.menu_icon_set // 设置
	};

	/**
	 * Parallel to menuIcons: index i of both arrays makes menu row i, and handleMenuItem reads
	 * positions 0 to 5 in this order; the build loop runs over menuIcons.length, so both arrays
	 * must keep the same length.
	 */
	private int[] menuTexts = new int[] { R.string.navigation_items_index, // 首页
			R.string.navigation_items_order, // 我的订单
			R.string.navigation_items_mine, // 我的 私有数据
			R.string.navigation_items_store, // 入驻我的美发店
			R.string.navigation_items_private_letter, // 私信
			R.string.navigation_items_set // 设置

	};

	TextView indicateImg;

	/** 第一次请求图片数据 */
	private final int requestHomeBanner = 1;

	/**
	 * Latest hot-board result; the image click listeners read it at click time, so it is null
	 * until the first response arrives.
	 */
	ArrayList<HotListItem> hotStylists;
	/**
	 * Latest hot-news result, read the same way by the news image click listeners.
	 */
	ArrayList<HotNewsItem> hotNews;
	/** 登录后查看更多图片header */
	LinearLayout footerLayout;
	/**
	 * Item count of the last works page received; a value of 10 equals the requested page size and
	 * means more pages may follow.
	 */
	private int lastPageSize;
	/**
	 * Lower bound for pageNumber; Error never rolls the page below it.
	 */
	private final int firstPage = 1;
	int loadState = 0;
	int conversationCount = 0;
	/**
	 * True while a scroll-triggered works page is in flight; cleared on a successful works
	 * response or in Error.
	 */
	boolean loading;
	/**
	 * Page of works last requested; loadHomeData resets it to 1, the scroll listener increments it
	 * before each request and Error rolls it back.
	 */
	int pageNumber = 1;
	/**
	 * Taken from the launching intent; it forces a reload in onResume and selects the registration
	 * text in showRegisterTips, which clears it.
	 */
	private boolean isRegister = false;
	/**
	 * Two fixed image slots, so at most the first two hot-board entries are shown; hotNewsImages
	 * likewise has four slots.
	 */
	ArrayList<ImageView> hotListImages;
	ArrayList<RoundImageView> hotNewsImages;

	private final int requestCodeLogo = 2;
	/** 理发师详细 */
	private final int requestHairDresserDetail = 4;
	/** 固定服务点 */
	private final int requestFixedShop = 10;

	/** 上传头像 */
	private final int requestUpload = 7;
	/**
	 * requestSetUserLogo tags the server response and requestUserLogo is compared with the
	 * onActivityResult request code; both hold the value 8.
	 */
	private final int requestSetUserLogo = 8;
	private final int requestUserLogo = 8;
	/** 请求切换城市返回状态码 */
	private final int requestCodeCity = 5;
	/**
	 * Codes for the home-page list requests; each comes back as the requestCode argument of
	 * requestJsonObject or Error and selects its case there.
	 */
	private final int requestHotBoard = 10001;
	private final int requestHotNews = 10002;
	private final int requestBarberHot = 10003;
	private final int requestPopularWorks = 10004;

	/**
	 * 热门作品列表
	 * 
	 * @param page
	 */
	final void loadPopularWorks(int page) {

		// Asks for 10 items per page; that size is what the lastPageSize == 10 checks compare
		// against, and the response arrives in requestJsonObject under requestPopularWorks.
		ApiRequest.getPopularWorkList(this, requestPopularWorks, page, 10);

	}

	/**
	 * 隐藏底部加载提示
	 */
	final void hideFooter() {
		// A full page hides the footer after a 100 ms delay, while a short page hides it at once;
		// for example lastPageSize 10 delays the hide, lastPageSize 4 does not.
		if (lastPageSize == 10) {
			// The Handler is created on the calling thread, which is the UI thread for the scroll
			// and response callbacks that call this method.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					footerLayout.setVisibility(View.GONE);
				}
			}, 100);
		} else {
			footerLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void Error(String msg, int requestCode) {
		dialog.dismiss();
		footerLayout.setVisibility(View.GONE);
		if (requestCode == requestPopularWorks && pageNumber > firstPage) {
			pageNumber--;
		}
		// Clears the in-flight flag for any failed request, so the next scroll to bottom can
		// trigger a new page.
		loading = false;
		ToastUtils.toast(this, msg);
	}

	private class UpdateCheckCallback implements UICheckUpdateCallback {

		@Override
		public void onCheckComplete() {
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.home_page_activity);
	}

	/**
	 * @desc 更新版本检测
	 */
	public void autoUpdate() {
		checkAppUpdate();
	}

	/**
	 * 友盟更新检测，在线参数upgrade_mode中包含当前版本+"f"时强制更新
	 */
	private void checkAppUpdate() {
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		String upgradeMode = OnlineConfigAgent.getInstance().getConfigParams(
				this, "upgrade_mode");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.forceUpdate(this);
		// The online parameter is a "-" separated list of versions marked with "f"; if the current
		// version were "2.1", then "2.0f-2.1f" splits into "2.0f" and "2.1f", the second matches,
		// and the force-update listeners are installed before returning.
		String forceVersion = MmdApplication.mCurrentVersion + "f";
		if (!TextUtils.isEmpty(upgradeMode)) {
			String[] versions = upgradeMode.split("-");
			for (int i = 0; i < versions.length; i++) {
				if (versions[i].equals(forceVersion)) {
					UmengUpdateAgent
							.setUpdateListener(new ForceUpdateListener(this));
					UmengUpdateAgent
							.setDialogListener(new ForceUpdateDialogListener(this));
					return;
				}
			}
		}
	}

	@Override
	protected void initData() {
		autoUpdate();
		Bundle bundle = getIntent().getExtras();
		// isRegister is read only when the intent carries extras and otherwise stays false.
		if (bundle != null) {
			isRegister = getIntent().getExtras().getBoolean("isRegister");
		}
		indicateImg = (TextView) findViewById(R.id.indicate_img);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		navigationDrawer = (RelativeLayout) findViewById(R.id.ll_navigation_drawer);

		indexUserIcon = (ImageView) findViewById(R.id.img_index_user_icon);
		indexUserIcon.setOnClickListener(this);

		navigationUserIcon = (ImageView) findViewById(R.id.img_navigation_user_icon);
		RelativeLayout head = (RelativeLayout) findViewById(R.id.rl_hpa_head_layout);
		head.setOnClickListener(this);

		goneLine = (ImageView) findViewById(R.id.img_index_gone_line);
		goneLayout = (LinearLayout) findViewById(R.id.ll_index_gone_layout);

		// 先判断定位城市，上海的时候显示，非上海的时候隐藏
		Boolean hasSelectedCity = !UserUtils.getSharedPreferences(this,
				"mLocationCityName").equals("上海");
		// The label is visible only when the stored city name is exactly 上海; any other stored name
		// hides it, because setGoneVisible(true) hides.
		setGoneVisible(hasSelectedCity);

		// 下拉刷新
		refreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.refresh_index_layout);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);

		// 侧滑菜单初始化
		ListView lv = (ListView) findViewById(R.id.lv_navigation_list);
		ArrayList<NavigationEntity> entities = new ArrayList<NavigationEntity>();
		for (int i = 0; i < menuIcons.length; i++) {
			NavigationEntity navigationEntity = new NavigationEntity();
			navigationEntity.menuIcon = menuIcons[i];
			navigationEntity.menuText = menuTexts[i];
			entities.add(navigationEntity);
		}
		navigationAdapter = new MenuAdapter(this, entities);
		lv.setAdapter(navigationAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handleMenuItem(position);
			}
		});

		// 各个触发入口
		// 主页功能化版本
		LinearLayout rankLayout = (LinearLayout) findViewById(R.id.ll_iteration2_index_hairstylist_rank);
		LinearLayout fashionHairLayout = (LinearLayout) findViewById(R.id.ll_iteration2_index_fashion_hair);
		LinearLayout fashionNewsLayout = (LinearLayout) findViewById(R.id.ll_iteration2_index_fashion_news);
		LinearLayout reservationLayout = (LinearLayout) findViewById(R.id.ll_iteration2_index_reservation);

		// 主页第二版热门发型图片
		ImageView hotListImage1 = (ImageView) findViewById(R.id.img_iteration2_index_hot_list1);
		ImageView hotListImage2 = (ImageView) findViewById(R.id.img_iteration2_index_hot_list2);
		hotListImages = new ArrayList<ImageView>();
		hotListImages.add(hotListImage1);
		hotListImages.add(hotListImage2);
		for (int i = 0; i < hotListImages.size(); i++) {
			ImageView image = hotListImages.get(i);
			// index is copied into a final local so each listener keeps its own slot; the listener
			// reads hotStylists at click time and ignores the tap when the data is missing or too
			// short, for example when the response had one item and the second image is tapped.
			final int index = i;
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hotStylists == null || index >= hotStylists.size()) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putLong("id", hotStylists.get(index).uId);
					bundle.putString("imgId", hotStylists.get(index).imgId);
					bundle.putString("imgUrl", hotStylists.get(index).imgUrl);
					openActivity(TideHairstyleActicity.class, bundle);

				}
			});
		}

		// 头条图片
		RoundImageView hotNewsImage1 = (RoundImageView) findViewById(R.id.img_iteration2_index_hot_news1);
		RoundImageView hotNewsImage2 = (RoundImageView) findViewById(R.id.img_iteration2_index_hot_news2);
		RoundImageView hotNewsImage3 = (RoundImageView) findViewById(R.id.img_iteration2_index_hot_news3);
		RoundImageView hotNewsImage4 = (RoundImageView) findViewById(R.id.img_iteration2_index_hot_news4);
		hotNewsImages = new ArrayList<RoundImageView>();
		hotNewsImages.add(hotNewsImage1);
		hotNewsImages.add(hotNewsImage2);
		hotNewsImages.add(hotNewsImage3);
		hotNewsImages.add(hotNewsImage4);
		for (int i = 0; i < hotNewsImages.size(); i++) {
			RoundImageView image = hotNewsImages.get(i);
			final int index = i;
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Same guard as the hot-list images: a tap on slot 3 does nothing if the last
					// news response had fewer than four entries.
					if (hotNews == null || index >= hotNews.size()) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("titleUrl", hotNews.get(index).entryUrl);
					bundle.putString("titleImgUrl", hotNews.get(index).topImg);
					openActivity(FashionNewsActivity.class, bundle);
				}
			});
		}

		rankLayout.setOnClickListener(this);
		fashionHairLayout.setOnClickListener(this);
		fashionNewsLayout.setOnClickListener(this);
		reservationLayout.setOnClickListener(this);

		BrandEditText brandEditText = (BrandEditText) findViewById(R.id.edt_reconciliation_search);
		brandEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The search screen opens on finger-up only, and returning false lets the edit
				// text still handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					openActivity(HomePageSearchActivity.class, null);
				}
				return false;
			}
		});

		// banner
		topBanner = (ConvenientBanner) findViewById(R.id.index_top_banner);
		hairdresserBanner = (ConvenientBanner) findViewById(R.id.index_hairdresser_banner);
		defaultBannerImage = (ImageView) findViewById(R.id.img_banner_default);

		// 城市选择
		addressText = (TextView) findViewById(R.id.tv_point_address);
		addressText.setOnClickListener(this);

		secondGrid = (SocGridView) findViewById(R.id.gv_index_second_grid);
		secondGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item view's tag is read as an ImageView and that image's own tag as the logo
				// string; with no logo tag a toast is shown instead of opening the work.
				ImageView imageIcon = (ImageView) view.getTag();
				if (imageIcon.getTag() == null) {
					ToastUtils.toast(HomeActivity.this, "Tag为空");
				} else {
					String logo = String.valueOf(imageIcon.getTag());
					Log.d("homeActivity", "图片" + logo);
					// position indexes rankingList directly, which is the list the grid adapter
					// shows.
					Work w = rankingList.get(position);
					openWorkInfo(w.worksId, logo, w.realName, w.cityName);

				}

			}

		});
		// With these flags image loading pauses while the grid is scrolled but not while it is
		// flung.
		secondGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, false));

		BottomScrollView scrollView = (BottomScrollView) findViewById(R.id.scroll_index_view);
		footerLayout = (LinearLayout) findViewById(R.id.footer_linear_layout);

		scrollView
		.setOnScrollToBottomLintener(new OnScrollToBottomListener() {

			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom) {
					if (UserUtils.isLoggedIn(HomeActivity.this)) {
						// Only one page request is in flight at a time: the flag is set before the
						// page number is incremented and the request sent, and a bottom reached
						// during a load only hides the footer once the last page came back short.
						if (loading == false) {
							loading = true;
							footerLayout.setVisibility(View.VISIBLE);
							pageNumber++;
							loadPopularWorks(pageNumber);
						} else {
							if (lastPageSize < 10) {
								hideFooter();
							}
						}
					} else {
						// Guests cannot page further and are sent to the login screen instead.
						ToastUtils.toast(HomeActivity.this, "登录后获取更多哦~");
						openActivity(LoginActivity.class, null);
					}

				}
			}
		});
		// The helper reports back through requestLocation or requetLocationError on this activity.
		locationService = new LocationHelper(mActivity, this);
		loadHomeData();
		// loadHomeData sends the shared list requests, and loadFixedShop adds one more request
		// only for user type 2.
		loadFixedShop();
		// The third-party login flag produces a single toast whose text depends on tripartiteType,
		// and it is cleared straight after so later launches do not repeat it.
		if (AppConfig.tripartiteLogin) {
			if (AppConfig.tripartiteType == 1) {
				ToastUtils.toast(HomeActivity.this,
						getResources().getString(R.string.login_hint));
			} else {
				ToastUtils.toast(HomeActivity.this,
						getResources().getString(R.string.login_hairdo_hint));
			}
		}
		AppConfig.tripartiteLogin = false;
	}

	/**
	 * 侧滑菜单点击处理
	 * 
	 * @param position
	 */
	private void handleMenuItem(int position) {
		// A stored mobile equal to this fixed value sends any menu tap to the login screen instead
		// of the chosen entry.
		if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
			openLogin();
		} else {
			switch (position) {
			case 0:
				drawerLayout.closeDrawer(navigationDrawer);
				break;
			case 1:
				int userInt;
				try {
					// An unparseable user type becomes -1, which matches neither branch, so the
					// tap does nothing; type 2 reaches orders only when the stored validate value
					// is "1".
					userInt = Integer.valueOf(UserUtils.getUserType(this));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					LogUtils.d("HomeActivity", "用户类型转换异常");
					userInt = -1;
				}
				if (userInt == 1) {
					openActivity(MenuOrderActivity.class, null);
				} else if (userInt == 2) {
					String validate = UserUtils.getSharedPreferences(this,
							"validate");
					if (validate.equals("1")) {
						openActivity(MenuOrderActivity.class, null);
					} else {
						ToastUtils.toast(this, "您还未成功认证发型师");
					}

				}
				break;
			case 2:
				openActivity(MenuMineActivity.class, null);
				break;
			case 3:
				openActivity(MenuEntranceStoreActivity.class, null);
				break;
			case 4:

				openActivity(CallRecordsActivity.class, null);
				break;
			case 5:
				openActivity(MenuSetActivity.class, null);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 上传头像
	 * 
	 * @param bitmapInfo
	 */
	private void uploadAvatar(Bitmap bitmapInfo) {
		// The progress dialog is dismissed by requestJsonObject or Error when the upload response
		// arrives.
		dialog.show();
		ApiRequest.upload(this, requestUpload, bitmapInfo);
	}

	/**
	 * 绑定用户头像id
	 * 
	 * @param logoUrl
	 */
	private void setUserLogo(String logoUrl) {
		// Its response, under requestSetUserLogo, reloads the user detail so the new avatar is
		// shown.
		ApiRequest.setUserLogo(this, requestSetUserLogo,
				UserUtils.getToken(this), logoUrl);
	}

	/**
	 * 打开作品详情页面
	 * 
	 * @param worksId
	 */
	final void openWorkInfo(String worksId, String logo, String realName,
			String cityName) {
		Intent intent = new Intent(this, HairdoWorkInfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("worksId", String.valueOf(worksId));
		bundle.putString("logo", logo);
		bundle.putString("name", realName);
		bundle.putString("cityName", cityName);
		intent.putExtras(bundle);
		// Uses request code 101; results reach onActivityResult, whose switch is keyed on
		// resultCode rather than requestCode.
		startActivityForResult(intent, 101);

	}

	/**
	 * 显示或隐藏小城市数据调整标签
	 */
	private void setGoneVisible(boolean isV) {
		// true hides the line and layout, false shows them.
		if (isV) {
			goneLine.setVisibility(View.GONE);
			goneLayout.setVisibility(View.GONE);
		} else {
			goneLine.setVisibility(View.VISIBLE);
			goneLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新数据
	 */
	final void loadHomeData() {
		// One dialog covers six requests, and every response dismisses it in requestJsonObject, so
		// it closes when the first of them returns.
		dialog.show();
		// 请求顶部banner图
		bannerTask = ApiRequest.getBannerList(this, requestHomeBanner);
		// 主页热点图
		loadHotBoard();
		// 热门新闻
		loadHotNews();
		// 理发理发师热门列表
		loadBarberHot();
		// 热门作品列表
		pageNumber = 1;
		// Resetting to page 1 makes the works response replace rankingList's contents rather than
		// append to them.
		loadPopularWorks(pageNumber);
		loadHairDresserDetail();
	}

	/**
	 * 异步请求主页第二版数据
	 */
	private ApiRequest hotBoardTask;

	/**
	 * The handle is stored so onDestroy can cancel the request; the same holds for loadHotNews and
	 * loadBarberHot.
	 */
	private void loadHotBoard() {
		hotBoardTask = ApiRequest.getHomeHotBoardList(this, requestHotBoard);
	}

	/**
	 * 异步请求主页热点新闻数据
	 */
	private ApiRequest hotNewsTask;

	private void loadHotNews() {
		hotNewsTask = ApiRequest.getHomeHotNewsList(this, requestHotNews);
	}

	/**
	 * 异步请求热门理发师名单
	 */
	private ApiRequest barberHotTask;

	private void loadBarberHot() {
		barberHotTask = ApiRequest.getHomeBarberHot(this, requestBarberHot);
	}

	/**
	 * 异步加载用户详情,如果是发型师，则会验证时候验证信息
	 */
	private void loadHairDresserDetail() {
		// The response, under requestHairDresserDetail, refreshes the stored user, the avatars and
		// the drawer name, and may raise the certification tips.
		hairDresserDetailTask = ApiRequest.getHairDresserDetail(this,
				requestHairDresserDetail, UserUtils.getUserId(mActivity));
	}

	/**
	 * 发型师的固定服务点
	 */
	private void loadFixedShop() {
		int userInt;
		// Only a user type that parses to 2 requests the fixed service point; a bad value becomes
		// -1 and sends nothing.
		try {
			userInt = Integer.parseInt(UserUtils.getUserType(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			userInt = -1;
		}
		if (userInt == 2) {
			fixedShopTask = ApiRequest.getUserFixedShop(this, requestFixedShop,
					UserUtils.getToken(this));
		}

	}

	/**
	 * 注册成功及认证发型师提示弹窗
	 */
	private void showRegisterTips() {

		getIntent().getExtras();

		final TipsDialog dialog = new TipsDialog(this, 0);

		// isRegister is cleared here so the congratulation text is chosen only once.
		if (isRegister) {
			isRegister = false;
			dialog.setTipsText("恭喜您，注册成功!" + "\n" + "现在就去个人中心上传"
					+ "头像" + "并至“我的”→“我的账户”→"
					+ "“认证发型师”" + "马上认证吧！" + "只有认证发型师才能"
					+ "获取更多权限，顾客才能正常下单、交易等特权哦！");
		} else {
			dialog.setTipsText("现在就去个人中心上传" + "头像" + "并至“我的”→“我的账户”→"
					+ "“认证发型师”" + "马上认证吧！" + "只有认证发型师才能"
					+ "获取更多权限，顾客才能正常下单、交易等特权哦！");
		}

		dialog.setSingleText("关闭");
		dialog.OnSingleBtnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private ImageView defaultBannerImage;

	/** 会话列表加载后的消息处理 */
	private Handler handler = new ConversationHandler(this);

	@Override
	protected void initView() {
		initConversation();
	}

	@Override
	protected void initTitle() {
	}

	public void initConversation() {
		// The count comes from AccountManager; the delayed message lets the handler act on it
		// after this call returns.
		conversationCount = AccountManager.loadConversationList();
		handler.sendEmptyMessageDelayed(1, 10);
	}

	@Override
	public void requestJsonObject(String response, int requestCode) {

		// The shared progress dialog is dismissed for every response, including a null one.
		dialog.dismiss();
		if (response != null) {
			switch (requestCode) {
			case requestHomeBanner:
				ArrayList<HomeBannerEntity> bannerEntities = JsonParser.pare(
						response).getPublicProjectList().result;
				// A null or empty banner list shows the single default image instead of the
				// carousel.
				if (bannerEntities == null || bannerEntities.size() == 0) {
					defaultBannerImage.setVisibility(View.VISIBLE);
					topBanner.setVisibility(View.GONE);
				} else {
					defaultBannerImage.setVisibility(View.GONE);
					topBanner.setVisibility(View.VISIBLE);

					// The click listener receives the same list the pages were built from, so item
					// positions match.
					topBanner
					.setPages(new HomeBannerHolderCreator(this), bannerEntities)
					// 设置两个点图片作为翻页指示器
					.setPageIndicator(
							new int[] { R.drawable.start,
									R.drawable.yellow_page_checked_icon })
					.setOnItemClickListener(
							new HomeBannerClickListener(this, bannerEntities));
				}

				break;

			case requestHairDresserDetail:
				// Only the "result" part of the response is parsed; a null person skips the whole
				// detail update.
				PersonEntity person = new Gson()
				.fromJson(JsonUtils.jsonString(response, "result"),
						PersonEntity.class);
				if (person != null) {
					UserUtils.setPersonEntity(mActivity, person);

					int userInt;
					try {
						userInt = Integer.valueOf(UserUtils
								.getUserType(HomeActivity.this));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						LogUtils.d("HomeActivity", "用户类型转换异常");
						userInt = -1;
					}
					// A type-2 user whose validate value is not 1 gets the certification tips.
					if (userInt == 2 && person.validate != 1) {
						showRegisterTips();
					}
					// Both avatars show the same logo and keep its key as their tag; an empty or
					// missing logo leaves them unchanged.
					if (person.logo != null && !person.logo.equals("")) {
						ImageUtils.disPlayImage(
								ResourceUtils.getQiNiuImgUrl(person.logo),
								navigationUserIcon);
						ImageUtils
						.disPlayImage(
								ResourceUtils.getQiNiuImgUrl(person.logo),
								indexUserIcon);
						navigationUserIcon.setTag(person.logo);
						indexUserIcon.setTag(person.logo);
					}

					TextView name = (TextView) findViewById(R.id.tv_navigation_user_name);
					// Name fallback order: stage name, then real name, then mobile; for example an
					// empty stage name with real name set shows the real name.
					if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
						name.setText("请登录");
					} else {
						String nickName = person.stageName;
						String realName = person.realName;
						if (nickName != null && !"".equals(nickName)) {
							name.setText(nickName);
						} else if (realName != null && !"".equals(realName)) {
							name.setText(realName);
						} else {
							name.setText(String.valueOf(person.mobile));
						}
					}
				}

				break;
			case requestUpload:
				// The code defaults to 0 when missing; only a success code continues to bind the
				// uploaded key.
				int code = JsonUtils.jsonInt(response, "code", 0);
				if (code == ResultCode.SUCCESS) {
					// Clearing the cached crop matters because onResume uploads
					// BitmapCache.cropBitmap whenever it is set, which would otherwise upload the
					// same avatar again.
					if (BitmapCache.cropBitmap != null) {
						BitmapCache.cropBitmap = null;
						System.gc();
					}
					String result = JsonUtils.jsonString(response, "result");

					// The key is read from the nested "result" object and then bound to the user
					// with setUserLogo.
					String key = JsonUtils.jsonString(result, "key");
					setUserLogo(key);
				}

				break;
			case requestSetUserLogo:
				int code2 = JsonUtils.jsonInt(response, "code", 0);
				if (code2 == ResultCode.SUCCESS) {
					loadHairDresserDetail();
					ToastUtils.toast(mActivity, "上传用户头像成功");
				}
				break;

			case requestHotBoard:
				hotStylists = new Gson().fromJson(response, HotBoardList.class).result;
				if (hotStylists != null) {
					// The loop stops at the shorter of the two lists, so at most two images are
					// set even if more entries arrive.
					for (int i = 0; i < hotStylists.size()
							&& i < hotListImages.size(); i++) {
						// The tag holds the shown image url, so an image is reloaded only when
						// the new list has a different picture at its index.
						if (hotListImages.get(i).getTag() == null
								|| !hotListImages.get(i).getTag()
										.equals(hotStylists.get(i).imgUrl)) {
							ImageUtils.disPlayImage(
									ResourceUtils.getQiNiuImgUrl(hotStylists
											.get(i).imgUrl), hotListImages
											.get(i));
							hotListImages.get(i).setTag(
									hotStylists.get(i).imgUrl);
						}
					}
				}
				break;

			case requestHotNews:
				hotNews = new Gson().fromJson(response, HotNewsList.class).result;
				if (hotNews != null) {
					for (int i = 0; i < hotNews.size()
							&& i < hotNewsImages.size(); i++) {
						// Same tag rule as the hot list: an image is reloaded only when the new
						// list has a different picture at its index.
						if (hotNewsImages.get(i).getTag() == null
								|| !hotNewsImages.get(i).getTag()
										.equals(hotNews.get(i).topImg)) {
							ImageUtils.disPlayImage(
									ResourceUtils.getQiNiuImgUrl(hotNews
											.get(i).topImg), hotNewsImages
											.get(i));
							hotNewsImages.get(i).setTag(hotNews.get(i).topImg);
						}
					}

				}
				break;

			case requestFixedShop:

				FixedShopInfo fixedShopInfo = new Gson().fromJson(
						JsonUtils.jsonString(response, "result"),
						FixedShopInfo.class);
				// A fixed point counts only when place is non-empty; the province name is looked
				// up from the first two digits of provinceCode padded with "0000", so "123456"
				// becomes "120000".
				if (fixedShopInfo != null && fixedShopInfo.place != null
						&& !fixedShopInfo.place.equals("")) {
					// 设置默认地点
					String cityName = CityUtils
							.getPrivices(fixedShopInfo.provinceCode
									.substring(0, 2) + "0000");
					String cityPerson = CityUtils
							.getCityName(fixedShopInfo.cityCode);
					// The province and city names are stored under city_name and city_person for
					// use elsewhere.
					UserUtils
					.setSharedPreferences(mActivity, "city_name", cityName);
					UserUtils.setSharedPreferences(mActivity, "city_person",
							cityPerson);

				} else {
					Toast.makeText(this, "请去个人中心设置固定服务点", Toast.LENGTH_LONG)
					.show();

				}
				break;
			case requestBarberHot:
				ArrayList<BannerEntity> hairdresserResults = new Gson()
				.fromJson(response, BarberHotList.class).result;
				// Same pattern as the top banner, except that an empty list simply hides the
				// hairdresser carousel with no placeholder.
				if (hairdresserResults == null
						|| hairdresserResults.size() == 0) {
					hairdresserBanner.setVisibility(View.GONE);
				} else {
					hairdresserBanner.setVisibility(View.VISIBLE);
					hairdresserBanner
					.setPages(new BarberBannerHolderCreator(this), hairdresserResults)
					// 设置两个点图片作为翻页指示器
					.setPageIndicator(
							new int[] { R.drawable.start,
									R.drawable.yellow_page_checked_icon })
					.setOnItemClickListener(
							new BarberBannerClickListener(this, hairdresserResults));
				}
				break;
			case requestPopularWorks:
				// A null page leaves paging state untouched, so loading stays true until a later
				// response or Error clears it.
				ArrayList<Work> thisPageList = new Gson().fromJson(response,
						WorksList.class).result;
				if (thisPageList != null) {
					lastPageSize = thisPageList.size();
					// Page 1 keeps the existing list object and refills it, because the adapter
					// already holds that reference; later pages are appended to it.
					if (pageNumber == 1) {
						if (rankingList == null) {
							rankingList = thisPageList;
						} else {
							rankingList.clear();
							rankingList.addAll(thisPageList);
						}
					} else {
						rankingList.addAll(thisPageList);
					}
					// The adapter is created once over rankingList and afterwards only told the
					// current page and notified of the change.
					if (gridAdapter == null) {
						gridAdapter = new WorksAdapter(this, null,
								rankingList, null, null, null, 1);
						gridAdapter.setmIsFromWhichPageSize(pageNumber);
						secondGrid.setAdapter(gridAdapter);
					} else {
						gridAdapter.setmIsFromWhichPageSize(pageNumber);
						gridAdapter.notifyDataSetChanged();
					}
					footerLayout.setVisibility(View.GONE);
					loading = false;
				}

			default:
				break;
			}
		} else {
			// A null response is treated as a network failure for any request code.
			ToastUtils.toast(this, R.string.network_connection_exception);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cases are chosen by resultCode: the city list is expected to finish with result code 5
		// (requestCodeCity), and RESULT_OK carries photo results.
		switch (resultCode) {
		case requestCodeCity:

			if (CityUtils.getHomecity() != null) {
				addressText.setText(CityUtils.getHomecity().getCity_name());
				boolean hasSelectedCity = !CityUtils.getHomecity()
						.getCity_name().equals("上海");
				setGoneVisible(hasSelectedCity);
				String newCityCode;
				newCityCode = CityUtils.getcityCode(CityUtils.getHomecity()
						.getCity_name());
				// The old code is read before it is overwritten so the two can be compared to
				// decide whether to reload the hot stylists.
				String oldCityCode = UserUtils.getSharedPreferences(this,
						"mLocationCityCode");
				UserUtils
				.setSharedPreferences(this, "mLocationCityCode", newCityCode);
				UserUtils.setSharedPreferences(this, "mLocationCityName",
						CityUtils.getHomecity().getCity_name());

				if (!newCityCode.equals(oldCityCode)) {
					hotStylistTask = ApiRequest.getHotStylistList(this, 2,
							newCityCode);
				}
			}

			break;
		case RESULT_OK:

			// A RESULT_OK for request code 8 closes this activity with RESULT_OK and skips nothing
			// below it; the photo checks still run.
			if (requestCode == requestUserLogo) {
				// 上传用户头返回状态码
				setResult(RESULT_OK);
				HomeActivity.this.finish();
			}

			if (data != null) {
				// An album pick opens the crop screen with the photo path and the "head" marker;
				// it is started without waiting for a result.
				if (requestCode == PhotoConstants.Album_cus_tailor) {
					String photoPath = PhotoUtils.getPhotoPicture(
							HomeActivity.this, data);
					Intent cropIntent = new Intent(mActivity,
							BitmapCropActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("photoPicture", photoPath);
					bundle.putString("head", "head");
					cropIntent.putExtras(bundle);
					startActivity(cropIntent);
				}

				else if (requestCode == PhotoConstants.Photograph_Sys_tailor) {
					// A camera result with a URI goes to the zoom step; otherwise the inline
					// "data" bitmap goes to the custom crop; any exception is shown as a failure
					// toast.
					try {
						if (data.getData() != null) {
							PhotoUtils.startPhotoZoom1(HomeActivity.this,
									PhotoUtils.getPhotoPicture(
											HomeActivity.this, data));
						} else {
							Bitmap bitmap = data.getParcelableExtra("data");
							if (bitmap != null) {
								/**
								 * 自定义剪切照片
								 */
								PhotoUtils.getCropImageIntent1(
										HomeActivity.this, bitmap);
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.toast(HomeActivity.this, "失败");
					}
				}

				else if (requestCode == PhotoConstants.Crop_result) {
					// The cropped bitmap is uploaded at once; a null bitmap shows a failure toast.
					Bitmap bitmap = PhotoUtils.getCropPhoto(data);
					if (bitmap != null) {
						uploadAvatar(bitmap);
					} else {
						ToastUtils.toast(HomeActivity.this, "失败");
					}
				}
			}
			break;
		case 101:
			Bundle b = data.getExtras();
			boolean shouldRefresh = b.getBoolean("shouldRefresh", false);
			if (shouldRefresh) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// For the fixed mobile value the header opens login; otherwise a picker offers album or
		// camera, whose request codes come back to onActivityResult.
		case R.id.rl_hpa_head_layout:
			if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
				openLogin();
			} else {
				PhotoPickDialog photoPickDialog = new PhotoPickDialog(
						HomeActivity.this, PhotoConstants.Album_cus_tailor,
						PhotoConstants.Photograph_Sys_tailor);
				photoPickDialog.show();
			}
			break;
		case R.id.img_index_user_icon:
			// Both branches reload the conversation count, whether the drawer is opening or
			// closing.
			if (drawerLayout.isDrawerOpen(navigationDrawer)) {
				drawerLayout.closeDrawer(navigationDrawer);
				initConversation();
			} else {
				drawerLayout.openDrawer(navigationDrawer);
				initConversation();
			}
			break;
		case R.id.tv_point_address:
			Intent intent = new Intent(mActivity, CityListActivity.class);
			// The city result is matched by its result code, not by this request code 1.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_iteration2_index_hairstylist_rank:
			Bundle bundle = new Bundle();

			// The stylist ranking receives the stored city code and the last fix coordinates,
			// which are null if no fix has arrived yet.
			String currentCityCode = UserUtils.getSharedPreferences(this,
					"mLocationCityCode");
			bundle.putString("mCurrentCityCode", currentCityCode);
			bundle.putString("mLatitude", latitude);
			bundle.putString("mLongitude", longitude);
			openActivity(RankingTheStylistActivity.class, bundle);
			break;
		case R.id.ll_iteration2_index_fashion_hair:
			openActivity(TideHairstyleActicity.class, null);
			break;
		case R.id.ll_iteration2_index_fashion_news:
			openActivity(FashionNewsActivity.class, null);
			break;
		case R.id.ll_iteration2_index_reservation:
			int userInt;
			try {
				// Reservation opens only for user type 1; type 2 gets a toast and any other value,
				// including a failed parse, does nothing.
				userInt = Integer.valueOf(UserUtils.getUserType(this));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				LogUtils.d("HomeActivity", "用户类型转换异常");
				userInt = -1;
			}
			if (userInt == 1) {
				openActivity(IndexMakeAppointmentActivity.class, null);
			} else if (userInt == 2) {
				ToastUtils.toast(this, "很抱歉，您不是顾客身份，暂不开放哦");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each stored handle is cancelled with interruption if it is still running; requests that
		// were never started stay null and are skipped.
		if (bannerTask != null)
			bannerTask.cancel(true);
		if (hotStylistTask != null)
			hotStylistTask.cancel(true);
		if (hairDresserDetailTask != null)
			hairDresserDetailTask.cancel(true);
		if (locationService != null)
			locationService.stop();

		if (hotBoardTask != null)
			hotBoardTask.cancel(true);

		if (hotNewsTask != null)
			hotNewsTask.cancel(true);

		if (barberHotTask != null)
			barberHotTask.cancel(true);

		if (fixedShopTask != null)
			fixedShopTask.cancel(true);
		// Pairs with the registration in onResume.
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	public void openLogin() {
		openActivity(LoginActivity.class, null);

	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage: // 接收到新消息
		{
			// Notifications are raised only while AppConfig.isnotify is set.
			if (AppConfig.isnotify) {
				EMMessage message = (EMMessage) event.getData();
				// 提示新消息
				String msgBody = message.getBody().toString();
				// The first four characters of the body text are dropped before display; for
				// example "abcdhello" becomes "hello".
				String content = msgBody.substring(4, msgBody.length());

				LogUtils.e("imcount", AppConfig.IMcount + "");
				// The shared counter grows with each notified message and is shown in the title,
				// so the third message reads "3条新消息".
				AppConfig.IMcount++;
				NotificationManager nm = (NotificationManager) mActivity
						.getSystemService(mActivity.NOTIFICATION_SERVICE);
				Notification n = new Notification(R.drawable.icon, "美美豆",
						System.currentTimeMillis());
				n.flags = Notification.FLAG_AUTO_CANCEL;
				n.number = 2;
				n.defaults = Notification.DEFAULT_SOUND;
				n.tickerText = content;
				Intent intent = new Intent(mActivity, ChatActivity.class);
				intent.putExtra("userId", message.getUserName());
				// Request code 100 with FLAG_CANCEL_CURRENT replaces the earlier pending intent,
				// so the notification opens the chat with the most recent sender.
				PendingIntent contextIntent = PendingIntent.getActivity(
						mActivity, 100, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				Log.e("imcount", AppConfig.IMcount + "");
				n.setLatestEventInfo(mActivity, AppConfig.IMcount + "条新消息",
						content, contextIntent);
				// Notification id 1 replaces the previous one rather than adding another entry.
				nm.notify(1, n);
				initConversation();
			}
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open drawer; otherwise two presses within 2000 ms exit: presses
			// at t and t+1500 ms finish, while t+2500 ms shows the toast again and restarts the
			// window.
			if (drawerLayout.isDrawerOpen(navigationDrawer)) {
				drawerLayout.closeDrawer(navigationDrawer);
			} else {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					ToastUtils.toast(this,
							ResourceUtils.getStringResources(mActivity,
									R.string.two_click_exit));
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			// The back key is reported as handled.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both carousels stop here and are restarted in onResume with a 3000 ms interval.
		topBanner.stopTurning(); // 停止翻页
		hairdresserBanner.stopTurning();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// After a 1000 ms delay the page data is requested again and the spinner is stopped
		// straight away, without waiting for the responses.
		refreshLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				/**
				 * 刷新页面，需要重新请求数据
				 */
				loadHomeData();
				refreshLayout.setRefreshing(false);
			}
		}, 1000);

	}

	/**
	 * 定位获取数据
	 */
	@Override
	public void requestLocation(LocationInfo locationInfo) {
		boolean hasSelectedCity = true;
		// 上次定位的城市
		String currentCityCode = UserUtils.getSharedPreferences(this,
				"mLocationCityCode");
		String cityName = locationInfo.city;

		String districtName = locationInfo.district;
		// 当前定位的城市
		String seCityCode = CityUtils.getcityCode(cityName, districtName);
		// The label shows only for a fix in 上海, matching the check in initData.
		if (cityName.equals("上海")) {
			hasSelectedCity = false;
		} else {
			hasSelectedCity = true;
		}
		setGoneVisible(hasSelectedCity);

		// Hot stylists are reloaded only when the city and district code differs from the stored
		// one.
		if (!seCityCode.equals(currentCityCode)) {
			hotStylistTask = ApiRequest.getHotStylistList(this, 2, seCityCode);
		}
		latitude = String.valueOf(locationInfo.latitude);
		longitude = String.valueOf(locationInfo.longitude);

		/**
		 * 保存定位的城市和区域
		 */
		addressText.setText(locationInfo.city);
		// areaId is derived from the city name alone, while seCityCode also uses the district;
		// both are stored.
		String areaId = CityUtils.getcityCode(locationInfo.city);
		UserUtils
		.setSharedPreferences(this, "mLocationCityName", locationInfo.city);
		UserUtils.setSharedPreferences(this, "mDistrictCityName", districtName);
		UserUtils
		.setSharedPreferences(this, "mLocationCityCode", seCityCode);
		UserUtils.setSharedPreferences(this, "mLocationLatitude", latitude);
		UserUtils.setSharedPreferences(this, "mLocationLongitude", longitude);
		UserUtils.setSharedPreferences(this, "mLocationrareaId", areaId);

	}

	@Override
	public void requetLocationError(String errorInfo) {
		ToastUtils.toast(this, errorInfo);

	}

	/**
	 * resume加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Reloads after a return from login or after registration; the login flag is reset to
		// "false" so later resumes do not reload again.
		if ("true".equals(UserUtils.getSharedPreferences(this, "isLoginPage"))
				|| isRegister) {
			loadHomeData();
			UserUtils.setSharedPreferences(this, "isLoginPage", "false");
		}

		topBanner.startTurning(3000);
		hairdresserBanner.startTurning(3000);
		initConversation();
		loadState = 0;
		// Three event types are registered, but onEvent acts only on new messages.
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventConversationListChanged });

		// A cropped bitmap left in BitmapCache is uploaded on every resume until a successful
		// upload response clears it.
		if (BitmapCache.cropBitmap != null) {
			uploadAvatar(BitmapCache.cropBitmap);
		}
	}

}

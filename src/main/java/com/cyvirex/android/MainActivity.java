/*
 * Runs the home screen: a grid of barbers under an inflated banner header, a city label, a
 * right-hand drawer and pull-to-refresh. onCreate builds the views and then sends token-check,
 * main and home-data requests through a MemberService, whose results come back to
 * onAPIDataSuccess. The main response fills both banners and barbers, while the home response
 * fills only barbers. The barbers field is the list the grid adapter shows and the item-click
 * handler indexes, so every response replaces it and pushes it to the adapter. arrid is the region
 * id sent with requests; onResume replaces it when the home-city lookup succeeds.
 */
package com.cyvirex.android;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.adapter.BannerGalleryAdapter;
import com.cyvirex.android.adapter.BarberGridAdapter;
import com.cyvirex.android.base.BaseFragmentActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.model.MMDBanner;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.StringUtils;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.BannerGallery;
import com.cyvirex.android.views.CircleImageView;
import com.cyvirex.android.views.GridViewWithHeaderAndFooter;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, MMDActivityListener, AbsListView.OnScrollListener {

	/**
	 * Inflated from find_banner with no parent and added as the grid header; it holds the banner
	 * gallery, the dot indicator and four shortcut links.
	 */
	private View headView;

	private View itemView;

	private GridViewWithHeaderAndFooter grid;

	private BarberGridAdapter barberGridAdapter;
	private BarberGridAdapter barberListAdapter;
	/**
	 * Starts empty and is replaced, never edited in place, by responses and by pull-to-refresh;
	 * the adapter sees a new list only after setList.
	 */
	private List<MMDBarber> barbers = new ArrayList<MMDBarber>();
	private SwipeRefreshLayout boardRef;

	private MemberService memberService;

	private DrawerLayout mDrawerLayout;
	private Dialog mDialog;
	/**
	 * 城市
	 */
	private TextView city;

	private List<MMDBanner> banners;

	private BannerGallery gallery;
	private LinearLayout bannerIndicator;
	/**
	 * Index of the dot currently drawn as pressed, so changePointView knows which dot to reset.
	 */
	private int currentIndicatorPosition = 0;
	private BannerGalleryAdapter galleryAdapter;
	private MMDAppRegion region;
	/**
	 * Stays "0" until the location broadcast copies coordinates from the stored region.
	 */
	private String lng = "0";
	private String lat = "0";
	/**
	 * Region id sent with the onCreate requests, before onResume may swap in the home city's id.
	 */
	private String arrid = "3101";

	private Boolean isRefreshings = false;

	private BroadcastReceiver broadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Created before initview, which may already send a geo-save request through it.
		memberService = new MemberService(this, this);
		// initview must run before initEvents, because initEvents adds a listener to the
		// mDrawerLayout that initview looks up.
		initview();
		initEvents();
		setBoardData();
		PushManager.getInstance().initialize(this.getApplicationContext());
		memberService.sendCheckTokenRequest(MemberCache.getInstance()
				.getToken());
		memberService.sendMainRequest(arrid);
		memberService.sendHomeDateRequest(arrid);
		GlobalUtils.startLocating();

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		addBroadCastReceiver();
	}

	/**
	 * Starts the push SDK and sends its client id with the member token, through a second
	 * MemberService built on a new Handler.
	 */
	private void initGetui() {
		PushManager.getInstance().initialize(this.getApplicationContext());
		Handler handler = new Handler();
		MemberService memberService = new MemberService(this, handler);
		memberService.sendClientIDRequest(MemberCache.getInstance().getToken(),
				PushManager.getInstance().getClientid(this));

	}

	private void setData() {
	}

	/**
	 * Set while the 2-second refresh timer runs.
	 */
	private Boolean isRefreshing = false;

	private void initview() {
		headView = LayoutInflater.from(MainActivity.this).inflate(
				R.layout.find_banner, null);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
		// Locked closed so a swipe cannot open the right drawer; only OpenRightMenu unlocks it,
		// and onDrawerClosed locks it again.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				Gravity.RIGHT);
		grid = (GridViewWithHeaderAndFooter) findViewById(R.id.fash_gv_homegrid);
		headCircleImageView = (CircleImageView) findViewById(R.id.home_cv_head);
		barberGridAdapter = new BarberGridAdapter(MainActivity.this, barbers);
		boardRef = (SwipeRefreshLayout) findViewById(R.id.refresh);
		boardRef.setOnRefreshListener(refreshListeners);
		city = (TextView) findViewById(R.id.home_tv_city);
		city.setText("全部");
		city.setOnClickListener(this);
		// The saved name replaces the default label only when it has at least 2 characters.
		region = SharedPreferencesUtils.getLastRequestCity(3);

		if (region.getLocationCityName() != null &&
				region.getLocationCityName().length() >= 2) {
			city.setText(region.getLocationCityName());
			// Coordinates are sent only for a logged-in member, because the request carries the
			// member token.
			if (MemberCache.getInstance().isLoginMember()) {
				memberService.sendSaveGeoRequest(
						MemberCache.getInstance().getToken(),
						region.getLng(), region.getLat());
			}
		}
		headView.findViewById(R.id.banner_tv_barber).setOnClickListener(this);
		headView.findViewById(R.id.banner_tv_hot).setOnClickListener(this);
		headView.findViewById(R.id.banner_tv_fashionhairstyle)
				.setOnClickListener(this);
		headView.findViewById(R.id.banner_tv_store).setOnClickListener(this);
		findViewById(R.id.titlebar_tv_title).setOnClickListener(this);
		gallery = (BannerGallery) headView.findViewById(R.id.find_bannergallery);
		bannerIndicator = (LinearLayout) headView
				.findViewById(R.id.find_banner_indicator);

		grid.addHeaderView(headView);
		grid.setAdapter(barberGridAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id) {

				// 前两个位置属于头部视图
				if (position - 2 >= 0 && position - 2 < barbers.size()) {
					// Example: grid position 2 opens barbers[0] and position 5 opens barbers[3];
					// taps on header positions or past the list end fail the check and do nothing.
					IntentUtils.enterDataActivity(
							MainActivity.this,
							barbers.get(position - 2).getMid());
				}
			}
		});

	}

	/**
	 * 打开侧滑屏*
	 *
	 * @param v
	 */
	public void OpenRightMenu(View v) {
		mDrawerLayout.openDrawer(Gravity.RIGHT);
		// Unlocked after opening so the user can swipe it shut; closing locks it again.
		mDrawerLayout.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the saved region name first; the home-city lookup below overwrites it when it
		// succeeds.
		if (region.getLocationCityName() != null &&
				region.getLocationCityName().length() >= 2) {
			city.setText(region.getLocationCityName());
		}
		// If the home-city lookup throws, the trace is printed, label and arrid keep their values
		// and no home request is sent.
		try {
			city.setText(CityManage.getHomecity().getCity_name());
			arrid = CityManage.getHomecity().getId();
			// Runs on every resume, including the first one just after onCreate has sent its own
			// home request.
			memberService.sendHomeDateRequest(arrid);
		}catch (Exception e){
			e.printStackTrace();
		}

		// The avatar is re-read on each resume, so a member who logged out elsewhere sees the
		// default head image on return.
		if (MemberCache.getInstance().isLoginMember()) {
			ImageLoader.getInstance().displayImage(
					MemberCache.getInstance().getcurrentMember().getAvator(),
					headCircleImageView, GlobalUtils.getHeadDisplayImageOptions());
		}
		else {
			headCircleImageView.setImageResource(R.drawable.head);
		}
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
			case R.id.home_tv_city:
				IntentUtils.enterCityListActivity(MainActivity.this, "home");

				break;
			case R.id.titlebar_tv_title:
				IntentUtils.enterSeachBarberActivity(MainActivity.this);
				break;
			case R.id.banner_tv_barber:
				IntentUtils.enterLeaderboardActivity(MainActivity.this);
				break;
			case R.id.banner_tv_fashionhairstyle:
				IntentUtils.enterFashionhHairstyleActivity(MainActivity.this);
				break;
			case R.id.banner_tv_hot:
				IntentUtils.enterHotListActivity(MainActivity.this);
				break;
			case R.id.banner_tv_store:
				IntentUtils.enterStoreListActivity(MainActivity.this, "");
				break;
			default:
				break;
		}
	}

	/**
	 * The spinner is stopped by a fixed 2-second timer, whether or not the home response has
	 * arrived.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!isRefreshings) {
				isRefreshing = true;
				// The empty list is not passed to the adapter, so the old rows stay on screen
				// until the home response calls setList.
				barbers = new ArrayList<MMDBarber>();
				memberService.sendHomeDateRequest(arrid);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						isRefreshing = false;
						boardRef.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};

	private void setBoardData() {
	}

	private void initEvents() {
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// 内容布局
				View mContent = mDrawerLayout.getChildAt(0);
				// menu菜单布局
				View mMenu = drawerView;
				// scale runs from 1 when closed to 0 when open; e.g. slideOffset 0.5 gives scale
				// 0.5 and content scale 0.8 + 0.5 × 0.2 = 0.9, so a fully open drawer leaves
				// content at 80%.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;

				// Each drawer view must carry a tag, because getTag() is dereferenced without a
				// null check; the tag "LEFT" selects the left-menu branch.
				if (drawerView.getTag().equals("LEFT")) {

					// The menu grows from 0.7 to 1 and fades in from 0.6 to 1 alpha, while the
					// content moves right by menu width × slideOffset and shrinks toward its
					// left-middle point.
					float leftScale = 1 - 0.3f * scale;

					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
					ViewHelper.setTranslationX(mContent,
							mMenu.getMeasuredWidth() * (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper
							.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				} else {
					// For the right drawer the content moves left by menu width × slideOffset and
					// shrinks toward its right-middle point.
					ViewHelper.setTranslationX(mContent,
							-mMenu.getMeasuredWidth() * slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper
							.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);

				}

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {
				mDrawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
						Gravity.RIGHT);
			}
		});
	}

	private void setBanner() {
		// With no banners the gallery is hidden and no listeners, dots or adapter are set.
		if (banners == null || banners.size() <= 0 || gallery == null
				|| bannerIndicator == null) {
			gallery.setVisibility(View.GONE);
			return;
		}
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps the gallery position into 0..size-1 before choosing a dot; e.g. with 3
				// banners, position 7 lights dot 1.
				changePointView(position % banners.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
				MMDBanner advertise = (MMDBanner) parent
						.getItemAtPosition(position);
				// Links longer than 20 characters have their first 18 characters cut, the rest
				// URL-decoded and opened in the web view; shorter links show a toast and open the
				// login screen.
				if (advertise.getLink().length() > 20) {
					String res = URLDecoder.decode(advertise.getLink().substring(18,
							advertise.getLink().length()));
					IntentUtils.enterWebViewActivity(MainActivity.this,
							"", res, "0");
				} else {
					MMDToast.showToast("请先登录");
					IntentUtils.enterLoginActivity(MainActivity.this, "");
				}
			}
		});
		// Auto-move is turned on only when there are two or more banners; the indicator row is set
		// invisible in both cases.
		if (banners.size() <= 1) {
			bannerIndicator.setVisibility(View.INVISIBLE);
			if (gallery != null) {
				gallery.setAutoMove(false);
			}
		} else {
			bannerIndicator.setVisibility(View.INVISIBLE);
			if (gallery != null) {
				gallery.setAutoMove(true);
			}
		}
		bannerIndicator.removeAllViews();
		float density = GlobalUtils.getDensity(MainActivity.this);
		// 动态添加Indicator
		for (int i = 0; i < banners.size(); i++) {
			ImageView pointView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The density is cut to an int before multiplying, so density 1.5 gives a 10 px left
			// margin and 3.0 gives 30 px.
			layoutParams.setMargins(10 * (int) density, 0, 0, 0);
			pointView.setLayoutParams(layoutParams);
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.image_point_pressed);
			} else {
				pointView.setBackgroundResource(R.drawable.image_point_normal);
			}
			bannerIndicator.addView(pointView);
		}
		// Built from the same banners list the dots were made for, so dot count and banner count
		// match.
		galleryAdapter = new BannerGalleryAdapter(MainActivity.this, banners,
				gallery);
		gallery.setAdapter(galleryAdapter);
	}

	/**
	 * 改变指示器点
	 *
	 * @param cur 当前位置
	 */
	private void changePointView(int cur) {
		// Moves the pressed drawable from the old dot to dot cur; if either child is missing
		// nothing changes, currentIndicatorPosition included.
		if (bannerIndicator == null)
			return;
		View view = bannerIndicator.getChildAt(currentIndicatorPosition);
		View curView = bannerIndicator.getChildAt(cur);
		if (view != null && curView != null) {
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.image_point_normal);
			curPointView.setBackgroundResource(R.drawable.image_point_pressed);
			currentIndicatorPosition = cur;
		}
	}

	private void setList() {
		// Passes the current barbers reference, needed because responses replace the list object
		// the adapter was built with.
		barberGridAdapter.refreshAdapter(barbers);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Main data replaces the barber list and the banners, home data only the barber list. Both
		// refresh the grid, so a tap opens the barber it shows.
		if (requestTag.equals("MMDMainRequestTag")) {
			barbers = memberService.getMmdMain().getTop();

			banners = memberService.getMmdMain().getBanners();

			setBanner();
			setData();
			setList();

		} else if (requestTag.equals("MMDHomeDateTag")) {
			barbers = memberService.getBarbers();
			setList();
		}
	}

	private CircleImageView headCircleImageView;

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}

	/**
	 * Page counter; it is incremented before each request, so the first load-more asks for page 2.
	 */
	private int start = 1;

	private void getMoreBarberList() {
		start++;
		// Sends a fixed region id, fixed coordinates and "price" ordering, not arrid, lng or lat.
		memberService.sendBoardRequest("3101",
				new StringBuilder(String.valueOf(start)).toString(),
				"121.471262", "31.232312", "price");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

	private boolean canLoadMore = true;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!canLoadMore) {
			return;
		}
		// Loads the next page only when scrolling stops with the last item visible, and only while
		// canLoadMore is true.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			getMoreBarberList();
		}
	}

	private Long mExitTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key repeats from a held key are ignored, so holding Back cannot exit the app.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// mExitTime starts at 0, so the first press always shows the toast; e.g. a second
			// press 1500 ms later exits, but one 2500 ms later only shows the toast again and
			// restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				MMDToast.showToast("再按一次返回键退出");
				mExitTime = System.currentTimeMillis();
			} else {
				MMDApplication.getInstance().exit();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 定位完成广播监听器
	 */
	private void addBroadCastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nan37.android.LocationFinished");

		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (StringUtils.isEqual(intent.getAction(),
						"com.nan37.android.LocationFinished")) {
					if (null != mDialog) {
						mDialog.dismiss();
					}
					// Reads stored region slot 1, not slot 3 as initview does.
					MMDAppRegion suggestRegion = SharedPreferencesUtils
							.getLastRequestCity(1);

					if (null != suggestRegion) {
						String suggestLocationCity = String.format(
								"您所在的城市是%s吗？",
								suggestRegion.getLocationCityName());
						// lng and lat are updated only when a stored region exists; otherwise they
						// keep their previous values.
						lng = suggestRegion.getLng();
						lat = suggestRegion.getLat();
					}
				}
			}
		};
		this.registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
}

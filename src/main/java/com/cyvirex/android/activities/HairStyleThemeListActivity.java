/*
 * Shows a list of hair style themes with a rotating advertisement banner as the list header. The
 * activity adds its fragment to the content area only when none is there yet, so a recreated
 * activity reuses the fragment the framework restored. The fragment creates a theme controller and
 * an advertisement controller in onCreateView, starts their loads from onResume, and gets results
 * in onRequestFinished, which fills the adapter or rebuilds the banner pages depending on the
 * request tag. A login/logout receiver stays registered from onCreate to onDestroy, and a
 * scheduled task drives the banner between onStart and onStop.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppAdvertise;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.MDTabPagerView;
import com.cyvirex.android.views.URLImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HairStyleThemeListActivity extends BaseFragmentActivity {
    

    /**
     * Set only when this activity instance creates the fragment; after a recreation it stays null
     * because the restored fragment is found instead.
     */
    HairStyleThemeListFragment fragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FragmentManager fm = getSupportFragmentManager();
        // Looking up the fragment in the content container keeps a second copy from being added
        // after a configuration change.
        Fragment contentFragment = fm.findFragmentById(android.R.id.content);
        
        if (contentFragment == null) {
            fragment = new HairStyleThemeListFragment();
            
            fm.beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null)
            fragment.onResume();
    }


public static class HairStyleThemeListFragment extends
		Fragment implements com.cyvirex.android.controller.RequestListener {
	private BroadcastReceiver loginReceiver;
	/**
	 * Index of the banner page, saved under "page" in onSaveInstanceState and reset to zero when
	 * it is not below the number of advertisements.
	 */
	int page;
	private ListView listView;
	com.cyvirex.android.controller.AdvertiseController advertiseController;
	MDTabPagerView bannerPager;
	final Handler handler;
	/**
	 * Replaced in every onStart and shut down in onStop.
	 */
	private ScheduledExecutorService refreshExecutor;
	HairStyleThemeAdapter adapter;
	com.cyvirex.android.controller.ViewHairListController listController;

	@Override
	public final void onRequestFinished(String tag,
			com.cyvirex.android.controller.BaseController controller) {
		if (StringUtils.isEqual(tag, "kGetViewHairListRequestTag")) {
			List list = listController.getThemes();

			// A null or empty theme list leaves the adapter untouched, so rows shown earlier stay
			// visible.
			if (list != null && list.size() > 0) {
				if (adapter == null) {
					adapter = new HairStyleThemeAdapter(
							this, getActivity(), list);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (StringUtils.isEqual(tag, "kAdvertiseRequestTag")) {
			if (advertiseController.getAdvertises() != null
					&& advertiseController.getAdvertises().size() > 0) {
                List<MmdAppAdvertise> data = advertiseController.getAdvertises();
                
				// Example: page 5 with 3 advertisements resets to 0.
				if (page >= data.size()) {
					page = 0;
				}
				ArrayList<View> tabViews = new ArrayList<View>();
				AdvertiseClickListener listener = new AdvertiseClickListener(this);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				// Screen width minus a 4 dp margin on each side; for example, 1080 px at density 3
				// gives 1080 - 24 = 1056.
				int realWidth = displayMetrics.widthPixels
						- (int) (4 * displayMetrics.density * 2);
				// Height is 41.5 percent of the full screen width, so 1080 px gives 448.
				int realHeight = (int) (displayMetrics.widthPixels * 0.415);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(realWidth,
						realHeight);
				((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
						(int) (4 * displayMetrics.density),
						(int) (4 * displayMetrics.density),
						(int) (4 * displayMetrics.density), 0);
				// Inflates one banner page per advertisement, and every page shares the one click
				// listener.
				for (int i = 0; i < data.size(); i++) {
					View itemView = LayoutInflater.from(getActivity()).inflate(
							2130903068, null);
                    FrameLayout frameLayout = (FrameLayout) itemView.findViewById(2131427425);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout
							.getLayoutParams();
                    
					// A frame without layout params gets the shared params object. A frame that
					// has params gets the same margins and size set on its own object.
					if (params == null) {
						frameLayout.setLayoutParams(layoutParams);
					} else {
						params.setMargins(
								(int) (4 * displayMetrics.density),
								(int) (4 * displayMetrics.density),
								(int) (4 * displayMetrics.density), 0);
						params.width = realWidth;
						params.height = realHeight;
						frameLayout.setLayoutParams(params);
					}
                    
					URLImageView imageView = (URLImageView) itemView
							.findViewById(2131427426);
					imageView.loadUrl(ImageUrlUtil.getImageUrl(data.get(i)
							.getImageId()), 3);
					imageView.setOnClickListener(listener);
					tabViews.add(itemView);
				}
				if (bannerPager == null) {
					bannerPager = new MDTabPagerView(
							getActivity());
				}
				bannerPager.setupPages(getActivity(), tabViews);
				// Jumps to the first page only when page is zero.
				if (page == 0) {
					bannerPager.setCurrentTab(page);
				}
				bannerPager.updateHeight();
			}
		}
	}

	/**
	 * Failures are ignored, and the list and banner keep what they already show.
	 */
	@Override
	public final void onRequestFailed(Exception exception, String tag,
			com.cyvirex.android.controller.BaseController controller) {

	}

	/**
	 * The receiver is registered on the activity here and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.cyvirex.android.Login");
		loginFilter.addAction("com.cyvirex.android.Logout");
		loginReceiver = new LoginStateReceiver(this);
		getActivity().registerReceiver(loginReceiver, loginFilter);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903082, container, false);
		listController = new com.cyvirex.android.controller.ViewHairListController(this);
		advertiseController = new com.cyvirex.android.controller.AdvertiseController(
				this);
		// Restores the banner page index saved by onSaveInstanceState.
		if (savedInstanceState != null) {
			page = savedInstanceState.getInt("page");
		}
		listView = (ListView) v.findViewById(2131427335);
		listView.setVisibility(ListView.VISIBLE);
		listView.setDividerHeight(0);
		listView.setSelector(2130837739);
		v.findViewById(2131427399).setVisibility(View.GONE);
		bannerPager = new MDTabPagerView(getActivity());
		// The header is added before setAdapter, which older ListView versions require for headers
		// to appear.
		listView.addHeaderView(bannerPager);
		// Starts with no data; setData replaces it when themes arrive.
		adapter = new HairStyleThemeAdapter(this, getActivity(), null);
		listView.setAdapter(adapter);
		return v;
	}

	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(loginReceiver);
	}

	public void onResume() {
		super.onResume();
		if (adapter == null) {
			listController.load();
		} else {
			// Reloads when the adapter holds at most count + 3 rows, where count is 0 when logged
			// in and 1 otherwise. For example, logged out with 4 rows reloads, while 5 rows only
			// redraws.
			int count;
			if (UserSession.getInstance().isLoggedIn()) {
				count = 0;
			} else {
				count = 1;
			}
			int x = adapter.getCount();
			if (x <= (count + 3)) {
				listController.load();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		// Requests advertisements only until a non-empty list has arrived.
		if (advertiseController.getAdvertises() == null
				|| advertiseController.getAdvertises().size() == 0) {
			advertiseController.load();
		}
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("page", page);
	}

	public void onStart() {
		super.onStart();
		// A shut-down executor cannot be reused, so each start creates a new one. The scroll task
		// first runs after 10 s and then every 5 s.
		refreshExecutor = Executors.newSingleThreadScheduledExecutor();
		ScheduledExecutorService s = refreshExecutor;
		BannerScrollTask r = new BannerScrollTask(this);
		s.scheduleAtFixedRate(r, 10L, 5L, TimeUnit.SECONDS);
	}

	public void onStop() {
		super.onStop();
		refreshExecutor.shutdown();
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public HairStyleThemeListFragment() {
		handler = new BannerHandler(this);
		page = 0;
	}
}
}

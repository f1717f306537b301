/*
 * Builds a ViewPager over supplied pages, with a header in one of three styles: text tabs with a
 * sliding line, a row of page dots, or a scrolling strip of multi-tab items. createView inflates
 * the layout and sizes its empty and loading panels. A setup method then fills the header and
 * wires the pager through TabPagerAdapter and TabPageChangeListener, and selectTab restyles the
 * previous and the newly chosen tab using selectedIndex. showLoading, showContent, selectTab and
 * scrollToPage use views made during setup, so a setup method must run first, and the context must
 * be an Activity because screen size is read through that cast.
 */
package com.cyvirex.android.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.activities.ReservationInformationActivity;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MDTabPagerView extends LinearLayout {
	private Context context;
	private HorizontalScrollView tabScrollView;
	
	ViewPager viewPager;

	private View emptyView;
	private View loadingView;
	
	private ImageView indicatorView;
	
	/**
	 * Pages shown by the pager; the first one decides the empty panel's text, and updateHeight
	 * measures each of them.
	 */
	private List<View> views;
	/**
	 * Header items: TextViews in text-tab mode and inflated item containers in multi-tab mode;
	 * selectTab tells the two apart by type.
	 */
	private List<View> tabViews = new ArrayList<View>();
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();
	
	/**
	 * Number of text tabs, taken from the titles; when it is zero, initIndicator leaves the slot
	 * width and offset as they were.
	 */
	private int tabCount;
	
	/**
	 * Non-zero only in page-dot mode, where it equals the page count and switches selectTab to dot
	 * styling.
	 */
	private int indicatorCount = 0;
	/**
	 * Left margin that centres the indicator line inside one tab slot, set by initIndicator.
	 */
	private int indicatorOffset = 0;
	private int tabWidth = 0;
	/**
	 * Index styled as selected; selectTab reads it as the previous tab before overwriting it.
	 */
	private int selectedIndex = 0;
	
	OnClickListener clickListener;
	TabChangeListener tabChangeListener;

	public MDTabPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MDTabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MDTabPagerView(Context context) {
		super(context);
	}

	/**
	 * Sizes the line under the text tabs to 80% of a tab slot, or 60% with two tabs, and records
	 * the slot width and the centring offset. For example, a 1080 px screen with 3 tabs gives
	 * slots of 360, a line of 288 and an offset of 36; with 2 tabs it gives 540, 324 and 108. The
	 * step is skipped when the layout has no line or there are no tabs.
	 */
	private void initIndicator(View container) {
		indicatorView = (ImageView) container.findViewById(R.id.iv_line);

		if (indicatorView != null && tabCount != 0) {
			int indicatorWidth = indicatorView.getLayoutParams().width;

			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int screenW = dm.widthPixels;

			ViewGroup.LayoutParams params = indicatorView.getLayoutParams();

			double ratio = 0.8;

			if (tabCount == 2) {
				ratio = 0.6;
			}

			if (params != null) {
				params.width = (int) (screenW / tabCount * ratio);
				indicatorWidth = params.width;
				indicatorView.setLayoutParams(params);
			}

			indicatorOffset = (screenW / tabCount - indicatorWidth) / 2;
			tabWidth = screenW / tabCount;
		}
	}

	private View createView(Context context, List<View> views) {
		// Clearing first makes a later setup replace the earlier container instead of stacking
		// another one.
		removeAllViews();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View container = inflater.inflate(R.layout.mdtabpagerview, null);

		this.views = views;
		this.context = context;
		this.emptyView = container.findViewById(R.id.panel_empty);
		this.emptyView.setVisibility(View.GONE);
		this.loadingView = container.findViewById(R.id.panel_progress);
		LoadingDrawable loadingDrawable = new LoadingDrawable(context, 1);
		ProgressBar progressBar = (ProgressBar) loadingView
				.findViewById(R.id.progress_bar);
		progressBar.setIndeterminateDrawable(loadingDrawable);

		this.loadingView.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingView
				.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		int screenH = dm.heightPixels;// 获取分辨率高度

		// The loading panel spans the screen width and 80% of its height, e.g. 1536 px on a screen
		// 1920 px tall; the empty panel below is sized the same way.
		params.width = screenW;
		params.height = (int) (screenH * 0.8);
		loadingView.setLayoutParams(params);

		View emptyView = this.emptyView;

		// views must hold at least one page, because the first is inspected here. A haircut list
		// in that place gets a prompt text and a button leading to other cities.
		if (this.views.get(0) instanceof HaircutInformationListView) {
			TextView tv_remind = (TextView) emptyView
					.findViewById(R.id.tv_remind);
			tv_remind.setText("不好意思，您所在城市还没有发型师开通预约~~");
			FrameLayout nearby_city = (FrameLayout) emptyView
					.findViewById(R.id.fl_nearby_city);
			nearby_city.setBackgroundResource(R.drawable.btn_haircut_information_bg);
			nearby_city.setVisibility(View.VISIBLE);

			TextView tv_nearby_city = (TextView) emptyView
					.findViewById(R.id.tv_nearby_city);
			tv_nearby_city.setText("去看看其他城市吧");
			tv_nearby_city.setTextColor(ResourceUtils.getColor(2131099653));
			tv_nearby_city.setOnClickListener(new NearbyCityClickListener(
					MDTabPagerView.this));
		}

		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) this.emptyView
				.getLayoutParams();
		DisplayMetrics dm1 = new DisplayMetrics();
		((Activity) MDTabPagerView.this.context).getWindowManager()
				.getDefaultDisplay().getMetrics(dm1);
		int screenW1 = dm1.widthPixels;// 获取分辨率宽度
		int screenH1 = dm1.heightPixels;// 获取分辨率高度
		layoutparams.width = screenW1;
		layoutparams.height = (int) (screenH1 * 0.8);
		this.emptyView.setLayoutParams(layoutparams);

		return container;
	}

	/**
	 * Must run after initIndicator, since the starting animation reads indicatorOffset.
	 */
	private void initViewPager(View container) {

		viewPager = (ViewPager) container.findViewById(R.id.vp_content);
		viewPager.setAdapter(new TabPagerAdapter(MDTabPagerView.this, views));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(MDTabPagerView.this, (byte) 0));

		if (indicatorView != null) {
			// A translation from the offset to itself, kept in place by fillAfter, parks the line
			// under the first tab.
			Animation animation = new TranslateAnimation(indicatorOffset,
					indicatorOffset, 0, 0);

			animation.setFillAfter(true);
			animation.setDuration(300);
			indicatorView.startAnimation(animation);
		}
	}

	public final void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
		this.viewPager.setVisibility(View.GONE);
	}

	public final void setCurrentTab(int i) {
		selectTab(i);
	}

	/**
	 * Page-dot mode: no titles and one dot per page.
	 */
	public final void setupPages(Context context, List<View> views) {
		setupTabsByMode(context, null, views, false, 1);
	}

	public final void setupTabs(Context context, SpannableStringBuilder[] titles, List<View> views) {
		// tabCount is set before createView and initIndicator run, because initIndicator reads it.
		tabCount = titles.length;

		View container = createView(context, views);

		FrameLayout container_tabs = (FrameLayout) container
				.findViewById(R.id.fl_tabs_container);

		if (tabCount == 0) {
			container_tabs.setVisibility(GONE);
		}
		
		if (MDTabPagerView.this.context instanceof ReservationInformationActivity) {
			container_tabs.setBackgroundResource(R.drawable.view_model_bg);
		}

		if (tabViews.size() > 0) {
			tabViews.clear();
		}

		for (int i = 0; i < tabCount; ++i) {
			// Tabs are looked up as R.id.tv_tab1 plus i, so those ids must be consecutive, and the
			// layout must hold at least as many tabs as there are titles.
			TextView tab = (TextView) container.findViewById(R.id.tv_tab1 + i);

			tab.setVisibility(VISIBLE);
			tab.setText(titles[i]);

			tab.setOnClickListener(new TabClickListener(MDTabPagerView.this, i));

			tabViews.add(tab);
		}

		initIndicator(container);

		initViewPager(container);

		MDTabPagerView.this.addView(container);
	}
	
	public final void setupTextTabs(Context context, String[] titles, List<View> views) {
		setupTabsWithLoading(context, titles, views, false);
	}

	public final void setupTabsWithLoading(Context context, String[] titles, List<View> views, boolean loading) {
		setupTabsByMode(context, titles, views, loading, 0);
	}

	public final void setupTabsByMode(Context context, String[] titles, List<View> views, boolean loading, int mode ) {
		// Null or empty views returns without building anything, which leaves any earlier content
		// in place.
		if (views == null || views.size() == 0) {
			return;
		}

		View container = createView(context, views);

		if (loading) {
			loadingView.setVisibility(VISIBLE);
		}
		else {
			loadingView.setVisibility(GONE);
		}
		
		// Reset here so that only page-dot mode leaves selectTab in dot styling.
		this.indicatorCount = 0;
		
		if( mode == 0 )
		{
			// titles must be non-null in this mode and in multi-tab mode; only mode 1 works
			// without them.
			tabCount = titles.length;
			
			initIndicator(container);
	
			initViewPager(container);
	
			// Without titles this mode hides its tab row, which is a different container from the
			// one setupTabs hides.
			if (tabCount == 0) {
				RelativeLayout container_tabs = (RelativeLayout) container
						.findViewById(R.id.rl_tabs_container);
	
				container_tabs.setVisibility(GONE);
			}
	
			if (tabViews.size() > 0) {
				tabViews.clear();
			}
	
			for (int i = 0; i < tabCount; ++i) {
				TextView tab = (TextView) container
						.findViewById(R.id.tv_tab1 + i);
	
				tab.setVisibility(VISIBLE);
				tab.setText(titles[i]);
	
				tab.setOnClickListener(new TabClickListener(MDTabPagerView.this, i));
	
				tabViews.add(tab);
			}
		}
		else if( mode == 1 )
		{
			FrameLayout container_tabs = (FrameLayout) container
					.findViewById(R.id.fl_tabs_container);

			container_tabs.setVisibility(GONE);
			
			this.indicatorCount = views.size();
			
			initViewPager(container);
			
			if( this.indicatorCount > 0 )
			{
				LinearLayout ll_page_container = (LinearLayout)
						container.findViewById(R.id.ll_page_container);
				
				if( ll_page_container.getChildCount() > 0 )
				{
					ll_page_container.removeAllViews();
				}
				
				if( this.indicatorViews.size() > 0 )
				{
					this.indicatorViews.clear();
				}
				
				// Every page gets a gray dot, and selectTab turns the chosen one orange.
				for( int i = 0; i < this.indicatorCount; ++i )
				{
					ImageView pageIndicatorItem = new ImageView(this.context);
					
					pageIndicatorItem.setPadding(8, 0, 0, 8);
					
					pageIndicatorItem.setImageResource(R.drawable.dot_gray);
					
					this.indicatorViews.add(pageIndicatorItem);
					
					ll_page_container.addView(pageIndicatorItem);
				}
			}
		}
		else//多标签
		{
			container.findViewById(R.id.fl_tabs_container).setVisibility(GONE);
			
			View multiTabContainer = container
					.findViewById(R.id.ll_multi_tab_container);
			multiTabContainer.setVisibility(VISIBLE);

			initViewPager(container);
			
			tabScrollView = (HorizontalScrollView) multiTabContainer
					.findViewById(R.id.hsv_multi_tabs_container);
			
			LinearLayout multiTabsContainer = (LinearLayout) 
					tabScrollView.findViewById(R.id.ll_multi_tabs_container);
			
			if (multiTabsContainer.getChildCount() > 0) {
				multiTabsContainer.removeAllViews();
			}
			tabViews.clear();
			
			for (int i = 0; i < titles.length; ++i) {
		        View tabItemContainer = ((LayoutInflater)(context
		        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
		        		.inflate(R.layout.multi_tab_item, null);

		        TextView name = (TextView) tabItemContainer
		        		.findViewById(R.id.tv_tab_item_name);
		        name.setText(titles[i]);

				// The item matching selectedIndex is highlighted when it is created, because
				// selectTab restyles only when the index changes.
				if (selectedIndex == i) {
					name.setTextColor(ResourceUtils.getColor(R.color.info_tab_text_red_color));
					ImageView indicator = (ImageView) tabItemContainer
							.findViewById(R.id.iv_tab_item_indicator);
					indicator
							.setBackgroundResource(R.drawable.multi_tab_item_selected_indicator_bg);
				}
				
				tabItemContainer.setOnClickListener(new TabClickListener(MDTabPagerView.this, i));

		        multiTabsContainer.addView(tabItemContainer);

				tabViews.add(tabItemContainer);
			}
			
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int screenW = dm.widthPixels;
			
			// Setting both minimum widths to the screen width makes even a short strip span the
			// screen.
			multiTabsContainer.setMinimumWidth(screenW);
			container.setMinimumWidth(screenW);
		}

		MDTabPagerView.this.addView(container);
	}
	
	public final void setTabSelectListener(OnClickListener listener) {
		clickListener = listener;
	}
	
	public final void setTabChangeListener(TabChangeListener listener) {
		tabChangeListener = listener;
	}
	
	/**
	 * isEmpty swaps the pager for the empty panel, and the loading panel is hidden in either case.
	 */
	public final void showContent(boolean isEmpty) {
		if (isEmpty) {
			emptyView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		} else {
			viewPager.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Sizes this view to fit the tabs and the tallest page: 8 px plus the first tab's height plus
	 * the largest page height. measure(0, 0) uses an unspecified spec, so each view reports its
	 * natural height. For example, a 40 px tab and pages of 300 and 500 px give 548. Pages that
	 * are not a ListView, FrameLayout or ImageView count as 0.
	 */
	public final void updateHeight() {
		int height = 8;
		
		if (tabViews.size() > 0) {
			tabViews.get(0).measure(0, 0);
			height += tabViews.get(0).getMeasuredHeight();
		}
		
		int viewHeight = 0;
		
		for (int i = 0; i < views.size(); ++i) {
			int curHeight = 0;
			
			if (views.get(i) instanceof ListView) {
				ListView listView = (ListView) views.get(i);
				
				curHeight = ResourceUtils.getListViewHeight(listView);
			}
			else if (views.get(i) instanceof FrameLayout) {
				FrameLayout emptyView = (FrameLayout) views.get(i);
				
				emptyView.measure(0, 0);
				
				curHeight = emptyView.getMeasuredHeight();
			}
			else if (views.get(i) instanceof ImageView) {
				ImageView emptyView = (ImageView) views.get(i);
				
				emptyView.measure(0, 0);
				
				curHeight = emptyView.getMeasuredHeight();
			}
			
			if (viewHeight < curHeight) {
				viewHeight = curHeight;
			}
		}
		
		ViewGroup.LayoutParams layoutParam = this.getLayoutParams();
		
		if (layoutParam != null) {
			layoutParam.height = height + viewHeight;
			
			this.setLayoutParams(layoutParam);
			
		}
		else {
			// When there are no layout params, new AbsListView params are set, which suit a view
			// placed as a child of a list.
			this.setLayoutParams(new AbsListView.LayoutParams
					(LayoutParams.MATCH_PARENT, height + viewHeight));
		}
		
	}
	
	public final void selectTab(int i) {
		
		Animation animation = null;
		
		// Outside dot mode, a stale index past the end of the tab list falls back to 0 before it
		// is used.
		if (indicatorCount == 0 && selectedIndex >= tabViews.size()) {
			selectedIndex = 0;
		}
		
		// In dot mode the previous dot goes back to gray, unless it is the one being selected, and
		// then the new one turns orange.
		if (indicatorCount > 0) {
			if (selectedIndex != i && selectedIndex < indicatorViews.size()) {
					ImageView imageView = indicatorViews.get(selectedIndex);
					
					imageView.setImageResource(R.drawable.dot_gray);
			}
			
			ImageView imageView = indicatorViews.get(i);
			
			imageView.setImageResource(R.drawable.dot_orange);
		}
		else if (tabViews.get(selectedIndex) instanceof TextView) {
			if (tabCount > 0) {
				// Slides the line from the old slot to the new one; from tab 0 to tab 2, with 360
				// px slots and a 36 px offset, it moves from 36 to 756.
				animation = new TranslateAnimation(selectedIndex * tabWidth
						+ indicatorOffset, i * tabWidth + indicatorOffset, 0, 0);
				
				TextView preTab = (TextView) tabViews.get(selectedIndex);
				
				if (preTab != null) {
					preTab.setTextColor(getResources().getColor(
							R.color.text_tab_color));
				}
				
				TextView tab = (TextView) tabViews.get(i);
				
				if (tab != null) {
					tab.setTextColor(getResources().getColor(
							R.color.info_tab_text_red_color));
				}
			}
			
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(300);
				indicatorView.startAnimation(animation);
			}
		}
		else if (tabViews.get(selectedIndex) instanceof LinearLayout) {
			// Multi-tab items are restyled only when the index really changes, which is why setup
			// highlights the first selection itself.
			if (selectedIndex != i) {
				TextView preName = (TextView) tabViews
						.get(selectedIndex).findViewById(R.id.tv_tab_item_name);
				
				preName.setTextColor(ResourceUtils.getColor(R.color.text_tab_color));

				ImageView preIndicator = (ImageView) tabViews
						.get(selectedIndex).findViewById(R.id.iv_tab_item_indicator);
				
				preIndicator
						.setBackgroundResource(R.drawable.multi_tab_item_indicator_bg);

				TextView name = (TextView) tabViews.get(i)
						.findViewById(R.id.tv_tab_item_name);

				name.setTextColor(ResourceUtils.getColor(R.color.info_tab_text_red_color));

				ImageView indicator = (ImageView) tabViews.get(i)
						.findViewById(R.id.iv_tab_item_indicator);
				indicator
						.setBackgroundResource(R.drawable.multi_tab_item_selected_indicator_bg);
			}
			
			if (tabScrollView != null) {
				// Tabs after the third scroll the strip left by 100 px per step, so tab 5 scrolls
				// to 300, while earlier tabs return it to the start.
				if (i > 2) {
					tabScrollView.scrollTo((i - 2) * 100, 0);
				}
				else {
					tabScrollView.scrollTo(0, 0);
				}
			}
		}
		
		// Stored last, so the restyling above still sees the previous tab.
		selectedIndex = i;
	}
	
	public final void scrollToPage(int pageIndex) {
		// Only moves the pager; tab styling is not changed here.
		viewPager.setCurrentItem(pageIndex);
	}
}

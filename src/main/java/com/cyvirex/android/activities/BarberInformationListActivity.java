/*
 * Hosts one fragment in the activity's content area and adds it only when none is attached yet.
 * The fragment has two pages, switched by two top-bar text buttons. When pageMode is 0 it shows a
 * tabbed pager of three BarberInformationListViews, each backed by its own
 * BarberInformationController. Otherwise it shows a pull-to-refresh list that a
 * BarberListController fills page by page. Both kinds of controller report back through
 * onRequestSuccess and onRequestFailed, which dispatch on the tag string. tabIndex and pageMode
 * survive recreation through the instance state bundle.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.BarberInformationController;
import com.cyvirex.android.controller.BarberListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.views.BarberInformationListView;
import com.cyvirex.android.views.MDTabPagerView;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BarberInformationListActivity extends BaseFragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fm = getSupportFragmentManager();
    // After recreation the framework has already restored the fragment under android.R.id.content,
    // so adding only when the lookup returns null avoids stacking a second copy.
    Fragment fragment = fm.findFragmentById(android.R.id.content);
    if (fragment == null) {
      fragment = new BarberInformationListFragment();

      fm.beginTransaction().add(android.R.id.content, fragment).commit();
    }
  }

  /**
   *  Define fragment
   */
  public static class BarberInformationListFragment extends Fragment implements
      AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {
    /**
     * Index into barberListViews, in the order 0 to 2 matching the pager titles; restored from the
     * "tab" key.
     */
    int tabIndex = 0;
    /**
     * 0 selects the tabbed first page; any other value selects the second page's list.
     */
    int pageMode = 0;
    BarberListController dataController;
    /**
     * Stays null until the first successful page arrives; several methods treat null as "nothing
     * loaded yet".
     */
    BarberInformationAdapter adapter;

    private List<BarberInformationListView> barberListViews;

    private View firstPageView;
    private View secondPageView;
    private MDTabPagerView tabPager;
    private PullToRefreshListView listView;

    private View emptyView;
    private View loadingView;

    /**
     * -1 asks the controller for its next page number; any other value is requested as given, e.g.
     * onRefresh passes 0 to reload the first page.
     */
    final void loadPage(int position) {
      if (position == -1) {
        position = dataController.getNextPage();
      }
      dataController.requestPage(position);
    }

    /**
     * Underlines the title of the active page's button, resets the other to plain text and shows
     * only the matching page view; the second page triggers its first request lazily while no
     * adapter exists.
     */
    void switchTab(TextView leftButton, TextView rightButton) {
      if (pageMode == 0) {
        SpannableString content = new SpannableString(getString(R.string.barber_follow_title));
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftButton.setText(content);
        rightButton.setText(R.string.barber_found_title);

        firstPageView.setVisibility(View.VISIBLE);
        secondPageView.setVisibility(View.GONE);
      } else {
        SpannableString content = new SpannableString(getString(R.string.barber_found_title));
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightButton.setText(content);
        leftButton.setText(R.string.barber_follow_title);

        secondPageView.setVisibility(View.VISIBLE);
        firstPageView.setVisibility(View.GONE);

        if (adapter == null) {
          loadPage(-1);
        }
      }
    }

    /**
     * After asking the current tab's view to update, picks the pager state: items present gives
     * showContent(false); no items with silent set gives showLoading; no items otherwise gives
     * showContent(true).
     */
    void loadTab(boolean silent, boolean forceLoad) {
      barberListViews.get(tabIndex).updateList(silent, forceLoad, null);

      if (barberListViews.get(tabIndex).getController().getItems() != null &&
              barberListViews.get(tabIndex).getController().getItems().size() != 0) {
        tabPager.showContent(false);
      } else {
        if (silent) {
          tabPager.showLoading();
        } else {
          tabPager.showContent(true);
        }
      }
    }

    /**
     * The list is shown only when the adapter has rows, e.g. getCount 0 hides it behind emptyView;
     * notifyDataSetChanged runs only in the non-empty branch.
     */
    private void updateEmptyState() {
      if (adapter == null || adapter.getCount() == 0) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
      } else {
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
      }
    }

    @Override
    public final void onRequestFailed(Exception error, String tag, RequestResult extraData) {
      // The first tag comes from the tab controllers and re-runs loadTab non-silently, so the
      // pager always ends in showContent rather than showLoading.
      if (tag.compareTo("kFindBarberRequestTag") == 0) {
        loadTab(false, false);
      } else if (tag.compareTo("kGetSalonListRequestRag") == 0) {
        // The refresh indicator is closed this way only when the controller is on page 0 and a
        // list has already been built.
        if (dataController.getPageNumber() == 0 && adapter != null)
          listView.completeRefresh(null);

        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        updateEmptyState();
      }
    }

    @Override
    public final void onRequestSuccess(String tag, RequestResult extraData) {
      if (tag.compareTo("kFindBarberRequestTag") == 0) {
        loadTab(false, false);
      } else if (tag.compareTo("kGetSalonListRequestRag") == 0) {
        // Read once so the same page number drives the refresh check below.
        int currentPage = dataController.getPageNumber();

        if (currentPage == 0 && adapter != null)
          listView.onRefreshComplete();

        // The first success builds the adapter and attaches it; later successes hand it the
        // controller's current items.
        if (adapter == null) {
          adapter = new BarberInformationAdapter(this, getActivity(), dataController.getItems());
          listView.setAdapter(adapter);
        } else {
          adapter.updateData(dataController.getItems());
          adapter.notifyDataSetChanged();
        }

        // Runs on every success, passing the controller's refresh message to the list.
        listView.completeRefresh(dataController.getRefreshMessage());
        loadingView.setVisibility(View.GONE);
        updateEmptyState();
      }
    }

    @Override
    public final void onRefresh() {
      // A pull refreshes whichever page is visible: the current tab's view, or page 0 of the
      // second list.
      if (pageMode == 0) {
        barberListViews.get(tabIndex).refresh();
      } else {
        loadPage(0);
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ResourceUtils.initActivityManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.barber_information_view, container, false);

      // Created before switchTab runs, because a restored non-zero pageMode makes switchTab call
      // loadPage, which uses this controller.
      this.dataController = new BarberListController(this);

      if (view != null) {
        firstPageView = view.findViewById(R.id.barberInformationFollowView);
        secondPageView = view.findViewById(R.id.barberInformationFindView);
      }

      // Restored before switchTab and setCurrentTab so the saved page and tab are shown on the
      // first draw.
      if (savedInstanceState != null) {
        tabIndex = savedInstanceState.getInt("tab");
        pageMode = savedInstanceState.getInt("page");
      }

      final Button backButton = (Button) view.findViewById(R.id.backButton);
      backButton.setBackgroundResource(R.drawable.white);

      final TextView leftButton = (TextView) view.findViewById(R.id.leftTextButton);
      final TextView centerText = (TextView) view.findViewById(R.id.centerText);

      leftButton.setTextSize(20);
      centerText.setTextSize(20);
      // Tags 0 and 1 mark the left and center buttons, matching the pageMode values under which
      // switchTab underlines each.
      leftButton.setTag(0);
      centerText.setTag(1);

      switchTab(leftButton, centerText);

      final TabClickListener tabClickListener = new TabClickListener(this, leftButton, centerText);
      leftButton.setOnClickListener(tabClickListener);
      centerText.setOnClickListener(tabClickListener);

      // The first page's root view is itself the tab pager.
      tabPager = (MDTabPagerView) firstPageView;

      String[] titles = new String[]{
          getString(R.string.barber_information_title_video),
          getString(R.string.barber_information_title_face),
          getString(R.string.barber_information_title_article),
      };

      // Controllers built with 3, 2 and 1 are paired with list views built with the same value, in
      // title order.
      final BarberInformationController dataController1 = new BarberInformationController(this, 3);
      final BarberInformationController dataController2 = new BarberInformationController(this, 2);
      final BarberInformationController dataController3 = new BarberInformationController(this, 1);

      // Kept in the same order as titles and views, so tabIndex indexes the pager and this list
      // alike.
      barberListViews = new ArrayList<BarberInformationListView>();

      final BarberInformationListView listView1 =
          new BarberInformationListView(getActivity(), 3, dataController1);
      final BarberInformationListView listView2 =
          new BarberInformationListView(getActivity(), 2, dataController2);
      final BarberInformationListView listView3 =
          new BarberInformationListView(getActivity(), 1, dataController3);

      listView1.setListener(this);
      listView2.setListener(this);
      listView3.setListener(this);

      barberListViews.add(listView1);
      barberListViews.add(listView2);
      barberListViews.add(listView3);

      List<View> views = new ArrayList<View>();
      views.add(listView1);
      views.add(listView2);
      views.add(listView3);

      tabPager.setupTabsWithLoading(getActivity(), titles, views, true);
      tabPager.setTabChangeListener(new TabChangeListener2(this));
      // Reselects the restored tab; 0 on a fresh start.
      tabPager.setCurrentTab(tabIndex);

      listView = (PullToRefreshListView) view.findViewById(R.id.dataListView);
      listView.setScrollbarFadingEnabled(true);
      emptyView = view.findViewById(R.id.emptyListLayout);
      loadingView = view.findViewById(R.id.loadingListLayout);

      ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar);
      progressBar.setIndeterminateDrawable(new LoadingDrawable(getActivity(), 1));

      listView.setOnItemClickListener(this);
      listView.setOnRefreshListener(this);
      listView.setOnScrollListener(new TabScrollListener(this));

      barberListViews.get(tabIndex).updateHeaderHeight(-1);

      return view;
    }

    @Override
    public void onDestroy() {
      super.onDestroy();

      // Releases only the tab controllers that are present; a view whose controller is null is
      // skipped.
      for (BarberInformationListView listView : barberListViews) {
        BarberInformationController controller = listView.getController();
        if (controller != null) {
          controller.release();
        }
      }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions at or past the row count do nothing, e.g. with 10 rows, position 10 is ignored.
      if (position < adapter.getCount()) {
        // The action string doubles as the extra key; the extra carries the salon at the tapped
        // position.
        Intent intent = new Intent("com.cyvirex.android.EntrySalonDetail");
        intent.putExtra("com.cyvirex.android.EntrySalonDetail", adapter.getSalon(position));
        startActivity(intent);
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      // Reattaches the existing adapter when the list has none, then always re-evaluates the empty
      // state.
      if (listView.getAdapter() == null && adapter != null) {
        listView.setAdapter(adapter);
        listView.completeRefresh(dataController.getRefreshMessage());
      }
      updateEmptyState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Keys must match the "tab" and "page" keys read back in onCreateView.
      outState.putInt("tab", tabIndex);
      outState.putInt("page", pageMode);
    }
  }
}

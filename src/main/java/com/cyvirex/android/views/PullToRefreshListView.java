/*
 * Adds a pull-down refresh header and a load-more footer to a ListView. Touch events drive the
 * header. onInterceptTouchEvent records where a press starts. While the list is at its top,
 * dispatchTouchEvent grows the header by a third of the downward drag. On release, onTouchEvent
 * either starts a refresh or animates the header shut. The header moves through PULLDOWN, RELEASE
 * and UPDATING, and the arrow and status text change at each step. UPDATING ends only through
 * onRefreshComplete, which is reached directly or from setRefreshing(false) or
 * completeRefresh(String).
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.activities.TimeLineDetailActivity;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.ToastUtils;

import java.text.DateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView {

  /**
   * Builds a 300 ms spin of the arrow about its centre. ANTICLOCKWISE turns from 0 to 180 degrees,
   * and the other direction turns back from 180 to 0. Fill-after keeps the arrow at the end angle
   * until the next animation or clearAnimation.
   */
  private static Animation createRotateAnimation(RotateDirection direction) {
    float rotateDegree;
    float targetRotateDegree;
    if (direction == RotateDirection.ANTICLOCKWISE) {
      rotateDegree = 0f;
      targetRotateDegree = 180f;
    } else {
      rotateDegree = 180f;
      targetRotateDegree = 0f;
    }
    RotateAnimation animation =
        new RotateAnimation(rotateDegree, targetRotateDegree, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(300);
    animation.setFillAfter(true);
    return animation;
  }

  /**
   * Time of the last completed refresh, shown in lastUpdateText through dateFormat.
   */
  private Date lastUpdateDate;
  private TextView lastUpdateText;
  /**
   * Y of the last ACTION_DOWN, set in onInterceptTouchEvent and used as the origin of the drag
   * distance.
   */
  private float touchStartY;

  View headerView;
  RelativeLayout headerContainer;

  private LayoutInflater inflater;
  private DateFormat dateFormat;
  private ProgressBar progressBar;
  /**
   * Header phase: PULLDOWN while below the threshold, RELEASE once pulled past it, and UPDATING
   * from startRefreshing until onRefreshComplete.
   */
  private RefreshState state;
  private TextView statusText;
  private ImageView arrowImage;

  private View footerView;
  /**
   * Single receiver of onRefresh; both setters write this field, so the last call wins.
   */
  private RefreshListener listener;

  public PullToRefreshListView(Context context) {
    super(context);
    initView(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  // Pull down greater than 60dips means to refresh
  int pullThreshold;

  /**
   * Sizes the header to height pixels and moves the container so its top margin is height minus
   * pullThreshold. With a 120 px threshold, height 0 gives -120 and hides it, and height 150 gives
   * 30. State changes only when height crosses the threshold in the matching direction; a height
   * equal to the threshold keeps the current state, and UPDATING is left alone.
   */
  private void updateHeaderHeight(int height) {
    setHeaderVisibility(height);

    // If the header has no list layout params, the method returns before any state change;
    // initView sets these params before adding the header.
    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
    if (lp != null) {
      lp.height = height;
      headerView.setLayoutParams(lp);

      LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
      lp2.topMargin = height - pullThreshold;
      headerContainer.setLayoutParams(lp2);
    } else {
      return;
    }
    if (state != RefreshState.UPDATING) {
      if (height > pullThreshold && state == RefreshState.PULLDOWN) {
        arrowImage.startAnimation(createRotateAnimation(RotateDirection.ANTICLOCKWISE));
        statusText.setText(getResources().getString(R.string.release_to_refresh));
        state = RefreshState.RELEASE;
      } else if (height < pullThreshold && state == RefreshState.RELEASE) {
        arrowImage.startAnimation(createRotateAnimation(RotateDirection.CLOCKWISE));
        statusText.setText(getResources().getString(R.string.pull_to_refresh));
        state = RefreshState.PULLDOWN;
      }
    }
  }

  private void initView(Context context) {
    dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    inflater = LayoutInflater.from(context);
    headerView = inflater.inflate(R.layout.layout_pull_to_refresh_header, null);
    if (headerView != null) {
      headerContainer = (RelativeLayout) headerView.findViewById(R.id.pull_to_refresh_container);
      arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
      progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
      lastUpdateText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
      statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_status);

      // Explicit params are set because the header was inflated without a parent, and
      // updateHeaderHeight casts and edits them.
      headerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      headerContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      addHeaderView(headerView);
    }

    // 60 dips in pixels, e.g. 120 at density 2.0, with the fraction truncated. It is computed
    // before updateHeaderHeight(0) so the first top margin uses it.
    pullThreshold = (int) (60 * getContext().getResources().getDisplayMetrics().density);

    // Collapses the header. State is still null here, so neither arrow branch fires.
    updateHeaderHeight(0);

    footerView = inflater.inflate(R.layout.layout_list_load_more, null);

    // This local shadows the progressBar field; it belongs to the footer, while the field stays
    // the header's spinner.
    ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
    progressBar.setIndeterminateDrawable(new LoadingDrawable(context, 1));

    Button loadMoreButton = (Button) footerView.findViewById(R.id.load_more_button);
    loadMoreButton.setOnClickListener(new FooterClickListener(this));

    addFooterView(footerView);

    // 时间线详情页的列表不显示分割线
    if (!(context instanceof TimeLineDetailActivity)) {
      setDivider(getResources().getDrawable(R.drawable.light_gray_line));
    }

    statusText.setText(getResources().getString(R.string.pull_to_refresh));
    // Set after the collapse so the first drag starts from PULLDOWN.
    state = RefreshState.PULLDOWN;
  }

  private void setHeaderVisibility(final int height) {
    if (height <= 0) {
      headerContainer.setVisibility(View.GONE);
    } else {
      headerContainer.setVisibility(View.VISIBLE);
    }
  }

  public final void setRefreshListener(RefreshListener listener) {
    this.listener = listener;
  }

  public final void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  /** Ends a page load: the footer stays only while more pages exist. */
  public final void completeRefresh(boolean hasMore) {
    setFooterVisible(hasMore);
  }

  /**
   * true always starts a refresh, even during one. false finishes only an UPDATING refresh, so a
   * stray false does not reset the header or the update time.
   */
  public final void setRefreshing(boolean refreshing) {
    if (refreshing) {
      startRefreshing();
    } else if (state == RefreshState.UPDATING) {
      onRefreshComplete();
    }
  }

  /**
   * Shows the error as a toast, then still closes the header and stamps the update time.
   */
  public final void completeRefresh(String errorMessage) {
    ToastUtils.show(errorMessage);
    onRefreshComplete();
  }

  /**
   * The footer count check means the footer is never added twice or removed when absent; it counts
   * any footer, not only footerView.
   */
  public final void setFooterVisible(boolean visible) {
    if (!visible && getFooterViewsCount() > 0 && footerView != null) {
      removeFooterView(footerView);
    } else if (visible && getFooterViewsCount() == 0 && footerView != null) {
      addFooterView(footerView);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only ACTION_MOVE is handled here, and every event still reaches the superclass, so normal
    // scrolling and clicks continue.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_UP:
        break;
      case MotionEvent.ACTION_MOVE:
        // Acts only while the header row is the first visible position, so pulling mid-list just
        // scrolls.
        if (getFirstVisiblePosition() == 0) {
          boolean touchSlopExceeded =
              Math.abs(touchStartY - ev.getY()) > ViewConfiguration.get(getContext())
                  .getScaledTouchSlop();
          // while refreshing, only a downward drag moves the header
          boolean dragging =
              touchSlopExceeded
                  && !(state == RefreshState.UPDATING && !(state == RefreshState.UPDATING && (ev
                      .getY() - touchStartY > 0)));

          if (dragging) {
            // Header height is a third of the drag, floored at zero. A 450 px drag gives 150,
            // which passes a 120 px threshold and switches to RELEASE; an upward drag gives 0. The
            // int cast happens before the division.
            updateHeaderHeight(Math.max(((int) (ev.getY() - touchStartY)) / 3, 0));
          }
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Scrolls to the top, animates the header open to threshold height, and swaps the arrow for the
   * spinner.
   */
  public final void startRefreshing() {
    this.setSelection(0);
    headerContainer.startAnimation(new RefreshAnimation(this, pullThreshold));
    arrowImage.clearAnimation();
    arrowImage.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    Resources resources = getResources();
    if (resources != null) {
      statusText.setText(resources.getString(R.string.refreshing));
    }

    // Set before the listener runs, so a listener that completes at once leaves the header closed.
    state = RefreshState.UPDATING;
    if (listener != null) {
      listener.onRefresh();
    }
  }

  /**
   * Animates the header shut, brings the arrow back, stamps lastUpdateDate with the current time
   * and returns to PULLDOWN so a new pull can start.
   */
  public final void onRefreshComplete() {
    headerContainer.startAnimation(new RefreshAnimation(this, 0));

    progressBar.setVisibility(View.INVISIBLE);
    arrowImage.setVisibility(View.VISIBLE);

    lastUpdateDate = new Date();
    lastUpdateText.setText(dateFormat.format(lastUpdateDate));

    Resources resources = getResources();
    if (resources != null) {
      statusText.setText(resources.getString(R.string.pull_to_refresh));
    }
    state = RefreshState.PULLDOWN;

    invalidate();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recorded on press as the origin that dispatchTouchEvent measures moves against.
        touchStartY = ev.getY();
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        // On release, RELEASE starts a refresh and PULLDOWN snaps the header shut. During
        // UPDATING, the header snaps back to threshold height after any drag.
        if (state != RefreshState.UPDATING) {
          if (state == RefreshState.RELEASE) {
            startRefreshing();
          } else {
            headerContainer.startAnimation(new RefreshAnimation(this, 0));
          }
        } else {
          headerContainer.startAnimation(new RefreshAnimation(this, pullThreshold));
        }
        break;
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean performItemClick(View view, int position, long id) {
    // Row 0 is the header, and its clicks are consumed. Other positions go on with the header
    // count subtracted, e.g. row 3 with one header goes up as 2.
    if (position == 0) {
      return true;
    } else {
      return super.performItemClick(view, position - getHeaderViewsCount(), id);
    }
  }
}

/*
 * SwipeRefreshLayout that adds pull-up loading for a ListView child. After the first layout it
 * finds the first direct ListView child and becomes its scroll listener, while dispatchTouchEvent
 * records the raw Y of the current gesture. On finger up and on each list scroll, if the last item
 * is visible, no load is running and the finger has moved up by at least triggerDistance, it marks
 * loading, adds a footer view and calls the OnLoadListener. The owner ends the load with
 * setLoading(false). Sideways drags longer than triggerDistance are left to the children.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.LogUtils;

/**
 * @ClassName: MyVerticalSwipeRefreshLayout
 * @PackageName: com.cyvirex.android.widget
 */

public class MyVerticalSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private boolean loading = false;// 是否正在加载

    private ListView listView;
    private OnLoadListener loadListener;
    private int yDown;
    private int mLastY;
    private float downX;
    /**
     * In pixels; used both as the minimum upward pull for loading and as the sideways limit for
     * intercepting.
     */
    private int triggerDistance = 60;

    public MyVerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.e("上拉的距离："+triggerDistance);
        // Inflated with no parent, so the footer is built once here and reused for every add and
        // remove.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.list_view_footer, null, false);
    }

    private boolean canLoadMore() {
        return isLastItemVisible() && !loading && isPullDistanceEnough();
    }

    /**
     * 判断最后一个条目是否可见
     */
    private boolean isLastItemVisible() {
        return listView != null && listView.getAdapter() != null && (listView.getLastVisiblePosition() == (listView
                .getAdapter().getCount() - 1));
    }

    /**
     * 判断手指上拉的距离是否达到触发加载更多需要的距离
     */
    private boolean isPullDistanceEnough() {
        LogUtils.e("mLastY:" + mLastY);
        LogUtils.e("mYDown:" + yDown);
        // Raw Y shrinks as the finger moves up: a down at 800 and a last Y of 730 give 70, which
        // is enough for 60. After setLoading(false) both values are zero, so scrolling alone
        // cannot trigger a load again until a new gesture starts.
        return yDown - mLastY >= triggerDistance;
    }

    /**
     * <p> 触发上拉刷新监听器，加载更多 <p>
     */
    private void loadMore() {
        if (loadListener != null) {
            // Loading is set first so that canLoadMore fails, and scroll callbacks during the load
            // do not call onLoad again.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            for (int i = 0; i < childs; i++) {
                View childView = getChildAt(i);
                if (childView instanceof ListView) {
                    listView = (ListView) childView;
                    // A ListView keeps one scroll listener, so this replaces any set before; only
                    // direct children are searched.
                    listView.setOnScrollListener(this);
                    return;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = (int) ev.getRawY();
                mLastY = yDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = (int) ev.getRawY();
                if (canLoadMore()) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                if (Math.abs(curX - downX) > triggerDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listView == null) {
            getListView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoadMore()) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 触发刷新的滑动监听器
     */
    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(MyVerticalSwipeRefreshLayout.OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            // With true, listView must already have been found by onLayout; loadMore reaches here
            // only after canLoadMore saw a non-null list.
            listView.addFooterView(mListViewFooter);
        } else {
            if (listView != null && mListViewFooter != null) {
                listView.removeFooterView(mListViewFooter);
                yDown = 0;
                mLastY = 0;
            }
        }
    }

    public View mListViewFooter;

    public void setLoadingHidden(boolean hide) {
        if (hide) {
            // Only the visibility changes; the footer stays attached to the list.
            mListViewFooter.setVisibility(GONE);
        } else {
            mListViewFooter.setVisibility(VISIBLE);
        }
    }
}

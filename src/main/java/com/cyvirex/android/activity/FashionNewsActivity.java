/*
 * Shows a list of fashion news that is loaded 10 items per page into a pull-to-refresh, load-more
 * recycler; tapping an item opens CommonWebViewActivity with that item's name and url.
 * loadNewsPage checks the network and sends the request. The reply arrives in requestJsonObject,
 * which replaces the list for page 1, appends for later pages and updates the empty-state layout.
 * On failure, both the offline path and Error roll currentPage back and release the pull
 * indicator. lastLoadCount, the size of the last page received, decides whether load-more asks for
 * another page.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.FashionNewsAdapter;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.FashionNews;
import com.cyvirex.android.entity.FashionNewsResponse;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.PullLoadMoreRecyclerView;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.widget.BrandTextView;

import java.util.ArrayList;

/**
 * 功能描述：时尚资讯
 * 文件名：com.cyvirex.android.activity.FashionNewsActivity.java
 */
public class FashionNewsActivity extends BaseActivity implements ResponseListener {
    private int screenWidth;
    private PullLoadMoreRecyclerView recyclerView;
    private FashionNewsAdapter newsAdapter;
    private ApiRequest newsTask;
    public final int TASK_CODE_GET_FASHION_NEWS = 1;
    /**
     * Null until the first reply arrives. The adapter is built with this null and is given the
     * list later through setDataList.
     */
    ArrayList<FashionNews> newsList;
    /**
     * A 1-based page number; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    int currentPage = 1;
    private int lastLoadCount;
    private LinearLayout notDataLayout;
    private BrandTextView notDataText;
    private BrandTextView notDataRefreshText;
    private ImageView notDataImage;
    /**
     * True for the first load and for pull-to-refresh, when no progress dialog is shown; false
     * only for load-more.
     */
    boolean isFirstLoad = true;

    /**
     * The page size of 10 must match the lastLoadCount >= 10 test in onLoadMore, or paging stops
     * early or asks for pages that do not exist.
     */
    final void loadNewsPage(int page) {
        if (!NetworkUtils.checkNetWork(FashionNewsActivity.this)) {
            if (newsList == null || newsList.size() == 0) {
                setNotDataLayout(true, false);
            }
            // Undoes the increment made by onLoadMore, for example from 3 back to 2, so the next
            // attempt asks for the same page again.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            recyclerView.setPullLoadMoreCompleted();
            ToastUtils.toast(FashionNewsActivity.this, ResourceUtils.getStringResources(FashionNewsActivity.this, R.string.network_connection_exception));
        } else {
            if (!isFirstLoad) {
                dialog.show();
            }
            newsTask = ApiRequest.getFashionNewsList(this, TASK_CODE_GET_FASHION_NEWS, page, 10);

        }
    }

    @Override
    public void Error(String errorMsg, int errorCode) {
        // Mirrors the offline path: it shows the empty state only when nothing is loaded yet,
        // rolls the page back and releases the indicator.
        dialog.dismiss();
        if (newsList == null || newsList.size() == 0) {
            setNotDataLayout(true, false);
        }
        if (currentPage > 1) {
            currentPage -= 1;
        }
        recyclerView.setPullLoadMoreCompleted();
        ToastUtils.toast(FashionNewsActivity.this, errorMsg);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fashion_news_activity);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        setOnback(this);
        setTitleText("时尚资讯");
        screenWidth = ResourceUtils.getScreenInfos(FashionNewsActivity.this, 0);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.refresh_fashion_news);
        recyclerView.setLinearLayout();
        newsAdapter = new FashionNewsAdapter(FashionNewsActivity.this, newsList);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new FashionNewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap arriving before any data has loaded.
                if (newsList != null && newsList.size() != 0) {
                    FashionNews newsData = newsList.get(position);
                    if (newsData != null) {
                        Intent intent = new Intent(FashionNewsActivity.this, CommonWebViewActivity.class);
                        intent.putExtra("titleName", newsData.name);
                        intent.putExtra("url", newsData.url);
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, and the reply then replaces the whole
                // list.
                currentPage = 1;
                isFirstLoad = true;
                loadNewsPage(currentPage);
            }

            @Override
            public void onLoadMore() {
                if (newsList != null && newsList.size() != 0) {
                    // The next page is requested only when the last page received was full (10
                    // items). For example, with a last page of 10, page currentPage+1 is
                    // fetched; otherwise the indicator is released. With the list empty, the
                    // current page is retried.
                    if (lastLoadCount >= 10) {
                        isFirstLoad = false;
                        currentPage += 1;
                        loadNewsPage(currentPage);
                    } else {
                        recyclerView.setPullLoadMoreCompleted();
                    }
                } else {
                    isFirstLoad = true;
                    loadNewsPage(currentPage);
                }
            }
        });
        // These views are looked up before the first load because setNotDataLayout uses them; its
        // null check covers any earlier call.
        notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
        notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
        notDataRefreshText = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
        notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
        loadNewsPage(currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newsTask != null) {
            newsTask.cancel(true);
        }
    }

    @Override
    public void requestJsonObject(String jsonObject, int taskCode) {
        dialog.dismiss();
        if (jsonObject != null) {
            switch (taskCode) {
                case TASK_CODE_GET_FASHION_NEWS:
                    // Gson maps the whole reply; a null result list leaves the current data
                    // unchanged but still releases the indicator.
                    FashionNewsResponse newsResponse = new Gson().fromJson(jsonObject, FashionNewsResponse.class);
                    ArrayList<FashionNews> mList = newsResponse.result;
                    if (mList != null) {
                        lastLoadCount = mList.size();
                        // Page 1 replaces the contents, reusing the list object once it exists,
                        // and later pages append.
                        if (currentPage == 1) {
                            if (newsList == null) {
                                newsList = mList;
                            } else {
                                newsList.clear();
                                newsList.addAll(mList);
                            }
                        } else {
                            newsList.addAll(mList);
                        }
                        // A second argument of true shows the no-content image and hides the
                        // refresh link.
                        if (newsList.size() == 0) {
                            setNotDataLayout(true, true);
                        } else {
                            setNotDataLayout(false, true);
                        }
                        newsAdapter.setDataList(newsList);
                        if (isFirstLoad) {
                            if (currentPage == 1) {
                                newsAdapter.notifyDataSetChanged();
                            } else {
                                // Marks only the last 10 positions as changed; with 25 items that
                                // is positions 15 to 24.
                                newsAdapter.notifyItemRangeChanged(newsList.size() - 10, 10);
                            }
                        } else {
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                    recyclerView.setPullLoadMoreCompleted();
                    break;
            }
        } else {
            // A null reply is treated as a network failure: the empty layout and a toast are
            // shown.
            setNotDataLayout(true, true);
            ToastUtils.toast(FashionNewsActivity.this, R.string.network_connection_exception);
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    /**
     * isVisibility shows or hides the layout. notNetwork chooses the variant: true gives the
     * no-content image and hides the refresh link, false gives the broken-link image with refresh
     * text, which is used for network failures.
     */
    public void setNotDataLayout(boolean isVisibility, boolean notNetwork) {
        if (notDataLayout != null) {
            if (isVisibility) {
                notDataLayout.setVisibility(View.VISIBLE);
                if (notNetwork) {
                    notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
                    notDataText.setText(ResourceUtils.getStringResources(FashionNewsActivity.this, R.string.not_data_member_discount));
                    notDataRefreshText.setVisibility(View.GONE);
                } else {
                    notDataImage.setBackgroundResource(R.drawable.broken_link);
                    notDataText.setText(ResourceUtils.getStringResources(FashionNewsActivity.this, R.string.not_data_text));
                    notDataRefreshText.setVisibility(View.VISIBLE);
                    notDataRefreshText.setText(ResourceUtils.getStringResources(FashionNewsActivity.this, R.string.not_data_refresh));
                }
            } else {
                notDataLayout.setVisibility(View.GONE);
            }
        }
    }
}

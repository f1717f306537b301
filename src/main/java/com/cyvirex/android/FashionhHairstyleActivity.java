/*
 * Shows hairstyle work groups in two grid panels: a hair panel (type "1", hairgrid, hairadapter)
 * and an occasion panel (type "2", grid, adapter). MemberService fetches the data and returns
 * results through onAPIDataSuccess. Both panels share one works list, and the current type, not
 * the grid that asked, decides which adapter a reply feeds. Any panel switch, filter pick or
 * pull-to-refresh sends a request using the fixed itemid field. A scroll to the bottom asks for
 * the next page, using the last work's itemid as the cursor, with isload keeping one request in
 * flight. The list is seeded from ListDataCache on create and saved back under the same key on
 * destroy. Tapping a cell flattens its work group into image maps and opens the image detail
 * screen.
 */
package com.cyvirex.android;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirex.android.adapter.FashionhHairstyleGridAdapter;
import com.cyvirex.android.adapter.PopuplistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDWork;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.EmptyViewHelper;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own API, scroll and click listener, so one onClick dispatches by view id and
 * one onScrollStateChanged serves both grids.
 */
public class FashionhHairstyleActivity extends BaseActivity implements MMDActivityListener, AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Occasion-panel grid, bound to adapter whenever type is "2".
     */
    private GridViewWithHeaderAndFooter grid;

    /**
     * Inflated once in initView and used as the no-data footer by both footer methods.
     */
    private View emptyView;
    private MemberService memberService;
    /**
     * The single list behind both panels; item click handlers index into it by grid position, so
     * it has to match what the visible adapter shows. Resets and first-page replies assign it a
     * new list, and setData then binds a fresh adapter over it.
     */
    private List<MMDWorks> works;
    private FashionhHairstyleGridAdapter adapter;
    private FashionhHairstyleGridAdapter hairadapter;
    private PopuplistAdapter popuplistAdapter;

    /**
     * Debounce for the occasion panel's pull-to-refresh; a 2-second delayed task clears it, not
     * the reply.
     */
    private Boolean isRefreshings = false;
    /**
     * True while the pending request is a next-page request; onAPIDataSuccess appends when set and
     * replaces works otherwise.
     */
    private Boolean ismore = false;
    private SwipeRefreshLayout refresh;
    private String cityid;
    private TextView manTextView;
    private TextView womanTextView;
    private TextView childrenTextView;
    private Button modeButton;
    private TextView dinnerTextView;
    private TextView dailyTextView;
    private TextView stageTextView;
    private Button hairButton;
    private LinearLayout hairLayout;
    private LinearLayout modeLayout;
    private SwipeRefreshLayout hairrefresh;
    /**
     * Hair-panel counterpart of isRefreshings, cleared by its own 2-second task.
     */
    private Boolean ishairRefreshings = false;
    private Boolean ishairmore = false;
    private GridViewWithHeaderAndFooter hairgrid;
    /**
     * Set when a request goes out and cleared when its reply or failure arrives, so bottom-of-list
     * scrolls send nothing until then.
     */
    private Boolean isload = false;
    /**
     * Panel selector sent with every request; setData only tests for "2", so any other value
     * routes to the hair panel.
     */
    private String type = "1";
    /**
     * Filter code sent with every request; the hair popups set it through getID and the occasion
     * buttons set fixed literals. Starts as "1003", which is what getID returns for the label
     * "女士长发" that initView shows selected.
     */
    private String typeid = "1003";
    /**
     * Never reassigned, so every non-paging request sends this value; only getMoreFansList
     * substitutes the last work's itemid.
     */
    private String itemid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashionhairstyle);
        setTitle("潮流发型");

        try {
            // Any failure reading the home city falls back to the fixed "3101" id, so requests
            // always carry a city.
            cityid = CityManage.getHomecity().getId();
        } catch (Exception e) {
            e.printStackTrace();
            cityid = "3101";

        }
        // The cached list from a previous visit is loaded before initView, because initView binds
        // hairadapter over works and the grid can show it before the reply arrives.
        works = ListDataCache.getInstance().getDataList("fashionhhairstyle", MMDWorks.class);

        initView();

        // Passing this activity as listener routes replies to onAPIDataSuccess and
        // onAPIDataFailure.
        memberService = new MemberService(this, this);
        // Set before sending so a scroll to the bottom during the first load does not start
        // paging.
        isload = true;
        memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
        // Type is still "1" here, so this rebinds hairadapter over the cached works that initView
        // already bound.
        setData();

    }


    /**
     * Builds a new adapter over the current works for the active panel's grid and leaves the other
     * grid's adapter untouched; callers assign works first.
     */
    private void setData() {
        if (type.equals("2")) {
            adapter = new FashionhHairstyleGridAdapter(this, works);
            grid.setAdapter(adapter);
        } else {
            hairadapter = new FashionhHairstyleGridAdapter(this, works);
            hairgrid.setAdapter(hairadapter);
        }


    }


    /**
     * Drops the footer whenever any footer exists, on the assumption that emptyView is the only
     * one, then re-adds it only when show is true and notifies the adapter. Exceptions are only
     * logged.
     */
    private void setNodataFootView(boolean show) {
        try {
            if (grid != null) {
                if (grid.getFooterViewCount() > 0) {
                    grid.removeFooterView(emptyView);
                }
                if (show) {
                    grid.addFooterView(emptyView, null, false);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Log.e("TTTT", "setNodata exception");

        }

    }

    /**
     * Same footer handling as setNodataFootView, applied to hairgrid and hairadapter.
     */
    private void setNodatahairFootView(boolean show) {
        try {
            if (hairgrid != null) {
                if (hairgrid.getFooterViewCount() > 0) {
                    hairgrid.removeFooterView(emptyView);
                }
                if (show) {
                    hairgrid.addFooterView(emptyView, null, false);
                    hairadapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Log.e("TTTT", "setNodata exception");

        }

    }

    /**
     * Looks up views and wires all listeners, leaving the hair panel selected with the women's
     * label highlighted. onCreate calls it after works is loaded and before memberService exists.
     */
    private void initView() {
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        grid = (GridViewWithHeaderAndFooter) findViewById(R.id.fash_gv_gridview);

        hairrefresh = (SwipeRefreshLayout) findViewById(R.id.hairrefresh);
        hairgrid = (GridViewWithHeaderAndFooter) findViewById(R.id.fash_gv_hairgridview);
        // Bound before any request so the cached works appear immediately.
        hairadapter = new FashionhHairstyleGridAdapter(this, works);
        hairgrid.setAdapter(hairadapter); //先填充数据只适配器
        hairButton = (Button) findViewById(R.id.fashion_Bt_hair);


        emptyView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);

        // Each grid gets a "no data" message placed in its own FrameLayout: hairgrid in
        // R.id.parents, grid in R.id.parent.
        new EmptyViewHelper(hairgrid, "当前暂无数据", (FrameLayout) findViewById(R.id.parents));
        new EmptyViewHelper(grid, "当前暂无数据", (FrameLayout) findViewById(R.id.parent));

        hairButton.setOnClickListener(this);


        modeButton = (Button) findViewById(R.id.fashion_Bt_mode);
        modeButton.setOnClickListener(this);


        // Both grids share one scroll listener; the bottom check uses the scrolled view, but the
        // page request follows the current type.
        grid.setOnScrollListener(this);

        hairgrid.setOnScrollListener(this);

        // Position indexes works directly. A null work_list shows a "deleted" toast and stops,
        // while an empty one still opens the detail screen with no images.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (works.get(position).getWork_list() == null) {
                    MMDToast.showToast("该作品组已被删除");
                    return;
                }
                // Each work in the group becomes a map with url, workid, itemid and ctime keys, in
                // work_list order.
                List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < works.get(position).getWork_list().size(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", works.get(position).getWork_list().get(i).getOrigin_image());
                    map.put("workid", works.get(position).getWork_list().get(i).getWorkid());
                    map.put("itemid", works.get(position).getWork_list().get(i).getItemid());
                    map.put("ctime", works.get(position).getWork_list().get(i).getCtime());

                    images.add(map);
                }

                // Passes the group's author, itemid, mid, hairstyle and industry, face_list
                // comma-joined through listToString, and the praise and collect states, with the
                // same literal false flags the hair grid handler uses.
                IntentUtils.enterImageDetail(FashionhHairstyleActivity.this, works.get(position).getAvator(), works.get(position).getNickname(), images, works.get(position).getItemid(), works.get(position).getMid(), works.get(position).getHairstyle(),
                        listToString(works.get(position).getFace_list()), works.get(position).getIndustry(), false,works.get(position).getIs_praise(),works.get(position).getIs_collect(),false,false);

            }


        });

        // Unlike the occasion grid, an empty work_list here also gets the "deleted" toast instead
        // of opening detail.
        hairgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (works.get(position).getWork_list() != null) {
                    if (works.get(position).getWork_list() != null && works.get(position).getWork_list().size() > 0) {
                        List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < works.get(position).getWork_list().size(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("url", works.get(position).getWork_list().get(i).getOrigin_image());
                            map.put("workid", works.get(position).getWork_list().get(i).getWorkid());
                            map.put("itemid", works.get(position).getWork_list().get(i).getItemid());
                            map.put("ctime", works.get(position).getWork_list().get(i).getCtime());
                            images.add(map);
                        }

                        IntentUtils.enterImageDetail(FashionhHairstyleActivity.this, works.get(position).getAvator(), works.get(position).getNickname(), images, works.get(position).getItemid(), works.get(position).getMid(), works.get(position).getHairstyle(),
                                listToString(works.get(position).getFace_list()), works.get(position).getIndustry(), false,works.get(position).getIs_praise(),works.get(position).getIs_collect(),false,false);
                    } else {
                        MMDToast.showToast("该作品组已被删除");
                    }

                } else {
                    MMDToast.showToast("该作品组已被删除");
                }
            }

        });

        TextView backTextView = (TextView) findViewById(R.id.collect_tv_back);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which saves works to the cache.
                finish();
            }
        });


        hairLayout = (LinearLayout) findViewById(R.id.fashion_layout_hair);
        modeLayout = (LinearLayout) findViewById(R.id.fashion_layout_mode);

        womanTextView = (TextView) findViewById(R.id.fashion_Tv_woman);
        manTextView = (TextView) findViewById(R.id.fashion_Tv_man);
        childrenTextView = (TextView) findViewById(R.id.fashion_Tv_children);
        dailyTextView = (TextView) findViewById(R.id.fashion_Tv_daily);
        dinnerTextView = (TextView) findViewById(R.id.fashion_Tv_dinner);
        stageTextView = (TextView) findViewById(R.id.fashion_Tv_stage);

        womanTextView.setOnClickListener(this);
        manTextView.setOnClickListener(this);
        childrenTextView.setOnClickListener(this);
        dailyTextView.setOnClickListener(this);
        dinnerTextView.setOnClickListener(this);
        stageTextView.setOnClickListener(this);


        // This initial label and highlight match the starting typeid "1003".
        womanTextView.setText("女士长发");
        womanTextView.setTextColor(getResources().getColor(R.color.main_blue));
        manTextView.setTextColor(getResources().getColor(R.color.title_text_black));
        childrenTextView.setTextColor(getResources().getColor(R.color.title_text_black));

        // Each panel has its own refresh listener and debounce flag.
        refresh.setOnRefreshListener(refreshListeners);

        hairrefresh.setOnRefreshListener(hairrefreshListeners);


    }


    /**
     * Replies are routed by the current type, not by which grid started the request. When ismore
     * is set, the page is appended to works and the existing adapter is refreshed. Otherwise works
     * is replaced and setData builds a fresh adapter. isload is cleared on both paths.
     */
    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Replies with any other tag are ignored and leave isload as it was.
        if (requestTag.equals("MMDFashionhHairstyleTag")) {
            isload = false;

            if (type.equals("2")) {
                if (ismore) {
                    isload = false; //更新，获取数据，更新完成
                    try {
                        // Appends the next page to the shared list; any exception is printed and
                        // not rethrown.
                        works.addAll(memberService.getWorks());
                        adapter.refreshAdapter(works);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The first page replaces works with the service's list, and setData binds a
                    // fresh adapter over it.
                    works = memberService.getWorks();
                    setData();
                }

            } else {
                if (ismore) {
                    isload = false; //更新，获取数据，更新完成

                    try {
                        works.addAll(memberService.getWorks());
                        hairadapter.refreshAdapter(works);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    works = memberService.getWorks();
                    setData();
                }

            }


        }
    }

    /**
     * Failures clear isload; other flags and the list stay as they were.
     */
    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        isload = false;
    }


    /**
     * A pull on the occasion panel empties works and rebinds so the grid clears at once, then
     * requests with the fixed itemid; the spinner stops after 2000 ms whether or not the reply has
     * come.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isRefreshings) {
                isRefreshings = true;
                ismore = false;
                isload = true;
                works = new ArrayList<MMDWorks>();
                setData();
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                // The Handler is created on the UI thread that runs onRefresh, so the delayed task
                // can touch the refresh view.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        isRefreshings = false;

                        refresh.setRefreshing(false);

                    }
                }, 2000);
            }

        }
    };

    /**
     * Hair-panel pull: empties works, rebinds through setData for the current type, and requests
     * again, with the same 2000 ms spinner timeout.
     */
    private SwipeRefreshLayout.OnRefreshListener hairrefreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!ishairRefreshings) {
                ishairRefreshings = true;
                ishairmore = false;
                isload = true;
                works = new ArrayList<MMDWorks>();
                setData();
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        ishairRefreshings = false;

                        hairrefresh.setRefreshing(false);

                    }
                }, 2000);
            }

        }
    };


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView.SCROLL_STATE_IDLE, so the check runs only once scrolling stops. With
        // getCount() 20, a last visible position of 19 counts as the bottom.
        if (scrollState == 0) {// 判断是否滚动到底部
            if (!isload && view.getLastVisiblePosition() == view.getCount() - 1) {
                // Set before the request so the reply is appended rather than replacing works.
                ismore = true;
                getMoreFansList();
            }
        }
    }


    /**
     * The itemid of the last loaded work is the paging cursor for the next request. isload lets
     * only one page request run at a time. With an empty works list, get(size - 1) throws, the
     * catch swallows it and clears isload, and no request is sent.
     */
    private void getMoreFansList() {
        if (!isload) {
            isload = true;
            try {
                // For a works list of 12, the cursor is works.get(11).getItemid(); an empty list
                // throws here and the catch below releases isload.
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), works.get(works.size() - 1).getItemid(), type, typeid);
            } catch (Exception e) {
                e.printStackTrace();
                isload = false;
            }

        }
    }


    /**
     * Left empty because only scroll state changes trigger paging.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The hair button switches panels, resets the hair filter and its labels to short hair, and
     * like the mode button requests the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fashion_Bt_hair:
                type = "1";
                // "1001" is what getID returns for "女士短发", matching the label set just below.
                typeid = "1001";
                ismore = false;
                womanTextView.setText("女士短发");
                manTextView.setText("男士");
                childrenTextView.setText("儿童");
                womanTextView.setTextColor(getResources().getColor(R.color.main_blue));
                manTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                childrenTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                // works is cleared and rebound before the request so the old panel's items are not
                // shown under the new filter.
                works = new ArrayList<MMDWorks>();
                setData();
                isload = true;
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                hairLayout.setVisibility(View.VISIBLE);
                modeLayout.setVisibility(View.GONE);
                hairButton.setBackgroundResource(R.drawable.home_ranking_button_bg_press);
                hairButton.setTextColor(getResources().getColor(R.color.white_bg));
                modeButton.setBackgroundResource(R.drawable.home_city_button_bg);
                modeButton.setTextColor(getResources().getColor(R.color.main_blue));

                break;
            // Highlights daily and uses its code "10", so switching panels always starts from the
            // daily filter.
            case R.id.fashion_Bt_mode:

                dailyTextView.setTextColor(getResources().getColor(R.color.main_blue));
                dinnerTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                stageTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                type = "2";
                typeid = "10";
                ismore = false;
                works = new ArrayList<MMDWorks>();
                setData();
                isload = true;
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                hairLayout.setVisibility(View.GONE);
                modeLayout.setVisibility(View.VISIBLE);

                hairButton.setBackgroundResource(R.drawable.home_ranking_button_bg);
                hairButton.setTextColor(getResources().getColor(R.color.main_blue));
                modeButton.setBackgroundResource(R.drawable.home_city_button_bg_press);
                modeButton.setTextColor(getResources().getColor(R.color.white_bg));

                break;

            // Opens a focusable dropdown of women's labels. A pick maps the label through getID,
            // for example "女士中发" to "1002", highlights the women label, and resets the other two
            // to their generic text.
            case R.id.fashion_Tv_woman:


                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.popup_barber, null, true);
                ListView pup_list = (ListView) menuView.findViewById(R.id.popou_list);
                // The popup is a third of the screen wide: 1080 px gives 360 px.
                final PopupWindow mPop1 = new PopupWindow(menuView, GlobalUtils.getWidthPixels(FashionhHairstyleActivity.this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);


                popuplistAdapter = new PopuplistAdapter(FashionhHairstyleActivity.this, getWoman());
                pup_list.setAdapter(popuplistAdapter);
                pup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getWoman builds a new list each call, but its order is fixed, so the
                        // clicked position picks the same label the popup showed.
                        typeid = getID(getWoman().get(position));
                        womanTextView.setTextColor(getResources().getColor(R.color.main_blue));
                        manTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                        childrenTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                        womanTextView.setText(getWoman().get(position));
                        manTextView.setText("男士");
                        childrenTextView.setText("儿童");
                        // Picks in a popup do not clear works; with ismore false the reply
                        // replaces works and setData rebuilds the adapter.
                        ismore = false;
                        isload = true;
                        memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                        mPop1.dismiss();
                    }
                });
                mPop1.setContentView(menuView);
                mPop1.setOutsideTouchable(true);
                mPop1.setFocusable(true);
                // A background drawable is set along with outside-touchable so a touch outside the
                // popup dismisses it.
                mPop1.setBackgroundDrawable(new ColorDrawable(0));
                // Dropped 45 px below the tapped label with no horizontal offset.
                mPop1.showAsDropDown(v, 0, 45);

                break;
            case R.id.fashion_Tv_man:


                LayoutInflater inflaters = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                ViewGroup menuViews = (ViewGroup) inflaters.inflate(R.layout.popup_barber, null, true);
                ListView pup_lists = (ListView) menuViews.findViewById(R.id.popou_list);
                final PopupWindow mPop2 = new PopupWindow(menuViews, GlobalUtils.getWidthPixels(FashionhHairstyleActivity.this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);


                // Men's popup: same flow as the women's one, with getMan labels, for example
                // "男士短发" to "2001", and the men label highlighted.
                popuplistAdapter = new PopuplistAdapter(FashionhHairstyleActivity.this, getMan());
                pup_lists.setAdapter(popuplistAdapter);
                pup_lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        typeid = getID(getMan().get(position));
                        womanTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                        manTextView.setTextColor(getResources().getColor(R.color.main_blue));
                        childrenTextView.setTextColor(getResources().getColor(R.color.title_text_black));

                        manTextView.setText(getMan().get(position));
                        womanTextView.setText("女士");
                        childrenTextView.setText("儿童");
                        ismore = false;
                        isload = true;
                        memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);

                        mPop2.dismiss();
                    }
                });
                mPop2.setContentView(menuViews);
                mPop2.setOutsideTouchable(true);
                mPop2.setFocusable(true);
                mPop2.setBackgroundDrawable(new ColorDrawable(0));

                int[] locations = new int[2];
                v.getLocationOnScreen(locations);//获取在屏幕上的绝对坐标
                int x = locations[0];
                int y = locations[1];

                mPop2.showAsDropDown(v, 0, 45);

                break;

            case R.id.fashion_Tv_children:


                LayoutInflater inflater3 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                ViewGroup menuView3 = (ViewGroup) inflater3.inflate(R.layout.popup_barber, null, true);
                ListView pup_list3 = (ListView) menuView3.findViewById(R.id.popou_list);
                final PopupWindow mPop3 = new PopupWindow(menuView3, GlobalUtils.getWidthPixels(FashionhHairstyleActivity.this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);


                // Children's popup: same flow, with getChildren labels mapping to "3001" or
                // "3002".
                popuplistAdapter = new PopuplistAdapter(FashionhHairstyleActivity.this, getChildren());
                pup_list3.setAdapter(popuplistAdapter);
                pup_list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        typeid = getID(getChildren().get(position));
                        womanTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                        manTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                        childrenTextView.setTextColor(getResources().getColor(R.color.main_blue));
                        childrenTextView.setText(getChildren().get(position));
                        womanTextView.setText("女士");
                        manTextView.setText("男士");
                        ismore = false;
                        isload = true;
                        memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);

                        mPop3.dismiss();
                    }
                });
                mPop3.setContentView(menuView3);
                mPop3.setOutsideTouchable(true);
                mPop3.setFocusable(true);
                mPop3.setBackgroundDrawable(new ColorDrawable(0));
                // Shifted right by two thirds of the screen width, computed with integer division
                // first: 1080/3*2 = 720 px, and 1000/3*2 = 666 px.
                mPop3.showAsDropDown(v, GlobalUtils.getWidthPixels(FashionhHairstyleActivity.this) / 3 * 2, 45);

                break;


            case R.id.fashion_Tv_daily:

                // Daily, dinner and stage set typeid to "10", "20" and "30", the same codes getID
                // gives the generic 女士, 男士 and 儿童 labels. type is kept, and works is not cleared
                // before the request.
                typeid = "10";
                ismore = false;
                isload = true;
                dailyTextView.setTextColor(getResources().getColor(R.color.main_blue));
                dinnerTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                stageTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);
                break;


            case R.id.fashion_Tv_dinner:
                dailyTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                dinnerTextView.setTextColor(getResources().getColor(R.color.main_blue));
                stageTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                typeid = "20";
                ismore = false;
                isload = true;

                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);

                break;

            case R.id.fashion_Tv_stage:
                dailyTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                dinnerTextView.setTextColor(getResources().getColor(R.color.title_text_black));
                stageTextView.setTextColor(getResources().getColor(R.color.main_blue));
                typeid = "30";

                ismore = false;
                isload = true;
                memberService.sendFashionhHairstyleRequest(cityid, MemberCache.getInstance().getMid(), itemid, type, typeid);

                break;


            default:
                break;
        }
    }


    /**
     * Returns a fresh list each call; the women's popup and its click handler both rely on this
     * fixed order.
     */
    private List<String> getWoman() {
        List<String> data = new ArrayList<String>();
        data.add("女士长发");
        data.add("女士中发");
        data.add("女士短发");
        return data;
    }

    private List<String> getMan() {
        List<String> data = new ArrayList<String>();
        data.add("男士长发");
        data.add("男士中发");
        data.add("男士短发");
        return data;
    }

    /**
     * Only two entries, so the children's popup has two rows.
     */
    private List<String> getChildren() {
        List<String> data = new ArrayList<String>();
        data.add("儿童女发");
        data.add("儿童男发");
        return data;
    }

    /**
     * Compares the trimmed label against fixed names. Generic labels map to two-digit codes and
     * specific ones to four-digit codes whose first digit is 1 for women, 2 for men and 3 for
     * children. For example " 男士中发 " trims to "男士中发" and returns "2002"; any other label returns
     * null.
     */
    private String getID(String name) {

        return name.trim().equals("女士") ? "10":
                name.trim().equals("男士") ? "20":
                        name.trim().equals("儿童") ? "30": name.trim().equals("女士短发") ? "1001"
                        : name.trim().equals("女士中发") ? "1002" : name.trim().equals("女士长发") ? "1003" : name.trim().equals("男士短发") ? "2001"
                        : name.trim().equals("男士中发") ? "2002" : name.trim().equals("男士长发") ? "2003" : name.trim().equals("儿童女发") ? "3001"
                        : name.trim().equals("儿童男发") ? "3002" : null;
    }

    /**
     * Joins with a bare comma, using flag to skip the separator before the first item:
     * ["a","b","c"] gives "a,b,c", an empty list gives "", and a null list gives null.
     */
    public static String listToString(List<String> stringList) {
        if (stringList != null) {
            StringBuilder result = new StringBuilder();
            boolean flag = false;
            for (String string : stringList) {
                if (flag) {
                    result.append(",");
                } else {
                    flag = true;
                }
                result.append(string);
            }
            return result.toString();
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves under the same key onCreate reads, so whichever panel was showing last seeds the
        // next visit, even though type starts at "1" again.
        ListDataCache.getInstance().saveDataLsit(works, "fashionhhairstyle");
    }
}

/*
 * Shows a paged grid of works filtered by a category picked through two rows of tabs. The category
 * tree is loaded first, and its second-level nodes are flattened into tabs, where indexes 0–3
 * label the four tab buttons in fashionType 1 and 4–7 in fashionType 2. Tapping a tab builds that
 * tab's child lists and opens a CategoryPopup whose choice returns through requestProduct, or
 * loads the tab directly when it has no children. Both requests answer through requestJsonObject,
 * with tag 1 read as a page of works and tag 2 as the category tree, and pageIndex, categoryId and
 * fashionType are the state shared by these paths.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.WorksAdapter;
import com.cyvirex.android.entity.Category;
import com.cyvirex.android.entity.CategoryResult;
import com.cyvirex.android.entity.PublicProjectList;
import com.cyvirex.android.listener.CategoryCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.parser.JsonParser;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.view.SocGridView;
import com.cyvirex.android.widget.BottomScrollView;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.CategoryPopup;
import com.cyvirex.android.widget.MultiSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 潮流新发型界面
 */
public class TideHairstyleActicity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,CategoryCallback,ResponseListener{
    private SocGridView            gridView;
    private ArrayList<PublicProjectList.Work> works;
    /**
     * Holds 1 for the hairdo row or 2 for the sculpt row, and adds 4 to the tab index when picking
     * from tabs; it is sent as the type of each works request.
     */
    int                            fashionType        = 1;
    private final int              hairdoType         = 1;
    private final int              sculptType         = 2;
    /**
     * hideFooter compares this with 10, the page size that loadWorks requests.
     */
    private int                    resultCount;                                                                                                                              // 该页中item数量
    /**
     * A flat list of the second-level categories from the classify response, filled once when the
     * tag 2 response arrives.
     */
    ArrayList<Category>            tabs               = new ArrayList<Category>();
    /**
     * The four tab buttons, in the order that tabs indexes 0–3, or 4–7, are mapped onto.
     */
    private ArrayList<View>        tabViews           = new ArrayList<View>();
    int                            pageIndex          = 1;
    private int                    offset             = 0;
    /**
     * While false, loadWorks shows the progress dialog before it sends the request.
     */
    boolean                        loadingShown;
    private ApiRequest             recommendTask;
    private WorksAdapter           worksAdapter;
    private ImageView              spaLine;
    LinearLayout                   footerLayout;
    /**
     * Both rebuilt by buildCategories for the tapped tab, and kept index-aligned:
     * subCategories.get(i) lists the children of categories.get(i).
     */
    private ArrayList<Category>    categories;
    private ArrayList<ArrayList<Category>> subCategories;
    long                           categoryId;
    int                            tabIndex;
    /**
     * Cleared when a works response or an error arrives.
     */
    boolean                        loading;
    private ApiRequest             classifyTask;
    MultiSwipeRefreshLayout              refreshLayout;
    private LinearLayout           notDataLayout;
    private BrandTextView          notDataText;
    private BrandTextView          notDataRefresh;
    private ImageView              notDataImage;
    @Override
    protected void initLayout() {
        setContentView(R.layout.tide_hairstyle_activity);
    }

    @Override
    protected void initData() {
        RadioGroup rg_fashion = (RadioGroup)findViewById(R.id.rg_fashion);
        rg_fashion.setVisibility(View.VISIBLE);
        rg_fashion.setOnCheckedChangeListener(new TabCheckListener(this));
        RadioButton rbtn_fashion_hairdo = (RadioButton) findViewById(R.id.rbtn_fashion_hairdo);
        RadioButton rbtn_fashion_sculpt = (RadioButton) findViewById(R.id.rbtn_fashion_sculpt);
        rbtn_fashion_hairdo.setOnClickListener(this);
        rbtn_fashion_sculpt.setOnClickListener(this);
        ImageView img_ranking_title_back = (ImageView) findViewById(R.id.img_ranking_title_back);
        img_ranking_title_back.setOnClickListener(this);
        RadioButton rbtn_spa_custom_share = (RadioButton) findViewById(R.id.rbtn_spa_custom_share);
        RadioButton rbtn_spa_hair_style = (RadioButton) findViewById(R.id.rbtn_spa_hair_style);
        RadioButton rbtn_today_fashion = (RadioButton) findViewById(R.id.rbtn_today_fashion);
        RadioButton rbtn_spa_star_hair = (RadioButton) findViewById(R.id.rbtn_spa_star_hair);
        // Must be filled before loadWorksClassify, because the category response writes the tab
        // labels through this list.
        tabViews.add(rbtn_spa_custom_share);
        tabViews.add(rbtn_spa_hair_style);
        tabViews.add(rbtn_today_fashion);
        tabViews.add(rbtn_spa_star_hair);
        rbtn_spa_custom_share.setOnClickListener(this);
        rbtn_spa_hair_style.setOnClickListener(this);
        rbtn_today_fashion.setOnClickListener(this);
        rbtn_spa_star_hair.setOnClickListener(this);
        refreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.refresh_tide_style_layout);
        refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
        refreshLayout.setOnRefreshListener(this);
        gridView = (SocGridView) findViewById(R.id.grid_tide_hair_style);
        gridView.setOnItemClickListener(new WorksItemClickListener());
        // Pauses image loading while the grid scrolls, but not while it flings.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, false));
        spaLine = (ImageView) findViewById(R.id.img_spa_line);
        spaLine.setBackgroundResource(R.drawable.fashion_first_tab);
        RadioGroup rg_spa_tab = (RadioGroup)findViewById(R.id.rgbtn_spa_tab);
        RadioButton radioButton = (RadioButton) rg_spa_tab.getChildAt(0);
        radioButton.setChecked(true);
        BottomScrollView scrollView = (BottomScrollView) findViewById(R.id.scroll_view_tide_grid);
        footerLayout = (LinearLayout) findViewById(R.id.footer_linear_layout);
        scrollView.setOnScrollToBottomLintener(new ScrollBottomListener(this));
        notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
        notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
        notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
        notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
        loadWorksClassify();
    }
    /**
     * 加载作品列表
     */
    final void loadWorks(long categoryId, int pageIndex) {
        boolean isNetWorkConnect = NetworkUtils.checkNetWork(this);
        if (!isNetWorkConnect) {
            // Offline, the broken-link empty state is shown only when nothing is loaded yet, so a
            // list already on screen stays visible.
            if (works == null || works.size() == 0) {
                setNotDataLayout(true,false);
            }
            ToastUtils.toast(this, ResourceUtils.getStringResources(this,R.string.network_connection_exception));
            return;
        }
        if (!loadingShown) {
            dialog.show();
        }
        // Asks for page pageIndex with 10 items in categoryId, and the reply arrives as tag 1.
        recommendTask = ApiRequest.getRecommendStyleList(this, 1, pageIndex, 10, categoryId, fashionType);
    }
    private class WorksItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes works directly, the same list the adapter was built on.
            long worksId = works.get(position).worksId;
            String logo = "";
            String name = "";
            String cityName = "";
            // Works without a user profile open with an empty logo, name and city.
            if (works.get(position).userProfile != null){
                logo = works.get(position).userProfile.logo;
                name = works.get(position).userProfile.stageName;
                cityName = works.get(position).userProfile.cityName;
            }
            openWorkInfo(String.valueOf(worksId), logo, name, cityName);
        }
    }
    @Override
    protected void initView() {}

    @Override
    protected void initTitle() {}

    /**
     * Copies the tapped tab's children into categories, and for each one copies its own children
     * (without grandchildren) into a parallel list in subCategories.
     */
    private void buildCategories(Category classifyCategory) {
        categories = new ArrayList<Category>();
        subCategories = new ArrayList<ArrayList<Category>>();
        for (Category category : classifyCategory.children) {
            Category c = new Category();
            c.id = category.id;
            c.parentId = category.parentId;
            c.name = category.name;
            c.children = category.children;
            categories.add(c);
            ArrayList<Category> subCategoryList = new ArrayList<Category>();
            // A child with no children gets one empty Category, so every entry of categories has a
            // matching list, even when it has nothing below it.
            if (c.children.size() == 0){// 如果二级分类孩子节点为0，添加空分类
                subCategoryList.add(new Category());;
            } else {
                for (Category subCategory : c.children) {
                    Category category2 = new Category();
                    category2.id = subCategory.id;
                    category2.parentId = subCategory.parentId;
                    category2.name = subCategory.name;
                    subCategoryList.add(category2);
                }
            }
            if (subCategoryList.size() != 0) {
                subCategories.add(subCategoryList);
            }
        }
    }

    @Override
    public void getClassEntity(Category category1, Category category2,
                               Category category3) {
    }

    @Override
    public void removeProduct(Category category) {}

    @Override
    public void requestProduct(Category category) {
        // A choice from the popup always restarts at page 1 of the chosen category.
        categoryId = category.id;
        pageIndex = 1;
        loadWorks(categoryId, pageIndex);
    }
    /**
     * 打开作品
     */
    private void openWorkInfo(String worksId, String logo, String name, String cityName) {
        Intent intent = new Intent(this, HairdoWorkInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("worksId", String.valueOf(worksId));
        bundle.putString("logo", logo);
        bundle.putString("name",name);
        bundle.putString("cityName", cityName);
        intent.putExtras(bundle);
        // Request code 101 starts the detail screen, and onActivityResult looks for 101 as the
        // result code.
        startActivityForResult(intent, 101);
    }
    /**
     * 加载分类
     */
    final void loadWorksClassify() {
        // The tree arrives in requestJsonObject as tag 2, which also starts the first works load.
        dialog.show();;
        classifyTask = ApiRequest.getWorksHairClassify(this, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the detail screen returns result code 101 with shouldRefresh
        // set to true, and it restarts at page 1 with the dialog shown.
        if (resultCode == 101) {//是否需要刷新页面
            if (data != null) {
                Bundle bundle = data.getExtras();
                boolean isRefresh = bundle.getBoolean("shouldRefresh");
                if (isRefresh) {
                    pageIndex = 1;
                    loadingShown = false;
                    loadWorks(categoryId, pageIndex);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ranking_title_back:
                this.finish();
                break;
            case R.id.rbtn_fashion_hairdo:
                // With 8 tabs this runs i = 0..3, putting the names of tabs 0–3 on the four
                // buttons.
                for (int i = 0; i < tabs.size() - 4; i++) { // 0 1 2 3
                    RadioButton view = (RadioButton) tabViews.get(i);
                    view.setText(tabs.get(i).name);
                }
                // Switching rows only relabels and sets the type; no works are loaded until a tab
                // is tapped.
                fashionType = 1;// 潮流新发型
                break;
            case R.id.rbtn_fashion_sculpt:
                // With 8 tabs, tabs 4–7 go onto buttons 0–3.
                for (int i = 0; i < tabs.size(); i++) {
                    if (i > 3) {
                        RadioButton view = (RadioButton) tabViews.get(i - 4);
                        view.setText(tabs.get(i).name);
                    }
                }
                fashionType = 2; // 造型
                break;
            case R.id.rbtn_spa_custom_share:
                // Until the category response has filled tabs there is nothing to pick, so the tap
                // is ignored.
                if (tabs.isEmpty()) break;
                spaLine.setBackgroundResource(R.drawable.fashion_first_tab);
                tabIndex = 0;
                // For example, tapping this tab in fashionType 2 uses tabs.get(4), and in
                // fashionType 1 it uses tabs.get(0).
                if (fashionType == 2) { // 造型
                    buildCategories(tabs.get(4));
                    categoryId = tabs.get(4).id;
                } else if (fashionType == 1){// 潮流新发型
                    buildCategories(tabs.get(0));
                    categoryId = tabs.get(0).id;
                }
                showCategoryPopup();
                break;
            case R.id.rbtn_spa_hair_style:
                if (tabs.isEmpty()) break;
                spaLine.setBackgroundResource(R.drawable.fashion_second_tab);
                tabIndex = 1;
                if (fashionType == 2) { // 造型
                    buildCategories(tabs.get(5));
                    categoryId = tabs.get(5).id;
                } else if (fashionType == 1){// 潮流新发型
                    buildCategories(tabs.get(1));
                    categoryId = tabs.get(1).id;
                }
                showCategoryPopup();
                break;
            case R.id.rbtn_today_fashion:
                if (tabs.isEmpty()) break;
                spaLine.setBackgroundResource(R.drawable.fashion_thred_tab);
                tabIndex = 2;
                if (fashionType == 2) { // 造型
                    buildCategories(tabs.get(6));
                    categoryId = tabs.get(6).id;
                } else if (fashionType == 1){// 潮流新发型
                    buildCategories(tabs.get(2));
                    categoryId = tabs.get(2).id;
                }
                showCategoryPopup();
                break;
            case R.id.rbtn_spa_star_hair:
                if (tabs.isEmpty()) break;
                spaLine.setBackgroundResource(R.drawable.fashion_four_tab);
                tabIndex = 3;
                if (fashionType == 2) { // 造型
                    buildCategories(tabs.get(7));
                    categoryId = tabs.get(7).id;
                } else if (fashionType == 1){// 潮流新发型
                    buildCategories(tabs.get(3));
                    categoryId = tabs.get(3).id;
                }
                showCategoryPopup();
                break;
        }
    }
    private void showCategoryPopup() {
        // The activity is passed as the popup's CategoryCallback, so a choice comes back through
        // requestProduct.
        if (categories.size() != 0) {
            @SuppressWarnings("unused")
            CategoryPopup categoryPopup = new CategoryPopup(this, this,
                    this.spaLine, 1, categories, subCategories, null);
        } else {
            // A tab with no children loads its own categoryId at once, from page 1.
            pageIndex = 1;
            loadingShown = false;
            loadWorks(categoryId, pageIndex);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recommendTask != null) {
            recommendTask.cancel(true);
        }
        if (classifyTask != null) {
            classifyTask.cancel(true);
        }
    }
    /** 下拉刷新 */
    @Override
    public void onRefresh() {
        // RefreshRunnable2 receives this activity and runs 1 second after the pull gesture.
        refreshLayout.postDelayed(new RefreshRunnable2(this),1000);
    }
    @Override
    public void requestJsonObject(String response, int tag) {
        // The dialog is dismissed before the tag is checked, for both replies and for a null
        // response.
        dialog.dismiss();
        if (response != null) {
            switch (tag) {
                case 1:
                    // 作品列表
                    ArrayList<PublicProjectList.Work> moreWorks = JsonParser.pare(response).getPublicProjectList().result;
                    resultCount = moreWorks.size();
                    // Page 1 replaces the contents in place instead of assigning a new list, so
                    // the adapter built on works sees the same list object; later pages are
                    // appended.
                    if (pageIndex == 1) {
                        if (works == null) {
                            works = moreWorks;
                        } else {
                            works.clear();
                            works.addAll(moreWorks);
                        }
                    } else {
                        works.addAll(moreWorks);
                    }
                    if (works.size() == 0) {
                        // true selects the empty-result look, which has no refresh button.
                        setNotDataLayout(true, true);
                    } else {
                        setNotDataLayout(false, true);
                    }
                    if (worksAdapter == null) {
                        worksAdapter = new WorksAdapter(this, null, works, null, null, null,1);
                        worksAdapter.setmIsFromWhichPageSize(pageIndex);
                        gridView.setAdapter(worksAdapter);
                    } else {
                        worksAdapter.setmIsFromWhichPageSize(pageIndex);
                        worksAdapter.notifyDataSetChanged();
                    }
                    loading = false;
                    break;
                case 2:
                    // 作品分类
                    CategoryResult resault =  new Gson().fromJson(
                            response, CategoryResult.class);
                    if (resault != null) {
                        for (Category category1 : resault.result) {
                            Category category = new Category();
                            category.id = category1.id;
                            category.parentId = category1.parentId;
                            category.name = category1.name;
                            category.children = category1.children;
                            if (category.children == null) {
                                continue;
                            }
                            // Only the children of each top-level category are added; top-level
                            // categories without children add nothing.
                            for (Category subCategory : category.children) {
                                tabs.add(subCategory);
                            }
                        }
                        // Labels the four buttons with the first-row names from tabs 0–3.
                        for (int i = 0; i < tabs.size() - 4; i++) { // 0 1 2 3
                            RadioButton view = (RadioButton) tabViews.get(i);
                            view.setText(tabs.get(i).name);
                        }
                    }
                    // 取第一个分类的id作为数据请求参数
                    if (tabs.isEmpty()) break;
                    ArrayList<Category> children = tabs.get(0).children;
                    // For example, if tabs[0] has id 10 and a first child 20 whose first child is
                    // 30, the id used is 30; if 20 has no children it is 20; if tabs[0] has no
                    // children it is 10.
                    categoryId = children.size() > 0
                            ? children.get(0).children.size() == 0 ? children.get(0).id
                            : children.get(0).children.get(0).id : tabs.get(0).id;
                    // pageIndex is still 1 on the first load, so this fetches the first page.
                    loadWorks(categoryId, pageIndex);
                    break;
            }
        } else {
          ToastUtils.toast(this, R.string.network_connection_exception);
        }
    }
    /**
     * 隐藏脚部
     */
    final  void hideFooter() {
        // A full page of 10 means more pages may follow, so DelayedFooterRunnable takes over after
        // 1 second; a shorter page hides the footer at once.
        if (resultCount == 10) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedFooterRunnable(this), 1000);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void Error(String msg, int tag) {
        // The empty state with a refresh prompt appears only when no works are loaded yet, and the
        // refresh spinner, footer, dialog and loading flag are all reset.
        if (works == null || works.size() == 0) {
            setNotDataLayout(true,false);
        }
        footerLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        dialog.dismiss();
        ToastUtils.toast(this, msg);
        loading = false;
    }

     /**
      * isShow false hides the panel; isFromWhere false gives the broken-link look with a refresh
      * prompt, and true the no-data look without one.
      */
     public void setNotDataLayout(boolean isShow,boolean isFromWhere){
         // The null check covers calls made before initData has bound the views.
         if (notDataLayout != null)
         {
             if(isShow){
                 notDataLayout.setVisibility(View.VISIBLE);
                 if( !isFromWhere ){
                     notDataImage.setBackgroundResource(R.drawable.broken_link);
                     notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_text));
                     notDataRefresh.setVisibility(View.VISIBLE);
                     notDataRefresh.setText(ResourceUtils.getStringResources(this, R.string.not_data_refresh));
                 }else{
                     notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
                     notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_member_discount));
                     notDataRefresh.setVisibility(View.GONE);
                 }
             }else{
                 notDataLayout.setVisibility(View.GONE);
             }
         }
     }

}

/*
 * Shows a paged list of HairstyleItem results fetched with ApiRequest.getHairDresserList, using
 * the city code and coordinates from the intent extras and falling back to values saved in
 * SharedPreferences. A separate tag request fills the options of the tag filter popup. pageIndex
 * and isLoadingMore are shared between PagingListener, loadHairstyles and the two callbacks. Page
 * 1 replaces the list and later pages append to it, and a failed load-more rolls pageIndex back so
 * the same page is requested again. Responses are told apart by request type: 1 for the list and 2
 * for the tags.
 */
package com.cyvirex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.HairstyleAdapter;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.parser.JsonParser;
import com.cyvirex.android.entity.HairTag;
import com.cyvirex.android.entity.ProductListResult.HairstyleItem;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.EmptyViewHelper;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.PullLoadMoreRecyclerView;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.FilterPopup;

import java.util.ArrayList;
import java.util.Collections;

public class RankingTheStylistActivity extends BaseActivity implements OnClickListener , ResponseListener{

	private PullLoadMoreRecyclerView listView;
	private EmptyViewHelper emptyLayoutHelper;

	private HairstyleAdapter adapter;
	private ApiRequest currentTask;//当前请求任务
	private static final int DEFAULT_TAB = 2;
	/**
	 * Width given to each FilterPopup, one third of a screen measure.
	 */
	private int itemWidth;
	RadioButton nearbyRadio, starRadio, tagsRadio;
	private String cityCode, /**城市编号*/
					longitude, /**经度*/
					latitude/**纬度*/;
	double sortPrice;
	ArrayList<HairstyleItem> hairstyleList;
	ArrayList<HairTag> tagList;
				
	/**
	 * modeLimit is the starting distanceFilter sent with list requests.
	 */
	private final  int
	   modeNearby = 1,
	   modeStar = 2,
	   modeTags = 3,
	   modeLimit = 5;
	/**
	 * While it is 0, an empty string is sent as the cursor.
	 */
	long pageCursor = 0;/**分页游标*/
	
	private final int SORT_SMART_ID = 1;
	private final int SORT_PRICE_ASC_ID = 2;

	/**
	 * Copied into distanceItems and mSmartListData in initData to feed the filter popups.
	 */
	private final String[] distanceOptions = { "全城", "500米", "1000米",
			"2000米", "5000米" };
	private final String[] sortOptions = { "智能", "价格从低到高", "价格从高到低", "星级" };

	final int[] ratingValues = { 5, 2, 3, 5 };
	private ArrayList<String> distanceItems = new ArrayList<String>();//距离排序选项
	public ArrayList<String> mSmartListData = new ArrayList<String>();// 智能排序选项
	public ArrayList<String> mTagsListData = new ArrayList<String>();// 标签选项
	int distanceFilter = 0; // 根据距离筛选
	boolean isLoadingMore; // 是否正在进行加载更多

	/**
	 * Page numbers start at 1; PagingListener changes this before each request.
	 */
	int pageIndex = 1;

	@Override
	protected void initLayout() {
		setContentView(R.layout.ranking_the_stylist_activity);
	}

	@Override
	protected void initData() {
		// The launching intent must carry extras, since getExtras is read without a null check.
		Bundle b = getIntent().getExtras();
		cityCode = b.getString("mCurrentCityCode");
		latitude = b.getString("mLatitude");
		longitude = b.getString("mLongitude");
		 
		setFinishOnTouchOutside(false);
		// For example, a returned value of 1080 gives popups 360 wide.
		itemWidth = ResourceUtils.getScreenInfos(this, 0) / 3;

		nearbyRadio = (RadioButton) findViewById(R.id.rbtn_hair_list_nearby);
		starRadio = (RadioButton) findViewById(R.id.rbtn_hair_list_star);
		tagsRadio = (RadioButton) findViewById(R.id.rbtn_hair_list_tags);

		nearbyRadio.setOnClickListener(this);
		starRadio.setOnClickListener(this);
		tagsRadio.setOnClickListener(this);
		emptyLayoutHelper = new EmptyViewHelper(mActivity);
		BrandTextView title = (BrandTextView) findViewById(R.id.tv_ranking_title_text);
		title.setVisibility(View.VISIBLE);
		ImageView bar = (ImageView)findViewById(R.id.img_ranking_title_back);
		bar.setOnClickListener(this);
 
		listView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
		listView.setLinearLayout();
		listView.setOnPullLoadMoreListener(new PagingListener());
		adapter = new HairstyleAdapter(mActivity);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new HairstyleItemClickListener(this));
		Collections.addAll(distanceItems, distanceOptions);
		Collections.addAll(mSmartListData, sortOptions);
		sortPrice = 0;
		distanceFilter = modeLimit;

		// The first page request and the tag request are sent one after the other without waiting;
		// their answers are told apart in requestJsonObject.
		loadHairstyles(sortPrice, pageIndex);
		loadTags();
		
	}
	
	/**
	 * Without a network this shows the empty layout only when nothing is loaded yet, stops the
	 * pull animation and undoes the increment made by onLoadMore, so a failed load of page 3 sets
	 * pageIndex back to 2.
	 */
	final void loadHairstyles(double sort, int page) {
		if (!NetworkUtils.checkNetWork(this)) {
			if(hairstyleList==null||hairstyleList.size()==0){
				emptyLayoutHelper.setNotDataLayout(true, false);
			}
			listView.setPullLoadMoreCompleted();
			if(isLoadingMore && pageIndex > 1){
				pageIndex--;
			}
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
			return;
		}
		// The refresh indicator appears only for non-paging loads; load-more keeps its own footer
		// state.
		if(!isLoadingMore){
			listView.mSetRefreshing(true);
		}
		// Each missing or empty location value falls back to the one saved in SharedPreferences.
		if(cityCode==null||cityCode.equals("")){
			cityCode = UserUtils.getSharedPreferences(this, "mLocationCityCode");
		}
		if(longitude==null||longitude.equals("")){
			longitude = UserUtils.getSharedPreferences(this, "mLocationLongitude");
		}
		if(latitude==null||latitude.equals("")){
			latitude = UserUtils.getSharedPreferences(this, "mLocationLatitude");
		}
		String cursor = pageCursor==0?"":String.valueOf(pageCursor);
		
		// Request type 1 must equal requestTypeHairsList. The page size is 10.
		currentTask = ApiRequest.getHairDresserList(this, 1, cityCode,
				2,
				distanceFilter,
				sort, 
				longitude/* 经度 */,
				latitude/*纬度*/, 
				cursor /* 游标 */, 
				page, 
				10);
		LogUtils.e("getHairListTask", "getHairListTask:" + page);
	}
	
	private void loadTags(){
		ApiRequest.getHairTagList(this, requestTypeTag);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbtn_hair_list_nearby:
			// Each tap builds a new popup over the shared option lists and attaches its own
			// listener.
			new FilterPopup(this, nearbyRadio, distanceItems, itemWidth)
					.setOnFilterItemClick(new NearbyFilterListener(this));
			break;
		case R.id.rbtn_hair_list_star:
			new FilterPopup(this, starRadio, mSmartListData, itemWidth)
					.setOnFilterItemClick(new StarFilterListener(this));
			break;
		case R.id.rbtn_hair_list_tags:
			new FilterPopup(this, tagsRadio, mTagsListData, itemWidth)
					.setOnFilterItemClick(new TagFilterListener(this));
			break;
		case R.id.img_ranking_title_back:
			finish();
			break;
		default:
			break;
		}

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the most recent list request, since loadTags does not store its task.
		if (currentTask != null) {
			currentTask.cancel(true);
		}
	}
	
	/**
	 * onLoadMore increments pageIndex before requesting, so the response appends to the list, and
	 * onRefresh resets it to 1, so the response replaces it.
	 */
	class PagingListener implements PullLoadMoreRecyclerView.OnLoadMoreListener{

		@Override
		public void onLoadMore() {
			isLoadingMore = true;
			pageIndex++;
			loadHairstyles(sortPrice, pageIndex);
		}

		@Override
		public void onRefresh() {
			pageIndex = 1;
			isLoadingMore = false;
			loadHairstyles(sortPrice, pageIndex);
		}
		
	}
	
	/**
	 * These must match the request types passed in loadHairstyles and loadTags, or responses fall
	 * into the default branch.
	 */
	private static final int
		requestTypeHairsList = 1,
		requestTypeTag = 2;
	@Override
	public void requestJsonObject(String result, int requestType) {
	 
		// A null result for either request type shows the empty layout and a network toast.
		if (result != null) 
		switch (requestType) {
		case requestTypeHairsList:
			// The local list shadows the field; this. refers to the accumulated list.
			ArrayList<HairstyleItem> hairstyleList = JsonParser.pare(result)
					.getPublicProductList().result;
			// Page 1 clears and refills the existing field object, so the adapter keeps the same
			// list instance between refreshes.
			if (pageIndex ==1) {// 每次重新请求时，需要清空上一次数据
				if(this.hairstyleList == null){
					this.hairstyleList = hairstyleList;
				}else{
					this.hairstyleList.clear();
					this.hairstyleList.addAll(hairstyleList);
				}
			} else {//分页时
				this.hairstyleList.addAll(hairstyleList);
			}
			if(this.hairstyleList.size()==0){
				emptyLayoutHelper.setNotDataLayout(true, true);
			}else{
				emptyLayoutHelper.setNotDataLayout(false, true);
			}
			adapter.setHomeRankingHairstyList(this.hairstyleList);
			// For example, 10 loaded items plus a 10-item page gives size 20, so positions 10 to
			// 19 are reported as inserted.
			if (isLoadingMore) {
				// Notifies the positions appended by this page as inserted.
				adapter.notifyItemRangeInserted(
						this.hairstyleList.size() - hairstyleList.size(), hairstyleList.size());
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setPullLoadMoreCompleted();
			
			break;
			
		case requestTypeTag:
			//取出标签
			int code = JsonUtils.jsonInt(result, "code", -1);
			if(code==ResultCode.SUCCESS){
				String tag = JsonUtils.jsonString(result, "result");

				// Tag names are appended to mTagsListData and never cleared, so each tag response
				// adds to what is already there.
				tagList = new Gson().fromJson(tag, new TagListTypeToken(this).getType());
				if(tagList!=null){
					int len = tagList.size();
					for (int i = 0; i < len; i++) {
						String name =  tagList.get(i).name;
						mTagsListData.add(name);
					}
				}
			}else{
				String mes = JsonUtils.jsonString(result, "message");
				ToastUtils.toast(RankingTheStylistActivity.this, mes);
			}
			break;
		default:
			break;
		}else{
			emptyLayoutHelper.setNotDataLayout(true, true);
			ToastUtils.toast(this, R.string.network_connection_exception);
		}

	}

	@Override
	public void Error(String ex, int requestType) {
		// The empty layout appears only when no items are shown yet; existing items stay visible
		// after a failure.
		if(hairstyleList == null || hairstyleList.size()==0){
			emptyLayoutHelper.setNotDataLayout(true, false);
		}
		listView.setPullLoadMoreCompleted();
		// Only a failed load-more of the list rolls the page back; a failed tag request leaves
		// pageIndex unchanged.
		if(requestType == requestTypeHairsList && isLoadingMore && pageIndex > 1){
			pageIndex--;
		}
		ToastUtils.toast(this, ex);
	}
	
	 
}

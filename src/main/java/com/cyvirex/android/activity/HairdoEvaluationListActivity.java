/*
 * Shows reviews for the id passed in the intent extra "targetId", ten per page, with
 * pull-to-refresh and load-more. loadEvaluations checks the network and calls
 * ApiRequest.getUserEvaluationList, keeping the returned request so onDestroy can cancel it; the
 * reply comes back to requestJsonObject or Error under requestType. pageIndex is raised before a
 * load-more and lowered on failure, and a lastPageSize of 10 allows another page. The inner
 * EvaluationAdapter renders each review through a ViewHolder, with a row of photo thumbnails that
 * open ImageZoomerActivity when tapped.
 */
package com.cyvirex.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.EvaluationListEntity;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout.OnLoadListener;

import java.util.List;

/**
 * 评论列表界面
 */
public class HairdoEvaluationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, OnLoadListener {

	private List<EvaluationListEntity.EvaluationEntity> evaluations;

	MyVerticalSwipeRefreshLayout refreshLayout;
	/**
	 * 评论列表Adapter
	 */
	private EvaluationAdapter evaluationAdapter;

	private String targetId;

	/**
	 * Request code for the list call; being a constant lets it serve as a switch case label.
	 */
	private final int requestType = 1;

	int pageIndex = 1;

	private int lastPageSize;

	/**
	 * Last request started, cancelled with cancel(true) in onDestroy.
	 */
	private ApiRequest evaluationTask;

	boolean isPullRefreshing;

	private ListView evaluationListView;

	private LinearLayout notDataLayout;
	private BrandTextView notDataText;
	private BrandTextView notDataRefreshText;
	private ImageView notDataImage;

	/**
	 * Shared by every thumbnail: wrap width, full height and a 5-pixel right margin.
	 */
	private LinearLayout.LayoutParams itemParams;

	@Override
	protected void initLayout() {
		setContentView(R.layout.hairdo_evaluation_list_activity);
		setOnback(mActivity);
		setTitleText("点评");
		targetId = getIntent().getStringExtra("targetId");
	}

	@Override
	protected void initData() {
		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_listview);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);

		evaluationListView = (ListView) findViewById(R.id.evaluation_listview);

		// Empty header view takes row 0, so reviews start at row 1.
		ImageView paddingImg = new ImageView(this);
		evaluationListView.addHeaderView(paddingImg);

		/* 数据 */
		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefreshText = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);

		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		itemParams.setMargins(0, 0, 5, 0);
		// The first page is requested as soon as the views are bound.
		loadEvaluations(pageIndex);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	/**
	 * 拉取评论列表数据
	 * @param pageIndex
	 */
	final void loadEvaluations(int pageIndex) {
		// The parameter shadows the field; only the offline path touches this.pageIndex, rolling
		// back a load-more. Example: going offline while loading page 2 sets pageIndex back to 1.
		if (!NetworkUtils.checkNetWork(this)) {
			if (evaluations == null || evaluations.size() == 0) {
				setNotDataLayout(true, false);
			}
			if (this.pageIndex > 1) this.pageIndex--;
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		} else {
			if (!isPullRefreshing) {
				dialog.show();
			}
			evaluationTask = ApiRequest.getUserEvaluationList(this, requestType, targetId, pageIndex, 10);
		}
	}

	/**
	 * 判断是否继续拉取服务
	 */
	@Override
	public void onLoad() {
		// A full page of 10 means another may exist; otherwise the loading indicator is stopped
		// without a request.
		if (lastPageSize == 10) {
			/* 1秒后执行 */
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					HairdoEvaluationListActivity.this.pageIndex++;
					loadEvaluations(pageIndex);
				}
			}, 1000);
		} else {
			refreshLayout.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		/* 1秒后执行 */
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Back to page 1 so the reply replaces the list; isPullRefreshing keeps the dialog
				// hidden.
				HairdoEvaluationListActivity.this.pageIndex = 1;
				isPullRefreshing = true;
				loadEvaluations(pageIndex);
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (evaluationTask != null) evaluationTask.cancel(true);
	}

	@Override
	public void Error(String msg, int requestType) {
		dialog.dismiss();
		// Any failure undoes a load-more increment and shows the network-error empty state when
		// nothing is listed; no toast is shown here.
		if (pageIndex > 1) pageIndex--;
		if (evaluations == null || evaluations.size() == 0) {
			setNotDataLayout(true, false);
		}
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void requestJsonObject(String result, int type) {
		// Indicators and isPullRefreshing are reset before the reply is examined, so they are
		// cleared even when result is null.
		dialog.dismiss();
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		isPullRefreshing = false;
		if (result != null) {
			switch (type) {
			case requestType:
				int code = JsonUtils.jsonInt(result, "code", 0);
				Gson gson = new Gson();
				// The whole reply is parsed into EvaluationListEntity, whose result field holds
				// the page items.
				EvaluationListEntity instance = gson.fromJson(result, EvaluationListEntity.class);
				// A successful reply with an empty or missing result ends paging and shows the
				// empty state when no items remain.
				if (instance.result != null && instance.result.size() > 0) {
					// 获取服务成功
					if (code == ResultCode.SUCCESS) {
						lastPageSize = instance.result.size();
						// Page 1 replaces the contents in the same list object the adapter reads;
						// later pages append.
						if (pageIndex == 1) {
							if (evaluations == null) {
								evaluations = instance.result;
							} else {
								evaluations.clear();
								evaluations.addAll(instance.result);
							}
						} else {
							evaluations.addAll(instance.result);
						}

						if (evaluations.size() == 0) {
							setNotDataLayout(true, true);
						} else {
							setNotDataLayout(false, true);
						}
						// EvaluationAdapter reads evaluations directly, so it is created only
						// after evaluations is set.
						if (evaluationAdapter == null) {
							evaluationAdapter = new EvaluationAdapter();
							evaluationListView.setAdapter(evaluationAdapter);
						} else {
							evaluationAdapter.notifyDataSetChanged();
						}

					} else {
						// A non-success code with items still shows the no-data state, rolls back
						// the page and shows the network message.
						setNotDataLayout(true, true);
						if (pageIndex > 1) pageIndex--;
						ToastUtils.toast(this, R.string.network_connection_exception);
					}
				} else if (code == ResultCode.SUCCESS) {
					// Zero items ends load-more; on page 1 the old items are cleared, so a refresh
					// that finds none empties the list.
					lastPageSize = 0;
					if (pageIndex == 1 && evaluations != null) {
						evaluations.clear();
						if (evaluationAdapter != null) evaluationAdapter.notifyDataSetChanged();
					}
					if (evaluations == null || evaluations.size() == 0) {
						setNotDataLayout(true, true);
					}
				}
				break;
			}
		}
	}

	/**
	 * Holds one row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView nameText;
		RatingBar ratingBar;
		TextView timeText;
		TextView contentText;
		ImageView headImage;
		LinearLayout photosLayout;
	}

	public class EvaluationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Read live from evaluations, so new items show after notifyDataSetChanged.
			return evaluations.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EvaluationListEntity.EvaluationEntity evaluation = evaluations.get(position);
			ViewHolder vh = null;
			// A recycled row is reused as it is; otherwise the row is inflated and its ViewHolder
			// stored as its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(HairdoEvaluationListActivity.this).inflate(R.layout.hairdo_evaluation_list_item, null);
				vh = new ViewHolder();
				vh.nameText = (TextView) convertView.findViewById(R.id.tv_evaluation_list_name);
				vh.ratingBar = (RatingBar) convertView.findViewById(R.id.tv_evaluation_list_star);
				vh.timeText = (TextView) convertView.findViewById(R.id.tv_evaluation_list_time);
				vh.contentText = (TextView) convertView.findViewById(R.id.tv_evaluation_list_content);
				vh.photosLayout = (LinearLayout) convertView.findViewById(R.id.ll_evaluation_list_view);
				vh.headImage = (ImageView) convertView.findViewById(R.id.iv_evaluation_list_head);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.nameText.setText(ShareUtils.commentUserName(evaluation.realName));
			vh.ratingBar.setRating(evaluation.star);// 设置评级分值
			vh.timeText.setText(evaluation.createTimeFormat);
			vh.contentText.setText(evaluation.content);
			ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(evaluation.logo), vh.headImage);
			String[] photoPaths = evaluation.photoPaths;
			// Recycled rows still hold the previous review's thumbnails, so they are removed
			// before this review's are added.
			vh.photosLayout.removeAllViews();
			if (photoPaths != null && photoPaths.length > 0) {
				for (String path : photoPaths) {
					View view = getLayoutInflater().inflate(R.layout.item_published_grida, null);
					// Each thumbnail keeps its path in its tag; the click reads it back and opens
					// ImageZoomerActivity with a one-element URL array at index 0. Example: a
					// review with three photos gets three thumbnails, each opening only its own
					// image.
					view.setTag(path);
					ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
					ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(path), image);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String url = (String) v.getTag();
							String[] urls = new String[1];
							urls[0] = ResourceUtils.getQiNiuImgUrl(url);
							ImageZoomerActivity.startActivity(mActivity, urls, 0, true);
						}
					});
					vh.photosLayout.addView(view, itemParams);
				}
			}
			return convertView;
		}
	}

	/**
	 * 设置数据为空的图片和文字
	 * @param isSwitch 是否显示空数据布局
	 * @param status true为无数据显示，false为网络异常显示
	 */
	public void setNotDataLayout(boolean isSwitch, boolean status) {
		// status true shows the no-data look without the refresh hint; false shows the
		// network-error look with it. Nothing happens before notDataLayout is bound.
		if (notDataLayout != null) {
			if (isSwitch) {
				notDataLayout.setVisibility(View.VISIBLE);
				if (status) {
					notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_member_discount));
					notDataRefreshText.setVisibility(View.GONE);
				} else {
					notDataImage.setBackgroundResource(R.drawable.broken_link);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_text));
					notDataRefreshText.setVisibility(View.VISIBLE);
					notDataRefreshText.setText(ResourceUtils.getStringResources(this, R.string.not_data_refresh));
				}
			} else {
				notDataLayout.setVisibility(View.GONE);
			}
		}
	}

}

/*
 * Manages the signed-in user's price list: a header row holds one editable price, and a paged,
 * swipe-refreshable ListView holds the user's projects. Each page comes back from ApiRequest under
 * REQUEST_USER_PROJECTS. Its first item feeds the header (currentProjectId and the price field),
 * and the rest are listed. Saving the header price, deleting a row, or paging all funnel back into
 * loadProjects, which reloads from page 1 or appends. pageIndex, isRefreshing and lastPageSize are
 * shared by the refresh, load and response paths. The public project list loaded at start supplies
 * the options for the add button.
 */
package com.cyvirex.android.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.ProjectListAdapter;
import com.cyvirex.android.adapter.ProjectListAdapter.ItemDeleteListener;
import com.cyvirex.android.entity.ProjectItem;
import com.cyvirex.android.entity.ProjectListResult;
import com.cyvirex.android.entity.ProjectListResult.ProjectSummary;
import com.cyvirex.android.entity.ProjectPageResult;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.OptionPickerDialog;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout.OnLoadListener;

import java.util.ArrayList;

public class Iteration2MineProjectActivity extends BaseActivity implements
		OnRefreshListener, TextWatcher, OnClickListener, ResponseListener,
		OnLoadListener {

	/**
	 * Request codes that tell requestJsonObject which call a response belongs to.
	 */
	private final int REQUEST_USER_PROJECTS = 100;
	private final int REQUEST_PUBLIC_PROJECTS = 101;
	private final int REQUEST_PAY = 102;
	private final int REQUEST_DELETE = 103;

	private ListView projectList;
	private CheckBox editCheckBox;
	private BrandEditText priceEdit;

	/**
	 * Public project summaries from loadPublicProjects; the add picker reads from this list.
	 */
	private ArrayList<ProjectSummary> serviceList;
	ArrayList<ProjectItem> projects = new ArrayList<ProjectItem>();
	private ProjectListAdapter projectAdapter;

	/**
	 * 1 means the next response replaces the list, and higher values mean it is appended.
	 */
	int pageIndex = 1;
	/**
	 * True only for pull-to-refresh, and it suppresses the blocking progress dialog in
	 * loadProjects.
	 */
	boolean isRefreshing;
	MyVerticalSwipeRefreshLayout refreshLayout;

	private String currentProjectId;
	/**
	 * Number of listed items from the most recent non-empty page, with the headline item excluded;
	 * onLoad compares it with 9.
	 */
	private int lastPageSize;

	@Override
	protected void initLayout() {
		setContentView(R.layout.iteration2_mine_service_product);
	}

	@Override
	protected void initData() {
		setTitleText("我的价格表");
		setOnback(this);

		ImageView addBtn = (ImageView) findViewById(R.id.title_add_icon);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(this);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.iteration2_mine_service_head_layout, null);

		priceEdit = (BrandEditText) headView
				.findViewById(R.id.edit_mine_product_hair_price);
		priceEdit.addTextChangedListener(this);
		// The price stays read-only until the edit checkbox is ticked.
		priceEdit.setEnabled(false);
		
		projectList = (ListView) findViewById(R.id.lv_mine_products);
		projectList.addHeaderView(headView);
		projectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header view takes list position 0, so subtracting the header count maps rows
				// to indexes in projects; the header itself yields -1 and is ignored.
				int index = position - projectList.getHeaderViewsCount();
				if (index >= 0) {
					showDeleteDialog(index);
				}
			}
		});
		editCheckBox = (CheckBox) headView
				.findViewById(R.id.check_mine_product_price_can_edit);
		editCheckBox.setOnClickListener(this);

		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_user_project_list);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);

		loadProjects(pageIndex);
		loadPublicProjects();
	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onRefresh() {
		// After a one-second delay the list is reset to page 1 with the dialog suppressed, since
		// the swipe spinner is already showing.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefreshing = true;
				pageIndex = 1;
				loadProjects(pageIndex);
			}
		}, 1000);
	}

	@Override
	public void onLoad() {
		// Another page is requested only when the last one was full: 10 items less the headline
		// item. Otherwise the loading indicator is cleared.
		if (lastPageSize == 10 - 1) {
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					isRefreshing = false;
					pageIndex++;
					loadProjects(pageIndex);
				}
			}, 1000);
		} else {
			refreshLayout.setLoading(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 小数点后保留两位的过滤
		String content = s.toString();
		int index = content.indexOf(".");
		int priceMax = 9999;
		if (!content.equals("") && !content.equals(".")) {
			// Any value above 9999 loses its last typed character; for example, 99999 becomes
			// 9999. The deletion fires this watcher again with the shorter text.
			if (Float.valueOf(content) > priceMax) {
				ToastUtils.toast(this, "您输入的价格不能大于9999元");
				s.delete(content.length() - 1, content.length());
			}
			// An index of -1 (no dot) or 0 (leading dot) skips the decimal check. For "12.345" the
			// index is 2 and 6-2-1=3 digits follow the dot, so delete(5,6) leaves "12.34".
			if (!(index <= 0)) {
				if (content.length() - index - 1 > 2) {
					s.delete(index + 3, index + 4);
				}
			}
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_mine_product_price_can_edit:
			if (editCheckBox.isChecked()) {
				editCheckBox.setText("保存");
				priceEdit.setEnabled(true);
				priceEdit.setTextColor(ResourceUtils.getColorResources(this, R.color.iteration2_text_hint_color));
			} else {
				// Unticking acts as save: the header price is sent as both prime and discount
				// price for currentProjectId, with an empty product list, serialized to JSON by
				// Gson.
				editCheckBox.setText("编辑");
				priceEdit.setEnabled(false);
				priceEdit.setTextColor(ResourceUtils.getColorResources(this, R.color.iteration2_text_color));
				
				final ProjectItem projectItem = new ProjectItem();
				projectItem.projectId = currentProjectId;
				projectItem.userId = UserUtils.getUserId(this);
				projectItem.primePrice = priceEdit.getText().toString();
				projectItem.discountPrice = priceEdit.getText().toString();
				projectItem.products = new ArrayList<ProjectItem.Product>();
				
				String json = new Gson().toJson(projectItem);
				payProject(json);
			}

			break;
		case R.id.title_add_icon:

			new OptionPickerDialog(this, serviceList,
					new OptionPickerDialog.OnIndexPickerListener() {

						@Override
						public void onIndexPicker(int index, String text) {
							// A picked public project is only added locally, as one product priced
							// "5"; no request is sent here.
							ProjectSummary projectSummary = serviceList.get(index);

							ProjectItem projectItem = new ProjectItem();
							projectItem.projectId = projectSummary.projectId;
							projectItem.userId = UserUtils.getUserId(Iteration2MineProjectActivity.this);

							ProjectItem.Product product = projectItem.new Product();
							product.productName = projectSummary.projectName;
							product.productPrice = "5";

							projectItem.projectName = product.productName;
							projectItem.products = new ArrayList<ProjectItem.Product>();
							projectItem.products.add(product);

							projects.add(projectItem);
							// The adapter is built lazily on the first item, because a user with
							// no saved projects never got one from a page response.
							if (projectAdapter == null) {
								setProjectAdapter();
							} else {
								projectAdapter.notifyDataSetChanged();
							}
						}
					});

			break;
		default:
			break;
		}
	}

	private void payProject(final String project) {
		ApiRequest.getUserPayNew(this, REQUEST_PAY,
				UserUtils.getToken(this),project);
	}

	private void showDeleteDialog(final int position) {
		
		final TipsDialog tipsDialog = new TipsDialog(this);

		tipsDialog.setTipsText(
				ResourceUtils.getStringResources(this, R.string.mine_product_delete_tips));

		tipsDialog.setLeftBtnText(
				ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));

		tipsDialog.setRightBtnText(
				ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));

		tipsDialog.OnLeftBtnClick(new OnClickListener() {
			@Override
			public void onClick(View view) {
				tipsDialog.cancel();
			}
		});

		tipsDialog.OnRightBtnClick(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The row is removed locally before the server delete is sent; REQUEST_DELETE then
				// reloads page 1 on success.
				ProjectItem projectItem = projects.get(position);

				projects.remove(position);
				projectAdapter.notifyDataSetChanged();
				
				deleteProject(projectItem.projectId);
				tipsDialog.cancel();
			}
		});
	}

	@Override
	public void requestJsonObject(String jsonResult, int requestCode) {
		// The progress dialog is dismissed for every response, whatever the request code.
		dialog.dismiss();
		LogUtils.e(jsonResult);
		if (jsonResult != null) {
			Gson gson = new Gson();
			switch (requestCode) {
			case REQUEST_USER_PROJECTS:
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
				ProjectPageResult result = gson.fromJson(jsonResult,
						ProjectPageResult.class);
				if (result != null) {
					
					ArrayList<ProjectItem> projectItems = result.result;
					if (projectItems.size() != 0) {
						
						// The first item of each page is the headline record: its id and discount
						// price drive the header, and only items 1..n go into the list. For
						// example, a full page of 10 gives 9 rows.
						currentProjectId = projectItems.get(0).projectId;
						priceEdit.setText(projectItems.get(0).discountPrice);
						ArrayList<ProjectItem> newProjects = new ArrayList<ProjectItem>(
								projectItems.subList(1, projectItems.size()));
						lastPageSize = newProjects.size();
						// Page 1 replaces the current contents, keeping the same list object the
						// adapter holds; later pages append. An empty page changes nothing,
						// including lastPageSize.
						if (pageIndex == 1) {
							if (projects == null) {
								projects = newProjects;
							} else {
								projects.clear();
								projects.addAll(newProjects);
							}
						} else {
							projects.addAll(newProjects);
						}

						if (projectAdapter == null) {
							setProjectAdapter();
						} else {
							projectAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			case REQUEST_PUBLIC_PROJECTS:
				ProjectListResult projectSummarys = gson.fromJson(jsonResult,
						ProjectListResult.class);
				if (projectSummarys != null) {
					ArrayList<ProjectSummary> projectSummaries = projectSummarys.result;
					serviceList = projectSummaries;
				}
				break;
			case REQUEST_PAY:
				int code = JsonUtils.jsonInt(jsonResult, "code", -1);
				if (code == ResultCode.SUCCESS) {
					// A successful save shows the server message and reloads page 1 with the
					// progress dialog.
					ToastUtils.toast(this, JsonUtils.jsonString(jsonResult, "message"));
					pageIndex = 1;
					isRefreshing = false;
					loadProjects(pageIndex);
				}
				break;
			case REQUEST_DELETE:
				int code2 = JsonUtils.jsonInt(jsonResult, "code", -1);
				if (code2 == ResultCode.SUCCESS) {
					pageIndex = 1;
					isRefreshing = false;
					loadProjects(pageIndex);
				}
				// The server message is shown whether or not the delete succeeded.
				ToastUtils.toast(this, JsonUtils.jsonString(jsonResult, "message"));
				break;
			default:
				break;
			}
		}
	}

	private void setProjectAdapter() {
		projectAdapter = new ProjectListAdapter(this,
				projects, new ItemDeleteListener() {

					@Override
					public void delete(String projectId) {
						// Takes the last row whose projectId matches. If none matches,
						// remove(null) leaves the list unchanged, but the server delete is still
						// sent.
						ProjectItem projectItem = null;
						for (int i = 0; i < projects.size(); i++) {
							if (projectId
									.equals(projects.get(i).projectId)) {
								projectItem = projects
										.get(i);
							}
						}
						projects.remove(projectItem);
						
						projectAdapter.notifyDataSetChanged();
						deleteProject(projectId);
					}
				});
		projectList.setAdapter(projectAdapter);
	}

	@Override
	public void Error(String message, int requestCode) {
		
		// Clears both the dialog and the swipe indicators, so a failed page load does not leave a
		// spinner running.
		dialog.dismiss();
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	/**
	 * The parameter shadows the field of the same name, and the page size sent is always 10.
	 */
	private void loadProjects(int pageIndex) {
		if (checkNetwork()) {
			return;
		}

		// The progress dialog is shown only for loads that are not pull-to-refresh.
		if(!isRefreshing){
			dialog.show();
		}
		ApiRequest.getUserProjectNew(this,REQUEST_USER_PROJECTS,
				UserUtils.getUserId(this), pageIndex, 10);
	}

	private void deleteProject(final String projectId) {
		ApiRequest.deleteUserProject(this,REQUEST_DELETE,
				UserUtils.getToken(this),projectId);
	}
	
	private void loadPublicProjects() {
		ApiRequest.getPublicProjectList(this,REQUEST_PUBLIC_PROJECTS);
	}



	/**
	 * Returns true when there is no network, after showing a toast, so callers return early on
	 * true.
	 */
	private boolean checkNetwork() {
		boolean isError = false;
		if (!NetworkUtils.checkNetWork(this)) {
			isError = true;

			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		}
		return isError;
	}
}

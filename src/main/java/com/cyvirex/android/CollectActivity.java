/*
 * Shows two tabs of collect lists, barbers in a list and works in a grid. It fills them first from
 * lists saved in ListDataCache and then requests the first page of each from MemberService.
 * MemberService reports back through onAPIDataSuccess or onAPIDataFailure with a request tag, and
 * the data is read from its getters. Scrolling to the end asks for the next page, using the last
 * loaded item's id as the cursor. ishair picks which list pages, ismore decides whether a response
 * is appended or replaces the list, and isload keeps paging requests one at a time. Both lists are
 * saved back to the cache in onDestroy.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.adapter.CollectListAdapter;
import com.cyvirex.android.adapter.FashionhHairstyleGridAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.model.MMDWork;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.EmptyViewHelper;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener, AbsListView.OnScrollListener{
	private Button hairBt,boardBt;
	private List<MMDBarber> barbers;
	private List<MMDWorks> works;
	private MMDBarber barber;
	private ListView listView;
	private CollectListAdapter adapter;
	private FashionhHairstyleGridAdapter hairadapter;
	private GridViewWithHeaderAndFooter grid;
	private View nodataView;
	private String id;
	private RelativeLayout barberLayout, hairLayout;
	private MemberService memberService;
	/**
	 * True while the works grid tab is shown. Set only in onClick, and read by getMoreFansList to
	 * pick which list to page.
	 */
	private Boolean ishair = false;
	/**
	 * Shared by both swipe-refresh listeners, so a refresh on one tab also blocks a refresh on the
	 * other until the 2000 ms reset runs.
	 */
	private Boolean isRefreshings = false;
	private SwipeRefreshLayout boardRef,refresh;
	private Boolean isload = false;
	/**
	 * Tells onAPIDataSuccess that a list response is a next page to append (true) rather than a
	 * first page that replaces the list (false). A scroll sets it; tab switches and refreshes
	 * clear it.
	 */
	private Boolean ismore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		// These cached lists are shown before any response arrives. setDate treats a null barbers
		// list like an empty one.
		barbers=(List<MMDBarber>) ListDataCache.getInstance()
				.getDataList("collectbarberstyle", MMDBarber.class);
		works=(List<MMDWorks>) ListDataCache.getInstance()
				.getDataList("collecthairstyle", MMDWorks.class);
		// initView must run before setDate, because setDate sets the adapter on listView and adds
		// its footer.
		initView();
		setDate();
		// The activity is passed as the listener, so results come back through onAPIDataSuccess.
		// The cursor "0" asks for a first page, which is handled as a replacement because ismore
		// is still false.
		memberService = new MemberService(this, this);
		memberService.sendCollectBarberListRequest(
				MemberCache.getInstance().getToken(), "0");
		memberService.sendCollectWorkListRequest(MemberCache.getInstance()
				.getToken(), "0");
	}

	private void initView() {
		hairBt = (Button) findViewById(R.id.collect_bt_hair);
		hairBt.setOnClickListener(this);
		boardBt = (Button) findViewById(R.id.collect_bt_board);
		boardBt.setOnClickListener(this);
		boardRef = (SwipeRefreshLayout) findViewById(R.id.collect_board_refresh);
		boardRef.setOnRefreshListener(refreshListeners);
		refresh = (SwipeRefreshLayout) findViewById(R.id.collect_board_hairrefresh);
		refresh.setOnRefreshListener(hairrefreshListeners);
		listView = (ListView) findViewById(R.id.collect_list_board);
		nodataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout,
				null);
		TextView backTextView=(TextView) findViewById(R.id.collect_tv_back);
		barberLayout = (RelativeLayout) findViewById(R.id.collect_layout_board);
		hairLayout = (RelativeLayout) findViewById(R.id.collect_layout_hair);
		grid = (GridViewWithHeaderAndFooter) findViewById(R.id.collect_gv_hairgridview);
		new EmptyViewHelper(grid,"当前暂无数据",(FrameLayout) findViewById(R.id.parent));
		// The grid and the list share this activity's onScrollStateChanged, which serves whichever
		// tab ishair names.
		grid.setOnScrollListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes barbers directly. The no-data footer is added as
				// non-selectable, so a click on it never reaches this handler.
				IntentUtils.enterDataActivity(CollectActivity.this,
						barbers.get(position).getMid());
			}
		});
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Builds one map per entry of the clicked item's work_list, with the keys url,
				// workid, itemid and ctime, to pass to the image detail screen.
				List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < works.get(position)
						.getWork_list().size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("url", works.get(position)
							.getWork_list().get(i).getOrigin_image());
					map.put("workid", works.get(position)
							.getWork_list().get(i).getWorkid());
					map.put("itemid", works.get(position).getWork_list()
							.get(i).getItemid());
					map.put("ctime", works.get(position)
							.getWork_list().get(i).getCtime());
					images.add(map);
				}
				// face_list is joined into one comma-separated string by listToString.
				IntentUtils.enterImageDetail(CollectActivity.this, works.get(position)
						.getAvator(), works.get(position).getNickname(),
						images, works.get(position).getItemid(),
						works.get(position).getMid(), works.get(position)
								.getHairstyle(), listToString(works.get(position)
								.getFace_list()), works.get(position)
								.getIndustry(),false,works.get(position)
								.getIs_praise(),works.get(position)
								.getIs_collect(),false,false);
			}
		});
		backTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clearing ismore makes the next list response replace its list instead of appending it,
		// until a scroll sets ismore again.
		switch (v.getId()) {
		case R.id.collect_bt_board:
			ismore = false;
			ishair = false;
			barberLayout.setVisibility(View.VISIBLE);
			hairLayout.setVisibility(View.GONE);
			hairBt.setBackgroundResource(R.drawable.home_ranking_button_bg);
			hairBt.setTextColor(getResources().getColor(R.color.main_blue));
			boardBt.setBackgroundResource(R.drawable.home_ranking_button_bg_press);
			boardBt.setTextColor(getResources().getColor(R.color.white_bg));
			break;
		case R.id.collect_bt_hair:
			ismore = false;
			ishair = true;
			barberLayout.setVisibility(View.GONE);
			hairLayout.setVisibility(View.VISIBLE);
			hairBt.setBackgroundResource(R.drawable.home_city_button_bg_press);
			hairBt.setTextColor(getResources().getColor(R.color.white_bg));
			boardBt.setBackgroundResource(R.drawable.home_city_button_bg);
			boardBt.setTextColor(getResources().getColor(R.color.main_blue));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new adapter over the current barbers reference on every call. The footer is shown
	 * when the list is null or empty: a size of 0 shows it, and a size of 3 removes it.
	 */
	private void setDate() {
		adapter = new CollectListAdapter(this, barbers,
				new LifePariseOnClickListener());
		if (barbers != null) {
			if (barbers.size() > 0) {
				setNodataFootView(false);
			} else {
				setNodataFootView(true);
			}
		} else {
			setNodataFootView(true);
		}

		try {
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * No footer is handled here, because the grid's empty text comes from the EmptyViewHelper set
	 * up in initView.
	 */
	private void setWorkDate() {
		hairadapter = new FashionhHairstyleGridAdapter(this, works);
		grid.setAdapter(hairadapter);
	}

	/**
	 * Any existing footer is removed before nodataView is added back, so repeated calls leave at
	 * most one copy. It is added as non-selectable.
	 */
	private void setNodataFootView(boolean show) {
		try {
			if (null != listView) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(nodataView);
				}

				if (show) {
					listView.addFooterView(nodataView, null, false);
				}

			}
		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}

	/**
	 * Works like setNodataFootView, but on the grid's header instead of a footer.
	 */
	private void setNohairdataFootView(boolean show) {
		try {
			if (null != grid) {
				if (grid.getHeaderViewCount() > 0) {
					grid.removeHeaderView(nodataView);
				}

				if (show) {
					grid.addHeaderView(nodataView, null, false);
				}

			}
		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}

	/**
	 * Dispatches on the request tag. When paging, the page is appended and the adapter refreshed.
	 * Otherwise the list is replaced and the adapter rebuilt. isload is cleared on a successful
	 * page, and on a failed list request.
	 */
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDCollectBarberListTag")) {
			if (ismore) {
				isload = false;
				try {
					// The page is appended to the current barbers list. An exception here, such as
					// a null list, is only printed.
					barbers.addAll(memberService.getCollect_barbers());
					adapter.refreshAdapter(barbers);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Replacing the list points barbers at the service's list and rebuilds the adapter
				// through setDate.
				barbers = memberService.getCollect_barbers();
				setDate();
			}
		} else if (requestTag.equals("MMDPraiseTag")) {
			// barber is the item saved by LifePariseOnClickListener. Its count is a string: when
			// not yet praised, "5" becomes "6"; when already praised, it becomes "4".
			if (barber.getIs_praise()) {
				barber.setIs_praise(false);
				barber.setPraise_count((Integer.parseInt(barber
						.getPraise_count()) - 1) + "");
			} else {
				barber.setIs_praise(true);
				barber.setPraise_count((Integer.parseInt(barber
						.getPraise_count()) + 1) + "");
			}
			adapter.notifyDataSetChanged();
		}else if(requestTag.equals("MMDCollectWorkListTag")){
			if (ismore) {
				isload = false;
				try {
					works.addAll(memberService.getCollect_works());
					hairadapter.refreshAdapter(works);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Same replace path as the barber list, rebuilding the grid adapter over the new
				// works.
				works = memberService.getCollect_works();
				setWorkDate();
			}
		}
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Clearing isload lets a later scroll send another page request. ismore is left as it was.
		if (requestTag.equals("MMDCollectBarberListTag") || requestTag.equals("MMDCollectWorkListTag")) {
			isload = false;
		}
		
	}

	/**
	 * index arrives as a decimal string position in barbers. The barber is stored so the praise
	 * success branch knows which item to toggle.
	 */
	class LifePariseOnClickListener implements MMDOnMyItemClickListener {
		@Override
		public void onItemClick(String index) {
			if (MemberCache.getInstance().isLoginMember()) {
				barber = barbers.get(Integer.parseInt(index));
				memberService.sendPraiseRequest(MemberCache.getInstance()
						.getToken(), barbers.get(Integer.parseInt(index))
						.getMid(), "1");
			} else {
				// When not logged in, this shows the toast "请先登录" and opens the login screen
				// instead of sending the request.
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(CollectActivity.this, "");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saved under the same keys onCreate reads, so the next launch shows these lists before
		// the network responds.
		ListDataCache.getInstance().saveDataLsit(barbers, "collectbarberstyle");
		ListDataCache.getInstance().saveDataLsit(works, "collecthairstyle");
	}
	/**
	 * Returns null for a null list and "" for an empty one. ["a","b"] becomes "a,b", because flag
	 * skips the comma before the first element.
	 */
	public static String listToString(List<String> stringList){
        if (stringList==null) {
            return null;
        }
        StringBuilder result=new StringBuilder();
        boolean flag=false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            }else {
                flag=true;
            }
            result.append(string);
        }
        return result.toString();
    }
	
	/**
	 * Empties barbers and rebuilds the adapter at once, so the no-data footer shows, then requests
	 * the first page. The spinner is stopped after 2000 ms whether or not a response has come.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			if (!isRefreshings) {
				ismore = false;
				isRefreshings = true;
				barbers = new ArrayList<MMDBarber>();
				setDate();
				memberService.sendCollectBarberListRequest(
						MemberCache.getInstance().getToken(), "0");
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefreshings = false;
						boardRef.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};
	
	/**
	 * Same as refreshListeners, for works and the grid.
	 */
	private SwipeRefreshLayout.OnRefreshListener hairrefreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			if (!isRefreshings) {
				ismore = false;
				isRefreshings = true;
				works = new ArrayList<MMDWorks>();
				setWorkDate();
				memberService.sendCollectWorkListRequest(MemberCache.getInstance()
						.getToken(), "0");
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefreshings = false;
						refresh.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};

	/**
	 * Fires when scrolling stops with the last adapter position visible. For 20 barbers with no
	 * footer, getCount is 20, so last position 19 triggers paging.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			ismore = true;
			getMoreFansList();
		}
	}

	/**
	 * Paging is driven only by onScrollStateChanged.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	private void getMoreFansList() {
		// isload blocks a second page request while one is outstanding. The cursor is the last
		// loaded item's itemid or mid. On an empty list get(-1) throws, the exception is logged,
		// and isload is cleared.
		if (!isload) {
			isload = true;
			try {
				// Works page by the last item's itemid, and barbers page by the last item's mid.
				if (ishair) {
					memberService.sendCollectWorkListRequest(MemberCache
							.getInstance().getToken(), works
							.get(works.size() - 1).getItemid());
				} else {
					memberService.sendCollectBarberListRequest(MemberCache
							.getInstance().getToken(), barbers.get(
							barbers.size() - 1).getMid());
				}

			} catch (Exception e) {
				isload = false;
				e.printStackTrace();
			}

		}
	}
}

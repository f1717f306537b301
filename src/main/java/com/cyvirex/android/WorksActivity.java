/*
 * Lists a member's works in a grid with pull-to-refresh and load-more paging, opens a work's image
 * gallery on tap, and offers deletion when the list is the logged-in member's own. The last saved
 * list is shown from ListDataCache right away while a first-page request, with "0" as cursor, goes
 * out through MemberService. onAPIDataSuccess then either replaces works and rebuilds the adapter
 * or appends a further page, depending on ismore. Refresh and delete reset ismore and request the
 * first page again, and onDestroy writes works back to the cache under the key read in onCreate.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cyvirex.android.adapter.WorkGridAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDWork;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorksActivity extends BaseActivity implements MMDActivityListener, AbsListView.OnScrollListener {
	private GridViewWithHeaderAndFooter grid;
	private WorkGridAdapter adapter;
	private List<MMDWorks> works;
	private String mid;
	/**
	 * True only when mid equals the logged-in member's mid; it is passed to the adapter along with
	 * the delete listener.
	 */
	private Boolean isme;

	private MemberService memberService;
	private SwipeRefreshLayout refresh;

	/**
	 * isRefreshings blocks overlapping pull-to-refresh runs; ismore tells onAPIDataSuccess whether
	 * a reply is a further page to append (true) or a first page that replaces the list (false).
	 */
	private Boolean isRefreshings=false,ismore = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_worklist);
		setLeftMenuBack();
		works=new ArrayList<MMDWorks>();
		
		// Replaces the empty list just made with the cached one, so the grid has content before
		// the network answers.
		works=ListDataCache.getInstance().getDataList("workhairstyle", MMDWorks.class);
		setTitle("作品");
		initView();
		// mid must be present, because it is compared with equals below and sent as the target of
		// every list request.
		mid=getIntent().getStringExtra("mid");
		if (MemberCache.getInstance().isLoginMember()) {
			if (mid.equals(MemberCache.getInstance().getMid())) {
				setTitle("我的作品");
				isme=true;
			}
			else {
				setTitle("TA的作品");
				isme=false;
			}
		}
		else {
			setTitle("TA的作品");
			isme=false;
		}
		
		memberService = new MemberService(this, this);
		// The first argument is the viewer's mid and the second is the listed member's; "0" asks
		// for the first page.
		memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
		// Runs right after the request is sent, so it shows the cached list; the reply calls
		// setData again with fresh data.
		setData();
		
	}
	private void  setData() {
		// Each call builds a new adapter that holds the current works list object.
		adapter=new WorkGridAdapter(this, works, isme, new DeleteOnClickListener());

		// An empty list adds nodataView as a grid header and a non-empty one removes it;
		// exceptions here are printed and swallowed, so setAdapter below still runs.
		try {
			if(works.size()>0){
				grid.removeHeaderView(nodataView);

			}
			else {
				grid.addHeaderView(nodataView);
			}

		
		} catch (Exception e) {
			e.printStackTrace();		}

		grid.setAdapter(adapter);	
	}

	class DeleteOnClickListener implements MMDOnMyItemClickListener{
		@Override
		public void onItemClick(final String indext) {
			NConfirmDialog.getInstance().createConfirmDialog(WorksActivity.this, "提示", "是否删除该作品？", "确定", "取消",
	                new MMDOnMyItemClickListener() {
	                    @Override
	                    public void onItemClick(String index) {
	                    	
	                        if (index.equals("cancel")) {
	                        	memberService.sendDeleteWorkRequest(works.get(Integer.parseInt(indext)).getItemid());
	                        }
	                    }
	                });		
			}
	}
	private View nodataView;
	private void initView (){
		refresh=(SwipeRefreshLayout) findViewById(R.id.refresh);
		nodataView=LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);

		grid = (GridViewWithHeaderAndFooter) findViewById(R.id.fash_gv_gridview);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past the end of works are ignored, so get(position) below cannot go
				// out of range.
				if (position >= works.size()) {
					return;
				}
				if (works.get(position).getWork_list()!=null) {
					
					// Each image becomes a map with url, workid, itemid and ctime keys, kept in
					// work_list order. The whole list goes to the gallery with the work's author
					// details, and face_list is joined into one comma-separated string.
					if (works.get(position).getWork_list()!=null && works.get(position).getWork_list().size()>0) {
						List<HashMap<String, String>> images = new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < works.get(position).getWork_list().size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("url", works.get(position).getWork_list().get(i).getOrigin_image());
							map.put("workid", works.get(position).getWork_list().get(i).getWorkid());
							map.put("itemid", works.get(position).getWork_list().get(i).getItemid());
							map.put("ctime", works.get(position).getWork_list().get(i).getCtime());
							images.add(map);
						}
						IntentUtils.enterImageDetail(WorksActivity.this,
								works.get(position).getAvator(),works.get(position).getNickname(),
								images,works.get(position).getItemid(),works.get(position).getMid(),
								works.get(position).getHairstyle(),listToString(works.get(position).getFace_list()),
								works.get(position).getIndustry(),false,works.get(position).getIs_praise(),works.get(position).getIs_collect(),false,false);
					}
					else {
						MMDToast.showToast("该作品组已被删除");
					}
				
				}
				else {
					MMDToast.showToast("该作品组已被删除");
				}

			}
		});
		grid.setOnScrollListener(this);
		refresh.setOnRefreshListener(refreshListeners);

	}
	
    /**
     * Joins with commas and no spaces: ["oval","round"] gives "oval,round", an empty list gives
     * "", and null returns null.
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
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(requestTag.equals("MMDWorkListRequestTag")){	
				// A further page is appended to the existing list and the current adapter is
				// refreshed without being rebuilt.
				if (ismore) {
					works.addAll(memberService.getWorks());
					adapter.refreshAdapter(works);
				}
				else {
					// A first page replaces the list object, so setData builds a new adapter
					// around it.
					works = memberService.getWorks();
					setData();	
				}				
		}
		else if (requestTag.equals("MMDDeleteWorkRequestTag")) {
			// After a deletion the list is reloaded from the first page instead of removing the
			// item locally.
			ismore=false;

			works=new ArrayList<MMDWorks>();
			memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);

	}
	private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {

			// The flag ignores further pulls for 2000 ms, and that timer stops the spinner whether
			// or not the list reply has arrived.
			if(!isRefreshings){
				isRefreshings=true;
				ismore=false;
				// works is emptied here, but the grid keeps its old adapter list until the reply
				// reaches setData.
				works=new ArrayList<MMDWorks>();
				memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefreshings=false;
						refresh.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only when scrolling stops with the last cell visible; the size check
		// also keeps getMoreFansList from reading index -1.
		if (scrollState == SCROLL_STATE_IDLE) {
			// paging needs the last loaded item as the cursor
			if (view.getLastVisiblePosition() == view.getCount() - 1 && works.size() > 0) {
				ismore=true;
				getMoreFansList();
			}
		}	
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saved under "workhairstyle", the key onCreate reads, so the next open starts with this
		// list.
		ListDataCache.getInstance().saveDataLsit(works, "workhairstyle");
	}
	private void getMoreFansList() {
		// The last loaded work's itemid is the paging cursor, passed where "0" would start a first
		// page.
		memberService.sendWorkListRequest(MemberCache.getInstance().getMid(),mid , works.get(works.size()-1).getItemid());
	}

}

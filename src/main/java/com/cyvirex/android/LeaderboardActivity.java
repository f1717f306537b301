/*
 * Shows a city leaderboard of barbers in a ListView whose header offers sign-up and share actions.
 * More entries are paged in when scrolling stops at the end, and page 1 is reloaded on
 * swipe-to-refresh. On start, the list saved in ListDataCache under "leadbarber_list" is shown
 * while page 1 is requested, and the current list is saved back on destroy. MemberService answers
 * through onAPIDataSuccess by request tag: leaderboard results are appended or replace the list
 * depending on ismore, and praise results toggle the like state of the barber last tapped.
 */
package com.cyvirex.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.adapter.BarberListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.WeiboUtil;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发型师排行榜Activity
 * 
 */
public class LeaderboardActivity extends BaseActivity implements MMDActivityListener, AbsListView.OnScrollListener{

	private ListView listView;
	private View headView;
	private BarberListAdapter adapter;
	/**
	 * 1-based page number sent with each leaderboard request. getMoreList increments it and
	 * refresh resets it to 1.
	 */
	private int page = 1;
	private List<MMDBarber> barbers;
	private MemberService memberService;
	/**
	 * True when the next leaderboard response should be appended instead of replacing the list.
	 * The scroll handler sets it and refresh clears it.
	 */
	private Boolean ismore = false;
	private MMDAppRegion region;
	private WeiboUtil weibBind;
	private ClipboardManager clip;
	private IWXAPI wxApi;
	/**
	 * Passed to WeiboUtil.authorize; set to 4 before a Weibo share.
	 */
	private int loginType;
	private SwipeRefreshLayout refresh;
	/**
	 * Barber whose like button was tapped last; the MMDPraiseTag response updates this entry.
	 */
	private MMDBarber barber;
	private String cityid;
	private View nodataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);
		memberService = new MemberService(this, this);
		clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		region = SharedPreferencesUtils
				.getLastRequestCity(3);
		// Uses city id "3101" when the home city cannot be read.
		try {
			cityid=CityManage.getHomecity().getId();
		} catch (Exception e) {
			e.printStackTrace();
			cityid="3101";
		}
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");  
		wxApi.registerApp("YOUR_WECHAT_APP_ID");  
		// The cached list loaded next is shown until a page-1 response replaces it in
		// onAPIDataSuccess.
		memberService.sendLeaderBoardRequest(cityid, page + "",
				region.getLng(), region.getLat());
		barbers=ListDataCache.getInstance().getDataList("leadbarber_list", MMDBarber.class);
		setLeftMenuBack();
		setTitle("发型师排行榜");
		initview();
		// initview must run first so that listView and nodataView exist for setDate.
		setDate();
	}
	
	/**
	 * 加载数据
	 */
	private void setDate() {
		// Builds a fresh adapter over the current barbers list, so a replaced list is what the
		// view shows. A null or empty list gets the no-data footer.
		adapter = new BarberListAdapter(this, barbers,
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
		listView.setAdapter(adapter);
	}
	
	private void setNodataFootView(boolean show) {
		try {
			if(listView!=null){
				// Removing any existing footer first keeps repeated calls from stacking a second
				// no-data view.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(nodataView);
				}
				if (show) {
					// Added as a non-selectable footer.
					listView.addFooterView(nodataView, null, false);
				}
			}
		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}

	/**
	 * 初始数据
	 */
	private void initview() {
		refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
		listView = (ListView) findViewById(R.id.leaderboard_list_list);
		listView.setOnScrollListener(this);
		adapter = new BarberListAdapter(this, barbers,
				new LifePariseOnClickListener());
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);
		rightTextView.setText("全部");
		nodataView = LayoutInflater.from(LeaderboardActivity.this).inflate(
				R.layout.nodata_layout, null);

		headView = LayoutInflater.from(this).inflate(
				R.layout.leaderboard_head, null);
		TextView regisTextView = (TextView) headView
				.findViewById(R.id.head_Tv_regist);
		TextView addTextView = (TextView) headView
				.findViewById(R.id.head_Tv_add);
		regisTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.enterLoginActivity(LeaderboardActivity.this, "fxs");
			}
		});
		addTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ItemClickPopupWindow.getInstance().createSharePopup(
						LeaderboardActivity.this, v, onMyItemClickListener);
			}
		});

		// The header takes list position 0, so row positions are one more than barbers indexes.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		rightTextView.setTextColor(getResources().getColor(R.color.dark_layer));
		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.enterBarberActivity(LeaderboardActivity.this);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header; for example, position 3 opens barbers.get(2).
				if (position != 0) {
					IntentUtils.enterDataActivity(LeaderboardActivity.this,
							barbers.get(position - 1).getMid());
				}

			}
		});
		
		 boardRef = (SwipeRefreshLayout) findViewById(R.id.refresh);
		boardRef.setOnRefreshListener(refreshListeners);
	}

	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {

		@Override
		public void onItemClick(String index) {
			// Codes from the share popup: 1 Weibo, 2 WeChat moments, 3 WeChat chat, 4 copy link; 5
			// does nothing.
			if (index.equals("1")) {
				// 分享到微博
				loginType = 4;
				weibBind = new WeiboUtil(LeaderboardActivity.this,
						4,
						"潮发宝升级约发神器，重磅推出发型师排行榜，一定有你的一席！http://admin.app.example/js/app/appdown.php");
				weibBind.authorize(loginType);
			} else if (index.equals("2")) {
				// 微信朋友圈
				wechatShare(1);
			} else if (index.equals("3")) {
				// 微信好友
				wechatShare(0);
			} else if (index.equals("4")) {
				// 复制网址
				clip.setText("www.app.example");
				MMDToast.showToast("已复制到粘贴板");
			} else if (index.equals("5")) {
			}

		}
	};

	/**
	 * 分享到微信
	 * 
	 * @param flag 0 发给好友，其他值分享到朋友圈
	 */
	private void wechatShare(int flag) {
		if(!wxApi.isWXAppInstalled()){
			MMDToast.showToast("您还未安装微信客户端");
			return;
		}
	    WXWebpageObject webpage = new WXWebpageObject();
	    webpage.webpageUrl = "http://admin.app.example/js/app/appdown.php";
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    msg.title = "分分钟变身明星发型师，还不快来！";
	    msg.description = "潮发宝升级约发神器，重磅推出发型师排行榜，一定有你的一席！";
	    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	    msg.setThumbImage(thumb);

	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    // The current time in milliseconds serves as the request's transaction id.
	    req.transaction = String.valueOf(System.currentTimeMillis());
	    req.message = msg;
	    // Flag 0 selects the chat scene and any other value the timeline, so wechatShare(1) posts
	    // to moments.
	    req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
	    wxApi.sendReq(req);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to WeiboUtil only after a Weibo share has created it.
		if (null != weibBind) {
			weibBind.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDLeaderBoardRequestTag")) {
			// Appends the next page when the scroll handler asked for more. Otherwise the response
			// replaces the list and setDate rebuilds the adapter.
			if (ismore) {
				try {
					barbers.addAll(memberService.getBarbers());
					adapter.refreshAdapter(barbers);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				barbers=memberService.getBarbers();
				setDate();
			}

		}else if(requestTag.equals("MMDPraiseTag")){
			// Toggles the local like state and moves the count string by one: "12" becomes "13" on
			// like and "12" again on unlike. The count must parse as an integer.
			if (barber.getIs_praise()) {
				barber.setIs_praise(false);
				barber.setPraise_count(Integer.parseInt(barber
						.getPraise_count())
						- 1 + "");
			} else {
				barber.setIs_praise(true);
				barber.setPraise_count(Integer.parseInt(barber
						.getPraise_count())
						+ 1 + "");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}
	
	private Boolean isRefreshings=false;
	
	private SwipeRefreshLayout.OnRefreshListener refreshListeners=new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Pulls are ignored while a refresh is in progress. The flag and spinner are cleared
			// by a 2-second timer, not by the response.
			if (!isRefreshings) {
				isRefreshings = true;
				ismore=false;
				page = 1;
				// Starts from an empty list so the page-1 response, with ismore false, replaces
				// it.
				barbers = new ArrayList<MMDBarber>();
				memberService.sendLeaderBoardRequest(cityid, page + "",
						region.getLng(), region.getLat());
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						isRefreshings = false;
						boardRef.setRefreshing(false);
					}
				}, 2000);
			}
		}
	};
	
	

	
	private SwipeRefreshLayout boardRef;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Fires when scrolling stops with the last row visible; getCount includes the header
			// and any footer.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 这里处理加载更多
				ismore=true;
				getMoreList();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * 加载更多
	 */
	private void getMoreList() {
		// Advances the page before requesting it, so after the first load this asks for page 2.
		page++;
		memberService.sendLeaderBoardRequest(cityid, page+"", region.getLng(),
				region.getLat());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the current list so the next launch can show it at once.
		ListDataCache.getInstance().saveDataLsit(barbers, "leadbarber_list");
	}

	/**
	 * 点赞点击事件
	 */
	class LifePariseOnClickListener implements MMDOnMyItemClickListener {

		@Override
		public void onItemClick(String index) {
			// The index is parsed as a direct position in barbers, with no header offset.
			if (MemberCache.getInstance().isLoginMember()) {
				barber=barbers.get(Integer.parseInt(index));
				memberService.sendPraiseRequest(MemberCache.getInstance()
						.getToken(), barbers.get(Integer.parseInt(index))
						.getMid(), "2");

			} else {
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(LeaderboardActivity.this, "");
			}
		}

	}

}

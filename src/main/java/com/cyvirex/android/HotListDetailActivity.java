/*
 * Shows one hot ranking. The id and type come from the launching intent, and MemberService fetches
 * the detail. On the detail tag, setDate adds a header with the banner, title and description,
 * then binds either a barber list (type "1") or a hair work list. Row taps open a member page or
 * an image detail screen built from that work's images. The share menu sends the share URL through
 * WeiboUtil, to a WeChat chat or the timeline, or to the clipboard; the share listener returns
 * early until hotlistdetail has loaded.
 */
package com.cyvirex.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.adapter.HotListDetailBarberListAdapter;
import com.cyvirex.android.adapter.HotListDetailHairListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDHotlistdetail;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.WeiboUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotListDetailActivity extends BaseActivity implements MMDActivityListener {
	private MMDHotlistdetail hotlistdetail;
	private HotListDetailHairListAdapter	 detailHairListAdapter;
	private HotListDetailBarberListAdapter detailBarberListAdapter;
	private ListView listView;
	private MemberService memberService;
	private String id;
	private String type;
	private IWXAPI wxApi;
	private ClipboardManager clip;
	private WeiboUtil weibBind;	//分享
	/**
	 * Login type passed to WeiboUtil.authorize; the share path sets it to 4.
	 */
	private int loginType;
	
	/**
	 * Receives the share popup's choice as a string index from "1" to "5"; index "5" does nothing.
	 */
	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {

		@Override
		public void onItemClick(String index) {
			if (hotlistdetail == null) {
				return;
			}
			if (index.equals("1")) { //新浪微博
				loginType = 4;
			  	// The shared text is the title followed directly by the share URL, with no
			  	// separator.
			  	weibBind = new WeiboUtil(HotListDetailActivity.this,4,hotlistdetail.getTitle() + hotlistdetail.getShare_url());
				weibBind.authorize(loginType);
			} else if (index.equals("2")) { //微信朋友圈
				// Flag 1 selects the timeline scene in wechatShare, and 0 below selects a chat
				// session.
				wechatShare(1);
			} else if (index.equals("3")) { //朋友好友
				wechatShare(0);
			} else if (index.equals("4")) { //复制
				clip.setText(hotlistdetail.getShare_url());
				MMDToast.showToast("已复制到粘贴板");
			}  else if (index.equals("5")) { //举报

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotlistdetail);
		// Kept for the copy option, which puts the share URL on the clipboard.
		clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		memberService = new MemberService(this, this);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		setLeftMenuBack();
		setTitle("榜单详情");
		setRightMenu("分享", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ItemClickPopupWindow.getInstance().createSharePopup(HotListDetailActivity.this, v, onMyItemClickListener);
			}
		});
		// The same app id is used to create the API object and to register the app, and
		// wechatShare relies on both.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initView();
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.hotlist_list_hotdetail);
		// Only sends the request; the data arrives later through onAPIDataSuccess, which builds
		// the list.
		memberService.sendHotlistdetailRequest(id, "");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// position 0 is the header view
								if (position!=0) {
									// Type "1" rows map to barber_list and any other type to
									// work_item_list, matching the adapter chosen in setDate;
									// position-1 skips the header, so position 1 is item 0.
									if (type.equals("1")) {
										
										IntentUtils.enterDataActivity(HotListDetailActivity.this, hotlistdetail.getBarber_list().get(position-1).getMid());
										
									} else {

										// Each map holds one image's url, workid, itemid and
										// ctime, in the order of the work's work_list.
										List<HashMap<String, String>> imags = new ArrayList<HashMap<String,String>>();
										for (int i = 0; i < hotlistdetail.getWork_item_list().get(position-1).getWork_list().size(); i++) {
											HashMap<String, String> param = new HashMap<String, String>();
											param.put("url", hotlistdetail.getWork_item_list().get(position-1).getWork_list().get(i).getOrigin_image());
											param.put("workid", hotlistdetail.getWork_item_list().get(position-1).getWork_list().get(i).getWorkid());
											param.put("itemid", hotlistdetail.getWork_item_list().get(position-1).getWork_list().get(i).getItemid());
											param.put("ctime", hotlistdetail.getWork_item_list().get(position-1).getWork_list().get(i).getCtime());
											imags.add(param);
										}
											// listToString joins the face list with commas, and a
											// null face list is passed on as null.
											IntentUtils.enterImageDetail(HotListDetailActivity.this, hotlistdetail.getWork_item_list().get(position-1).getAvator(), hotlistdetail.getWork_item_list().get(position-1).getNickname(), imags, hotlistdetail.getWork_item_list().get(position-1).getItemid(), hotlistdetail.getWork_item_list().get(position-1).getMid(),hotlistdetail.getWork_item_list().get(position-1).getHairstyle(),listToString(hotlistdetail.getWork_item_list().get(position-1).getFace_list()),hotlistdetail.getWork_item_list().get(position-1).getIndustry(),false,hotlistdetail.getWork_item_list().get(position-1).getIs_praise(),hotlistdetail.getWork_item_list().get(position-1).getIs_collect(),true, false);
									}
								}
								
							}
						});
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDHotlistdetailTag")) {
			hotlistdetail = memberService.getHotlistdetail();
			setDate();
		}	
	}
	
	
	
	private void wechatShare(int flag) {

		if (!wxApi.isWXAppInstalled()) {
			MMDToast.showToast("您还未安装微信客户端");
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = hotlistdetail.getShare_url();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = hotlistdetail.getTitle();
			msg.description = hotlistdetail.getShort_desc();
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			msg.setThumbImage(thumb);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id, so each request gets
			// its own id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Any flag other than 0 goes to the timeline.
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);

		}
	}
	
	private void setDate(){
		// The header is inflated with no parent and added before setAdapter, which is why adapter
		// rows start at position 1 in the item click handler.
		View headView = LayoutInflater.from(this).inflate(R.layout.hotlist_head,null);
		ImageView iamgeImageView = (ImageView) headView.findViewById(R.id.hotlist_Iv_image);
		ImageLoader.getInstance().displayImage(hotlistdetail.getBanner_url(), iamgeImageView,GlobalUtils.getDisplayImageOptions());
		iamgeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		TextView titleTextView = (TextView) headView.findViewById(R.id.hotlist_Tv_title);
		TextView contentTextView = (TextView) headView.findViewById(R.id.hotlist_Tv_content);
		titleTextView.setText(hotlistdetail.getTitle());
		contentTextView.setText(hotlistdetail.getShort_desc());
		listView.addHeaderView(headView);
		if (type.equals("1")) {
			
			detailBarberListAdapter = new HotListDetailBarberListAdapter(this, hotlistdetail.getBarber_list());
			listView.setAdapter(detailBarberListAdapter);
		} else {
			detailHairListAdapter = new HotListDetailHairListAdapter(this, hotlistdetail.getWork_item_list());
			listView.setAdapter(detailHairListAdapter);
		}
	}

	/**
	 * Failures are ignored, so the list stays empty and sharing keeps returning early.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		
	}
	
	/**
	 * 用","连接的字符串
	 */
	public static String listToString(List<String> stringList){
		// A null list gives null rather than an empty string.
		if (stringList==null) {
			return null;
		}
		StringBuilder result=new StringBuilder();
		// flag turns true after the first element, so commas go only between items: ["a","b","c"]
		// gives "a,b,c", and an empty list gives "".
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
}

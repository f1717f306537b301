/*
 * Shows one member's profile page, chosen by the "mid" intent extra. onCreate sets the title and
 * registers the WeChat API, and initView binds the views and picks owner-only or visitor-only
 * controls. onResume asks MemberService for the profile and the works list. Each reply comes back
 * through onAPIDataSuccess under a request tag, which stores the result and fills the views
 * through setData or setNewWork. The share popup, the collect toggle and the edit buttons all read
 * the shared member field, which stays null until the first profile reply arrives.
 */
package com.cyvirex.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDHome;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.StringUtils;
import com.cyvirex.android.utils.WeiboUtil;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click handler for its own views and as the MemberService listener, so every network
 * result reaches this class through a tag string rather than a per-request callback.
 */
public class DataActivity extends BaseActivity implements OnClickListener,MMDActivityListener{
	private CircleImageView head_top;
	private TextView nackname_top,collect,worksTv,commentTv,serviceTv;
	private TextView nackname_location; 
	private RatingBar ratingbar;
	private ClipboardManager clip;
	private WeiboUtil  weibBind;
	private IWXAPI			wxApi;

	
	/**
	 * height is re-read from the works row for each thumbnail, and loginType holds the value given
	 * to the Weibo authorizer.
	 */
	private int height,loginType;
	private TextView locationTv,phoneTv,addressTv,worktimeTv,xxtimeTv,profileTv;
	private MemberService memberService;
	/**
	 * Stays null until a "MMDUserRequestTag" reply arrives; sharing, setData, collecting and the
	 * store edit button all read its barber data.
	 */
	private MMDHome member;
	private Button serviceBt,profileBt;
	private String mid;
	/**
	 * These start empty, so opening chat before the profile reply arrives passes empty strings for
	 * the avatar and nickname.
	 */
	private String avator="",nickname="";
	private LinearLayout newswork,commentLayout,bottomLayout;
	/**
	 * Replaced whole on each works-list reply; the thumbnail click listeners read from this field
	 * when clicked, not from a copy.
	 */
	private List<MMDWorks> works;

	/**
	 * Receives the share popup choice as a string index from "1" to "5". It returns early while
	 * member is null, because every branch reads the share URL or the nickname from it.
	 */
	private MMDOnMyItemClickListener onMyItemClickListener=new MMDOnMyItemClickListener(){

		@Override
		public void onItemClick(String index) {
			if (member == null) {
				return;
			}
			if(index.equals("1")){//微博
				// The same value 4 goes to both the WeiboUtil constructor and authorize, and is
				// kept in loginType.
				loginType=4;
				weibBind=new WeiboUtil(DataActivity.this,4,"乐剪升级约发神器，重磅推出发型师排行榜，一定有你的一席！"+member.getBarber().getShare_url());
				weibBind.authorize(loginType);
			}else if(index.equals("2")){//微信朋友圈
					// wechatShare treats flag 0 as a chat share and any other value as a timeline
					// post, so 1 here posts to the timeline.
					wechatShare(1);
			}else if(index.equals("3")){//微信
				wechatShare(0);
			}else if(index.equals("4")){//复制
				clip.setText(member.getBarber().getShare_url());
				MMDToast.showToast("已复制到粘贴板");
			}else if(index.equals("5")){
			}
		}};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_data);
		// Kept in a field for the copy branch of the share listener.
		clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
		mid=getIntent().getStringExtra("mid");
		// The title separates the viewer's own profile from another's by comparing mid with the
		// cached member id; logged-out viewers always get the other-person title.
		if(MemberCache.getInstance().isLoginMember()){
			if(mid.equals(MemberCache.getInstance().getMid())){
				setTitle("我的资料");
			}else{
				setTitle("TA的资料");
			}
		}else{
			setTitle("TA的资料");
		}
		// The share button opens a popup anchored to the tapped view and sends the chosen item to
		// onMyItemClickListener.
		setRightMenu("分享",new OnClickListener(){

			@Override
			public void onClick(View v) {
				ItemClickPopupWindow.getInstance().createSharePopup(DataActivity.this, v,onMyItemClickListener);
			}
		});
		setLeftMenuBack();
		// The API is created and registered here, before any wechatShare call can use it.
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		memberService=new MemberService(this,this);
		// onResume, which runs after onCreate, requests this same works list again together with
		// the profile data.
		memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
		initView();
  }
  
  /**
   * Binds every view field that setData and setNewWork later write, and hooks this activity up as
   * their click handler.
   */
  private void initView(){
		nackname_top=(TextView)findViewById(R.id.mystore_top_nickname);
		nackname_location=(TextView)findViewById(R.id.mystore_top_location);
		collect=(TextView)findViewById(R.id.mystore_top_tv_collect);
		collect.setOnClickListener(this);
		findViewById(R.id.mystore_Iv_phone).setOnClickListener(this);
		head_top=(CircleImageView)findViewById(R.id.mystore_top_head);
		ratingbar=(RatingBar)findViewById(R.id.mystore_top_ratingBar);
		serviceTv=(TextView)findViewById(R.id.mystore_tab_preference1);
		serviceTv.setOnClickListener(this);
		worksTv=(TextView)findViewById(R.id.mystore_tab_priflie1);
		worksTv.setOnClickListener(this);
		commentTv=(TextView)findViewById(R.id.mystore_tab_works1);
		commentTv.setOnClickListener(this);
		newswork=(LinearLayout)findViewById(R.id.newsWorks);
	    locationTv=(TextView)findViewById(R.id.mystore_prifile_tv_mystorename);
	    phoneTv=(TextView)findViewById(R.id.mystore_prifile_tv_phone);
	    addressTv=(TextView)findViewById(R.id.mystore_prifile_tv_address);
	    worktimeTv=(TextView)findViewById(R.id.mystore_prifile_worktime);
	    xxtimeTv=(TextView)findViewById(R.id.mystore_prifile_xxtime);
	    profileTv=(TextView)findViewById(R.id.mystore_tv_profile);
	    serviceBt=(Button)findViewById(R.id.service_bt_modify);
	    profileBt=(Button)findViewById(R.id.profile_bt_modify);
	    serviceBt.setOnClickListener(this);
	    profileBt.setOnClickListener(this);
	    commentLayout=(LinearLayout)findViewById(R.id.mystore_layout_commet);
	    bottomLayout=(LinearLayout)findViewById(R.id.mystore_layout_bottom);
	    conment_nicknameTv=(TextView)findViewById(R.id.comment_tv_nickname);
	    conment_commnentTv=(TextView)findViewById(R.id.comment_tv_comment);
	    conment_countTv=(TextView)findViewById(R.id.comment_tv_count);
	    conment_timeTv=(TextView)findViewById(R.id.comment_tv_time);
	    conment_head=(CircleImageView)findViewById(R.id.comment_cv_head);
	    conment_star=(RatingBar)findViewById(R.id.comment_rb_star);
	    findViewById(R.id.data_Tv_comment).setOnClickListener(this);
	    findViewById(R.id.data_Tv_yuyue).setOnClickListener(this);
	    findViewById(R.id.data_Tv_chat).setOnClickListener(this);
	    findViewById(R.id.mystore_layout_commet).setOnClickListener(this);
		MemberCache.getInstance();
		// The owner gets the two edit buttons and loses the bottom action bar and the collect
		// button. Any other viewer, logged in or not, gets the reverse.
		if(MemberCache.getInstance().isLoginMember()){
			if(mid.equals(MemberCache.getInstance().getcurrentMember().getMid())){
			  bottomLayout.setVisibility(View.GONE);
			  profileBt.setVisibility(View.VISIBLE);
			  serviceBt.setVisibility(View.VISIBLE);
			  collect.setVisibility(View.GONE);
			}else{
				bottomLayout.setVisibility(View.VISIBLE);
				profileBt.setVisibility(View.GONE);
				serviceBt.setVisibility(View.GONE);
				collect.setVisibility(View.VISIBLE);
			}
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			profileBt.setVisibility(View.GONE);
			serviceBt.setVisibility(View.GONE);
			collect.setVisibility(View.VISIBLE);
		}
  }
  /**
   * Rebuilds the horizontal works row from the works field. A null or empty list shows one
   * placeholder image instead of thumbnails.
   */
  private void setNewWork(){
	  if(works==null||works.size()<=0){
		  newswork.removeAllViews();
		  ImageView imageview=new ImageView(this);
		  imageview.setScaleType(ScaleType.FIT_XY);
		  imageview.setBackgroundResource(R.drawable.mydata_nowork);
			// The side length comes from the row's measured height, so each image is a square as
			// tall as the row.
			height=newswork.getMeasuredHeight();
			LayoutParams params=new LayoutParams(height, height);
			// One density-independent pixel turned into pixels; at density 3.0 this gives a 3px
			// margin.
			int margin=(int)(1*GlobalUtils.getDensity(this));
			params.setMargins(margin, 0, margin, 0);
			imageview.setLayoutParams(params);
			newswork.addView(imageview);
		  return;
	  }
	
	int length=works.size();
	newswork.removeAllViews();
	for(int i=0;i<length;i++){
		// Copied into a final local so the click listener below can capture the position.
		final int index=i;
		ImageView imageview=new ImageView(this);
		imageview.setScaleType(ScaleType.CENTER_CROP);
		imageview.setTag(i);
		ImageLoader.getInstance().displayImage(works.get(i).getCover_photo(), imageview,GlobalUtils.getDisplayImageOptions());
		height=newswork.getMeasuredHeight();
		LayoutParams params=new LayoutParams(height, height);
		int margin=(int)(1*GlobalUtils.getDensity(this));
		params.setMargins(margin, 0, margin, 0);
		// The outer edges of the row get no margin: the first item drops its left margin and the
		// last drops its right. With a single item only the first branch runs, so it keeps its
		// right margin.
		if(i==0){
			params.setMargins(0, 0, margin, 0);
		}else if(i==length-1){
			params.setMargins(margin, 0, 0, 0);
		}
		imageview.setLayoutParams(params);
		imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click turns each entry of the group's work_list into a map with keys url,
				// workid, itemid and ctime. A null or empty list shows a deleted-group toast and
				// opens nothing.
				if(works.get(index).getWork_list()!=null){
					if(works.get(index).getWork_list()!=null&&works.get(index).getWork_list().size()>0){
					  ArrayList<HashMap<String, String>> images=new ArrayList<HashMap<String,String>>();
					  for(int i=0;i<works.get(index).getWork_list().size();i++){
						  HashMap<String, String> image=new HashMap<String,String>();
						  image.put("url", works.get(index).getWork_list().get(i).getOrigin_image());
						  image.put("workid", works.get(index).getWork_list().get(i).getWorkid());
						  image.put("itemid", works.get(index).getWork_list().get(i).getItemid());
						  image.put("ctime", works.get(index).getWork_list().get(i).getCtime());
						  images.add(image);
					  }
					  // The face list is passed as one comma-joined string built by listToString.
					  IntentUtils.enterImageDetail(DataActivity.this, works.get(index).getAvator(), 
							  works.get(index).getNickname(), images, works.get(index).getItemid(), works.get(index).getMid(),
							  works.get(index).getHairstyle(), listToString(works.get(index).getFace_list()), 
							  works.get(index).getIndustry(), false,works.get(index).getIs_praise(),works.get(index).getIs_collect(),
							  false,true);
					}else{
						MMDToast.showToast("该作品组已被删除");
					}
				}else{
					MMDToast.showToast("该作品组已被删除");
				}
			}
		});
		newswork.addView(imageview);
	  }
  }
  /**
   * Writes the profile and the latest-comment preview from member into the bound views. It expects
   * member to be set already.
   */
  private void setData(){
	  nackname_top.setText(member.getBarber().getNickname());
	  // A czid of "0" shows no location; any other value is a 1-based index into getCityData, so
	  // "3" reads index 2. Only "1" to "9" have an entry.
	  if(member.getBarber().getCzid().equals("0")){
		  nackname_location.setText("");
	  }else{
		  nackname_location.setText(getCityData().get(Integer.parseInt(member.getBarber().getCzid())-1)); 
	  }
	  profileTv.setText("个人简介："+member.getBarber().getShort_desc());
	  phoneTv.setText(member.getBarber().getTel());
	  ImageLoader.getInstance().displayImage(member.getBarber().getAvator(), head_top,GlobalUtils.getHeadDisplayImageOptions());
	  addressTv.setText(member.getBarber().getTraffic());
	  locationTv.setText(member.getBarber().getAddress());
	  worktimeTv.setText("工作时间：上午"+member.getBarber().getWork_am()+"点-下午"+member.getBarber().getWork_pm()+"点");
	  // rest_day is a comma-separated list of day digits. For example, "6, 7" splits into "6" and
	  // " 7", and trimming makes them 周六 and 周日. Arrays.toString with its brackets removed then
	  // gives "周六, 周日".
	  String[] strarray=member.getBarber().getRest_day().split(",");
	  for (int i = 0; i < strarray.length; i++) {
		  strarray[i]=today(strarray[i].trim());
	  }
	  xxtimeTv.setText("休息日："+Arrays.toString(strarray).replace("[", "").replace("]", "")); 
	  // The star value is parsed as a whole number, so a non-integer string throws
	  // NumberFormatException here.
	  ratingbar.setRating(Integer.parseInt(member.getBarber().getStar()));
	  if(member.getBarber().getCollect()){
		  collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mystore_collection, 0, 0);
	  }else{
		  collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mystore_uncollection, 0, 0);
	  }
		// A count of "0" hides the whole comment preview, so last_comment is only read when the
		// count is non-zero.
		if(member.getComment().getCount().equals("0")){
			commentLayout.setVisibility(View.GONE);
		}else{
			commentLayout.setVisibility(View.VISIBLE);
			conment_countTv.setText("网友评价（"+member.getComment().getCount()+"）");
			conment_nicknameTv.setText(member.getComment().getLast_comment().getNickname());
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// ctime is parsed as seconds and multiplied by 1000L in long arithmetic; for example,
			// 1000 becomes 1,000,000 ms. The date is formatted and then read back by StringUtils
			// to build a relative time text.
			String date=sdf.format(new Date(Integer.parseInt(member.getComment().getLast_comment().getCtime())*1000L));
			conment_timeTv.setText(StringUtils.getTimeDescription(StringUtils.getTime(date)));
			conment_commnentTv.setText(member.getComment().getLast_comment().getComment());
			conment_star.setRating(Integer.parseInt(member.getComment().getLast_comment().getStar()));
			ImageLoader.getInstance().displayImage(member.getComment().getLast_comment().getAvator(), conment_head,GlobalUtils.getHeadDisplayImageOptions());
		}
		// MemberCache.isfxs is a static flag. Both dialog choices clear it, so the prompt shows
		// again only after something else sets it back.
		if(MemberCache.isfxs){
			NConfirmDialog.getInstance().createConfirmDialog(this, "提示", "请上传您的作品", "上传", "残忍拒绝", new MMDOnMyItemClickListener(){
				@Override
				public void onItemClick(String index) {
					if(index.equals("confirm")){
						MemberCache.isfxs=false;
					}else if(index.equals("cancel")){
						MemberCache.isfxs=false;
						IntentUtils.enterSendWorkActivity(DataActivity.this);
					}
				}});
		}
  }
  
  /**
   * Sends a webpage share with the barber's share URL and nickname to WeChat. It stops with a
   * toast when the WeChat app is not installed.
   */
  private void wechatShare(int flag){
	if(!wxApi.isWXAppInstalled()){
		MMDToast.showToast("您还未安装微信客户端");
	    return ;
	}
      	WXWebpageObject webpage=new WXWebpageObject();
      	webpage.webpageUrl=member.getBarber().getShare_url();
      	WXMediaMessage msg=new WXMediaMessage(webpage);
      	msg.title=member.getBarber().getNickname();
      	msg.description="乐剪升级约发神器，重磅推出发型师排行榜，一定有你的一席！";
      	Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
      	msg.setThumbImage(thumb);
      	Req req =new Req();
      	// The current time in milliseconds serves as the request's transaction string.
      	req.transaction=String.valueOf(System.currentTimeMillis());
      	req.message=msg;
      	req.scene=flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
      	wxApi.sendReq(req);
  }  	
  
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Each request tag selects which service result to read: the profile, a collect toggle, or
		// the works list.
		if(requestTag.equals("MMDUserRequestTag")){
			member = memberService.getHome();
			avator=member.getBarber().getAvator();
			nickname=member.getBarber().getNickname();
			setData();
		}else if(requestTag.equals("MMDCollectTag")){
			// The icon is set to the opposite of the stored collect state, and then the stored
			// state is flipped, which keeps the icon and the flag in step.
			if(member.getBarber().getCollect()){
				collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mystore_uncollection, 0, 0);
			}else{
				collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mystore_collection, 0, 0);
			}
			member.getBarber().setCollect(!member.getBarber().getCollect());
		}else if(requestTag.equals("MMDWorkListRequestTag")){
			works=memberService.getWorks();
			setNewWork();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// A failure only shows the error text; member and works keep their previous values.
		MMDToast.showToast(error);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Commenting, chatting and booking need a logged-in member; otherwise the user sees a
		// toast and the login screen.
		case R.id.data_Tv_comment:
			if(MemberCache.getInstance().isLoginMember()){
				IntentUtils.enterEvaluationActivity(this,mid);
			}else{
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(this, "");
			}
			break;
		case R.id.data_Tv_chat:
			if(MemberCache.getInstance().isLoginMember()){
				IntentUtils.enterCHatActivity(this, mid, nickname, avator);
			}else{
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(this, "");
			}
			break;
		case R.id.data_Tv_yuyue:
			if(MemberCache.getInstance().isLoginMember()){
				IntentUtils.enterYuyueActivity(this, mid);
			}else{
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(this, "");
			}
			break;
		case R.id.mystore_tab_preference1:
			IntentUtils.enterServiceActivity(this, mid);
			break;
		case R.id.mystore_tab_priflie1:
			IntentUtils.enterWorksActivity(this, mid);
			break;
		case R.id.mystore_tab_works1:
			IntentUtils.enterCommentActivity(this, mid);
			break;
		case R.id.mystore_Iv_phone:
			 // The dial prompt is offered only when the shown number is longer than 4 characters,
			 // so an empty or short number does nothing.
			 if(phoneTv.getText().toString().length()>4){
				 NConfirmDialog.getInstance().createConfirmDialog(this, "提示", "是否拨打"+phoneTv.getText().toString(),"确定", "取消",new MMDOnMyItemClickListener(){
					@Override
					public void onItemClick(String index) {
						if(index.equals("cancel")){
							// ACTION_DIAL opens the dialer with the number filled in, without
							// placing the call.
							Intent callintent= new Intent("android.intent.action.DIAL",Uri.parse("tel://"+phoneTv.getText().toString()));
							startActivity(callintent);
						}
					}});
			 }
			break;
		case R.id.service_bt_modify:
			// Before the profile reply arrives, member is null; the resulting exception is caught
			// and printed, so the tap does nothing.
			try {
				IntentUtils.enterModiyStoreActivity(this, member.getBarber().getAddress(), member.getBarber().getTel(),
				 member.getBarber().getTraffic(), member.getBarber().getWork_am(), member.getBarber().getWork_pm(),
				 member.getBarber().getRest_day(),member.getBarber().getCzid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.profile_bt_modify:
			try {
				IntentUtils.enterMyProfileActivity(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.mystore_layout_commet:
			IntentUtils.enterCommentActivity(this, mid);
			break;
		case R.id.mystore_top_tv_collect:
			if(MemberCache.getInstance().isLoginMember()){
				// Only the request is sent here; the collect icon and flag change in
				// onAPIDataSuccess when the "MMDCollectTag" reply arrives.
				memberService.sendCollectRequest(MemberCache.getInstance().getToken(), mid, "2");
			}else{
				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(this, "");
			}
			break;
		}
	}
	
	/**
	 * Joins the strings with commas and no trailing separator. For example, ["a","b"] gives "a,b",
	 * an empty list gives "", and null gives null.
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
	 * Maps "1" to "7" to Monday through Sunday labels; any other value comes back unchanged.
	 */
	private String today(String today){
		if(today.equals("1")){
			today="周一";
		}else if(today.equals("2")){
			today="周二";
		}else if(today.equals("3")){
			today="周三";
		}else if(today.equals("4")){
			today="周四";
		}else if(today.equals("5")){
			today="周五";
		}else if(today.equals("6")){
			today="周六";
		}else if(today.equals("7")){
			today="周日";
		}
		return today;
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to this screen, so changes made in the screens it opens show up
		// here again. The profile request sends the viewer's id, or "" when logged out.
		super.onResume();
		if(MemberCache.getInstance().isLoginMember()){
			memberService.sendUserRequest(mid,MemberCache.getInstance().getcurrentMember().getMid());
			memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
		}else{
			memberService.sendUserRequest(mid,"");
			memberService.sendWorkListRequest(MemberCache.getInstance().getMid(), mid, "0");
		}
	}
	/**
	 * Builds a new list on each call. Its order must match the czid numbering used in setData.
	 */
	private List<String> getCityData(){
		List<String>	cityList=new ArrayList<String>();
		cityList.add("国内");
		cityList.add("中国香港");
		cityList.add("中国台湾");
		cityList.add("日本");
		cityList.add("韩国");
		cityList.add("新加坡");
		cityList.add("马来西亚");
		cityList.add("法国");
		cityList.add("美国");
		return cityList;
	}
	/**
	 * Views for the latest-comment preview; initView binds them and setData fills them.
	 */
	private TextView conment_nicknameTv,conment_commnentTv,conment_countTv,conment_timeTv;

	private CircleImageView conment_head;

	private RatingBar conment_star;
}

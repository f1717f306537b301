/*
 * Shows a swipeable gallery of one work's images with the author's avatar, nickname and three
 * descriptive lines, plus praise, collect, report and download buttons. onCreate reads every value
 * from the launching Intent, closes at once when the image list is missing or empty, and otherwise
 * builds the screen in initView. Praise and collect clicks go through MemberService, which is
 * built with this activity as its listener. onAPIDataSuccess then flips the matching flag and
 * swaps the icon, so each flag changes together with the icon drawn for it.
 */
package com.cyvirex.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.adapter.ViewPagerAdapter;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.CircleImageView;
import com.cyvirex.android.views.ImageViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ViewPagerActivity extends Activity implements View.OnClickListener,MMDActivityListener{
	/**
	 * Bundle key read in onCreate to restore whether the pager is locked.
	 */
	private static final String ISLOCKED_ARG = "isLocked";
	private CircleImageView head;

	
	private ViewPagerAdapter pageadapter;
	/**
	 * Image entries passed in under the "image" extra; their count drives the page counter, and a
	 * null or empty list ends the activity in onCreate.
	 */
	private List<HashMap<String, String>> images;
	private ImageViewPager mViewPager;
	private TextView page;
	
	/**
	 * Index the pager opens at; onCreate resets it to 0, which matches the "1/N" counter that
	 * initView writes.
	 */
	private int currentPosition = 0;
	
	private String itemid;
	private String nicknamest;
	private String avatarst;
	private String access_mid;
	private String  occupationString;
	private String  faceString;
	private String  hairString;
	
	private String workContentString = "";
	
	private ImageView zan;
	private ImageView collect;
	private boolean isMe=false;
	 /**
	  * Current praise and collect states, seeded from the Intent and inverted on each successful
	  * request; is_more decides whether the extra info block shows, and is_data decides what
	  * tapping the avatar does.
	  */
	 private boolean is_praise=false;
		private boolean is_collect=false;
		private boolean is_more=false;
		private boolean is_data=false;

	private TextView nickname;
	private MemberService memberService;
	
	private int reportType = 0;

	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		MMDApplication.getInstance().addActivity(this);
		memberService=new MemberService(this,this);
		findViewById(R.id.viewpager_back_button).setOnClickListener(this);
		mViewPager = (ImageViewPager) findViewById(R.id.view_pager);
		progressBar=(ProgressBar) findViewById(R.id.viewpager_loading_progressbar);
		
		
		
		// The generic cast is unchecked, so a list whose elements are not string maps is only
		// caught later, when entries are read.
		images = (List<HashMap<String, String>>) getIntent().getSerializableExtra("image");
		currentPosition = 0;
		itemid=getIntent().getStringExtra("itemid");
		nicknamest=getIntent().getStringExtra("nickname");
		avatarst=getIntent().getStringExtra("avatar");
		access_mid=getIntent().getStringExtra("mid");
		occupationString=getIntent().getStringExtra("industry");
		faceString=getIntent().getStringExtra("face_list");
		hairString=getIntent().getStringExtra("hairstyle");
		isMe=getIntent().getBooleanExtra("isme", false);
		is_praise=getIntent().getBooleanExtra("is_praise", false);
		is_collect=getIntent().getBooleanExtra("is_collect", false);
		is_more=getIntent().getBooleanExtra("is_more", false);
		is_data=getIntent().getBooleanExtra("is_data", false);
												  
		// finish() only schedules closing, so this else is what keeps initView from running on a
		// null or empty list.
		if (images==null || images.size()<=0) {
			MMDToast.showToast("数据异常");
			finish();
		}else {
			initView();
			// Only a recreated activity restores the lock flag; a missing key counts as unlocked.
			if (savedInstanceState != null) {
				boolean isLocked = savedInstanceState.getBoolean(
					ISLOCKED_ARG, false);
				((ImageViewPager)mViewPager).setLocked(isLocked);
			}
		}

	}
	
	
	private void initView() {
		reportType = 2;
		page=(TextView) findViewById(R.id.viewpager_tv_page);
		head=(CircleImageView) findViewById(R.id.viewpager_cv_head);
		nickname=(TextView) findViewById(R.id.viewpager_tv_nickname);
		LinearLayout more = (LinearLayout) findViewById(R.id.viewpager_layout_more);
	
		if (is_more) {
			more.setVisibility(View.VISIBLE);
		}else {
			more.setVisibility(View.GONE);
		}
		
		nickname.setText(nicknamest);
		
		TextView hairteTextView=(TextView) findViewById(R.id.viewpager_Tv_hair);
		TextView faceTextView=(TextView) findViewById(R.id.viewpager_Tv_face);
		TextView occupationTextView=(TextView) findViewById(R.id.viewpager_Tv_occupation);

		// A missing extra is concatenated as the text "null" after its label.
		hairteTextView.setText("发型特色："+hairString);
		faceTextView.setText("适合脸型："+faceString);
		occupationTextView.setText("适合职业："+occupationString);
		
		
		// The avatar URL from the "avatar" extra is loaded asynchronously by Universal Image
		// Loader with the shared head display options.
		ImageLoader.getInstance().displayImage(avatarst, head, GlobalUtils.getHeadDisplayImageOptions());
		head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When is_data is set, this screen just closes; otherwise it opens the data screen
				// for access_mid, which comes from the "mid" extra.
				if (is_data) {
					finish();
				}
				else {
					IntentUtils.enterDataActivity(ViewPagerActivity.this, access_mid);
				}
				
			}
		});
		ImageView download=(ImageView) findViewById(R.id.viewpager_iv_download);
		ImageView jubao=(ImageView) findViewById(R.id.viewpager_iv_jubao);
		zan=(ImageView) findViewById(R.id.viewpager_iv_zan);
		collect=(ImageView) findViewById(R.id.viewpager_iv_collect);
		
		// The counter starts at "1/N" because the pager opens at currentPosition 0; for example, 4
		// images shows "1/4".
		page.setText("1/"+images.size());
		if (is_praise) {
			zan.setImageDrawable(getResources().getDrawable(R.drawable.image_zan_preise));
		}else {
			zan.setImageDrawable(getResources().getDrawable(R.drawable.image_zan));
		}
		
		if (is_collect) {
			collect.setImageDrawable(getResources().getDrawable(R.drawable.workbrowse_collected_h));
		}
		else {
			collect.setImageDrawable(getResources().getDrawable(R.drawable.workbrowse_collected));
		}
		
		
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TODO 下载功能
				MMDToast.showToast("已下载到SD卡");
			}
		});	
		
		zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Praise needs a logged-in member's token; guests get a toast and are sent to
				// login without any request. The third argument is "1" whatever is_praise holds,
				// and the icon changes only in onAPIDataSuccess.
				if (MemberCache.getInstance().isLoginMember()) {
					memberService.sendPraiseRequest(MemberCache.getInstance().getToken(), itemid, "1");
				}
				else {
					MMDToast.showToast("请先登录");
					IntentUtils.enterLoginActivity(ViewPagerActivity.this, "");
				}

			}
		});
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same login gate as praise; the collect icon is updated only when the
				// "MMDCollectTag" success arrives, so a failed request leaves it as it was.
				if (MemberCache.getInstance().isLoginMember()) {
					memberService.sendCollectRequest(MemberCache.getInstance().getToken(), itemid, "1");
				}
				else {
					MMDToast.showToast("请先登录");
					IntentUtils.enterLoginActivity(ViewPagerActivity.this, "");
				}
	
			}
				
		});	
		
		jubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reporting needs no login here; the item id goes straight to the report screen.
				IntentUtils.enterJubaoActivity(ViewPagerActivity.this, itemid);
			}
		});
		
		
		// The adapter gets the same images list the counter uses, so page positions 0..N-1 line up
		// with "1/N".."N/N".
		pageadapter = new ViewPagerAdapter(ViewPagerActivity.this, images);
		mViewPager.setAdapter(pageadapter);
		mViewPager.setCurrentItem(currentPosition);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The bar shows as soon as a page is selected and is hidden again by the next
				// onPageScrolled call.
				progressBar.setVisibility(View.VISIBLE);

				changePointView(position);
				// Position is zero-based, so selecting index 2 of 5 images shows "3/5".
				page.setText((position+1)+"/"+images.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				progressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.viewpager_back_button:
			finish();
			break;

		default:
			break;
		}
	}

	private void changePointView(int cur) {

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The tag tells the two requests apart, and any other tag is ignored. Each success inverts
		// the flag and redraws the icon; for example, is_collect false becomes true and shows the
		// highlighted collect drawable.
		if (requestTag.equals("MMDCollectTag")) {
			is_collect=!is_collect;
			if (is_collect) {
				collect.setImageDrawable(getResources().getDrawable(R.drawable.workbrowse_collected_h));
			}
			else {
				collect.setImageDrawable(getResources().getDrawable(R.drawable.workbrowse_collected));
			}
			
		}
		else if(requestTag.equals("MMDPraiseTag")){
			is_praise=!is_praise;
			if (is_praise) {
				zan.setImageDrawable(getResources().getDrawable(R.drawable.image_zan_preise));
			}else {
				zan.setImageDrawable(getResources().getDrawable(R.drawable.image_zan));
			}
		}
		
	}

	@Override
	public void onAPIDataFailure(String result, String requestTag) {
		// A failure of either request only shows the message; flags and icons stay as they were.
		MMDToast.showToast(result);
	}
}

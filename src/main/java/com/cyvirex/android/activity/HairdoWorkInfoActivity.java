/*
 * Shows the photos of one or more hairdo works in a swipeable pager, with icons to praise,
 * collect, report, share, save to storage, open the author's page and delete. The pictures come
 * from one of three sources: a list of works passed in the intent, a single productUrl extra, or a
 * detail request sent by worksId whose reply builds the pager. initLayout reads the extras and
 * binds the views, then initView picks the source from what initLayout left in imageUrls. Each
 * toggle icon keeps its state as a Boolean view tag; a click flips the tag and picture at once and
 * sends a request whose id (1 to 6) sends the reply to requestJsonObject. That reply updates the
 * matching flag on the current works entry and returns result code 101 carrying shouldRefresh to
 * the caller.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.PhotoViewPagerAdapter;
import com.cyvirex.android.entity.CollectRequest;
import com.cyvirex.android.entity.HairdoWorkResponse;
import com.cyvirex.android.entity.HairdoWorkResponse.HairdoWorkDetail;
import com.cyvirex.android.entity.HairdoWorksUserEntity;
import com.cyvirex.android.entity.InformRequest;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.views.CircleImageView;
import com.cyvirex.android.view.CirclePageIndicator;
import com.cyvirex.android.view.CirclePageIndicator.IndicatorType;
import com.cyvirex.android.view.TipsDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HairdoWorkInfoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private String productUrl;
	private LinearLayout footLayout;
	private String logo;
	/**
	 * Taken from the intent and replaced by the detail reply; every toggle request sends it.
	 */
	String worksId;
	private String userName;
	private String cityName;
	private ArrayList<String> imageUrls;
	private int currentPosition;

	/**
	 * Index into worksList and imageUrls used by share and by the toggle replies; it starts at 0.
	 */
	int currentIndex;
	ArrayList<HairdoWorksUserEntity.Works> worksList;

	ImageView praiseIcon;
	ImageView collectIcon;
	ImageView informIcon;

	/**
	 * Filled only from the detail reply and sent as the type of collect and praise requests; until
	 * then it is the int default 0.
	 */
	int worksType;
	private String targetId;

	/**
	 * Starting statuses used by updateActionIcons; clicks change the icon tags, not these fields.
	 */
	boolean praised = false;
	boolean collected = false;
	boolean informed = false;

	private Gson gson = new Gson();

	/**
	 * Reply id for the detail request, kept apart from the toggle ids 1 to 6 and the delete id
	 * 10001.
	 */
	public final int HAIRDO_WORKS_DETAIL = 10;
	final int deleteRequestCode = 10001;

	/**
	 * Once set to true it stays true, and requestJsonObject passes it back to the caller.
	 */
	private boolean shouldRefresh;
	private HairdoWorkDetail work;
	ApiRequest task;

	@SuppressWarnings("unchecked")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_view_pager);
		// Defaults to true, so the share icon stays visible unless the caller passes false.
		boolean isShared = getIntent().getBooleanExtra("isShared", true);

		findViewById(R.id.viewpager_back_button).setOnClickListener(this);

		ImageView shareIcon = (ImageView) findViewById(R.id.iv_work_shared);
		shareIcon.setOnClickListener(this);
		if (!isShared) {
			shareIcon.setVisibility(View.GONE);
		}

		Intent intent = getIntent();
		productUrl = intent.getStringExtra("productUrl");
		worksId=intent.getStringExtra("worksId");
		logo = intent.getStringExtra("logo");
		userName = intent.getStringExtra("name");
		cityName = intent.getStringExtra("cityName");
		// Picks the page shown first and the worksList entry whose statuses seed the icons.
		currentPosition = getIntent().getIntExtra("currentPosition", 0);

		// Must run before setupPhotoPager, which uses viewPager, indicator and the three toggle
		// icons bound here.
		initViews();

		imageUrls = new ArrayList<String>();

		worksList = getIntent().getParcelableArrayListExtra("worksInfoList");
		targetId = getIntent().getStringExtra("targetId");

		// Each work's imageUrl goes through getQiNiuImgUrl, so imageUrls lines up index by index
		// with worksList.
		if (worksList != null) {
			for (int i = 0; i < worksList.size(); i++) {
				imageUrls.add(ResourceUtils.getQiNiuImgUrl(worksList.get(i).imageUrl));
			}
			setupPhotoPager(imageUrls);
		}
	}

	/**
	 * Keeps every page loaded: with 5 images the offscreen limit is 4. The Boolean tags set here
	 * are what onClick compares with Boolean.TRUE. The page indicator is attached, as a fraction,
	 * only when there is more than one image.
	 */
	private void setupPhotoPager(ArrayList<String> imageUrls) {
		// 设置预加载item数
		viewPager.setOffscreenPageLimit(imageUrls.size() - 1);
		viewPager.setAdapter(new PhotoViewPagerAdapter(this, imageUrls));
		viewPager.setCurrentItem(currentPosition);

		if (worksList != null) {
			praised = worksList.get(currentPosition).praiseStatus;
			collected = worksList.get(currentPosition).collectStatus;
			informed = worksList.get(currentPosition).informStatus;
			praiseIcon.setTag(praised);
			collectIcon.setTag(collected);
			informIcon.setTag(informed);
			updateActionIcons();
		}

		if (imageUrls.size() > 1) {
			indicator.setViewPager(viewPager, new PhotoPageChangeListener(this));
			indicator.setIndicatorType(IndicatorType.FRACTION);
		}
	}

	/**
	 * When whichFrom is 2, the action footer and author header are hidden and the delete icon is
	 * shown and wired in their place.
	 */
	private void initViews() {
		CircleImageView logo = (CircleImageView) findViewById(R.id.viewpager_cv_head);
		TextView cityTv = (TextView) findViewById(R.id.tv_hairdo_cityname);
		TextView tv = (TextView) findViewById(R.id.viewpager_tv_nickname);
		cityTv.setText(cityName);
		tv.setText(userName);

		RelativeLayout personalLayout = (RelativeLayout) findViewById(R.id.rl_work_personal);
		personalLayout.setOnClickListener(this);
		ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(this.logo), logo);
		ImageView downloadIcon = (ImageView) findViewById(R.id.viewpager_iv_download);
		informIcon = (ImageView) findViewById(R.id.viewpager_iv_jubao);
		praiseIcon = (ImageView) findViewById(R.id.viewpager_iv_zan);
		collectIcon = (ImageView) findViewById(R.id.viewpager_iv_collect);
		footLayout = (LinearLayout) findViewById(R.id.ll_work_foot);
		viewPager = (ViewPager) findViewById(R.id.production_area);
		indicator = (CirclePageIndicator) findViewById(R.id.production_area_indicator);

		downloadIcon.setOnClickListener(this);
		praiseIcon.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
		informIcon.setOnClickListener(this);

		if (getIntent().getIntExtra("whichFrom", -1) == 2) {
			findViewById(R.id.ll_works_foot).setVisibility(View.GONE);
			personalLayout.setVisibility(View.GONE);
			ImageView deleteIcon = (ImageView) findViewById(R.id.iv_work_delete);
			deleteIcon.setVisibility(View.VISIBLE);
			deleteIcon.setOnClickListener(this);
		}
	}

	/**
	 * Picks the blue picture for each flag that is true and the plain one otherwise.
	 */
	final void updateActionIcons() {
		if (praised) {
			praiseIcon.setImageResource(R.drawable.image_zan_blue);
		} else {
			praiseIcon.setImageResource(R.drawable.image_zan);
		}

		if (collected) {
			collectIcon.setImageResource(R.drawable.workbrowse_collected_blue);
		} else {
			collectIcon.setImageResource(R.drawable.workbrowse_collected);
		}

		if (informed) {
			informIcon.setImageResource(R.drawable.image_jubao_blue);
		} else {
			informIcon.setImageResource(R.drawable.image_jubao);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		// A productUrl gives a single-image pager with the action footer hidden. Without it, the
		// detail request is sent only when worksList added no images. Its reply arrives under id
		// HAIRDO_WORKS_DETAIL.
		if (productUrl != null && !"".equals(productUrl)) {
			imageUrls.add(ResourceUtils.getQiNiuImgUrl(productUrl));
			setupPhotoPager(imageUrls);
			footLayout.setVisibility(View.GONE);
		} else {
			if (imageUrls.size() == 0) {
				task = ApiRequest.getHairdoWorksDetail(this, HAIRDO_WORKS_DETAIL, UserUtils.getToken(mActivity), worksId);
			}
		}
	}

	@Override
	protected void initTitle() {
	}

	public void downLoad() {
		// Saves what the pager currently shows, not the source file, as a PNG named by a timestamp
		// down to milliseconds, in a QRCodeImage folder under the package name.
		Bitmap bitmap = ShareUtils.getViewBitmap(viewPager);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String date = df.format(new Date());
		String path = ShareUtils.getSDPath() + this.getPackageName() + "/QRCodeImage";
		File destPath = new File(path);
		if (!destPath.exists()) {
			destPath.mkdirs();
		}
		path += "/" + date + ".png";
		File file = new File(path);
		ShareUtils.savePic(path, bitmap, this, date);
		// The toast appears only if the file exists once savePic returns.
		if (file.exists()) {
			ToastUtils.toast(this, "图片已成功保存至：" + path);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewpager_back_button:
			finish();
			break;
		case R.id.viewpager_iv_download:
			downLoad();
			break;
		case R.id.iv_work_shared:
			// The title includes the user name when it is not empty.
			String text = "";
			if (userName != null && !"".equals(userName)) {
				text = "发型秀美发_" + userName + "作品";
			} else {
				text = "发型秀作品";
			}
			// A productUrl is shared with the CDN prefix added. Otherwise the current pager URL is
			// used, which getQiNiuImgUrl has already expanded, or else the detail imageUrl. With
			// neither, the click does nothing.
			if (productUrl != null && !"".equals(productUrl)) {
				ShareUtils.showShare(this, "", text, "http://cdn.example/" + productUrl, "http://cdn.example/"
						+ productUrl);
			} else {
				String url = null;
				if (imageUrls.size() > 0) {
					url = imageUrls.get(currentIndex);
				} else if (work != null) {
					url = "http://cdn.example/" + work.imageUrl;
				} else {
					break;
				}
				ShareUtils.showShare(this, "", text, url, url);
			}
			break;
		case R.id.iv_work_delete:
			final TipsDialog tipsDialog = new TipsDialog(this);
			tipsDialog.setTipsText(ResourceUtils.getStringResources(this, R.string.mine_product_delete_tips));
			tipsDialog.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));
			tipsDialog.setRightBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));

			// The dialog's two buttons are handled by separate listener classes, each given this
			// activity and the dialog.
			tipsDialog.OnLeftBtnClick(new DeleteCancelListener(this, tipsDialog));
			tipsDialog.OnRightBtnClick(new DeleteConfirmListener(this, tipsDialog));
			break;
		case R.id.rl_work_personal:
			// Acts only when both logo and userName are non-empty. The detail's userId is
			// preferred over the targetId extra, and this activity closes after the author page is
			// opened.
			if (logo != null && !"".equals(logo) && userName != null && !"".equals(userName)) {
				Intent intent = new Intent(this, HairdoInfoActivity.class);
				if (work != null && work.userId != null && !"".equals(work.userId)) {
					intent.putExtra("targetId", this.work.userId);
				} else if (targetId != null) {
					intent.putExtra("targetId", targetId);
				} else {
					ToastUtils.toast(this, "网络加载失败");
					return;
				}
				startActivity(intent);
				finish();
			}
			break;
		case R.id.viewpager_iv_collect:
			// The icon changes before the server replies: a true tag sends a cancel under id 3,
			// otherwise a collect under id 4 whose JSON body carries worksType and worksId.
			if (Boolean.TRUE.equals(v.getTag())) {
				ApiRequest.getHairdoCollectCCancel(HairdoWorkInfoActivity.this, 3, UserUtils.getToken(mActivity), worksId);
				collectIcon.setTag(false);
				collectIcon.setImageResource(R.drawable.workbrowse_collected);

			} else {
				CollectRequest collectRequest = new CollectRequest();
				collectRequest.type = worksType;
				collectRequest.worksId = worksId;

				String userId = gson.toJson(collectRequest);
				ApiRequest.getHairdoCollectCCollect(HairdoWorkInfoActivity.this, 4, UserUtils.getToken(mActivity), userId);

				collectIcon.setTag(true);
				collectIcon.setImageResource(R.drawable.workbrowse_collected_blue);
			}

			break;
		case R.id.viewpager_iv_zan:
			// Same pattern as collect, with id 1 to cancel a praise and id 2 to praise.
			if (Boolean.TRUE.equals(v.getTag())) {
				ApiRequest.getHairdoPraiseCCancel(HairdoWorkInfoActivity.this, 1, UserUtils.getToken(mActivity), worksId);
				praiseIcon.setTag(false);
				praiseIcon.setImageResource(R.drawable.image_zan);
			} else {
				CollectRequest collectRequest = new CollectRequest();
				collectRequest.type = worksType;
				collectRequest.worksId = worksId;

				String userId = gson.toJson(collectRequest);
				ApiRequest.getHairdoPraiseCPraise(HairdoWorkInfoActivity.this, 2, UserUtils.getToken(mActivity), userId);

				praiseIcon.setTag(true);
				praiseIcon.setImageResource(R.drawable.image_zan_blue);
			}

			break;
		case R.id.viewpager_iv_jubao:
			// Same pattern, with id 5 to cancel and id 6 to report; the body carries a fixed
			// reason text and worksId.
			if (Boolean.TRUE.equals(v.getTag())) {
				ApiRequest.getHairdoInformCancel(HairdoWorkInfoActivity.this, 5, UserUtils.getToken(mActivity), worksId);
				informIcon.setTag(false);
				informIcon.setImageResource(R.drawable.image_jubao);
			} else {
				InformRequest informRequest = new InformRequest();
				informRequest.result = "举报";
				informRequest.worksId = worksId;
				String informString = gson.toJson(informRequest);
				ApiRequest.getHairdoInform(HairdoWorkInfoActivity.this, 6, UserUtils.getToken(mActivity), informString);
				informIcon.setTag(true);
				informIcon.setImageResource(R.drawable.image_jubao_blue);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the detail request is kept in a field, so only it is cancelled here.
		if (task != null)
			task.cancel(true);
	}

	@Override
	public void requestJsonObject(String result, int id) {
		dialog.dismiss();
		// A reply without a code field reads as 0.
		int code = JsonUtils.jsonInt(result, "code", 0);
		switch (id) {
		// Cases 1 to 6 copy the new status into the worksList entry at currentIndex, whatever code
		// the server returned.
		case 1:
			if (worksList != null) {
				worksList.get(currentIndex).praiseStatus = false;
			}
			break;
		case 2:
			if (worksList != null) {
				worksList.get(currentIndex).praiseStatus = true;
			}
			break;
		case 3:
			if (worksList != null) {
				worksList.get(currentIndex).collectStatus = false;
			}
			break;
		case 4:
			if (worksList != null) {
				worksList.get(currentIndex).collectStatus = true;
			}
			break;
		case 5:
			if (worksList != null) {
				worksList.get(currentIndex).informStatus = false;
			}
			break;
		case 6:
			if (worksList != null) {
				worksList.get(currentIndex).informStatus = true;
			}
			break;
		// On success the detail's image is appended, its statuses go to both the fields and the
		// tags, and its worksType and worksId replace the current ones before the pager is built.
		case HAIRDO_WORKS_DETAIL:
			LogUtils.e("作品详情:" + result);
			if (result != null) {
				if (code == ResultCode.SUCCESS) {
					HairdoWorkResponse hairdoWorkResponse = gson.fromJson(result, HairdoWorkResponse.class);
					if (hairdoWorkResponse != null) {
						work = hairdoWorkResponse.result;
						if (work != null) {
							imageUrls.add(ResourceUtils.getQiNiuImgUrl(work.imageUrl));
							praised = work.praiseStatus;
							collected = work.collectStatus;
							informed = work.informStatus;
							praiseIcon.setTag(praised);
							collectIcon.setTag(collected);
							informIcon.setTag(informed);

							worksType = work.worksType;
							worksId = work.worksId;

							setupPhotoPager(imageUrls);
							shouldRefresh = true;
						}
					}
				}
			}
			// Runs on failed replies as well, repainting the icons from the current flags.
			updateActionIcons();
			break;
		case deleteRequestCode:
			// After a successful delete the caller gets result 101 with shouldRefresh true and the
			// screen closes.
			if (ResultCode.SUCCESS == code) {
				shouldRefresh = true;
				ToastUtils.toast(this, "删除成功");
				Intent intent = new Intent();
				intent.putExtra("shouldRefresh", true);
				setResult(101, intent);
				finish();
			} else {
				ToastUtils.toast(this, "删除失败");
			}
			break;
		default:
			break;
		}
		// Toggle replies mark the refresh flag reported back to the caller
		shouldRefresh = shouldRefresh || (id >= 1 && id <= 6);
		// The result is reset after every reply. After a successful delete this overwrites the
		// same code with the same true value.
		Intent intent = new Intent();
		intent.putExtra("shouldRefresh", shouldRefresh);
		setResult(101, intent);
	}

	@Override
	public void Error(String result, int id) {
		LogUtils.e("失败：" + result);
	}
}

/*
 * Builds the screen for publishing a new work or sharing one to outside accounts, configured by
 * intent extras read in onCreate. publishType picks the title and mode, an optional shared work
 * pre-fills the photo and text, and shareTo3rdType is a bit set where 1 drives the qq icon and 2
 * the weibo icon. For barber users posting fresh work, hair attribute groups are built whose
 * checkboxes and face buttons map bit positions onto publishWork's hair fields. Gallery, camera
 * and crop results arrive in onActivityResult, which loads the image into the preview and records
 * its path on publishWork. The progressDialog field holds both the bind prompt and the loading
 * dialog, and the share callbacks dismiss whichever was stored last.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ActivityResultDelegate;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.log.Logger;
import com.cyvirex.android.views.URLImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布作品Activity
 *
 */
public class PublishWorkActivity extends BaseActivity implements RequestCallback {
	private final String tag = "PublishWorkActivity";
	/**
	 * Holds the same text as the literal prefix that togglePrefix adds and strips.
	 */
	private final String titlePrefix="#原创作品# ";
	
	MmdAppTwitter publishWork;
	MmdAppTwitter sharedWork;
	/**
	 * 0 means publishing a new work; any other value is share mode, which loads shareImageUrl into
	 * the preview and picks a share title.
	 */
	int publishType;
	private String keyWords;//在发帖页面默认输入框中填充的文字
	/**
	 * Bit set of share targets, bit 1 for the qq icon and bit 2 for the weibo icon, tested against
	 * the account's bind bits throughout onCreate.
	 */
	int shareTo3rdType;
	String shareKey;
	private String shareImageUrl;
	
	URLImageView photoView;
	private String imagePath;
	int activityId=0;
	Dialog progressDialog;
	ActivityResultDelegate resultDelegate;
	Context context;
	FavoriteController workController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.topic_publish_activity);
		
		publishType = getIntent().getIntExtra("INTENT_TAG_PUBLISH_WORK_TYPE", 0);
		activityId = getIntent().getIntExtra("INTENT_TAG_PUBLISH_WORK_ACTIVITY_ID", 0);
		sharedWork=(MmdAppTwitter) getIntent().getSerializableExtra("com.cyvirex.android.EntryPublishWrok");
		keyWords=getIntent().getStringExtra("com.cyvirex.android.EntryPublishWrok.KeyWords");
		shareKey=getIntent().getStringExtra("INTENT_TAG_PUBLISH_WORK_SHARE_KEY");
		shareImageUrl=getIntent().getStringExtra("INTENT_TAG_PUBLISH_WORK_SHARE_IMAGE_URL");
		shareTo3rdType = getIntent().getIntExtra("INTENT_TAG_PUBLISH_WORK_SHARE_TO_3RD_TYPE", 0);
		
		workController = new FavoriteController(this);
		context = this;
		// The delegate receives every result that onActivityResult's own three branches do not
		// take, such as a cancelled request 1.
		resultDelegate=new ActivityResultDelegate(this, 1);
		
		// The fresh model every later step writes into: original flag, share bits, hair attributes
		// and image path.
		publishWork=new MmdAppTwitter();
		
		if(publishType == 0){
			setTopBarTitle(UserSession.getInstance().isBarber()?"发作品" : "我要秀");
		}
		else{
			setTopBarTitle(shareTo3rdType == 1?"分享到新浪微博":"分享到QQ空间");
		}
		
		final CheckBox originalCheckBox=(CheckBox) findViewById(R.id.mmd_publish_work_publish_original_checkbox);
		final View hiddenView=findViewById(R.id.mmd_publish_work_hair_style_options);
		 photoView=(URLImageView) findViewById(R.id.mmd_publish_work_photo);
		 // In share mode the preview first shows the passed URL; a shared work further down
		 // replaces it with its own image.
		 if(publishType!=0){
				this.photoView.loadUrl(shareImageUrl, 3);
		 }
		 final EditText contentEditText = (EditText) findViewById(R.id.mmd_publish_work_edit_box);
		 contentEditText.setText(keyWords);
		 
		 FrameLayout frameLayout=(FrameLayout) findViewById(R.id.mmd_publish_edit_frame_box);
		 frameLayout.setOnClickListener(new KeywordBoxClickListener(this, contentEditText));
		 photoView.setOnClickListener(new PhotoClickListener(this));
		 // Attached before the barber branch, so the prefix that togglePrefix inserts there
		 // already passes through this watcher.
		 contentEditText.addTextChangedListener(new TitlePrefixWatcher(this, contentEditText));

		 // Only barber users posting a fresh work (no shared work) get the original checkbox and
		 // hair options; for everyone else the checkbox is hidden.
		 if(sharedWork==null&&UserSession.getInstance().isBarber()){//美业用户
			 // The listener is attached before setChecked(true), so it also receives that initial
			 // check if the box starts unchecked.
			 originalCheckBox.setOnCheckedChangeListener(new OriginalCheckListener(this, originalCheckBox, hiddenView, contentEditText));
			 // Defaults are reset before initHairOptions so the option groups are drawn from the
			 // default hair values.
			 publishWork.reSetDefaultValueForBarberOriginalWork();
			 originalCheckBox.setChecked(true);
			 initHairOptions(hiddenView);//初始化选择发型属性按钮
			 publishWork.setIsOriginal(1);//默认标记为原创
			 hiddenView.setVisibility(View.VISIBLE);
			 originalCheckBox.setTextColor(getResources().getColor(R.color.orange_text_color));
			 togglePrefix(contentEditText, true);
		 }
		 else{
			 originalCheckBox.setVisibility(View.GONE);
		 }
		 final ImageView qqImageView=(ImageView) findViewById(R.id.mmd_publish_share_qq_icon);
		 qqImageView.setOnClickListener(new QqShareClickListener(this, qqImageView));
		 final ImageView weiboImageView=(ImageView) findViewById(R.id.mmd_publish_share_weibo_icon);
		 weiboImageView.setOnClickListener(new WeiboShareClickListener(this, weiboImageView));
		 
		 // A shared work overrides the preview and text; the cursor is moved to the end only when
		 // there is text, as the length call needs it non-empty.
		 if(sharedWork!=null){//分享进来，显示被分享作品的图片和内容，并根据分享的类型来显示选中状态
			this.photoView.loadUrl(ImageUrlUtil.getImageUrl(sharedWork.getImageId(), 2), 2);
			contentEditText.setText(sharedWork.getContent());
			if(!StringUtils.isEmpty(sharedWork.getContent())){
				contentEditText.setSelection(sharedWork.getContent().length());
			}
			//根据绑定来判断那些微博要选中
			if((shareTo3rdType&1)==1
					&&(UserSession.getInstance().getAccount().getBind3rd()&1)==1){
				// An icon is locked as checked (its listener removed) only when that target was
				// both requested and is bound; a requested but unbound target keeps its clickable
				// icon.
				qqImageView.setImageResource(R.drawable.mmd_publish_qq_share_checked);
				qqImageView.setOnClickListener(null);
			}
			if((shareTo3rdType&2)==2
					&&(UserSession.getInstance().getAccount().getBind3rd()&2)==2){
				weiboImageView.setImageResource(R.drawable.mmd_publish_weibo_share_checked);
				weiboImageView.setOnClickListener(null);
			}
			// The requested bits are stored as given, bound or not; the check at the end of
			// onCreate deals with unbound ones.
			publishWork.setShareTo(shareTo3rdType);
		}
		else if(publishType==0){
			//根据绑定状态来决定是否选中按钮
			if((UserSession.getInstance().getAccount().getBind3rd()&2)==2){
				// New work preselects each bound account by flipping its bit with XOR; from the
				// default 0, a bind value of 3 gives shareTo3rdType 3 and a bind value of 2 gives
				// 2.
				weiboImageView.setImageResource(R.drawable.mmd_publish_weibo_share_checked);
				shareTo3rdType = shareTo3rdType^2;
			}
			if((UserSession.getInstance().getAccount().getBind3rd()&1)==1){
				qqImageView.setImageResource(R.drawable.mmd_publish_qq_share_checked);
				shareTo3rdType =shareTo3rdType^1;
			}
		}
		else {
			// Share mode with no shared work hides the share targets and hair options and turns
			// the box into a question prompt.
			findViewById(R.id.mmd_publish_work_share_title).setVisibility(View.GONE);
			qqImageView.setVisibility(View.GONE);
			weiboImageView.setVisibility(View.GONE);
			contentEditText.setHint("填写你的问题吧");
			originalCheckBox.setVisibility(View.GONE);
			hiddenView.setVisibility(View.GONE);
		}
		 final View bottomView=findViewById(R.id.mmd_publish_work_bottom);
		 bottomView.setBackgroundResource(R.drawable.mmd_view_bottom_selector);
		 final TextView publishTextView=(TextView) bottomView.findViewById(R.id.title_bar_text_button_text);
		 publishTextView.setText(R.string.publish);
		 publishTextView.setTextColor(ResourceUtils.getColor(R.color.bottom_button_text_color));
		 publishTextView.setOnClickListener(new PublishClickListener(this, contentEditText, originalCheckBox));
		 
		 // Prompts for binding when targets were requested but none is bound. Example:
		 // shareTo3rdType 1 with bind value 2 gives 2&1 = 0, so the dialog shows; bind value 3
		 // gives 1 and nothing shows. In the new-work path, starting from 0, the bits come only
		 // from bound accounts, so this does not fire there.
		 if(shareTo3rdType!=0 && (UserSession.getInstance().getAccount().getBind3rd()&shareTo3rdType)<=0)
		 {
			 showBindDialog();
		 }
		 
	}
	
	
	/**
	 * 显示未绑定提示对话框
	 */
	final void showBindDialog(){
		String title;
		String message;
		// Value 1 selects the weibo wording and any other value the QQ wording; the dialog then
		// replaces whatever progressDialog held.
		if(shareTo3rdType==1){
			title = "绑定微博";
			message = "您还未绑定微博，是否立即绑定？";
		}
		else{
			title = "绑定QQ";
			message = "您还未绑定QQ，是否立即绑定？";
		}
		progressDialog = DialogFactory.createDialog(context, title, message, new BindDialogClickListener(this));
		progressDialog.show();
	}
	
	/**
	 * 初始化发型属性视图
	 */
	private void initHairOptions(View hiddenView){
		 // Builds four sections in hiddenView: face shape buttons, then volume (type 1, three
		 // boxes), hair type (type 2, four boxes) and gender (type 3, two boxes), each seeded from
		 // publishWork's current values.
		 final LinearLayout hairStyleView=(LinearLayout) hiddenView.findViewById(R.id.mmd_publish_work_style_layout);
		 ((TextView)hairStyleView.findViewById(R.id.mmd_publish_share_option_title)).setText(R.string.hair_style_length);
		 final View hairStyleContentView=hiddenView.findViewById(R.id.mmd_publish_hair_style_checkbox_group);

			// The listener shares this list with the loop, so it sees all four buttons once the
			// loop ends.
			List<ImageView> stateButtonViews = new ArrayList<ImageView>();
			FaceOptionClickListener faceListener = new FaceOptionClickListener(this, stateButtonViews);
			for(int i=0; i<4; i++){
				// Relies on the four button IDs being consecutive integers starting at btn1.
				ImageView current = (ImageView) hairStyleContentView.findViewById(R.id.mmd_publish_hair_option_btn1+i);
				// Tags are the bit values 1, 2, 4 and 8, the same bits updateFaceImages tests.
				current.setTag(1<<i);
				current.setVisibility(View.VISIBLE);
				current.setOnClickListener(faceListener);
				stateButtonViews.add(current);
			}
			updateFaceImages(publishWork.getHairFace(), stateButtonViews);
			

		 final LinearLayout hairOptionView=(LinearLayout) findViewById(R.id.mmd_publish_work_hair_option_layout);
		 ((TextView)hairOptionView.findViewById(R.id.mmd_publish_share_option_title)).setText(R.string.hair_tip);
		 final View hairOptionContentView=hiddenView.findViewById(R.id.mmd_publish_hair_checkbox_group);
		 initCheckGroup(hairOptionContentView, 1, R.string.hair_tip_1, 3);
		 
		 final LinearLayout hairTypeView=(LinearLayout) findViewById(R.id.mmd_publish_work_hair_type_layout);
		 ((TextView)hairTypeView.findViewById(R.id.mmd_publish_share_option_title)).setText(R.string.hair_character);
		 final View hairTypeContentView=hiddenView.findViewById(R.id.mmd_publish_hair_type_checkbox_group);
		 initCheckGroup(hairTypeContentView, 2, R.string.hair_type_1, 4);
		 
		 final LinearLayout hairGenderView=(LinearLayout) findViewById(R.id.mmd_publish_work_hair_gender_layout);
		 ((TextView)hairGenderView.findViewById(R.id.mmd_publish_share_option_title)).setText(R.string.hair_gender);
		 final View hairGenderContentView=hiddenView.findViewById(R.id.mmd_publish_hair_gender_checkbox_group);
		 initCheckGroup(hairGenderContentView, 3, R.string.hair_man, 2);//显示发型所属的性别
		 
	}
	/**
	 * 初始化发型相关属性的选择框，文字取自从tagArrayId起连续的字符串资源
	 */
	private void initCheckGroup(View view, int type, int tagArrayId, int max){
		// Each group holds its own btn1..btnN inside view, so the same ID arithmetic works per
		// group; max must not exceed the boxes present. Box i gets tag 1<<i and string resource
		// tagArrayId+i.
		List<CheckBox> checkBoxViews = new ArrayList<CheckBox>();
		ShareOptionClickListener shareOptionListener = new ShareOptionClickListener(this, type, checkBoxViews);
		for(int i=0; i<max; i++){
			CheckBox current = (CheckBox) view.findViewById(R.id.mmd_publish_checkbox_radio_btn1+i);
			current.setTag(1<<i);
			current.setText(tagArrayId+i);
			current.setVisibility(View.VISIBLE);
			current.setOnClickListener(shareOptionListener);
			checkBoxViews.add(current);
		}
		// Runs only after every box is in the list, since updateCheckStates walks it by index.
		updateCheckStates(checkBoxViews, type);
	}
	/**
	 * 更新发型相关属性，按位标记选中状态
	 */
	void updateCheckStates(List<CheckBox> states, int type){
		int stateValue = 0;
		if(type == 1){
			stateValue = publishWork.getHairVolume();
		}
		else if(type == 2){
			stateValue = publishWork.getHairType();
		}
		else if(type == 3){
			// Gender is a single value, not a bit set, so it is mapped: -1 (unset) gives 0, 1
			// gives bit 1 (first box), any other value bit 2 (second box); e.g. 0 checks the
			// second box.
			int gender = publishWork.getHairGender();
			stateValue = gender==-1?0:(gender == 1?1:2);
		}
		else{
			// Unknown types clear every box.
			stateValue = 0;
		}
		for(int i=0; i<states.size(); i++){
			CheckBox current = states.get(i);
			// Box i stands for bit 1<<i; with hair type 5, boxes 0 and 2 are checked and orange,
			// boxes 1 and 3 unchecked and black.
			int value = 1<<i;
			if((value&stateValue)>0){
				current.setChecked(true);
				current.setTextColor(ResourceUtils.getColor(R.color.orange_text_color));
			}
			else{
				current.setChecked(false);
				current.setTextColor(ResourceUtils.getColor(R.color.black_text_color));
			}
		}
	}
	/**
	 * 更新脸形图片
	 * @param map 脸形的位标记
	 * @param faces 脸形图片按钮
	 */
	static void updateFaceImages(int map, List<ImageView> faces){
		// Expects at least four buttons in the order oval, thin, round, square, tested against
		// bits 1, 2, 4 and 8; a set bit shows the _p image, a clear bit the _n one. Example: map 5
		// marks oval and round.
		if((map&1)>0){
			faces.get(0).setImageResource(R.drawable.mmd_publish_h_oval_p);
		}
		else{
			faces.get(0).setImageResource(R.drawable.mmd_publish_h_oval_n);
		}
		if((map&2)>0){
			faces.get(1).setImageResource(R.drawable.mmd_publish_h_thin_p);
		}
		else{
			faces.get(1).setImageResource(R.drawable.mmd_publish_h_thin_n);
		}
		if((map&4)>0){
			faces.get(2).setImageResource(R.drawable.mmd_publish_h_round_p);
		}
		else{
			faces.get(2).setImageResource(R.drawable.mmd_publish_h_round_n);
		}
		if((map&8)>0){
			faces.get(3).setImageResource(R.drawable.mmd_publish_h_square_p);
		}
		else{
			faces.get(3).setImageResource(R.drawable.mmd_publish_h_square_n);
		}
	}
	
	/**
	 * 切换话题前缀标
	 * @param edit 内容输入框
	 * @param isAdd true 添加前缀，false 去掉前缀
	 */
	static void togglePrefix(EditText edit, boolean isAdd){
		// Adding prepends the prefix unless the text already contains it anywhere, so repeated
		// calls do not stack it. Removing assumes the prefix sits at the start and cuts that many
		// leading characters; text shorter than the prefix is left as it is.
		String content = edit.getText().toString();
		if(isAdd){
			if(StringUtils.isEmpty(content) || !content.contains("#原创作品# ")){
				content = "#原创作品# "+content;
			}
		}
		else if(!StringUtils.isEmpty(content) && content.length() >= "#原创作品# ".length()){
			if(content.length() == "#原创作品# ".length()){
				content = "";
			}
			else{
				content = content.substring("#原创作品# ".length());
			}
		}
		// setText also fires the box's TextWatchers, including the one added in onCreate; the
		// selection call then puts the cursor at the end.
		edit.setText(content);
		edit.setSelection(content.length());
	}

	/**
	 * 加载单个图片
	 * @param strImagePath 传递进来的本地二进制图片path
	 */
	private void loadImage(final String strImagePath)
	{
		// The normalised path is both shown and stored on publishWork as its image ID;
		// BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is what
		// the preview then receives.
		if(StringUtils.isEmpty(strImagePath)){
			ToastUtils.show("没找到图片");
			return;
		}
		String imagePath = ImagePathUtil.getImagePath(strImagePath);
		this.imagePath = imagePath;
		publishWork.setImageId(imagePath);
		Bitmap photo = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(photo);
	}
	
	/**
	 * 显示可取消的加载对话框
	 */
	void showProgressDialog(){
		progressDialog = DialogFactory.createLoadingDialog(context);
		// The cancel listener lets the user back out of the wait; the dialog sits in the same
		// field the request callbacks dismiss.
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
	}
	
	@Override
	public final void onRequestFailed(Exception exception, String requestTag, RequestResult result) {
		// Only the third-party share request is handled, any other tag is ignored; compareTo equal
		// to 0 is plain string equality here.
		if((requestTag.compareTo("kShareTo3RdRequestTag")==0)){
			progressDialog.dismiss();
		}
	}
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result) {
		if((requestTag.compareTo("kShareTo3RdRequestTag")==0)){
			progressDialog.dismiss();
			// Value 1 gets the weibo success message and any other value the qq one; the activity
			// closes only on success, so after a failure the user stays on the form.
			if(shareTo3rdType == 1){
				ToastUtils.show(R.string.weibo_share_success);
			}
			else{
				ToastUtils.show("成功分享到qq空间");
			}
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 is a gallery pick, 2 the camera and 3 a crop result, each needing RESULT_OK;
		// anything else, including a cancelled code 1, falls through to resultDelegate.
		if(requestCode==1&&resultCode==Activity.RESULT_OK){
			if(data!=null){
				final Uri uri=data.getData();
				if(uri!=null){
					// A URI with an authority is a content URI resolved through MediaStore's DATA
					// column; one without is treated as a file URI whose path is used directly.
					if(!TextUtils.isEmpty(uri.getAuthority())){
						//查询选择图片
						final String[] projection = {MediaStore.Images.Media.DATA};
						final Cursor cursor=getContentResolver().query(uri, projection, null, null, null);
						//查询失败时提示并返回
						if(cursor==null){
							ToastUtils.show(R.string.cannot_find_the_image);
							// This early return also skips the super call at the end of the
							// method.
							return;
						}
						//光标移动至开头 获取图片路径
						cursor.moveToFirst();
						String path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						loadImage(path);
					}
					else{
						//如是"file" 类型时，返回的是绝对路径
						loadImage(uri.getPath());
					}
				}
			}
		}else if(requestCode==2&&resultCode==Activity.RESULT_OK){
			// The camera writes to a fixed location from CameraPaths, so the path is rebuilt from
			// it rather than read from data.
			loadImage(CameraPaths.directory+"/"+CameraPaths.fileName);
		}
		else if(requestCode==3&&resultCode==Activity.RESULT_OK){
			if(null!=data){
				// 处理截取到的图片
				String strImagePath = data.getStringExtra("path");
				Logger.debug(tag, "截取到的图片路径是 = " + strImagePath);
				// A missing "path" extra reaches loadImage as null, which shows the not-found
				// toast.
				loadImage(strImagePath);
			}
				
		}
		else if(resultDelegate!=null){
			resultDelegate.handleResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

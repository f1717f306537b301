/*
 * Lets the user ask a question, reusing the publish layout with the original checkbox, hair
 * options, share title and both share icons hidden and a question hint in the box. Clicks on the
 * edit frame, the photo and the bottom button go to listeners built with this activity. Images
 * come back through onActivityResult, which accepts a gallery pick (1), a camera shot (2) or a
 * crop result (3) and passes the path to loadImage. The controller is created with this activity,
 * whose request callbacks take no action.
 */
package com.cyvirex.android.activities;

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
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.QuestionController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.log.Logger;
import com.cyvirex.android.views.URLImageView;

/**
 * 提问题Activity
 *
 */
public class QuestionAskActivity extends BaseActivity implements RequestCallback {
	private final String tag = "QuestionAskActivity";
	
	/**
	 * Resolved path of the last loaded image; null until one loads, and left unchanged when a
	 * result carries no usable path.
	 */
	String imagePath;
	
	URLImageView photoView;
	QuestionController questionController;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.topic_publish_activity);
		
		questionController = new QuestionController(this);
		context = this;
		
		setTopBarTitle("问问题");
		
		final CheckBox originalCheckBox=(CheckBox) findViewById(R.id.mmd_publish_work_publish_original_checkbox);
		originalCheckBox.setVisibility(View.GONE);//问问题不需要原创作品
		findViewById(R.id.mmd_publish_work_hair_style_options).setVisibility(View.GONE);
		
		 photoView=(URLImageView) findViewById(R.id.mmd_publish_work_photo);
		 final EditText contentEditText = (EditText) findViewById(R.id.mmd_publish_work_edit_box);
		 // Starts empty; unlike the publish screen no intent extras prefill the text.
		 contentEditText.setText("");
		 
		 FrameLayout frameLayout=(FrameLayout) findViewById(R.id.mmd_publish_edit_frame_box);
		 frameLayout.setOnClickListener(new QuestionBoxClickListener(this, contentEditText));
		 photoView.setOnClickListener(new QuestionPhotoClickListener(this));
		 
		 originalCheckBox.setVisibility(View.GONE);
		 
		 final ImageView qqImageView=(ImageView) findViewById(R.id.mmd_publish_share_qq_icon);
		 final ImageView weiboImageView=(ImageView) findViewById(R.id.mmd_publish_share_weibo_icon);
		 final View bottomView=findViewById(R.id.mmd_publish_work_bottom);
		 bottomView.setBackgroundResource(R.drawable.mmd_view_bottom_selector);

		 findViewById(R.id.mmd_publish_work_bottom_layout).setBackgroundResource(R.drawable.mmd_publish_work_bottom_layout);
		 findViewById(R.id.mmd_publish_work_share_title).setVisibility(View.GONE);
		 
		 //隐藏分享到微博和qq的选项
		 qqImageView.setVisibility(View.GONE);
		 weiboImageView.setVisibility(View.GONE);
		 contentEditText.setHint("填写你的问题吧");
		 
		 //最底下有个问题按钮
		 final TextView publishTextView=(TextView) bottomView.findViewById(R.id.title_bar_text_button_text);
		 publishTextView.setText(R.string.publish);
		 publishTextView.setTextColor(ResourceUtils.getColor(R.color.bottom_button_text_color));
		 publishTextView.setOnClickListener(new QuestionSubmitClickListener(this, contentEditText));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; other codes and cancellations reach just the super
		// call.
		if(requestCode==1&&resultCode==RESULT_OK){
			if(data!=null){
				final Uri uri=data.getData();
				if(uri!=null){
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
						String path;
						// The try/finally closes the cursor even when the column lookup throws.
						try {
							path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						} finally {
							cursor.close();
						}
						loadImage(path);
					}
					else{
						//如是"file" 类型时，返回的是绝对路径
						loadImage(uri.getPath());
					}
				}
			}
		}else if(requestCode==2&&resultCode==RESULT_OK){
			// The camera writes to a fixed location from CameraPaths, so the path is rebuilt from
			// it rather than read from data.
			loadImage(CameraPaths.directory+"/"+CameraPaths.fileName);
		}
		else if(requestCode==3&&resultCode==RESULT_OK){
			if(null!=data){
				// 处理截取到的图片
				String strImagePath = data.getStringExtra("path");
				Logger.debug(tag, "截取到的图片路径是 = " + strImagePath);
				loadImage(strImagePath);
			}
				
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	/**
	 * 加载单个图片
	 * @param strImagePath 传递进来的本地二进制图片path
	 */
	private void loadImage(final String strImagePath)
	{
		if(StringUtils.isEmpty(strImagePath)){
			ToastUtils.show("没找到图片");
			return;
		}
		// Only the path is recorded; BitmapFactory.decodeFile returns null for a file it cannot
		// decode, and that null is what the preview then receives.
		String imagePath = ImagePathUtil.getImagePath(strImagePath);
		this.imagePath = imagePath;
		Bitmap photo = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(photo);
	}
	
	/**
	 * Both callbacks are empty, so no request result handled here changes the screen.
	 */
	@Override
	public final void onRequestFailed(Exception exception, String requestTag, RequestResult result) {
		
	}
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

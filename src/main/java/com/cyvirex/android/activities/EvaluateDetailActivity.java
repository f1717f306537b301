/*
 * Builds the screen for evaluating the reservation passed in the intent: an attachment grid, one
 * user-picked image, a text field, reply templates and a submit button. onCreate sets up the views
 * and calls reservationController.loadData(). A kGetReplyTemplateListRequestTag success fills the
 * template grid. A kReservationCommentRequestTag success closes the progress dialog, returns
 * RESULT_OK and finishes. Images come back through onActivityResult from the gallery, the camera
 * or an image manager, and showImage displays them and keeps the resolved path in imagePath.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.ReservationController;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.views.URLImageView;

public class EvaluateDetailActivity extends BaseActivity implements RequestCallback{

	Context context;
	private GridView templateGrid;
	FavoriteController templateController;
	ReservationController reservationController;
	/**
	 * Holds the last shown image path after ImagePathUtil.toPath; an empty path resets only the
	 * picture, so this keeps its earlier value.
	 */
	String imagePath;
	/**
	 * onRequestError tolerates null here, but the comment-success branch dismisses it without a
	 * check, so it must be set before that request is sent.
	 */
	Dialog progressDialog;
	ImageGridAdapter<Integer> imageAdapter;
	URLImageView imageView;
	EditText contentEdit;
	private TextView templateHint;
	/**
	 * A non-empty path is resolved and decoded at full size; an empty or null one shows the
	 * default drawable instead.
	 */
	private void showImage(String path){
		if(!StringUtils.isEmpty(path)){
			imagePath = ImagePathUtil.toPath(path);
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, and passing
			// that null leaves the view with no bitmap.
			Bitmap bt = BitmapFactory.decodeFile(imagePath);  
			imageView.setImageBitmap(bt);
		}else{
			imageView.setImageResource(R.drawable.show_pic_it_default_img);
		}
	}
	
	@Override
	public final void onRequestError(Exception e, String requestTag,
			RequestResult requestResult) {
		// Any failed request closes the dialog, whatever its tag.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onRequestSuccess(String requestTag,
			RequestResult requestResult) {
		if(StringUtils.isTag(requestTag, "kGetReplyTemplateListRequestTag")){
			templateHint.setVisibility(View.VISIBLE);
			templateGrid.setSelector(R.color.mmd_gallery_img_selector_bg);
			templateGrid.setAdapter(new TemplateAdapter(EvaluateDetailActivity.this,context));
			// The grid gets a fixed height from ResourceUtils.calcGridHeight(templateGrid, 3) in
			// place of the layout's height; the attachment grid is sized the same way with 5.
			ViewGroup.LayoutParams params = templateGrid.getLayoutParams();
			if(params!=null){
				params.height = ResourceUtils.calcGridHeight(templateGrid, 3);
				templateGrid.setLayoutParams(params);
			}
			templateGrid.setOnItemClickListener(new TemplateClickListener(EvaluateDetailActivity.this));
	
		}else if(StringUtils.isTag(requestTag, "kReservationCommentRequestTag")){
			// The dialog is dismissed before finish so it is not left attached to a finishing
			// activity; the toast is shown afterwards through ToastUtils.
			progressDialog.dismiss();
			setResult(RESULT_OK);
			finish();
			ToastUtils.show("评价完成");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1: picked from gallery, 2: taken by camera, 3: returned from image manager
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
		    if (data != null) {
		        Uri uri = data.getData();
		        String path;
		        // Content URIs with an authority are resolved to a file path through the
		        // MediaStore DATA column; URIs without one already carry the path.
		        if (!TextUtils.isEmpty(uri.getAuthority())) {
		            Cursor cursor = getContentResolver().query(uri, 
		                    new String[] { MediaStore.Images.Media.DATA }, 
		                    null, 
		                    null, 
		                    null);
		            // A null cursor shows an error toast and returns, which also skips the
		            // super.onActivityResult call at the end.
		            if (null == cursor) {
		               ToastUtils.show(R.string.pic_null_error);
		                return;
		            }
		            try {
		                cursor.moveToFirst();
		                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		            } finally {
		                // The finally block closes the cursor even if reading the column throws.
		                cursor.close();
		            }
		        }else{
		        	 path = uri.getPath();
		        }
		        showImage(path);
		    }
		}else if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
					// The camera result carries no data, so the path is rebuilt from the directory
					// and file name in CameraPaths.
					showImage(CameraPaths.directory + "/" + CameraPaths.fileName);
			} else if (requestCode == 3
					&& resultCode == Activity.RESULT_OK) {
					if (data != null) {
						showImage(data.getStringExtra("path"));
					}
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_detail_layout);
		context = this;
		// The reservation is cast straight from the intent extra and becomes null when the extra
		// is absent.
		MmdAppReservation reservation = (MmdAppReservation)getIntent().getSerializableExtra("com.cyvirex.android.EntryEvaluateDetail");
		templateController = new FavoriteController(this);
		reservationController = new ReservationController(this,reservation);
		setTitle(R.string.evaluate_title);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.attach_title);
		TextView titleName = (TextView)titleLayout.findViewById(R.id.album_title);
		titleName.setText(R.string.attache_title);
		GridView attacheGrid = (GridView)findViewById(R.id.attach_grid);
		imageAdapter = new ImageGridAdapter<Integer>(this,EvaluateDetailActivity.this);
		attacheGrid.setAdapter(imageAdapter);
		ViewGroup.LayoutParams params = attacheGrid.getLayoutParams();
		if(params!=null){
			params.height = ResourceUtils.calcGridHeight(attacheGrid, 5);
			attacheGrid.setLayoutParams(params);
		}
		LinearLayout mineLayout = (LinearLayout) findViewById(R.id.mine_title);
		TextView mineName = (TextView)mineLayout.findViewById(R.id.album_title);
		mineName.setText(R.string.mine_title);
		imageView = (URLImageView)findViewById(R.id.mine_image_layout);
		imageView.setOnClickListener(new PickImageListener(this));
		contentEdit = (EditText)findViewById(R.id.content_edit);
		templateHint = (TextView)findViewById(R.id.text_hint_template);
		templateGrid = (GridView)findViewById(R.id.template_grid);
		FrameLayout buttonFrame = (FrameLayout)findViewById(R.id.submit_frame);
		buttonFrame.setBackgroundResource(R.drawable.login_button_bg);
		TextView buttonText = (TextView)buttonFrame.findViewById(R.id.text_button);
		buttonText.setText(R.string.submit_button);
		buttonText.setTextColor(ResourceUtils.getColor(R.color.comment_nick_color));
		buttonText.setOnClickListener(new SubmitClickListener(EvaluateDetailActivity.this));
		reservationController.loadData();
	}
	
	
}

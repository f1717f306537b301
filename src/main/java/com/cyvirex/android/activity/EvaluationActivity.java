/*
 * Collects a review for an order: a star rating, up to 1000 characters of text, a price pre-filled
 * from the intent, and up to three photos shown in a grid. Photos come from the camera (request 1)
 * or from a crop result (request 1200, reached from request 600). Each photo is added to the
 * static BitmapCache.tempSelectBitmap list and uploaded at once under photoTaskCode, and each
 * upload reply adds its returned "key" to photoPaths. The confirm button serializes an
 * EvaluationRequest, including the keys collected so far, and a successful reply sets result code
 * 102 and finishes. The grid adapter reads the static list directly, so initData clears that list
 * first.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.EvaluationRequest;
import com.cyvirex.android.entity.PhotoItem;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.BitmapCache;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.PhotoUtils;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：评论界面
 * 文件名：com.cyvirex.android.activity.EvaluationActivity.java
 */
public class EvaluationActivity extends BaseActivity implements OnClickListener, ResponseListener {

	/**
	 * These three ids come from the launch extras read in initLayout; price only pre-fills the
	 * editable money field.
	 */
	private String orderId;
	private String targetId;
	private String price;
	/**
	 * The inflated root is kept because it is also the anchor under which the photo popup drops
	 * down.
	 */
	View popupView;
	LinearLayout popupLayout;
	PopupWindow photoPopup;
	private TextView submitText;
	TextView lengthText;
	EditText contentEdit;
	private EditText moneyEdit;
	private ApiRequest evaluationTask;
	/**
	 * Holds the rating doubled and truncated, for example 3.5 stars gives 7; this number is sent
	 * as star.
	 */
	int starCount = 0;
	/**
	 * The text cap enforced in afterTextChanged and shown as a remaining-characters count.
	 */
	int maxLength = 1000;

	PhotoGridAdapter photoAdapter;
	@Override
	public void Error(String errorMsg, int errorCode) {
		dialog.dismiss();
		submitText.setClickable(true);
		ToastUtils.toast(mActivity, errorMsg);
	}

	@Override
	protected void initLayout() {
		// The root is inflated by hand so that popupView can serve later as the popup anchor.
		popupView = getLayoutInflater().inflate(R.layout.activity_evaluation, null);
		setContentView(popupView);
		targetId = getIntent().getStringExtra("targetId");
		orderId = getIntent().getStringExtra("orderId");
		price = getIntent().getStringExtra("price");
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
		setTitleText("评价");
		setOnback(this);
		submitText = (TextView) findViewById(R.id.tv_title_bar_city);
		submitText.setText("确定");
		submitText.setOnClickListener(this);

		// Resets the shared static cache so photos from an earlier review screen do not appear in
		// this grid.
		BitmapCache.max = 0;
		BitmapCache.tempSelectBitmap.clear();
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		lengthText = (TextView) findViewById(R.id.evaluation_Tv_length);
		contentEdit = (EditText) findViewById(R.id.evaluation_Et_content);
		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				starCount = (int) (rating*2);
			}
		});
		TextWatcher textWatcher = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With 1005 characters the count shows -5, the text is cut to its first 1000
				// characters and the caret moves to the end. That setText runs the watcher again,
				// and this time the count shows 0.
				int length = maxLength-temp.length();
				lengthText.setText(String.valueOf(length));
				int remindLength = Integer.valueOf(lengthText.getText().toString());
				if (remindLength < 0) {
					CharSequence str = temp.subSequence(0, maxLength);
					contentEdit.setText(str);
					int selectEndIndex = contentEdit.getText().toString().length();
					contentEdit.setSelection(selectEndIndex);
				}
				editStart = contentEdit.getSelectionStart();
				editEnd = contentEdit.getSelectionEnd();
			}
		};
		contentEdit.addTextChangedListener(textWatcher);

		// A background drawable, together with the focusable and outside-touchable flags, lets a
		// touch outside the popup dismiss it.
		photoPopup = new PopupWindow(this);
		View popupContent = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		popupLayout = (LinearLayout) popupContent.findViewById(R.id.ll_popup);
		photoPopup.setWidth(LayoutParams.MATCH_PARENT);
		photoPopup.setHeight(LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setContentView(popupContent);
		moneyEdit = (EditText) findViewById(R.id.evaluation_money);
		moneyEdit.setText(price);
		RelativeLayout parent = (RelativeLayout) popupContent.findViewById(R.id.parent);
		Button bt1 = (Button) popupContent.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popupContent.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popupContent.findViewById(R.id.item_popupwindows_cancel);
		// A tap on the popup's own backdrop also closes it.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPopup.dismiss();
				photoPopup.setFocusable(false);
			}
		});
		bt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				photo();
				photoPopup.dismiss();//popupWindow消失
			}
		});
		// Opens the album picker; when this activity comes back to the foreground, onRestart
		// refreshes the grid from the static list.
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EvaluationActivity.this, SelectPicActivity.class);
				startActivity(intent);
				photoPopup.dismiss();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPopup.dismiss();
			}
		});

		GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.update();
		noScrollgridview.setAdapter(photoAdapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at index equal to the list size is the trailing add cell and opens the
				// popup. For example, with 2 photos, positions 0 and 1 open PhotoAlbumActivity
				// with that index under "ID", and position 2 opens the popup.
				if (position == BitmapCache.tempSelectBitmap.size()) {
					photoPopup.showAsDropDown(popupView, 0, 0);
				}else {
					Intent intent = new Intent(EvaluationActivity.this,
							PhotoAlbumActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * Keeps no copy of the photos: every count and every cell is read from
	 * BitmapCache.tempSelectBitmap at the moment it is asked for.
	 */
	public class PhotoGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		private int selectedIndex = -1;

		@Override
		public int getCount() {
			// With 3 photos the grid has exactly 3 cells and no add cell; otherwise it has one
			// extra cell, for example 2 cells for 1 photo.
			return (BitmapCache.tempSelectBitmap.size() == 3) ? 3 : BitmapCache.tempSelectBitmap.size() + 1;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			LogUtils.e("加载图片:" + position);
			// A recycled cell reuses the ImageHolder stored in its tag instead of looking up the
			// ImageView again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent,false);
				holder = new ImageHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}else {
				holder = (ImageHolder) convertView.getTag();
			}
			// The add cell shows the upload icon, and every other position shows the cached bitmap
			// at that index.
			if (position ==BitmapCache.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_shang_chuan_img));
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			}else {
				holder.image.setImageBitmap(BitmapCache.tempSelectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ImageHolder {
			public ImageView image;
		}

		/**
		 * Built without a Looper argument, so it is bound to the thread that creates the adapter,
		 * here the UI thread in initData. That makes notifyDataSetChanged run on that thread even
		 * though loading() signals it from a worker thread.
		 */
		Handler updateHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
					case 1:
						notifyDataSetChanged();
						break;

				}
			}
		};

		/**
		 * A background thread raises BitmapCache.max one step at a time until it reaches the list
		 * size (a higher value is set back to the size), then posts message 1 to refresh the grid.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (BitmapCache.max
								>= BitmapCache.tempSelectBitmap.size()) {
							BitmapCache.max = BitmapCache.tempSelectBitmap.size();
							Message message = new Message();
							message.what = 1;
							// The refresh goes through updateHandler because this worker thread
							// must not notify the adapter directly.
							updateHandler.sendMessage(message);
							break;
						}else {
							BitmapCache.max+=1;
						}
					}
				}
			}).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case photoRequestCode:
				// A camera result is taken only when fewer than 3 photos are held and the capture
				// succeeded; the bitmap comes from the intent's "data" extra.
				if (BitmapCache.tempSelectBitmap.size() < 3 && resultCode == RESULT_OK) {
					String name = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					// Each photo is saved under the current time in milliseconds as its name.
					ShareUtils.saveBitmap(bm,name);
					PhotoItem publishedPhotoItem = new PhotoItem();
					publishedPhotoItem.setBitmap(bm);
					BitmapCache.tempSelectBitmap.add(publishedPhotoItem);
					if(BitmapCache.tempSelectBitmap.size()>0){
						// Uploads the photo just added; the reply comes back to requestJsonObject
						// under photoTaskCode.
						ApiRequest.upload(this, photoTaskCode, BitmapCache.tempSelectBitmap.get(BitmapCache.tempSelectBitmap.size()-1).getBitmap());
					}
				}
				break;

			default:
				break;
		}
		// This second check runs after the switch and does not depend on it: 600 hands the picked
		// picture to the crop step, and 1200 receives the cropped bitmap.
		if (requestCode == 600) {
			PhotoUtils.startPhotoZoom1(EvaluationActivity.this,PhotoUtils.getPhotoPicture(EvaluationActivity.this, data));
		}else if (requestCode == 1200) {
			Bitmap bitmap=PhotoUtils.getCropPhoto(data);
			if (bitmap!=null) {
				String name = String.valueOf(System.currentTimeMillis());
				ShareUtils.saveBitmap(bitmap,name);
				PhotoItem publishedPhotoItem = new PhotoItem();
				publishedPhotoItem.setBitmap(bitmap);
				BitmapCache.tempSelectBitmap.add(publishedPhotoItem);
				LogUtils.e("添加图片成功");
				// Unlike the camera path, the crop path refreshes the grid itself and shows the
				// dialog while the upload runs.
				photoAdapter.update();
				if(BitmapCache.tempSelectBitmap.size()>0){
					ApiRequest.upload(this, photoTaskCode, BitmapCache.tempSelectBitmap.get(BitmapCache.tempSelectBitmap.size()-1).getBitmap());
					dialog.show();
				}
			}else {
				// A crop that yields no bitmap only shows a failure toast and adds nothing.
				ToastUtils.toast(this, "失败");
			}

		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_title_bar_city:					//确认按钮
				// Content made only of whitespace counts as empty and is rejected before anything
				// is sent.
				if (contentEdit.getText().toString().trim().length() <= 0) {
					ToastUtils.toast(mActivity, "内容不能为空");
				}else {
					// The button stays disabled until a reply or Error arrives, which prevents
					// duplicate submissions.
					submitText.setClickable(false);
					transmitCount = 0;
					LogUtils.e("transmitCount:"+transmitCount);
					EvaluationRequest evaluationRequest = new EvaluationRequest();
					// Gson serializes the list as it stands, so a photo whose upload has not yet
					// answered is left out of the request.
					evaluationRequest.photoPaths = photoPaths;
					evaluationRequest.targetId = targetId;
					evaluationRequest.orderId = orderId;
					// Sends the doubled rating from starCount; the price is whatever text the
					// money field holds at this moment.
					evaluationRequest.star = starCount;
					evaluationRequest.price = moneyEdit.getText().toString();
					evaluationRequest.content = contentEdit.getText().toString();
					String result = new Gson().toJson(evaluationRequest);
					// The request is authenticated with the stored user token, and the reply
					// returns under evaluateTaskCode.
					evaluationTask = ApiRequest.setUserEvaluation(this, evaluateTaskCode, UserUtils.getToken(this), result);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 启动手机相机拍摄照片作为将要发布的图片
	 */
	public void photo() {
		// No output Uri is set, so the camera returns its image as the "data" extra read in
		// onActivityResult.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, photoRequestCode);
	}

	/**
	 * evaluateTaskCode and photoTaskCode are ApiRequest task codes that route replies.
	 * photoRequestCode is an activity request code and belongs to a separate numbering.
	 */
	private final int evaluateTaskCode = 10;
	private static final int photoRequestCode = 1;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (evaluationTask != null) {
			evaluationTask.cancel(true);
		}
	}

	List<String> photoPaths = new ArrayList<String>();
	/**
	 * Incremented once per upload reply and reset to zero on each submit.
	 */
	public int transmitCount = 0;

	private final int photoTaskCode = 1;

	@Override
	public void requestJsonObject(String jsonObject, int taskCode) {
		// The dialog is dismissed for every reply, whichever task it belongs to.
		dialog.dismiss();
		if (jsonObject!=null) {
			switch (taskCode) {

				case evaluateTaskCode:
					submitText.setClickable(true);
					ToastUtils.toast(mActivity,"评论成功");
					Intent intent = new Intent();
					intent.putExtra("shouldRefresh", true);
					// Result code 102 with "shouldRefresh" set to true tells the calling screen to
					// reload.
					setResult(102, intent);
					finish();
					break;

				case photoTaskCode:
					transmitCount += 1;
					// The uploaded photo's key is read from the "key" field inside the reply's
					// "result" object.
					String photoJsonObj = JsonUtils.jsonString(jsonObject,"result");
					String photoPath = JsonUtils.jsonString(photoJsonObj,"key");
					photoPaths.add(photoPath);
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onRestart() {
		photoAdapter.update();
		LogUtils.e("刷新图片");
		super.onRestart();
	}
}

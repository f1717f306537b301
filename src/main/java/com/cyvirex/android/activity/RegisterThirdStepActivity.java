/*
 * Runs the third registration step, which collects a fixed store's name, city, address and photo
 * and then submits the whole registration. initView builds a RegisterInfo from the second step's
 * intent extras. A photo comes either from a camera capture cropped by the system crop activity,
 * or from the album through BitmapCropActivity, whose output arrives through
 * BitmapCache.cropBitmap in onResume. Each chosen image is uploaded at once, and the upload
 * response sets logoKey, which the commit button requires. Both network calls show the shared
 * progress dialog, and both requestJsonObject and Error dismiss it.
 */
package com.cyvirex.android.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.RegisterInfo;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.BitmapCache;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.PhotoConstants;
import com.cyvirex.android.utils.PhotoPickDialog;
import com.cyvirex.android.utils.PhotoUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 注册第3步
 */
public class RegisterThirdStepActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	// 拍照
	private static final int REQUEST_CAPTURE = 1;
	// 裁剪完成
	private static final int REQUEST_PICK_ALBUM = 3;
	// 临时图片地址
	private static final String TEMP_IMAGE_URI = "file:///sdcard/temp.jpg";
	/**
	 * Results with this code are handled exactly like the crop result: the image is reloaded from
	 * tempImageUri.
	 */
	private static final int REQEST_PICK_PHOTO = 5;
	private BrandEditText storeNameEdit;//服务点名称 
	private BrandEditText addressEdit;// 详细地址
	private ImageView storeImageView;// 服务店图片
	private BrandTextView cityView;// 选择城市
	/**
	 * Built in initData; the crop intent writes its output to this Uri, and loadBitmap reads it
	 * back from the same place.
	 */
	private Uri tempImageUri;
	/**
	 * Set true when a new image is shown or uploaded, and false when a non-camera result arrives
	 * with no data.
	 */
	private boolean imageChanged;//图片是否改变
	/**
	 * Filled in initView from step-two extras, completed with fixedShop on commit, then serialized
	 * whole with Gson.
	 */
	private RegisterInfo info;// 注册信息
	/**
	 * Storage key from the upload response's result.key; commit is refused while it is null or
	 * empty.
	 */
	private String logoKey = null;
	
	@Override
	public void Error(String msg, int code) {
		dialog.dismiss();
		if (code == REQUEST_UPLOAD) {
			ToastUtils.toast(this, "图片上传失败，请重新上传");
		} else if (code == REQUEST_COMMIT) {// 错误回调
			LogUtils.e("错误11：" + msg);
			ToastUtils.toast(this, msg);
		} else {
			ToastUtils.toast(this, msg);
		}
	}
	
	/**
	 * 加载裁剪过的图片
	 * 
	 * @param imageUri
	 *            图片地址
	 * @return 已裁剪的图片
	 */
	private Bitmap loadBitmap(Uri imageUri) {
		// Returns null if the Uri cannot be opened or the stream does not decode; callers pass
		// that straight to setImageBitmap and uploadImage.
		Bitmap bitmap = null;
		ContentResolver cr = getContentResolver();
		InputStream in = null;
		try {
			in = cr.openInputStream(imageUri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 裁剪照片
	 * 
	 * @param uri
	 *            照片地址
	 */
	private void startCrop(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks the system crop activity for a 3:2 selection scaled to outputX by outputY, written
		// back over the same uri rather than returned in the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The crop app must both read the source and write the output through this Uri, so both
		// grants are needed.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// With return-data false the bitmap is not carried in the result, so onActivityResult
		// reloads it from tempImageUri.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // face detection
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.iteration2_regist_third_step);
	}
	
	@Override
	protected void initData() {
		setTitleText("我的固定服务店");
		setOnback(this);
		storeNameEdit = (BrandEditText) findViewById(R.id.register_third_server_point_name);
		addressEdit = (BrandEditText) findViewById(R.id.register_third_address);
		cityView = (BrandTextView) findViewById(R.id.register_third_choose_area);
		BrandButton uploadBtn = (BrandButton) findViewById(R.id.register_third_upload_store_img);
		BrandButton commitBtn = (BrandButton) findViewById(R.id.register_third_commit_register);
		storeImageView = (ImageView) findViewById(R.id.register_third_store_img);
		cityView.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		// getPath drops the file scheme, leaving the file path; the Uri built from that file is
		// both the crop input and output.
		tempImageUri = IntentUtils.getFileUri(this, new File(Uri.parse(TEMP_IMAGE_URI).getPath()));
	}
	
	@Override
	protected void initView() {
		// 获取第2步注册的信息
		Intent intent = this.getIntent();
		String stageName = intent.getStringExtra("stageName");// 艺名
		String employmentTime = intent.getStringExtra("employmentTime");// 从业时间
		String discountPrice = intent.getStringExtra("discountPrice");// 服务价格
		String nationalityId = intent.getStringExtra("nationalityId");// 国籍ID
		String tagId = intent.getStringExtra("tagId");// 个性标签ID
		// Missing extras come back from getStringExtra as null, so the matching fields are null;
		// tagIds always holds exactly one entry.
		info = new RegisterInfo();
		info.stageName = stageName;
		info.employmentTime = employmentTime;
		info.nationalityId = nationalityId;
		info.stageName = stageName;
		info.phone = UserUtils.getMobile(this);
		info.tagIds = new String[] { tagId };
		RegisterInfo re = new RegisterInfo();
		// XjcProject is an inner class, so it must be created through an enclosing RegisterInfo
		// instance with a qualified new.
		RegisterInfo.XjcProject xjcProject = re.new XjcProject();
		xjcProject.discountPrice = discountPrice;
		// Both prices get the step-two discount price, so they are always sent equal.
		xjcProject.primePrice = discountPrice;
		info.xjcProject = xjcProject;
	}
	
	@Override
	protected void initTitle() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10005 is the code the city picker is launched with; the label is refreshed from
		// CityUtils whatever resultCode is, and execution goes on below.
		if (requestCode == 10005) {
			cityView.setText(CityUtils.getHomecity().getCity_name());
		}
		
		// A capture result is cropped before the null-data test, so it goes to crop even when data
		// is null or the capture was cancelled.
		if (requestCode == REQUEST_CAPTURE) {
			startCrop(tempImageUri, 300, 450, REQUEST_PICK_ALBUM);
			return;
		}
		// Any other result without data, such as a cancelled crop, ends here.
		if (data == null) {
			imageChanged = false;
			return;
		}
		imageChanged = true;
		switch (requestCode) {
			case REQUEST_PICK_ALBUM:
				if (tempImageUri != null) {// 获取返回的数据，并显示剪切后的图像
					Bitmap bitmap = loadBitmap(tempImageUri);
					storeImageView.setImageBitmap(bitmap);
					uploadImage(bitmap);// 上传图片
				}
				break;
			case REQEST_PICK_PHOTO:
				if (tempImageUri != null) {
					Bitmap bitmap = loadBitmap(tempImageUri);
					storeImageView.setImageBitmap(bitmap);
					uploadImage(bitmap);// 上传图片
				}
				break;
			// The album path hands the file to BitmapCropActivity with plain startActivity; its
			// output is picked up in onResume from BitmapCache.cropBitmap.
			case PhotoConstants.Album_URI:
				String filePath = PhotoUtils.getPhotoPicture(this, data);
				Intent intent = new Intent(mActivity, BitmapCropActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("photoPicture", filePath);
				bundle.putString("head", "head");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 上传图片
	 * 
	 * @param bitmap
	 *            图片
	 */
	public void uploadImage(Bitmap bitmap) {
		// The reply comes back to requestJsonObject or Error under REQUEST_UPLOAD, and either one
		// dismisses this dialog.
		dialog.show();
		ApiRequest.upload(this, REQUEST_UPLOAD, bitmap);
	}
	
	@Override
	public void onClick(View v) {
		String city;
		String storeName;// 服务店名称
		String address;// 详细地址
		switch (v.getId()) {
			case R.id.register_third_choose_area:// 选择城市
				Intent intent = new Intent(mActivity, CityFixationPointListActivity.class);
				intent.putExtra("isFixationPoint", true);
				startActivityForResult(intent, 10005);
				break;
			case R.id.register_third_upload_store_img:// 上传服务店图片
				new PhotoPickDialog(this, PhotoConstants.Album_URI, PhotoConstants.Photograph_Sys_tailor).show();
				break;
			case R.id.register_third_commit_register:// 注册
				city = cityView.getText().toString();// 城市
				storeName = storeNameEdit.getText().toString();// 服务店名称
				address = addressEdit.getText().toString();// 详细地址
				// Fields are checked in order: store name, city, address, uploaded logo. Only
				// empty strings fail, so whitespace-only input passes, and nothing is sent until
				// all four pass.
				if ("".equals(storeName)) {
					ToastUtils.toast(this, "服务店名称不能为空");
				} else if ("".equals(city)) {
					ToastUtils.toast(this, "请选择城市");
				} else if ("".equals(address)) {
					ToastUtils.toast(this, "详细地址不能为空");
				} else if (logoKey == null || "".equals(logoKey)) {
					ToastUtils.toast(this, "未上传服务点店景图");
				} else {
					// Both codes are looked up from the city name shown in cityView.
					String cityCode = CityUtils.getcityCode(city);
					String provinceCode = CityUtils.getProvinceCode(city);
					RegisterInfo ri = new RegisterInfo();
					RegisterInfo.FixedShop fixedShop = ri.new FixedShop();
					fixedShop.name = storeName;
					fixedShop.cityCode = cityCode;
					fixedShop.provinceCode = provinceCode;
					fixedShop.place = address;
					fixedShop.logo = logoKey;
					// Each commit replaces fixedShop with the current field values, so a retry
					// resends fresh input.
					info.fixedShop = fixedShop;
					Gson gson = new Gson();
					String data = gson.toJson(info);
					dialog.show();
					ApiRequest.getUserRegisterNew(this, REQUEST_COMMIT, UserUtils.getToken(this), data);
				}
				break;
		}
	}
	// 选择城市
	private final int REQUEST_CHOOSE_CITY = 10005;
	// 上传图片
	private final int REQUEST_UPLOAD = 10;
	// 注册申请提交
	private final int REQUEST_COMMIT = 11;
	
	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, while cropBitmap is non-null, it is shown and uploaded again; it is
		// cleared only after a successful upload response.
		if (BitmapCache.cropBitmap != null) {
			storeImageView.setImageBitmap(BitmapCache.cropBitmap);
			uploadImage(BitmapCache.cropBitmap);
			imageChanged = true;
		}
	}
	
	@Override
	public void requestJsonObject(String data, int requestCode) {
		dialog.dismiss();
		LogUtils.e("result:" + data);
		switch (requestCode) {
			case REQUEST_UPLOAD:// 回调
				if (data != null) {
					// logoKey is replaced from result.key before the code is checked, so a
					// non-success reply also overwrites it.
					String result = JsonUtils.jsonString(data, "result");
					logoKey = JsonUtils.jsonString(result, "key");
					int code = JsonUtils.jsonInt(data, "code", 0);
					if (code == ResultCode.SUCCESS) {
						// Dropping the cached crop after success stops onResume from uploading it
						// again; System.gc is only a hint to the runtime.
						if (BitmapCache.cropBitmap != null) {
							BitmapCache.cropBitmap = null;
							System.gc();
						}
					}
				}
				break;
			case REQUEST_COMMIT:// 提交
				LogUtils.e("提交注册11：" + data);
				if (data != null) {
					int code = JsonUtils.jsonInt(data, "code", 0);
					// On success the screen opens HomeActivity with isRegister=true and closes
					// itself; otherwise it shows the server's message, or a fixed retry text when
					// that message is empty.
					if (code == ResultCode.SUCCESS) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("isRegister", true);
						openActivity(HomeActivity.class, bundle);
						finish();
					} else {
						String msg = JsonUtils.jsonString(data, "message");
						if (msg != null && msg.length() > 0) {
							ToastUtils.toast(mActivity, msg);
						} else {
							ToastUtils.toast(this, "注册失败，请重新输入!");
						}
					}
				}
				break;
		}
	}
}

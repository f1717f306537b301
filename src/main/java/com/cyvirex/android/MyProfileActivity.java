/*
 * Shows and edits the signed-in member's profile, prefilling nickname, city, sex, phone,
 * description and avatar from MemberCache. Text and sex edits go to other screens and come back
 * through onActivityResult by request code. The right menu button sends nickname, sex code,
 * description and CityManage's current city id in one request, and its success closes the screen.
 * A new avatar moves through the static Bimp fields: a 96-pixel square crop, a resize in
 * reLoadView on a worker thread, then the handler requests an upload token, upload sends the file,
 * and the returned hash is saved as the avatar.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.pickimage.Bimp;
import com.cyvirex.android.utils.pickimage.FileUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity implements
		View.OnClickListener, MMDActivityListener {
	private String city;
	private CircleImageView head;
	private TextView nickname;
	private TextView address;
	private TextView sex;
	private TextView phone;
	private String sexst;
	/**
	 * Upload token set when the MMDUptokenTag request succeeds; upload passes it to the upload
	 * manager, so it must be set before upload runs.
	 */
	private String token;
	/**
	 * Request code for the crop screen started by startPhotoZoom.
	 */
	private int PHOTO_RESULT = 17;
	private String imageMD5;
	/**
	 * File the camera is asked to write to; onActivityResult copies it to Bimp.path only when the
	 * camera returns RESULT_OK.
	 */
	private String imagePath;
	private MemberService memberService;
	private TextView content;

	/**
	 * Album picks use request code 0, which onActivityResult does not match; onResume's
	 * Bimp.ischooseBoolean check is what starts a crop for a chosen picture. Camera picks use code
	 * 33.
	 */
	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {

		@Override
		public void onItemClick(String index) {
			if (index.equals("album")) {
				IntentUtils.enterPickBucketActivity(MyProfileActivity.this, 0);
			} else if (index.equals("camera")) {
				imagePath = IntentUtils.enterPhoneFromCamera(
						MyProfileActivity.this, 33);
			}

		}
	};
	/**
	 * Created on the main thread with the activity, so handleMessage runs there and can touch
	 * views after reLoadView's worker thread finishes. Message 1 makes Bimp.uploadone the only
	 * queued upload, shows the new bitmap and asks for an upload token, which continues in
	 * onAPIDataSuccess.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bimp.upload.clear();
				Bimp.upload.add(Bimp.uploadone);
				head.setImageBitmap(Bimp.bitmp);
				memberService.sendUpTokenRequest();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprofile);
		memberService = new MemberService(this, this);
		setLeftMenuBack();
		setTitle("个人信息");
		// Read before initview, which turns this code into the shown label.
		sexst=MemberCache.getInstance().getcurrentMember().getSex();
		
		initview();
		// Sex is sent as the code from getIntSex, and the city as CityManage's current id rather
		// than the address label's text.
		setRightMenu("完成", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				memberService.sendEditUserRequest(MemberCache.getInstance()
						.getToken(), CityManage.getCityinfo().getId(),
						nickname.getText().toString(),getIntSex(sex.getText().toString())
								.toString(), content.getText().toString());
			}
		});
	}

	private void initview() {
		findViewById(R.id.myprofile_layout_address).setOnClickListener(this);
		findViewById(R.id.myprofile_layout_content).setOnClickListener(this);
		findViewById(R.id.myprofile_layout_nickname).setOnClickListener(this);
		findViewById(R.id.myprofile_layout_sex).setOnClickListener(this);
		findViewById(R.id.myprofile_bt_phone).setOnClickListener(this);
		head = (CircleImageView) findViewById(R.id.myprofile_ci_head);
		nickname = (TextView) findViewById(R.id.myprofile_tv_nickname);
		address = (TextView) findViewById(R.id.myprofile_tv_address);
		sex = (TextView) findViewById(R.id.myprofile_tv_sex);
		phone = (TextView) findViewById(R.id.myprofile_tv_phone);
		content=(TextView) findViewById(R.id.myprofile_tv_content);
		nickname.setText(MemberCache.getInstance().getcurrentMember()
				.getNickname());
		address.setText(CityManage.getCity_string(MemberCache.getInstance()
				.getcurrentMember().getCity_id()));
		sex.setText(getsex(sexst));
		phone.setText(MemberCache.getInstance().getcurrentMember().getMobile());
		content.setText(MemberCache.getInstance().getcurrentMember().getShort_desc());
		ImageLoader.getInstance().displayImage(
				MemberCache.getInstance().getcurrentMember().getAvator(), head,GlobalUtils.getHeadDisplayImageOptions());

		head.setOnClickListener(this);

	}

	/**
	 * Maps a numeric code to a label: 1 gives 男 and any other number gives 女; a non-numeric string
	 * throws NumberFormatException.
	 */
	private String getsex(String sex) {
		if (Integer.parseInt(sex) == 1)
			return "男";
		else
			return "女";
	}

	/**
	 * Inverse of getsex: 男 gives "1" and anything else "0", so a label round-trips through both
	 * methods.
	 */
	private String getIntSex(String s) {
		if (s.equals("男"))
			return "1";
		else
			return "0";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myprofile_layout_address:
			// The picked city is not read from a result here; onResume reloads the label from
			// CityManage.
			IntentUtils.enterCityListActivity(MyProfileActivity.this, "");
			break;
		case R.id.myprofile_ci_head:
			ItemClickPopupWindow.getInstance().createSelectPicturesPopup(
					MyProfileActivity.this, v, onMyItemClickListener);
			break;
		case R.id.myprofile_layout_nickname:
			IntentUtils.enterModifyText(MyProfileActivity.this,
					nickname.getText().toString(), 18);
			break;
		case R.id.myprofile_layout_sex:
			// Code 8 is handled in onActivityResult, which expects a numeric "sex" extra back.
			IntentUtils.enterSexActivity(MyProfileActivity.this, 8,
					getIntSex(sex.getText().toString()));
			break;
		case R.id.myprofile_bt_phone:
			IntentUtils.enterBindActivity(MyProfileActivity.this);
			break;
		case R.id.myprofile_layout_content:
			IntentUtils.enterModifyText(MyProfileActivity.this,
					content.getText().toString(), 21);
			break;
		default:
			break;
		}
	}

	/**
	 * With return-data set, the cropped bitmap comes back in the result extras under "data" rather
	 * than as a file, and onActivityResult saves it.
	 */
	private void startPhotoZoom(Uri data, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TTTT", "SendWorks  onActivityResult ");
		Log.e("TTTT", "requestCode = " + requestCode);
		// resultCode is checked only for the camera; other codes apply whatever data comes back.
		if (requestCode == 32) {

		} else if (requestCode == 33) {
			if (resultCode == RESULT_OK && imagePath != null) {
				Bimp.path = imagePath;
				// The camera photo is cropped to 96 by 96 before anything else happens.
				startPhotoZoom(IntentUtils.getFileUri(this, new File(Bimp.path)), 96);
			}

		} else if (requestCode == PHOTO_RESULT) {
			// A cancelled crop can leave data or its extras null; the resulting exception lands in
			// the catch and the avatar is left unchanged.
			try {
				Bundle extras = data.getExtras();
				extras.getParcelable("data");
				if (extras != null) {
					Bitmap bip = (Bitmap) extras.getParcelable("data");
					// The saved file reuses the source name without folder or extension, e.g.
					// "/sdcard/DCIM/IMG_1.jpg" gives "IMG_1".
					String oldPath = Bimp.path;
					String newStr = oldPath.substring(
							oldPath.lastIndexOf("/") + 1,
							oldPath.lastIndexOf("."));
					Bimp.path = FileUtils.saveBitmap(bip, newStr);
					reLoadView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 18) {
			if (data != null && !data.equals("null")) {
				nickname.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 21) {
			if (data != null && !data.equals("null")) {
				content.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 8) {
			if (data != null && !data.equals("null")) {
				sex.setText(getsex(data.getStringExtra("sex")));
			}
		}
	}

	/**
	 * Resizes the image at Bimp.path off the main thread, saves the result into Bimp.uploadone,
	 * then hands off to the handler. When Bimp.path is null, the handler runs with whatever Bimp
	 * already holds. An IOException sends no message, so no upload starts.
	 */
	public void reLoadView() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (Bimp.path == null) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} else {
					try {
						String path = Bimp.path;
						Bitmap bm = Bimp.revitionImageSize(path);
						Bimp.bitmp = bm;
						String oldPath = Bimp.path;
						String newStr = oldPath
								.substring(oldPath.lastIndexOf("/") + 1,
										oldPath.lastIndexOf("."));
						Bimp.uploadone = FileUtils.saveBitmap(bm, "" + newStr);

						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * The parameter is the path of the file to send, and the field token supplies the upload
	 * token. On completion, the response's "hash" becomes the new avatar through
	 * sendModifyAvatarRequest; a null response ends the flow with no message.
	 */
	private void upload(String token) {
		String filePath = token;
		String key = null;
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(getBytes(filePath), key, this.token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						if (response == null) {
							return;
						}
						try {
							memberService.sendModifyAvatarRequest(response
									.getString("hash"));
							Log.e("1111111", response.getString("hash"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, null);

	}

	/**
	 * Reads the whole file in 1000-byte chunks; returns null after printing the stack trace when
	 * the file is missing or a read fails.
	 */
	public static byte[] getBytes(String filePath) {
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			try {
				while ((n = fis.read(b)) != -1) {
					bos.write(b, 0, n);
				}
			} finally {
				// Closed in finally so a failed read still releases the file.
				fis.close();
			}
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	@Override
	protected void onDestroy() {
		// Bimp's fields are static and outlive this screen, so they are reset before it goes away.
		Bimp.reset();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so a city chosen in the city list shows up on return.
		address.setText(CityManage.getCityinfo().getCity_name());
		// The flag is cleared right after the check so a chosen picture starts the crop only once.
		if (Bimp.ischooseBoolean) {
			startPhotoZoom(IntentUtils.getFileUri(this, new File(Bimp.path)), 96);
		}
		Bimp.ischooseBoolean = false;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Three tags drive the flow: an image upload leads to an avatar change with the stored
		// MD5, edit-user success closes the screen, and an upload token starts the upload of the
		// first queued file.
		if (requestTag.equals("MMDImageUploadRequestTag")) {
			memberService.sendModifyAvatarRequest(GlobalUtils
					.getStringForMap(memberService.getImageMd5()));
		} else if (requestTag.equals("MMDEditUserRequestTag")) {
			finish();
		} else if (requestTag.equals("MMDUptokenTag")) {
			this.token = memberService.getUptoken().getUptoken();
			upload(Bimp.upload.get(0));
		}

	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// A failure only shows a toast; the screen and any entered values stay as they are.
		MMDToast.showToast(error);
	}
}

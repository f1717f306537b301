/*
 * Lets the user collect up to six pictures and publish them together as one work. Paths from the
 * camera go into the shared static Bimp lists. reLoadView then decodes each new path on a worker
 * thread into Bimp.bmp, saves a copy whose path goes into Bimp.upload, and advances Bimp.max. The
 * handler redraws the six slots on the main thread from the size of Bimp.bmp. The confirm button
 * first requests an upload token, and that reply starts a chain of Qiniu uploads, one file at a
 * time. The comma-joined hashes are then sent in the publish request, and its success closes the
 * screen.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.Const;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.pickimage.Bimp;
import com.cyvirex.android.utils.pickimage.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets MemberService replies through the two onAPIData callbacks, which tell requests apart by
 * tag, and gets every slot, delete and confirm tap through onClick.
 */
public class SendWorkActivity extends BaseActivity implements MMDActivityListener, View.OnClickListener {
	/**
	 * Slot n (iamgeN) shows Bimp.bmp element n-1, and deleteN removes that same index from all
	 * three Bimp lists.
	 */
	private ImageView iamge1;
	private ImageView delete1;
	private ImageView iamge2;
	private ImageView delete2;
	private ImageView iamge3;
	private ImageView delete3;
	private ImageView iamge4;
	private ImageView delete4;
	private ImageView iamge5;
	private ImageView delete5;
	private ImageView iamge6;
	private ImageView delete6;

	/**
	 * Path returned when the camera is launched, kept so onActivityResult can add it to Bimp.drr
	 * once the capture returns.
	 */
	private String imagePath;
	/**
	 * Upload token from the last token reply, reused by every put in the upload chain.
	 */
	private String token;
	/**
	 * Accumulates the returned hashes as "h1,h2,...". It is cleared at the start of each upload
	 * run so a retry does not append to an old list.
	 */
	private String uppath;
	private MemberService memberService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendwork);
		setLeftMenuBack();
		setTitle("发表作品");
		initview();
		memberService = new MemberService(this, this);
		// Caps the picture count at six, matching the six slots, and onActivityResult checks this
		// cap before adding a path.
		Const.PICK_MAX_COUT = 6;
		// Bimp is static and outlives this screen, so it is reset here before onResume's first
		// reLoadView reads its lists.
		Bimp.reset();
	}

	private void initview() {
		iamge1 = (ImageView) findViewById(R.id.sendwork_iv_iamge1);
		delete1 = (ImageView) findViewById(R.id.sendwork_iv_delete1);
		iamge2 = (ImageView) findViewById(R.id.sendwork_iv_iamge2);
		delete2 = (ImageView) findViewById(R.id.sendwork_iv_delete2);
		iamge3 = (ImageView) findViewById(R.id.sendwork_iv_iamge3);
		delete3 = (ImageView) findViewById(R.id.sendwork_iv_delete3);
		iamge4 = (ImageView) findViewById(R.id.sendwork_iv_iamge4);
		delete4 = (ImageView) findViewById(R.id.sendwork_iv_delete4);
		iamge5 = (ImageView) findViewById(R.id.sendwork_iv_iamge5);
		delete5 = (ImageView) findViewById(R.id.sendwork_iv_delete5);
		iamge6 = (ImageView) findViewById(R.id.sendwork_iv_iamge6);
		delete6 = (ImageView) findViewById(R.id.sendwork_iv_delete6);
		findViewById(R.id.sendwork_bt_sure).setOnClickListener(this);
		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);
		delete3.setOnClickListener(this);
		delete4.setOnClickListener(this);
		delete5.setOnClickListener(this);
		delete6.setOnClickListener(this);
		iamge1.setOnClickListener(this);
		iamge2.setOnClickListener(this);
		iamge3.setOnClickListener(this);
		iamge4.setOnClickListener(this);
		iamge5.setOnClickListener(this);
		iamge6.setOnClickListener(this);
		// Delete buttons start hidden and are shown by the handler only for slots that hold a
		// picture.
		delete1.setVisibility(View.GONE);
		delete2.setVisibility(View.GONE);
		delete3.setVisibility(View.GONE);
		delete4.setVisibility(View.GONE);
		delete5.setVisibility(View.GONE);
		delete6.setVisibility(View.GONE);

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The publish reply closes the screen. The token reply instead starts the upload of every
		// saved file.
		if (requestTag.equals("MMDSendWorkRequestTag")) {
			dialog.dismiss();
			MMDToast.showToast("作品发送成功 请我的资料进行查看");
			finish();
		} else if (requestTag.equals("MMDUptokenTag")) {
			// The token must be stored before upload runs, because each put in the chain reads
			// this field.
			token = memberService.getUptoken().getUptoken();
			upload(Bimp.upload);
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Used for both the token request and the publish request, so either failing hides the
		// progress dialog.
		dialog.dismiss();
		MMDToast.showToast("作品发送失败");
	}

	/**
	 * Called by any step of the upload chain whose response is null. It ends the chain without
	 * sending the publish request.
	 */
	private void onUploadFailure() {
		dialog.dismiss();
		MMDToast.showToast("图片上传失败");
	}

	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {
		@Override
		public void onItemClick(String index) {
			// Request code 1 opens the album picker and 33 the camera. Only 33 is handled in
			// onActivityResult below.
			if (index.equals("album")) {
				IntentUtils.enterPickBucketActivity(SendWorkActivity.this, 1);
			} else if (index.equals("camera")) {
				imagePath = IntentUtils.enterPhoneFromCamera(SendWorkActivity.this, 33);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Holding the Bimp lock keeps a delete from running between steps of the reLoadView
		// worker, which edits the same lists.
		synchronized (Bimp.class) {
		switch (v.getId()) {
			case R.id.sendwork_iv_iamge1:	
				// A slot opens the picker only when its index equals the current picture count, so
				// only the next empty slot responds. With two pictures, only iamge3 reacts. The
				// popup is anchored to iamge1 in every case.
				if (Bimp.bmp.size() == 0) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete1:
				// The same index is removed from drr, upload and bmp to keep the three lists
				// aligned. max drops by one so it still equals drr's size, and the worker only
				// posts a redraw. Example: with three pictures (max 3), deleting the second leaves
				// lists of two and max 2.
				Bimp.drr.remove(0);
				Bimp.upload.remove(0);
				Bimp.bmp.remove(0);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_iv_iamge2:
				if (1 == Bimp.bmp.size()) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete2:
				Bimp.drr.remove(1);
				Bimp.upload.remove(1);
				Bimp.bmp.remove(1);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_iv_iamge3:
				if (2 == Bimp.bmp.size()) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete3:
				Bimp.drr.remove(2);
				Bimp.upload.remove(2);
				Bimp.bmp.remove(2);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_iv_iamge4:
				if (3 == Bimp.bmp.size()) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete4:
				Bimp.drr.remove(3);
				Bimp.upload.remove(3);
				Bimp.bmp.remove(3);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_iv_iamge5:
				if (4 == Bimp.bmp.size()) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete5:
				Bimp.drr.remove(4);
				Bimp.upload.remove(4);
				Bimp.bmp.remove(4);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_iv_iamge6:
				if (5 == Bimp.bmp.size()) {
					ItemClickPopupWindow.getInstance().createSelectPicturesPopup(this, iamge1, onMyItemClickListener);
				}
				break;
			case R.id.sendwork_iv_delete6:
				Bimp.drr.remove(5);
				Bimp.upload.remove(5);
				Bimp.bmp.remove(5);
				Bimp.max -= 1;
				reLoadView();
				break;
			case R.id.sendwork_bt_sure:
				checkAndPublish();
				break;
		default:
			break;
		}
		}
	}

	private void checkAndPublish() {
		// Publishing needs at least one saved file. Otherwise no request is sent.
		if (Bimp.upload.size() <= 0) {
			MMDToast.showToast("请先上传图片");
		} else {
			initDialog();
			dialog.show();
			// The upload itself starts only when the token reply arrives in onAPIDataSuccess.
			memberService.sendUpTokenRequest();
		}
	}

	private void upload(final List<String> upload) {
		// Reset so hashes from an earlier, failed attempt are not carried into this one.
		uppath = "";
		String filePath = upload.get(0);
		// A null key leaves the naming of the stored file to the Qiniu service.
		final String key = null;
		UploadManager uploadManager = new UploadManager();
		// put works asynchronously. complete runs later with the server's JSON, and each level's
		// callback starts the upload of the next file.
		uploadManager.put(getBytes(filePath), key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				try {
					// A null response means this upload failed. The chain stops and no publish
					// request is made.
					if (response == null) {
						onUploadFailure();
						return;
					}
					// The first hash is added without a leading comma.
					uppath += response.getString("hash");
					// The list size decides whether this was the last file. If it was, the hashes
					// are published; otherwise the next file goes up.
					if (upload.size() == 1) { // 一张图上传
						memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
					} else { // 上传第二张
						String filePath = upload.get(1);
						UploadManager uploadManager = new UploadManager();
						uploadManager.put(getBytes(filePath), null, token, new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info, JSONObject response) {
								try {
									if (response == null) {
										onUploadFailure();
										return;
									}
									// Later hashes are prefixed with a comma. After three files,
									// uppath is "h1,h2,h3".
									uppath += "," + response.getString("hash");
									if (upload.size() == 2) { // 两张图上传
										memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
									} else { // 上传第三张
										String filePath = upload.get(2);
										UploadManager uploadManager = new UploadManager();
										uploadManager.put(getBytes(filePath), null, token, new UpCompletionHandler() {
											@Override
											public void complete(String key, ResponseInfo info, JSONObject response) {
												try {
													if (response == null) {
														onUploadFailure();
														return;
													}
													uppath += "," + response.getString("hash");
													if (upload.size() == 3) { // 三张图上传
														memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
													} else { // 上传第四张
														String filePath = upload.get(3);
														UploadManager uploadManager = new UploadManager();
														uploadManager.put(getBytes(filePath), null, token, new UpCompletionHandler() {
															@Override
															public void complete(String key, ResponseInfo info, JSONObject response) {
																try {
																	if (response == null) {
																		onUploadFailure();
																		return;
																	}
																	uppath += "," + response.getString("hash");
																	if (upload.size() == 4) { // 四张图上传
																		memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
																	} else { // 上传第五张
																		String filePath = upload.get(4);
																		UploadManager uploadManager = new UploadManager();
																		uploadManager.put(getBytes(filePath), null, token, new UpCompletionHandler() {
																			@Override
																			public void complete(String key, ResponseInfo info, JSONObject response) {
																				try {
																					if (response == null) {
																						onUploadFailure();
																						return;
																					}
																					uppath += "," + response.getString("hash");
																					if (upload.size() == 5) { // 五张图上传
																						memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
																					} else { // 上传第六张
																						String filePath = upload.get(5);
																						UploadManager uploadManager = new UploadManager();
																						uploadManager.put(getBytes(filePath), null, token, new UpCompletionHandler() {
																							@Override
																							public void complete(String key, ResponseInfo info, JSONObject response) {
																								try {
																									if (response == null) {
																										onUploadFailure();
																										return;
																									}
																									uppath += "," + response.getString("hash");
																									// Six is the deepest level, matching PICK_MAX_COUT.
																									// Here the publish request is sent once six files
																									// are in.
																									if (upload.size() == 6)
																										memberService.sendSendWorkRequest(MemberCache.getInstance().getToken(), uppath);
																									Log.e("1111111", response.getString("hash"));
																								} catch (JSONException e) {
																									e.printStackTrace();
																								}
																							}
																						}, null);
																					}
																					Log.e("1111111", response.getString("hash"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																			}
																		}, null);
																	}
																	Log.e("1111111", response.getString("hash"));
																} catch (JSONException e) {
																	e.printStackTrace();
																}
															}
														}, null);
													}
													Log.e("1111111", response.getString("hash"));
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, null);
									}
									Log.e("1111111", response.getString("hash"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, null);
					}
					// This logging runs right after the next put is queued, not after that upload
					// ends.
					Log.e("1111111", response.getString("hash"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, null);
	}

	/**
	 * Reads the whole file into memory in 1000-byte chunks. It returns null if the file is missing
	 * or a read fails, and the caller passes that result straight to put.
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
				// The finally block closes the input stream even when a read throws.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only camera captures (code 33) that returned RESULT_OK are handled here. The album
		// request code 1 adds nothing at this point.
		if (resultCode == RESULT_OK && requestCode == 33) {
			// Keeps Bimp.drr at or below six paths.
			if (Bimp.drr.size() < Const.PICK_MAX_COUT) {
				if (resultCode == RESULT_OK) {
					Bimp.drr.add(imagePath);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a path just added to drr is decoded by this
		// call.
		reLoadView();
	}

	public void reLoadView() {
		// Decoding and saving bitmaps happens off the main thread. Each result reaches the views
		// only through the handler.
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					// The lock is taken and released on each pass, so a click can delete between
					// two decoded pictures.
					synchronized (Bimp.class) {
					// max counts the drr entries already processed, so equality means nothing is
					// left. One last message triggers a redraw and ends the thread.
					if (Bimp.max == Bimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							// Entries below index max were processed earlier, so the next one to
							// decode is at index max.
							String path = Bimp.drr.get(Bimp.max);
							Bitmap bm = Bimp.revitionImageSize(path);
							Bimp.bmp.add(bm);
							// Takes the file name without its extension as the saved copy's name.
							// For example, "/sdcard/DCIM/a.jpg" gives "a". The path must contain a
							// dot after its last slash.
							String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
							Bimp.upload.add(FileUtils.saveBitmap(bm, "" + newStr));
							// max advances only after both bmp and upload have gained an entry, so
							// all three lists grow together.
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
							// A path that cannot be read still advances max, so the loop moves on
							// and does not retry it forever.
							Bimp.max += 1;
						}
					}
					}
				}
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can safely
	 * touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// For a count n from 0 to 5, the first n slots show bitmaps with delete
					// buttons, slot n+1 shows the add background, and the rest are cleared. With
					// 0, only iamge1 shows the add image.
					if (Bimp.bmp.size() == 0) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(null);
						iamge1.setBackgroundResource(R.drawable.sendwork_add);
						iamge2.setImageBitmap(null);
						iamge3.setImageBitmap(null);
						iamge4.setImageBitmap(null);
						iamge5.setImageBitmap(null);
						iamge6.setImageBitmap(null);
						delete1.setVisibility(View.GONE);
						delete2.setVisibility(View.GONE);
						delete3.setVisibility(View.GONE);
						delete4.setVisibility(View.GONE);
						delete5.setVisibility(View.GONE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 1) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(null);
						iamge2.setBackgroundResource(R.drawable.sendwork_add);
						iamge3.setImageBitmap(null);
						iamge4.setImageBitmap(null);
						iamge5.setImageBitmap(null);
						iamge6.setImageBitmap(null);
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.GONE);
						delete3.setVisibility(View.GONE);
						delete4.setVisibility(View.GONE);
						delete5.setVisibility(View.GONE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 2) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(Bimp.bmp.get(1));
						iamge3.setImageBitmap(null);
						iamge3.setBackgroundResource(R.drawable.sendwork_add);
						iamge4.setImageBitmap(null);
						iamge5.setImageBitmap(null);
						iamge6.setImageBitmap(null);
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.VISIBLE);
						delete3.setVisibility(View.GONE);
						delete4.setVisibility(View.GONE);
						delete5.setVisibility(View.GONE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 3) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(Bimp.bmp.get(1));
						iamge3.setImageBitmap(Bimp.bmp.get(2));
						iamge4.setImageBitmap(null);
						iamge4.setBackgroundResource(R.drawable.sendwork_add);
						iamge5.setImageBitmap(null);
						iamge6.setImageBitmap(null);
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.VISIBLE);
						delete3.setVisibility(View.VISIBLE);
						delete4.setVisibility(View.GONE);
						delete5.setVisibility(View.GONE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 4) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(Bimp.bmp.get(1));
						iamge3.setImageBitmap(Bimp.bmp.get(2));
						iamge4.setImageBitmap(Bimp.bmp.get(3));
						iamge5.setImageBitmap(null);
						iamge5.setBackgroundResource(R.drawable.sendwork_add);
						iamge6.setImageBitmap(null);
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.VISIBLE);
						delete3.setVisibility(View.VISIBLE);
						delete4.setVisibility(View.VISIBLE);
						delete5.setVisibility(View.GONE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 5) {
						iamge1.setBackgroundResource(R.drawable.sendwork_bg);
						iamge2.setBackgroundResource(R.drawable.sendwork_bg);
						iamge3.setBackgroundResource(R.drawable.sendwork_bg);
						iamge4.setBackgroundResource(R.drawable.sendwork_bg);
						iamge5.setBackgroundResource(R.drawable.sendwork_bg);
						iamge6.setBackgroundResource(R.drawable.sendwork_bg);
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(Bimp.bmp.get(1));
						iamge3.setImageBitmap(Bimp.bmp.get(2));
						iamge4.setImageBitmap(Bimp.bmp.get(3));
						iamge5.setImageBitmap(Bimp.bmp.get(4));
						iamge6.setImageBitmap(null);
						iamge6.setBackgroundResource(R.drawable.sendwork_add);
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.VISIBLE);
						delete3.setVisibility(View.VISIBLE);
						delete4.setVisibility(View.VISIBLE);
						delete5.setVisibility(View.VISIBLE);
						delete6.setVisibility(View.GONE);
					} else if (Bimp.bmp.size() == 6) {
						iamge1.setImageBitmap(Bimp.bmp.get(0));
						iamge2.setImageBitmap(Bimp.bmp.get(1));
						iamge3.setImageBitmap(Bimp.bmp.get(2));
						iamge4.setImageBitmap(Bimp.bmp.get(3));
						iamge5.setImageBitmap(Bimp.bmp.get(4));
						iamge6.setImageBitmap(Bimp.bmp.get(5));
						delete1.setVisibility(View.VISIBLE);
						delete2.setVisibility(View.VISIBLE);
						delete3.setVisibility(View.VISIBLE);
						delete4.setVisibility(View.VISIBLE);
						delete5.setVisibility(View.VISIBLE);
						delete6.setVisibility(View.VISIBLE);
					}
					break;
			}
			// Passed on to the base Handler after the redraw. Message codes other than 1 do
			// nothing here.
			super.handleMessage(msg);
		}
	};
}

/*
 * Builds the settings screen and answers bind and version-check requests. onCreate labels each row
 * and uses the current user's bind bitmask to hide the password row and to set the two bind
 * images. It also starts a cache-size loader on a background thread and shows the installed
 * version name. As the RequestCallback, the activity marks a bind image as bound or opens an
 * update dialog from each reply, and it passes activity results on to the ActivityResultDelegate.
 * The static helpers measure and format the cache directory size and start a ClearCacheTask on a
 * new thread.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.VersionController;
import com.cyvirex.android.util.ActivityResultDelegate;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

import java.io.File;

public class SettingActivity extends BaseActivity implements
		RequestCallback {

	Context activityContext;

	/**
	 * Both version-check reply paths dismiss this dialog, so it must already be set before a
	 * check's reply or error arrives.
	 */
	Dialog versionDialog;

	/**
	 * Built in onCreate with this activity and 1. It receives every forwarded activity result and
	 * is told when a bind request finishes, whether it succeeds or fails.
	 */
	ActivityResultDelegate thirdPartyBinder;

	Handler messageHandler;

	VersionController versionController;

	String bindInfo;

	/**
	 * Chooses which bind image a successful bind reply marks: 3 picks the row 3 image, and any
	 * other value picks the row 5 image.
	 */
	int bindType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if(thirdPartyBinder != null)
			thirdPartyBinder.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		activityContext = this;
		thirdPartyBinder = new ActivityResultDelegate(this, 1);
		this.versionController = new VersionController(this);

		setTitle(R.string.activity_setting);

		LinearLayout rowOne = (LinearLayout)findViewById(R.id.setting_row_one);
		TextView textView = (TextView)rowOne.findViewById(R.id.tv_setting_header);
		textView.setText(R.string.setting_header_pwd);

		textView = (TextView)findViewById(R.id.tv_setting_row_1);
		// Bit value 1 of the bind mask hides the password row. For example, a mask of 3 sets both
		// bits, so the password row is hidden and both bind images show the bound drawable with no
		// listener.
		if ((UserSession.getInstance().getCurrentUser().getBind3rd()&1) > 0)
			textView.setVisibility(View.GONE);
		textView.setText(R.string.setting_row_pwd);
		textView.setOnClickListener(new RowOneClick(this));

		textView = (TextView)findViewById(R.id.tv_setting_row_2);
		textView.setText(R.string.setting_row_withdraw);
		textView.setOnClickListener(new RowTwoClick(this));

		LinearLayout rowThree = (LinearLayout)findViewById(R.id.setting_row_three);
		textView = (TextView)rowThree.findViewById(R.id.tv_setting_header);
		textView.setText(R.string.setting_header_bind);

		ImageView bind3rdImage = (ImageView)findViewById(R.id.iv_setting_row_3);
		if ((UserSession.getInstance().getCurrentUser().getBind3rd()&1) > 0) {
			bind3rdImage.setImageResource(R.drawable.setting_binded);
			// Clearing the listener leaves an already bound entry with no click action.
			bind3rdImage.setOnClickListener(null);
		} else {
			bind3rdImage.setImageResource(R.drawable.setting_bind);
			bind3rdImage.setOnClickListener(new BindQqClick(this));
		}

		bind3rdImage = (ImageView)findViewById(R.id.iv_setting_row_5);
		// Bit value 2 controls the second bind image the same way bit value 1 controls the first.
		if ((UserSession.getInstance().getCurrentUser().getBind3rd()&2) > 0) {
			bind3rdImage.setImageResource(R.drawable.setting_binded);
			bind3rdImage.setOnClickListener(null);
		} else {
			bind3rdImage.setImageResource(R.drawable.setting_bind);
			bind3rdImage.setOnClickListener(new BindWeiboClick(this));
		}

		LinearLayout rowFive = (LinearLayout)findViewById(R.id.setting_row_eight);
		textView = (TextView)rowFive.findViewById(R.id.tv_setting_header);
		textView.setText(R.string.setting_discard);

		textView = (TextView)findViewById(R.id.tv_setting_row_8);
		textView.setText(R.string.setting_row_suggest);
		textView.setOnClickListener(new RowFourClick(this));

		textView = (TextView)findViewById(R.id.tv_setting_row_9);
		textView.setText(R.string.setting_row_about);
		textView.setOnClickListener(new RowFiveClick(this));

		//清除缓存
		FrameLayout cacheSize = (FrameLayout)findViewById(R.id.fl_setting_cacheSize);
		textView = (TextView)cacheSize.findViewById(R.id.tv_setting_label);
		textView.setText(R.string.setting_clear);
		textView.setTextSize(16f);
		EditText editText = (EditText)cacheSize.findViewById(R.id.et_setting_content);
		CacheSizeCallback cacheSizeCallback = new CacheSizeCallback(this,editText);
		// The cache loader runs on its own thread, and the edit text is handed to the callback
		// instead of being filled here.
		new Thread(new CacheSizeLoader(this,cacheSizeCallback)).start();
		editText.setTextColor(ResourceUtils.getColor(R.color.ui_detail_discount));
		editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		editText.setTextSize(14f);
		// Not focusable, so a tap goes to the click listener instead of starting text entry.
		editText.setFocusable(false);
		editText.setOnClickListener(new CacheSizeClick(this));

		FrameLayout versionNumber = (FrameLayout)findViewById(R.id.fl_setting_version);
		textView = (TextView)versionNumber.findViewById(R.id.tv_setting_label);
		textView.setText(R.string.setting_version);
		textView.setTextSize(16f);
		editText = (EditText)versionNumber.findViewById(R.id.et_setting_content);
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			// Any failure in the package lookup is swallowed, so the field keeps its initial empty
			// text.
			version = packageInfo.versionName;
		} catch (Exception e) {
		}
		editText.setText(version);
		editText.setTextColor(ResourceUtils.getColor(R.color.ui_detail_discount));
		editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		editText.setTextSize(14f);
		editText.setFocusable(false);
		editText.setOnClickListener(new VersionClick(this));

		TextView question = (TextView)findViewById(R.id.tv_stylisthelp_onTitle);
		// The help link is shown and clickable only when the session user is a stylist.
		if (UserSession.getInstance().isStylist()) {
			question.setVisibility(View.VISIBLE);
			question.setText("发型师帮助");
			question.setOnClickListener(new StylistHelpClick(this));
		}
		else{
			question.setVisibility(View.GONE);
		}
		
		textView = (TextView)findViewById(R.id.tv_setting_row_7);
		textView.setText(R.string.setting_row_exit);
		textView.setOnClickListener(new RowNineClick(this));
		
		//应用推荐
		textView = (TextView)findViewById(R.id.tv_setting_row_4);
		textView.setText("应用推荐");
		textView.setOnClickListener(new RecommendClick(this));

		// Created last, after every view and listener has been set up.
		messageHandler = new ActivityMessageHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (StringUtils.isEqual(tag, "bind3RdTag")) {
			ToastUtils.showText("绑定成功！");
			// The delegate is told the bind flow ended before the image is swapped to the bound
			// state.
			thirdPartyBinder.onBindFinished();
			ImageView bind3rdImage;
			if(bindType == 3) {
				bind3rdImage = (ImageView)findViewById(R.id.iv_setting_row_3);
			} else {
				bind3rdImage = (ImageView)findViewById(R.id.iv_setting_row_5);
			}
			bind3rdImage.setImageResource(R.drawable.setting_binded);
			bind3rdImage.setOnClickListener(null);
		}
		else if (StringUtils.isEqual(tag, "kCheckAppVersionRequestTag")) {
			if (versionController.hasNewVersion()) {
				versionDialog.dismiss();
				// The dismissed checking dialog is replaced by a confirm dialog that shows the new
				// version's content text.
				versionDialog = DialogFactory.createConfirmDialog(activityContext, "新版本", versionController.getVersionInfo().getContent(), new VersionUpdateDialogListener(this));
				versionDialog.show();
			} else {
				versionDialog.dismiss();
				ToastUtils.showText("当前已经是最新版本！");
			}
		}
	}

	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {
		// Errors show no toast: a bind error only ends the delegate's flow, and a version error
		// only closes the dialog.
		if (StringUtils.isEqual(tag, "bind3RdTag"))
			thirdPartyBinder.onBindFinished();
		else if (StringUtils.isEqual(tag, "kCheckAppVersionRequestTag"))
			versionDialog.dismiss();
	}

	/**
	 * Sums file lengths recursively: a file returns its length, a directory returns the total of
	 * its entries, and null or anything else returns 0.
	 */
	private static long getDirectorySize(File file) {
		long size = 0;
		if (file != null) {
			if (file.isFile()) {
				size = file.length();
			} else if (file.isDirectory()) {
				for (File f : file.listFiles()) {
					size = size + getDirectorySize(f);
				}
			}
		}
		return size;
	}

	// Cache directory size cut to two decimals with a B/KB/MB/GB unit; 0 when no external storage is mounted.
	static String getCacheSizeText() {
		long size;
		// Compares against the platform's mounted-state string; any other state counts the cache
		// as 0 bytes.
		if (StringUtils.isEqual(Environment.getExternalStorageState(), "mounted")) {
			size = getDirectorySize(new File(ResourceUtils.getCacheDirPath()));
		} else {
			size = 0L;
		}
		String sizeText = null;
		if (size >= 1073741824L) {
			String value = String.valueOf(size / 1073741824f);
			// Appending "000" makes sure two digits follow the point before cutting, so the value
			// is truncated, not rounded. For example, 1536 bytes gives 1536/1024f = 1.5, then
			// "1.5000" is cut at index 1+3 to "1.50", giving "1.50KB".
			sizeText = (value + "000").substring(0, value.indexOf(".") + 3) + "GB";
		} else if (size >= 1048576L) {
			String value = String.valueOf(size / 1048576f);
			sizeText = (value + "000").substring(0, value.indexOf(".") + 3) + "MB";
		} else if (size >= 1024L) {
			String value = String.valueOf(size / 1024f);
			sizeText = (value + "000").substring(0, value.indexOf(".") + 3) + "KB";
		} else if (size < 1024L) {
			// Sizes under 1024 bytes, including the 0 used when storage is not mounted, are
			// printed as whole bytes, such as "0B".
			sizeText = Long.toString(size) + "B";
		}
		return sizeText;
	}

	static void startClearCache(SettingActivity activity) {
		new Thread(new ClearCacheTask(activity)).start();
	}
}

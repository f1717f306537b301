/*
 * Login chooser with Weibo, QQ and Renren buttons, whose listeners start the third-party flows. A
 * reply tagged check3RdTag decides the next step: a logged-in session broadcasts the login action,
 * returns RESULT_OK, finishes and starts chat polling; otherwise the registration screen is opened
 * for a result. onActivityResult turns registration result codes into the same finish path or a
 * stylist-info screen. It also forwards results to ActivityResultDelegate while loginStage is 3 or
 * 4.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ChatPollingManager;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.util.ActivityResultDelegate;
import com.weibo.sdk.android.Oauth2AccessToken;

public class LoginManagerActivity extends BaseActivity implements RequestCallback {
	
	/**
	 * Public static, so it outlives this activity and other classes can read it.
	 */
	public static Oauth2AccessToken weiboToken;
	private ImageView weiboButton;
	private ImageView qqButton;
	private ImageView renrenButton;
	/**
	 * Created in onCreate with this activity; it reports check failures and supplies the member
	 * passed to registration.
	 */
	ActivityResultDelegate loginHelper;
	/**
	 * Only values 3 and 4 make onActivityResult forward results to loginHelper.
	 */
	int loginStage;
	
	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {
		// Only check3RdTag failures are passed on; other tags are ignored.
		if(tag.compareTo("check3RdTag")==0)
		{
			loginHelper.onCheckFailed();
		}
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if(tag.compareTo("check3RdTag")==0)
		{
			// The session, not the reply, decides whether the third-party account is already
			// linked.
			if(UserSession.getInstance().isLoggedIn())
			{
				Intent loginBroadIntent = new Intent();
				loginBroadIntent.setAction("com.cyvirex.android.Login");
				sendBroadcast(loginBroadIntent);
				
				setResult(Activity.RESULT_OK);
				finish();
				
				// Polling starts after finish is called; finish only schedules the close, so the
				// call still runs.
				ChatPollingManager.getInstance().startPolling(0, 8);
			}
			else
			{
				// This screen stays open for registration's result (request code 0).
				Intent intent = new Intent("com.cyvirex.android.WeiboRegister");
				intent.putExtra("INTENT_TAG_WEIBO_REGISTER_MEMBER", loginHelper.getMember());
				startActivityForResult(intent, 0);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results from request code 0, used for both the registration and stylist-info
		// screens, are handled here.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// A missing intent or extra counts as result 1, which takes the finish path.
			int result = 1;
			if (data != null) {
				result = data.getIntExtra("INTENT_TAG_LOGIN_RESULT", 1);
			}
			// Result 3 opens the stylist-info screen with the same request code, so its result
			// comes back through this method.
			if (result == 3) {
				Intent intent = new Intent(
						"com.cyvirex.android.StylistInfoConfirm");
				startActivityForResult(intent, 0);

			} else if (result != 2) {
				Intent loginBroadIntent = new Intent();
				loginBroadIntent.setAction("com.cyvirex.android.Login");
				sendBroadcast(loginBroadIntent);
				
				setResult(Activity.RESULT_OK);
				finish();
				
				ChatPollingManager.getInstance().startPolling(0, 8);
			}
		}
		// Runs regardless of the branch above, so a result can both finish the screen and reach
		// loginHelper.
		if(loginStage == 3 || loginStage == 4)
		{
			loginHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		loginHelper = new ActivityResultDelegate(this, 2);
		
		setTopBarText(R.string.login_method, R.string.login_later_on,
				new LoginTitleListener(this));
		
		weiboButton = (ImageView) findViewById(R.id.weibo_login_image_view);
		weiboButton.setOnClickListener(new LoginWeiboListener(this));

		qqButton = (ImageView) findViewById(R.id.qq_login_image_view);
		qqButton.setOnClickListener(new LoginQqListener(this));
		
		renrenButton = (ImageView) findViewById(R.id.renren_login_image_view);
		renrenButton.setOnClickListener(new LoginRenrenListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}

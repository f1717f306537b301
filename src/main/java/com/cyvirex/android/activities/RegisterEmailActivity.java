/*
 * Registers a member by email, with an optional avatar picked from the gallery or the camera and
 * then cropped. A pick returns through onActivityResult with request code 1 (gallery) or 2
 * (camera); both forward an image path to CropImageActivity under request code 3. Code 3 stores
 * the cropped path in avatarPath and shows the image on the avatar button. The submit listener
 * calls submitRegister, which validates the fields, fills the controller's member and passes
 * avatarPath to register. On a successful register request the activity returns RESULT_OK, adding
 * INTENT_TAG_LOGIN_RESULT = 3 when the session member's type is 2, and then finishes.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.RegisterController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.log.Logger;

import java.io.File;

public class RegisterEmailActivity extends BaseActivity implements
								RequestCallback
{	
	EditText					emailEdit;
	EditText					passwordEdit;
	EditText					userNameEdit;
	CheckBox					maleCheckBox;
	CheckBox					femaleCheckBox;
	RegisterController	registerController;
	Context						context;
	ImageButton					avatarButton;
	/**
	 * Null until a crop result arrives, so registering without picking passes null to register.
	 */
	String						avatarPath;
	
	// Validates the form input and sends the registration request.
	static void submitRegister(RegisterEmailActivity activity, String email, String password, String userName, boolean maleChecked, boolean femaleChecked)
	{
		// The checks stop at the first failure, in this order: email, password, user name, member
		// type. Only the presence of '@' is tested, so "a@b" passes while "ab" shows the email
		// error.
		if (!StringUtils.isEmpty(email) && email.contains("@"))
		{
			if (StringUtils.isEmpty(password))
			{
				ToastUtils.show(R.string.join_password_empty);
			}
			else if (StringUtils.isEmpty(userName))
			{
				ToastUtils.show(R.string.join_username_empty);
			}
			else if (!maleChecked && !femaleChecked)
			{
				ToastUtils.show(R.string.join_member_type_empty);
			}
			else
			{
				// Male maps to type 1 and female to 2; if both boxes are checked, male wins.
				activity.registerController.getMember().setMemberType(maleChecked ? 1 : 2);
				activity.registerController.getMember().setUserName(userName);
				activity.registerController.getMember().setEmail(email);
				activity.registerController.getMember().setPassword(password);
				activity.registerController.getMember().setGender(1);
				activity.registerController.register(activity.avatarPath);
			}
		}
		else
		{
			ToastUtils.show(R.string.join_email_error);
		}
	}
	
	@Override
	public final void onRequestFailed(Exception e, String requestTag, RequestResult result)
	{
	}
	
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result)
	{
		// Only the register tag leads to a result; other tags are ignored.
		if (requestTag.compareTo("kRegisterMemberRequestTag") == 0)
		{
			MmdAppMember member = UserSession.getInstance().getMember();
			Intent intent = new Intent();
			
			// The member comes from the session after registering, not from the form; a null
			// member or any other type gives an intent without the extra.
			if (member != null && member.getMemberType() == 2)
			{
				intent.putExtra("INTENT_TAG_LOGIN_RESULT", 3);
			}
			
			// setResult comes before finish so the caller receives it.
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		if (requestCode == 1 && resultCode == RESULT_OK)// 如果从手机选了图片
		{
			if (data != null)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					String authority = uri.getAuthority();
					// A URI with an authority is resolved to a file path through the media DATA
					// column; a URI without one is used as a plain path.
					if (!TextUtils.isEmpty(authority))
					{
						Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Images.Media.DATA }, null, null, null);
						if (null == cursor)
						{
							ToastUtils.show(R.string.picture_query_error);
							return;
						}
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// moveToFirst fails on an empty result, and getColumnIndex returns -1 for
						// a missing column; the cursor is closed before returning in either case.
						if (!cursor.moveToFirst() || columnIndex < 0)
						{
							cursor.close();
							ToastUtils.show(R.string.picture_query_error);
							return;
						}
						final String path = cursor.getString(columnIndex);
						cursor.close();
						
						Logger.log("EmailRegisterActivity", "path=" + path);
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, 3);
					}
					else
					{
						Logger.log("EmailRegisterActivity", "path=" + uri.getPath());
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", uri.getPath());
						startActivityForResult(intent, 3);
					}
				}
			}
		}
		else if (requestCode == 2 && resultCode == RESULT_OK) // 如果从相机拍照图片
		{
			// The camera result carries no data here; the photo is read from the fixed location in
			// CameraPaths.
			File file = new File(CameraPaths.directory, CameraPaths.fileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent, 3);
		}
		else if (requestCode == 3 && resultCode == RESULT_OK)// 如果是截图操作那么设置图片到界面上
		{
			if (data != null)
			{
				String path = data.getStringExtra("path");
				Logger.log("EmailRegisterActivity", "截取到的图片路径是 = " + path);
				avatarPath = path;
				// decodeFile returns null for an unreadable file, which leaves the button with no
				// image.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				avatarButton.setImageBitmap(bitmap);
			}
		}
		// Called after all branches, so unmatched request codes and non-OK results also reach the
		// base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_email);
		
		context = this;
		registerController = new RegisterController(this);
		
		setTitle(R.string.join_email_titile);
		avatarButton = (ImageButton) findViewById(R.id.avatar);
		// The avatar button opens the picking flow that comes back through onActivityResult.
		avatarButton.setOnClickListener(new AvatarPickClickListener(this));
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		
		maleCheckBox = (CheckBox) findViewById(R.id.maleCheckBox);
		maleCheckBox.setTextColor(getResources().getColor(R.color.join_top_login));
		maleCheckBox.setOnCheckedChangeListener(new MaleCheckedChangeListener(this));
		
		femaleCheckBox = (CheckBox) findViewById(R.id.femaleCheckBox);
		femaleCheckBox.setTextColor(getResources().getColor(R.color.join_top_login));
		femaleCheckBox.setOnCheckedChangeListener(new FemaleCheckedChangeListener(this));
		
		TextView submitTextView = (TextView) findViewById(R.id.registerButton);
		submitTextView.setOnClickListener(new RegisterEmailSubmitClickListener(this));
	}
}

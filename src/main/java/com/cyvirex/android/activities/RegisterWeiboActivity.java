/*
 * Collects the details a user must complete after a third-party sign-in: a display name, one of
 * two member types, and an optional cropped avatar. onCreate reads the serialized
 * MmdAppWeiboMember from the intent, gives it to a RegisterController and starts the remote
 * profile load, showing a progress dialog until a callback arrives. When the load succeeds, the
 * profile fills an empty name field and sets the avatar, unless the user has already cropped one.
 * Results for request codes 1 (a picked image URI) and 2 (a camera file) both pass a file path to
 * CropImageActivity under code 3, and its result becomes avatarPath. submitRegister checks the
 * form, writes it into the controller's member and calls register; the callback then sends type-2
 * members to the stylist confirmation screen and finishes with RESULT_OK otherwise.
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
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.RegisterController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.log.Logger;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.URLImageView;

import java.io.File;

/**
 * 第三方登录后完善用户信息的界面.
 */
public class RegisterWeiboActivity extends BaseActivity implements RequestCallback {
  /**
   * Holds this activity; AvatarClickListener casts it to BaseActivity to reach the support
   * fragment manager.
   */
  Context context;
  /**
   * One dialog shared by the profile load and the registration request; the request callbacks
   * dismiss it.
   */
  Dialog progressDialog;
  /**
   * Owns the member being registered; this screen writes name, type and gender into
   * controller.getMember() before calling register.
   */
  RegisterController controller;
  URLImageView avatarView;
  EditText nameEdit;
  /**
   * The two type boxes act as a mutually exclusive pair through their change listeners.
   */
  CheckBox memberTypeBox;
  CheckBox stylistTypeBox;
  // 保存头像的路径的.
  String avatarPath;
  /**
   * Third-party account data from the intent; it supplies the access token, the type and the id
   * used to load the remote profile.
   */
  private MmdAppWeiboMember weiboMember;

  @Override
  protected void onCreate(Bundle savedInstanceState) {  
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_weibo);
    // 获取填写信息页面需要的参数, 微博号、QQ号等, 后面的注册接口调用时, 将会传回服务端.
    weiboMember =
        (MmdAppWeiboMember)getIntent().getSerializableExtra("INTENT_TAG_WEIBO_REGISTER_MEMBER");
    // Created before the checkbox listeners are attached, because those listeners write into
    // controller.getMember().
    controller = new RegisterController(this, weiboMember);
    this.context = this;
    // 通过工厂创建实例
    progressDialog = DialogFactory.create(context);
    this.setTitle(R.string.title_register_weibo);
    setTopBar(R.drawable.btn_back, 0, 0, null);

    // 头像
    this.avatarView = (URLImageView)findViewById(R.id.avatar);
    this.avatarView.setOnClickListener(new AvatarClickListener());

    this.nameEdit = (EditText)findViewById(R.id.name);
    this.memberTypeBox = (CheckBox)findViewById(R.id.member_type);
    this.memberTypeBox.setTextColor(getResources().getColor(R.color.orange));
    // Checking this box unchecks the stylist box and sets type 1; unchecking it does nothing, so
    // both boxes can end up unchecked, which submitRegister rejects.
    this.memberTypeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          stylistTypeBox.setChecked(false);
          controller.getMember().setMemberType(1);
        }
      }
    });

    this.stylistTypeBox = (CheckBox)findViewById(R.id.stylist_type);
    this.stylistTypeBox.setTextColor(getResources().getColor(R.color.orange));
    this.stylistTypeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          memberTypeBox.setChecked(false);
          controller.getMember().setMemberType(2);
        }
      }
    });

    // Tapping the QQ notice text is what submits the form.
    TextView qqNotice = (TextView) findViewById(R.id.qq_notice);
    qqNotice.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submitRegister();
      }
    });

    // 触发加载
    controller.loadWeiboInfo(weiboMember.getAccessToken(),
        (weiboMember.getWeiboType() == 1) ?
            weiboMember.getWeiboUserId() : weiboMember.getQqOpenId(),
        weiboMember.getWeiboType());
    // Shown after the load is started; onRequestSuccess dismisses it for both profile tags.
    progressDialog.show();
  }

  /** 校验输入后提交注册. */
  private void submitRegister() {
    Editable nameText = nameEdit.getText();
    // A null Editable is treated as an empty name.
    if (StringUtils.isEmpty(nameText != null ? nameText.toString() : null)) {
      ToastUtils.show(R.string.register_name_empty);
    } else if (!memberTypeBox.isChecked() && !stylistTypeBox.isChecked()) {
      // Reached when neither type box is checked, so the user must pick a type before anything is
      // sent.
      ToastUtils.show(R.string.register_type_empty);
    } else {
      // 1: 普通用户, 2: 发型师
      controller.getMember().setMemberType(memberTypeBox.isChecked() ? 1 : 2);
      // The type written just above is 1 when the member box is checked and 2 otherwise, so it
      // matches the boxes even if no listener ran.
      Editable userName = nameEdit.getText();
      if (userName != null) {
        controller.getMember().setUserName(userName.toString());
      }
      // Gender is copied again from the loaded profile, so it is set before register even if the
      // load callback never wrote it.
      controller.getMember().setGender(controller.getGender());
      // avatarPath stays null when no image was cropped; register receives it as is.
      controller.register(avatarPath);
      progressDialog.show();
    }
  }

  /**
   * The back key returns false without calling super; every other key goes to the superclass.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
  }

  /**
   * The QQ and Weibo profile loads share one branch, because the controller picks the request from
   * the account's weibo type.
   */
  @Override public final void onRequestSuccess(String requestTag, RequestResult result) {
    if (StringUtils.isEqual(requestTag, "kLoadQQInfoRequestTag") ||
        StringUtils.isEqual(requestTag, "kLoadWeiboInfoRequestTag")) {
      progressDialog.dismiss();
      Editable nameText = nameEdit.getText();
      // The default name is filled in only when the field is empty, so text the user typed before
      // the load finished is kept.
      if (nameText != null && StringUtils.isEmpty(nameText.toString())) {
        nameEdit.setText(controller.getDefaultName());
      }

      // A locally cropped avatar is not overwritten by the remote avatar URL.
      if (StringUtils.isEmpty(avatarPath)) {
        this.avatarView.loadUrl(controller.getAvatarUrl(), 1);
      }
      controller.getMember().setGender(controller.getGender());
      controller.getMemberInfo().setAvatarLarge(controller.getAvatarUrl());
    } else if (requestTag.compareTo("kRegisterMemberRequestTag") == 0) {
      progressDialog.dismiss();
      // Routing reads the member from UserSession, not from the controller; type 2 opens the
      // stylist confirmation action and finishes without setting a result.
      MmdAppMember member = UserSession.getInstance().getMember();
      if (member != null &&
          member.getMemberType() == 2) {
        Intent intent = new Intent("com.cyvirex.android.StylistInfoConfirm");
        startActivity(intent);
        finish();
      } else {
        setResult(Activity.RESULT_OK);
        finish();
      }
    }
  }

  @Override public final void onRequestFailed(Exception ex, String requestTag, RequestResult result) {
    // On a failed load or registration the dialog is only dismissed, and the user stays on the
    // form.
    if (requestTag.compareTo("kLoadWeiboInfoRequestTag") == 0) {
      progressDialog.dismiss();
    } else if (requestTag.compareTo("kRegisterMemberRequestTag") == 0) {
      progressDialog.dismiss();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 1 returns a URI for the chosen image.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Uri uri = data.getData();
        if (uri != null) {
          if (!TextUtils.isEmpty(uri.getAuthority())) {
            // 查询选择图片
            Cursor cursor =
                getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
                    null, null);

            // 返回 null 会发生 FC
            if (null == cursor) {
              ToastUtils.show(R.string.file_not_found);
              return;
            }
            // 获取图片路径
            String path = null;
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor (moveToFirst false) or a missing column (index -1) leaves path null,
            // which the check below handles.
            if (cursor.moveToFirst() && dataIndex >= 0) {
              path = cursor.getString(dataIndex);
            }
            // The cursor is closed before the null check, so the early return does not leak it.
            cursor.close();
            if (path == null) {
              ToastUtils.show(R.string.file_not_found);
              return;
            }
            Logger.debug("RegisterWeiboActivity", "path=" + path);
            // 裁剪图片
            Intent intent1 = new Intent(this, CropImageActivity.class);
            intent1.putExtra("path", path);
            // Code 3 sends the crop result back into the last branch of this method.
            startActivityForResult(intent1, 3);
          } else {
            Logger.debug("RegisterWeiboActivity", "path=" + uri.getPath());
            // 裁剪图片
            Intent intent1 = new Intent(this, CropImageActivity.class);
            intent1.putExtra("path", uri.getPath());
            startActivityForResult(intent1, 3);
          }
        }
      }
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // Code 2 ignores the returned intent data and reads the fixed camera output file
      // CameraPaths.directory/CameraPaths.fileName.
      File file = new File(CameraPaths.directory, CameraPaths.fileName);
      Intent intent2 = new Intent(this, CropImageActivity.class);
      intent2.putExtra("path", file.getAbsolutePath());
      startActivityForResult(intent2, 3);
    } else if (requestCode == 3 && resultCode == Activity.RESULT_OK
                && data != null) {
      // The cropped path is kept for submitRegister and shown at once; setting it also stops
      // onRequestSuccess from replacing the avatar.
      avatarPath = data.getStringExtra("path");
      Logger.debug("RegisterWeiboActivity", "截取到的图片路径是 = " + avatarPath);
      Bitmap bmp = BitmapFactory.decodeFile(avatarPath);
      this.avatarView.setImageBitmap(bmp);
    }
    // super runs for every request code, including the ones handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  class AvatarClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      // Shows a menu dialog titled "choose avatar image" with camera and album options, attached
      // through the activity's support fragment manager.
      SimpleMenuDialog.simpleDialogWithTitle(context, "选择头像图片", "拍照", "从相册选择").show(
          ((BaseActivity)context).getSupportFragmentManager(),
          "RegisterWeiboActivity");
    }
  }
}

/*
 * Chat screen for one conversation. ChatController loads pages of messages and sends new ones, and
 * reports back through tag-dispatched callbacks. An image to attach arrives through
 * onActivityResult under request code 1, 2 or 3; it is previewed in attachImageView and its
 * resolved path is kept in imagePath. A receiver for "com.cyvirex.android.LoopChatList" is
 * registered in onCreate and unregistered in onDestroy. ChatPollingManager polling is set with 3
 * on resume and 8 on pause.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.ChatController;
import com.cyvirex.android.controller.ChatPollingManager;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppChat;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;

public class ChatListActivity extends BaseActivity implements RequestCallback, OnRefreshListener{

  ChatController chatController;
  ChatListAdapter chatAdapter;

  PullToRefreshListView chatListView;
  ImageView attachImageView;
  EditText inputEdit;

  /**
   * Dismissed when a send request finishes, whether it succeeds or fails.
   */
  Dialog sendDialog;

  Context context;
  private BroadcastReceiver chatReceiver;
  /**
   * Resolved path of the attachment being previewed; cleared after a successful send.
   */
  String imagePath;

  private void loadChatPage(int fromStart, int direction) {
    chatController.requestChats(fromStart, direction);
  }

  private void refreshChatList() {
    ArrayList<MmdAppChat> items = chatController.getChats();

    // The first load builds the adapter and schedules ChatRefreshAction on a Timer thread 100 ms
    // later; later loads update the data and jump to the last row for list order 0 (e.g. 25 rows
    // selects 24), otherwise to row 0.
    if (chatAdapter == null) {
      this.chatAdapter = new ChatListAdapter(this, this, items);
      this.chatListView.setAdapter(this.chatAdapter);

      ChatRefreshAction chatRefreshAction = new ChatRefreshAction(this);
      new Timer().schedule(new ChatRefreshTimerTask(this, chatRefreshAction), 100);
    } else {
      chatAdapter.updateData(items);
      chatAdapter.notifyDataSetChanged();

      if (chatController.getListOrder() == 0) {
        chatListView.setSelection(chatAdapter.getCount() - 1);
      } else {
        chatListView.setSelection(0);
      }
    }
  }

  private void showImage(String path) {
    // Null or empty resets the preview to the placeholder drawable but does not clear imagePath.
    if (!StringUtils.isEmpty(path)) {
      imagePath = ImagePathUtil.getImagePath(path);
      // decodeFile returns null for an unreadable file, which leaves the preview empty.
      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
      attachImageView.setImageBitmap(bitmap);
    } else {
      attachImageView.setImageResource(R.drawable.background);
    }
  }

  @Override
  public final void onRequestFailed(Exception error, String tag, RequestResult extraData) {
    // A failed send only closes the dialog, so the typed text and the attachment stay for another
    // try.
    if (StringUtils.isEqual(tag, "kChatSendRequestTag")) {
      sendDialog.dismiss();
    } else if (StringUtils.isEqual(tag, "kGetChatDetailRequestTag")) {
      chatListView.onRefreshComplete();
    }
  }

  @Override
  public final void onRequestSuccess(String tag, RequestResult extraData) {
    // After a page loads, the refresh indicator is closed, the list is rebuilt or updated, and the
    // footer is hidden.
    if (StringUtils.isEqual(tag, "kGetChatDetailRequestTag")) {
      chatListView.onRefreshComplete();
      refreshChatList();
      chatListView.setFooterVisible(false);
    } else if (StringUtils.isEqual(tag, "kChatSendRequestTag")) {
      sendDialog.dismiss();

      inputEdit.setText("");
      // Cleared here because showImage(null) resets only the preview, not the stored path.
      imagePath = null;
      showImage(null);
      refreshChatList();
    }
  }

  @Override
  public final void onRefresh() {
    // A pull re-requests the controller's current page with direction 0.
    loadChatPage(chatController.getCurrentPage(), 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 1: a URI with an authority is resolved to a file path through the MediaStore DATA
    // column; a URI without one uses its own path directly.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        String path;
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.getAuthority())) {
          Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
          if (null == cursor) {
            ToastUtils.showToast(R.string.notifty_no_pic);
            return;
          }

          // An empty result closes the cursor before showing the toast and returning, so no
          // preview is set.
          if (!cursor.moveToFirst()) {
            cursor.close();
            ToastUtils.showToast(R.string.notifty_no_pic);
            return;
          }
          path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
          cursor.close();
        } else {
          path = uri.getPath();
        }
        showImage(path);
      }
    }

    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // Code 2 reads the fixed camera output location, built as directory + "/" + fileName.
      String path = CameraPaths.directory + "/" + CameraPaths.fileName;
      showImage(path);
    }

    // Code 3 takes the path from the "path" extra.
    if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        String path = data.getStringExtra("path");
        showImage(path);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.chat_list_view);

    Intent intent = getIntent();
    // The extra is either a member, which starts a direct chat, or is cast to a question, with the
    // member id defaulting to 0 when the extra is absent.
    Serializable object = intent.getSerializableExtra("com.cyvirex.android.EntryChatList");
    this.context = this;

    if (object instanceof MmdAppMember) {
      this.chatController = new ChatController(this, (MmdAppMember)object);
    } else {
      int memberId = intent.getIntExtra("INTENT_TAG_CHAT_QUESTION_MEMBER_ID", 0);
      this.chatController = new ChatController(this, (MmdAppQuestion)object, memberId);
    }

    sendDialog = DialogFactory.createDialog(this);
    sendDialog.setOnCancelListener(new DialogCancelListener(this));

    // The title comes from the controller's member, so this must follow the controller's
    // construction.
    setTopBarTitle(chatController.getMember().getUserName());

    this.chatListView = (PullToRefreshListView)findViewById(R.id.dataListView);
    this.chatListView.setScrollbarFadingEnabled(true);
    this.chatListView.setDividerHeight(0);
    this.chatListView.setEmptyView(findViewById(R.id.emptyListLayout));
    this.chatListView.setSelector(R.color.transparent);
    this.chatListView.setOnRefreshListener(this);

    this.inputEdit = (EditText)findViewById(R.id.rl_chat_edit);

    findViewById(R.id.rl_chat_bottom).setBackgroundResource(R.drawable.select_service_click);

    TextView registerButton = (TextView)findViewById(R.id.rl_send_question);
    registerButton.setText(R.string.helper_chat_send);
    registerButton.setTextColor(ResourceUtils.getColor(R.color.color_F75280));
    registerButton.setOnClickListener(new SendClickListener(this));

    this.attachImageView = (ImageView)findViewById(R.id.rl_show_pic);
    this.attachImageView.setOnClickListener(new ImageClickListener(this));

    // Registered here and unregistered in onDestroy; the two must stay paired across the
    // activity's life.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.cyvirex.android.LoopChatList");
    this.chatReceiver = new ChatBroadcastReceiver(this);
    registerReceiver(this.chatReceiver, intentFilter);

    // The first request asks for page 0 with direction 0; the adapter is built when it succeeds.
    loadChatPage(0, 0);
  }

  protected void onDestroy() {
    // Unregistered before super.onDestroy, releasing the receiver registered in onCreate.
    unregisterReceiver(this.chatReceiver);
    super.onDestroy();
  }

  protected void onPause() {
    super.onPause();
    // Polling is set with 8 while paused and with 3 again in onResume.
    ChatPollingManager.getInstance().updatePolling(0, 8);
  }

  protected void onResume() {
    super.onResume();
    ChatPollingManager.getInstance().updatePolling(0, 3);
  }
}

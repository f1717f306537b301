/*
 * Lets the user report an image post, using a free-text reason field plus three quick-pick labels
 * that replace the field's text with a preset reason. onCreate reads the MmdAppTwitter from the
 * intent and finishes at once if it is missing, before any controller or dialog is created. The
 * confirm action in the top bar rejects a blank trimmed reason; otherwise it shows the progress
 * dialog and sends the trimmed reason and the post id through FavoriteController.reportImageAbuse.
 * Both request callbacks act only on the report tag: success shows a toast and finishes, and
 * failure just dismisses the dialog so the user can try again.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

/**
 * 举报图片界面
 */
public class ReportImageActivity extends BaseActivity implements RequestCallback {
  /**
   * Created only after the post check passes; cancelling it also cancels the pending request.
   */
  Dialog progressDialog;

  /** 要举报的图片帖子 */
  MmdAppTwitter twitter;

  /**
   * Receives this activity as its RequestCallback, so the report result comes back to the two
   * callback methods below.
   */
  FavoriteController controller;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_report_image);

    /*
     * 1. 取出发照师推特模型
     * 2. 展示初始界面
     */
    twitter = (MmdAppTwitter)getIntent().getSerializableExtra("com.cyvirex.android.EntryReportImage");

    // 处理帖子对象为空的情况, 这种情况应该不可能, 但是要防止.
    // 如果返回空, 提示信息并退出.
    if (twitter == null) {
      ToastUtils.show("没找到举报的内容，请重新选择");
      finish();
      // The return stops setup, so no controller, dialog or listeners are created for an activity
      // that is already finishing.
      return;
    }

    this.controller = new FavoriteController(this);
    this.progressDialog = DialogFactory.create(this);

    // Cancelling the progress dialog with back or a tap outside also cancels the controller's
    // in-flight request.
    this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override public void onCancel(DialogInterface dialog) {
        controller.cancelRequest();
      }
    });

    ((TextView)findViewById(R.id.bottom_hint)).setText("一句话快速选择：");

    // 对应界面上的EditText, 用于发表举报理由的.
    final EditText content = (EditText)findViewById(R.id.content);

    // 点击输入框所在区域时让输入框获得焦点
    ((FrameLayout)findViewById(R.id.content_container)).setOnClickListener(new View.OnClickListener() {
      // Tapping anywhere in the surrounding frame focuses the reason field, which makes the whole
      // box tappable.
      @Override public void onClick(View v) {
        content.requestFocus();
      }
    });

    // 整个div的容器
    FrameLayout labelsContainer = null;
    // 快速选择部分的监听类, 每个tag标签点击时, 都回调这个类的onClick方法.
    TagClickListener tagClickListener = new TagClickListener(content);
    // 第一个tag
    labelsContainer = (FrameLayout)findViewById(R.id.report_label1);
    labelsContainer.setBackgroundResource(R.drawable.flat_orange);
    TextView label = (TextView)labelsContainer.findViewById(R.id.label);
    label.setText("我是此图的原创作者");
    label.setPadding(5, 0, 0, 0);
    label.setTextColor(ResourceUtils.getColor(R.color.orange));
    label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    // The Integer tags 0, 1 and 2 are what TagClickListener switches on, so each label's tag must
    // match the preset text for that case.
    label.setTag(0);
    label.setOnClickListener(tagClickListener);

    // 第二个tag
    labelsContainer = (FrameLayout)findViewById(R.id.report_label2);
    labelsContainer.setBackgroundResource(R.drawable.flat_orange);
    label = (TextView)labelsContainer.findViewById(R.id.label);
    label.setText("此图包含色情内容");
    label.setPadding(5, 0, 0, 0);
    label.setTextColor(ResourceUtils.getColor(R.color.orange));
    label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    label.setTag(1);
    label.setOnClickListener(tagClickListener);

    // 第三个tag
    labelsContainer = (FrameLayout)findViewById(R.id.report_label3);
    labelsContainer.setBackgroundResource(R.drawable.flat_orange);
    label = (TextView)labelsContainer.findViewById(R.id.label);
    label.setText("我拥有此图的版权");
    label.setPadding(5, 0, 0, 0);
    label.setTextColor(ResourceUtils.getColor(R.color.orange));
    label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    label.setTag(2);
    label.setOnClickListener(tagClickListener);

    setTopBarActions("举报图片", "确认", new View.OnClickListener() {
      @Override public void onClick(View v) {
        CharSequence text = content.getText();
        // Whitespace-only input counts as empty; the trimmed text is what gets sent.
        if ((text == null) || (text.toString().trim().length() <= 0)) {
          ToastUtils.show("举报理由不能为空");
          return;
        }
        progressDialog.show();
        // The result arrives through onRequestSuccess or onRequestFailed with the report tag.
        controller.reportImageAbuse(text.toString().trim(), twitter.getTwitterId());
      }
    });
  }

  @Override public final void onRequestSuccess(String requestTag, RequestResult result) {
    // Tags other than the report tag are ignored.
    if (StringUtils.isEqual(requestTag, "kReportImageAbuseRequestTag")) {
      ToastUtils.show("举报成功");
      progressDialog.dismiss();
      finish();
    }
  }

  @Override public final void onRequestFailed(Exception ex, String requestTag, RequestResult result) {
    if (StringUtils.isEqual(requestTag, "kReportImageAbuseRequestTag")) {
      progressDialog.dismiss();
    }
  }

  class TagClickListener implements View.OnClickListener {
    /**
     * The same reason field the confirm action reads, so a quick pick becomes the submitted reason
     * unless the user edits it.
     */
    private EditText contentEdit;

    public TagClickListener(EditText contentEdit) {
      this.contentEdit = contentEdit;
    }

    /*
     * 快速选择部分的监听类, 当每个tag标签点击时, 都会在这个点击方法中对快速发表的文字内容做处理.
     */
    @Override public void onClick(View view) {
      Integer tag = (Integer)view.getTag();
      // Views with no tag are ignored; a tag outside 0 to 2 falls through the switch and leaves
      // the text unchanged.
      if (tag == null) return;
      switch (tag) {
        case 0:
          this.contentEdit.setText("我是此图的原创作者");
          break;
        case 1:
          this.contentEdit.setText("此图包含色情内容");
          break;
        case 2:
          this.contentEdit.setText("我拥有此图的版权");
          break;
      }
    }
  }
}

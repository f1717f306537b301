/*
 * Runs the hairstylist verification screen, where the user gives a real name, an ID number, one
 * payout method and two photos, then submits them as JSON. On start it shows the progress dialog
 * and requests the saved details; setHairdoDetails fills the form from them and locks or unlocks
 * it by state. Photos go from the pick dialog through onActivityResult to cropping, and each crop
 * is uploaded; the returned key is kept in selfPhotoUrl or identityPhotoUrl. Every server reply
 * arrives in requestJsonObject and is routed by request code, so the codes 1, 2, 10 and 11 must
 * stay distinct.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.AccountStatusEntity;
import com.cyvirex.android.entity.ValidateRequest;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.PhotoConstants;
import com.cyvirex.android.utils.PhotoPickDialog;
import com.cyvirex.android.utils.PhotoUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;

import java.util.ArrayList;

/**
 * 发型师认证页面
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private CheckBox alipayCheckBox;
    private CheckBox wechatCheckBox;
    private CheckBox bankCheckBox;
    private BrandEditText nameEdit;
    private BrandEditText identityEdit;
    private BrandEditText alipayEdit;
    private BrandEditText wechatEdit;
    private BrandEditText bankUserNameEdit;
    private BrandEditText bankNameEdit;
    private BrandEditText bankCardNumEdit;
    private ImageView selfPhotoView;
    private ImageView identityPhotoView;
    private ArrayList<CheckBox> checkBoxes;
    /**
     * Set when a photo view is clicked, and read when the crop result arrives to choose the target
     * view and the upload request code; while it is still 0 a crop result is dropped.
     */
    private int photoType;
    /**
     * Holds only the most recent request: each upload or submit call overwrites it, and
     * onDestroy cancels whatever it holds then.
     */
    private ApiRequest validateTask;
    /**
     * Request for the saved verification details, started in initView and cancelled in onDestroy
     * if still held.
     */
    private ApiRequest detailTask;
    private PhotoPickDialog photoPickDialog;
    /**
     * Photo keys from an upload reply or from the saved details; submit is refused while either is
     * null or empty.
     */
    private String selfPhotoUrl;
    private String identityPhotoUrl;
    private BrandButton commitButton;

    /**
     * These must match the literals 10 and 11 passed in onClick and initView, because
     * requestJsonObject tells replies apart only by these numbers.
     */
    private final int submitRequestCode = 10;
    private final int detailRequestCode = 11;
    /**
     * The photo indices also serve as the upload request codes, so they share one switch with the
     * two codes above and must not equal them.
     */
    public final int INDEX_PHOTO_VIEW_ONE = 1;
    public final int INDEX_PHOTO_VIEW_TWO = 2;
    /**
     * Compared against entity.state in setHairdoDetails; any other state value matches none of the
     * cases.
     */
    public final int STATE_AUTHENTICATION = 1;
    public final int STATE_SUCCEED = 2;
    public final int STATE_FAIL = 3;
    private Gson gson = new Gson();

    /**
     * 设置提交表单可用性
     */
    private void setFormEnabled(boolean enabled) {
        // Every input, both photo views, the submit button and each checkbox in checkBoxes are
        // toggled, so checkBoxes must already be built by initView.
        nameEdit.setEnabled(enabled);
        identityEdit.setEnabled(enabled);
        alipayEdit.setEnabled(enabled);
        wechatEdit.setEnabled(enabled);
        bankUserNameEdit.setEnabled(enabled);
        bankNameEdit.setEnabled(enabled);
        bankCardNumEdit.setEnabled(enabled);
        selfPhotoView.setEnabled(enabled);
        identityPhotoView.setEnabled(enabled);
        commitButton.setEnabled(enabled);
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setEnabled(enabled);
        }
        // Enabled fields get the hint color and locked fields the normal text color.
        int color = enabled ? ResourceUtils.getColorResources(this, R.color.iteration2_text_hint_color) :
                ResourceUtils.getColorResources(this, R.color.iteration2_text_color);
        nameEdit.setTextColor(color);
        identityEdit.setTextColor(color);
        alipayEdit.setTextColor(color);
        wechatEdit.setTextColor(color);
        bankUserNameEdit.setTextColor(color);
        bankNameEdit.setTextColor(color);
        bankCardNumEdit.setTextColor(color);
    }

    /**
     * 创建提示对话框
     */
    private void showTipsDialog() {
        // The confirm listener gets both this activity and the dialog, so the button action can
        // reach either one.
        TipsDialog tipsDialog = new TipsDialog(this, 1);
        tipsDialog.setTipsText(ResourceUtils.getStringResources(this, R.string.tips_apply_for_hairstylist));
        tipsDialog.setSingleText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));
        tipsDialog.OnSingleBtnClick(new TipsConfirmListener(this, tipsDialog));
    }

    @Override
    public void Error(String msg, int requestCode) {
        // The same progress dialog is dismissed for any failed request, uploads included, and the
        // message is shown as a toast.
        dialog.dismiss();
        ToastUtils.toast(mActivity, msg);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.iteration2_authentication);
    }

    @Override
    protected void initData() {
        // This activity is the click listener for the submit button, all three payout checkboxes
        // and both photo views, and onClick routes them by view id.
        setTitleText("认证发型师");
        setOnback(this);
        commitButton = (BrandButton) findViewById(R.id.btn_authentication_commit);
        commitButton.setOnClickListener(this);
        alipayCheckBox = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_alipay);
        wechatCheckBox = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_wechat);
        bankCheckBox = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_bank);
        alipayCheckBox.setOnClickListener(this);
        wechatCheckBox.setOnClickListener(this);
        bankCheckBox.setOnClickListener(this);
        nameEdit = (BrandEditText) findViewById(R.id.et_authentication_name);
        identityEdit = (BrandEditText) findViewById(R.id.et_authentication_identity);
        alipayEdit = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_alipay);
        wechatEdit = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_wechat);
        bankUserNameEdit = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_user_name);
        bankNameEdit = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_name);
        bankCardNumEdit = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_card_num);
        selfPhotoView = (ImageView) findViewById(R.id.iv_authentication_self);
        identityPhotoView = (ImageView) findViewById(R.id.iv_authentication_identity);
        selfPhotoView.setOnClickListener(this);
        identityPhotoView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The list holds the views that initData looked up, so it would contain nulls if initData
        // had not run first; it feeds both setFormEnabled and the payout count in onClick.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(alipayCheckBox);
        checkBoxes.add(wechatCheckBox);
        checkBoxes.add(bankCheckBox);
        photoPickDialog = new PhotoPickDialog(this, PhotoConstants.Album_cus_tailor, PhotoConstants.Photograph_Sys_tailor);
        // The dialog shown here stays up until requestJsonObject or Error dismisses it; the
        // literal 11 is the code detailRequestCode checks for.
        dialog.show();
        detailTask = ApiRequest.getUserValidateDetail(this, 11, UserUtils.getToken(this));
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled pick, capture or crop leaves the form
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (intent == null) {
                    return;
                }
                // An album pick is resolved to a file path and sent on to cropping; its crop comes
                // back later as Crop_result.
                if (requestCode == PhotoConstants.Album_cus_tailor) {
                    String imagePath = PhotoUtils.getPhotoPicture(this, intent);
                    PhotoUtils.startPhotoZoom1(this, imagePath);
                } else {
                    if (requestCode == PhotoConstants.Photograph_Sys_tailor) {
                        try {
                            // A camera result may carry either a content URI or only a thumbnail
                            // in the "data" extra; the thumbnail is cropped straight from the
                            // bitmap.
                            if (intent.getData() != null) {
                                String imagePath = PhotoUtils.getPhotoPicture(this, intent);
                                PhotoUtils.startPhotoZoom1(this, imagePath);
                            } else {
                                // 没有图片地址时取返回的缩略图
                                Bitmap bitmap = intent.getParcelableExtra("data");
                                if (bitmap != null) {
                                    PhotoUtils.getCropImageIntent1(this, bitmap);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(this, "失败");
                        }
                    } else {
                        // The crop is shown in the view at once and uploaded with photoType as its
                        // request code. For example, photoType 2 fills identityPhotoView, uploads
                        // with code 2, and the reply later sets identityPhotoUrl. If that upload
                        // fails, the preview stays but the key is not updated.
                        if (requestCode == PhotoConstants.Crop_result) {
                            Bitmap photo = PhotoUtils.getCropPhoto(intent);
                            if (photo != null) {
                                if (photoType == INDEX_PHOTO_VIEW_ONE) {
                                    selfPhotoView.setImageBitmap(photo);
                                    validateTask = ApiRequest.upload(this, INDEX_PHOTO_VIEW_ONE, photo);
                                } else {
                                    if (photoType == INDEX_PHOTO_VIEW_TWO) {
                                        identityPhotoView.setImageBitmap(photo);
                                        validateTask = ApiRequest.upload(this, INDEX_PHOTO_VIEW_TWO, photo);
                                    }
                                }
                            } else {
                                ToastUtils.toast(this, "失败");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authentication_commit:
                // Checks run in a fixed order: name, ID number, payout method, self photo, ID
                // photo. The first failure shows a toast and stops. Only the empty string is
                // rejected, so a name of spaces passes.
                String name = nameEdit.getText().toString();
                String identity = identityEdit.getText().toString();
                if ("".equals(name)) {
                    ToastUtils.toast(this, "请输入您的真实姓名");
                    return;
                }
                if ("".equals(identity)) {
                    ToastUtils.toast(this, "身份证号不能为空");
                    return;
                }
                // The checkbox handlers below keep at most one box checked, so count is in
                // practice 0 or 1.
                int count = 0;
                for (CheckBox checkBox : checkBoxes) {
                    count = checkBox.isChecked() ? count + 1 : count;
                }
                if (count == 0) {
                    ToastUtils.toast(mActivity, "请选择一个支付方式");
                    return;
                }
                if (selfPhotoUrl == null || "".equals(selfPhotoUrl)) {
                    ToastUtils.toast(this, "未上传个人照");
                    return;
                }
                if (identityPhotoUrl == null || "".equals(identityPhotoUrl)) {
                    ToastUtils.toast(this, "未上传证件照");
                    return;
                }
                ValidateRequest validateRequest = new ValidateRequest();
                validateRequest.userCardNo = identity;
                validateRequest.realName = name;
                // Only the first checked method is copied, in the order Alipay, WeChat, bank; the
                // other payout fields of the request are not set here. Bank fields are trimmed,
                // while the Alipay and WeChat entries are sent as typed.
                if (alipayCheckBox.isChecked()) {
                    validateRequest.alipay = alipayEdit.getText().toString();
                } else {
                    if (wechatCheckBox.isChecked()) {
                        validateRequest.wechatpay = wechatEdit.getText().toString();
                    } else {
                        if (bankCheckBox.isChecked()) {
                            validateRequest.bankDepositPerson = bankUserNameEdit.getText().toString().trim();
                            validateRequest.bankName = bankNameEdit.getText().toString().trim();
                            validateRequest.bankCardId = bankCardNumEdit.getText().toString().trim();
                        }
                    }
                }
                validateRequest.validateUrl = selfPhotoUrl;
                validateRequest.userCardUrl = identityPhotoUrl;
                String data = gson.toJson(validateRequest);
                // The literal 10 matches submitRequestCode; assigning validateTask replaces any
                // upload request it held.
                dialog.show();
                validateTask = ApiRequest.getUserValidateNew(this, 10, UserUtils.getToken(this), "2", data);
                break;
            case R.id.iv_authentication_self:
                photoPickDialog.show();
                // The dialog does not block, so photoType is set well before the chosen photo
                // comes back.
                photoType = INDEX_PHOTO_VIEW_ONE;
                break;
            case R.id.iv_authentication_identity:
                photoPickDialog.show();
                photoType = INDEX_PHOTO_VIEW_TWO;
                break;
            // A click has already toggled the box, so each handler forces the clicked box on and
            // the other two off; clicking a checked box leaves it checked, which makes the three
            // behave as one radio group.
            case R.id.check_box_iteration2_receipt_alipay:
                alipayCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                bankCheckBox.setChecked(false);
                break;
            case R.id.check_box_iteration2_receipt_wechat:
                alipayCheckBox.setChecked(false);
                wechatCheckBox.setChecked(true);
                bankCheckBox.setChecked(false);
                break;
            case R.id.check_box_iteration2_receipt_bank:
                alipayCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                bankCheckBox.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (validateTask != null) {
            validateTask.cancel(true);
        }
        if (detailTask != null) {
            detailTask.cancel(true);
        }
    }

    @Override
    public void requestJsonObject(String response, int code) {
        // The dialog is dismissed for every reply, uploads included; a null response is then
        // ignored without a message.
        dialog.dismiss();
        if (response != null) {
            // A missing "code" reads as 0, and any non-success code shows the server's "message"
            // text.
            int result = JsonUtils.jsonInt(response, "code", 0);
            if (result == ResultCode.SUCCESS) {
                switch (code) {
                    case INDEX_PHOTO_VIEW_ONE:
                        // An upload reply carries the stored key inside its "result" object; that
                        // key, not a full URL, is what submit sends.
                        selfPhotoUrl = JsonUtils.jsonString(JsonUtils.jsonString(response, "result"), "key");
                        break;
                    case INDEX_PHOTO_VIEW_TWO:
                        identityPhotoUrl = JsonUtils.jsonString(JsonUtils.jsonString(response, "result"), "key");
                        break;
                    case detailRequestCode:
                        LogUtils.e("发型师认证详情：" + response);
                        // The details "result" is parsed with Gson; if it parses to null,
                        // setHairdoDetails changes nothing.
                        AccountStatusEntity entity = gson.fromJson(JsonUtils.jsonString(response, "result"), AccountStatusEntity.class);
                        setHairdoDetails(entity);
                        break;
                    case submitRequestCode:
                        // After a successful submit the form is locked with the same label and
                        // color as state 1.
                        showTipsDialog();
                        commitButton.setText("认证中");
                        commitButton.setBackgroundResource(R.color.gray_bfc0c0);
                        setFormEnabled(false);
                        break;
                }
            } else {
                ToastUtils.toast(mActivity, JsonUtils.jsonString(response, "message"));
            }
        }
    }

    /**
     * 设置发型师详情
     * @param entity 实体
     */
    public void setHairdoDetails(AccountStatusEntity entity) {
        if (entity != null) {
            nameEdit.setText(entity.realName);
            identityEdit.setText(entity.userCardNo);
            // The images are loaded from URLs built from the stored keys, while the raw keys are
            // saved, so the user can resubmit without uploading again and still pass the photo
            // checks.
            ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(entity.validateUrl), selfPhotoView);
            ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(entity.userCardUrl), identityPhotoView);
            selfPhotoUrl = entity.validateUrl;
            identityPhotoUrl = entity.userCardUrl;
            // Only one payout method is restored, tried in the order Alipay, WeChat, bank; the
            // bank method counts only when bankName is non-empty. setChecked here does not go
            // through onClick, so the other boxes are not cleared.
            if (entity.alipay != null && !"".equals(entity.alipay)) {
                alipayEdit.setText(entity.alipay);
                alipayCheckBox.setChecked(true);
            } else {
                if (entity.wechatpay != null && !"".equals(entity.wechatpay)) {
                    wechatEdit.setText(entity.wechatpay);
                    wechatCheckBox.setChecked(true);
                } else {
                    if (entity.bankName != null && !"".equals(entity.bankName)) {
                        bankUserNameEdit.setText(entity.bankDepositPerson);
                        bankNameEdit.setText(entity.bankName);
                        bankCardNumEdit.setText(entity.bankCardId);
                        bankCheckBox.setChecked(true);
                    }
                }
            }
            // States 1 and 2 lock the form, and state 3 shows the rejection reason and unlocks it
            // for editing; any other state leaves the form as it is.
            switch (entity.state) {
                case STATE_AUTHENTICATION:
                    commitButton.setText("认证中");
                    commitButton.setBackgroundResource(R.color.gray_bfc0c0);
                    setFormEnabled(false);
                    break;
                case STATE_SUCCEED:
                    commitButton.setText("已认证");
                    commitButton.setBackgroundResource(R.color.gray_bfc0c0);
                    setFormEnabled(false);
                    break;
                case STATE_FAIL:
                    findViewById(R.id.ll_authentication_state).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_authentication_returnContent)).setText("理由：" + entity.reason);
                    setFormEnabled(true);
                    break;
            }
        }
    }
}

/*
 * Shows the user's fixed service shop, with its name, area, address and logo, and lets the user
 * edit and save it. initView loads the current shop in read-only mode; the first commit press
 * unlocks the fields and the next one validates and submits. A logo picked from the album or
 * camera passes through a crop step and is uploaded, and the key returned by the upload becomes
 * logoUrl, which the save requires. When the picked area's city code starts with two characters
 * other than those of the loaded shop, a TipsDialog asks for confirmation instead of saving.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.FixedShopInfo;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.BitmapCache;
import com.cyvirex.android.utils.CityUtils;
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
import com.cyvirex.android.widget.BrandTextView;

public class MenuMyServicePointNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private BrandEditText nameEdit, addressEdit;
    private BrandButton commitButton;
    private BrandTextView areaText;

    private String cityName;
    private String provinceCode;
    private ImageView storeImage;
    private TextView globalHint;
    private String logoUrl;

    /**
     * requestCityPick tags the area picker activity; the others tag ApiRequest calls and are
     * matched in requestJsonObject and Error.
     */
    private final int requestCityPick = 10005;
    private final int requestLogo = 10, requestSave = 11, requestLoad = 12;

    /**
     * First two characters of the loaded shop's city code, compared on commit with the picked area
     * to detect a change of city; null until a shop with a city code loads.
     */
    private String cityPrefix;

    /**
     * Holds only the newest request, since each call overwrites it; onDestroy cancels that one.
     */
    private ApiRequest pendingTask;
    TipsDialog tipsDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.iteration2_server_point_new);
    }

    @Override
    protected void initData() {
        setTitleText("我的固定服务店");
        setOnback(this);

        nameEdit = (BrandEditText) findViewById(R.id.register_third_server_point_name);
        addressEdit = (BrandEditText) findViewById(R.id.register_third_address);
        areaText = (BrandTextView) findViewById(R.id.register_third_choose_area);
        commitButton = (BrandButton) findViewById(R.id.register_third_commit_register);
        storeImage = (ImageView) findViewById(R.id.register_third_store_img);
        globalHint = (TextView) findViewById(R.id.tv_quanju);

        areaText.setOnClickListener(this);
        storeImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Fields stay locked with the hint shown until the user presses the commit button, which
        // reads 编辑 after a save.
        dialog.show();
        setInputEnabled(false);
        pendingTask = ApiRequest.getUserFixedShop(this, requestLoad, UserUtils.getToken(this));
    }

    @Override
    protected void initTitle() {
        // -1 equals Activity.RESULT_OK; the caller gets it unless the result is changed later.
        setResult(-1);

    }

    /**
     * Locks or unlocks the name and address fields; 8 and 0 are View.GONE and View.VISIBLE, so the
     * global hint shows only while the fields are locked.
     */
    private void setInputEnabled(boolean editable) {
        nameEdit.setEnabled(editable);
        addressEdit.setEnabled(editable);

        int color;
        if (editable) {
            globalHint.setVisibility(8);
            color = ResourceUtils.getColorResources(this, R.color.iteration2_text_color);
        } else {
            color = ResourceUtils.getColorResources(this, R.color.iteration2_text_color);
            globalHint.setVisibility(0);
        }
        nameEdit.setTextColor(color);
        addressEdit.setTextColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city pick is read from CityUtils's home city, whatever the result code.
        if (requestCode == requestCityPick) {
            if (CityUtils.getHomecity() != null) {
                areaText.setText(CityUtils.getHomecity().getCity_name());
            }
        }

        // Photo results are handled only with RESULT_OK and non-null data.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {

                    // An album pick goes to BitmapCropActivity through startActivity, not for a
                    // result; the cropped image comes back through BitmapCache.cropBitmap and is
                    // uploaded in onResume.
                    if (requestCode == PhotoConstants.Album_cus_tailor) {
                        String photoPicture = PhotoUtils.getPhotoPicture(this, data);

                        Intent intent = new Intent(mActivity, BitmapCropActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("photoPicture", photoPicture);
                        bundle.putString("head", "head");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (requestCode == PhotoConstants.Photograph_Sys_tailor) {
                        // A camera result with a Uri is zoomed from its path; one without a Uri
                        // carries a Bitmap in the data extra, which goes to the crop intent
                        // instead.
                        try {
                            if (data.getData() != null) {
                                String cameraPath = PhotoUtils.getPhotoPicture(this, data);
                                PhotoUtils.startPhotoZoom1(this, cameraPath);
                            } else {
                                Bitmap bitmap = data.getParcelableExtra("data");
                                if (bitmap != null) {
                                    PhotoUtils.getCropImageIntent1(this, bitmap);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(this, "失败");
                        }
                    } else if (requestCode == PhotoConstants.Crop_result) {
                        // A crop result is shown right away and uploaded; logoUrl is set only once
                        // the upload reply arrives.
                        final Bitmap crop = PhotoUtils.getCropPhoto(data);

                        if (crop != null) {
                            storeImage.setImageBitmap(crop);
                            uploadImage(crop);

                        } else {
                            ToastUtils.toast(this, "失败");
                        }
                    }
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register_third_choose_area:

                Intent intent = new Intent(mActivity, CityFixationPointListActivity.class);
                intent.putExtra("isFixationPoint", true);
                startActivityForResult(intent, requestCityPick);
                break;

            case R.id.register_third_store_img:
                PhotoPickDialog dia = new PhotoPickDialog(this, PhotoConstants.Album_cus_tailor,
                        PhotoConstants.Photograph_Sys_tailor);
                dia.show();
                break;

            case R.id.register_third_commit_register:

                // The first press only unlocks the fields and relabels the button; the checks and
                // the submit happen on the next press.
                if (commitButton.getText().toString().equals("编辑")) {

                    commitButton.setText("提交保存");
                    setInputEnabled(true);
                    return;
                }

                // Checks run in screen order and stop at the first empty field with a toast.
                if ("".equals(areaText.getText().toString())) {
                    ToastUtils.toast(this, "请选择服务点");
                    return;
                }

                if ("".equals(nameEdit.getText().toString())) {
                    ToastUtils.toast(this, "服务店名称不能为空");
                    return;
                }

                if ("".equals(addressEdit.getText().toString())) {
                    ToastUtils.toast(this, "详细地址不能为空");
                    return;
                }

                if (logoUrl == null || "".equals(logoUrl)) {
                    ToastUtils.toast(this, "上传图片不能为空");
                    return;
                }

                // Example: a loaded city code starting 32 and a picked area whose code also starts
                // 32 go straight to submitPoint; any other prefix, or no loaded code, builds the
                // confirmation dialog and returns. CityUtils must return a code at least two
                // characters long for the area text.
                if (cityPrefix == null
                        || !cityPrefix.equals(CityUtils.getcityCode(areaText.getText().toString()).substring(0, 2))) {
                    tipsDialog = new TipsDialog(this);
                    tipsDialog.setTipsText("固定服务点变更，将清空兼职服务点信息。\n请知悉！");
                    tipsDialog.setLeftBtnText("取消");
                    tipsDialog.setRightBtnText("确定");
                    tipsDialog.OnLeftBtnClick(new LeftBtnListener(this));
                    tipsDialog.OnRightBtnClick(new RightBtnListener(this));
                    return;
                }

                submitPoint();

                break;
        }
    }

    /**
     * Resolves the area text to city and province codes through CityUtils and sends them, with the
     * name, address and logo key, as one FixedShopInfo.
     */
    public void submitPoint() {
        String areaInfo = areaText.getText().toString();
        String nameInfo = nameEdit.getText().toString();
        String addressInfo = addressEdit.getText().toString();
        String cityCode = CityUtils.getcityCode(areaInfo);
        provinceCode = CityUtils.getProvinceCode(areaInfo);

        LogUtils.e("cityCode:" + cityCode);
        FixedShopInfo info = new FixedShopInfo();
        info.name = nameInfo;
        info.cityCode = cityCode;
        info.provinceCode = provinceCode;
        info.place = addressInfo;
        info.logo = logoUrl;

        dialog.show();
        pendingTask = ApiRequest.getUserSaveFixedShop(this, requestSave, UserUtils.getToken(this), info);
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request is still pending before the base class runs its own teardown.
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void requestJsonObject(String result, int requestCode) {
        // The dialog is dismissed for every reply; a null result or a non-success code then ends
        // handling without a message.
        dialog.dismiss();
        if (result == null) {
            return;
        }

        if (JsonUtils.jsonInt(result, "code", 0) != ResultCode.SUCCESS) {
            return;
        }

        switch (requestCode) {
            case requestLogo:

                // The upload reply nests the stored key inside result, so the key is read in two
                // steps. Clearing BitmapCache.cropBitmap stops onResume from uploading the same
                // crop again; after a failed upload the bitmap stays set and the next onResume
                // uploads it again.
                String key = JsonUtils.jsonString(result, "result");
                logoUrl = JsonUtils.jsonString(key, "key");
                if (JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS && BitmapCache.cropBitmap != null) {
                    BitmapCache.cropBitmap = null;
                    System.gc();
                }
                break;
            case requestSave:
                // After a save the form goes back to read-only mode before the screen closes.
                commitButton.setText("编辑");
                setInputEnabled(false);
                cityName = CityUtils.getcityCode(areaText.getText().toString()).substring(0, 2);

                String infoResult = JsonUtils.jsonString(result, "result");
                String pvCode = JsonUtils.jsonString(infoResult, "provinceCode");
                if (pvCode != null && !pvCode.equals("")) {

                    // The province name comes from the first two characters plus 0000, for example
                    // provinceCode 320105 gives 320000; the province and city names are then
                    // stored in shared preferences.
                    String provincePrefix = pvCode.substring(0, 2);
                    String provinceCode = provincePrefix + "0000";
                    String privinceName = CityUtils.getPrivices(provinceCode);
                    String city = JsonUtils.jsonString(infoResult, "cityCode");
                    String cityName = CityUtils.getCityName(city);
                    UserUtils.setSharedPreferences(mActivity, "city_name", privinceName);
                    UserUtils.setSharedPreferences(mActivity, "city_person", cityName);
                }

                ToastUtils.toast(this, "保存成功");
                finish();
                break;
            case requestLoad:
                // Fills the form from the stored shop. cityName and cityPrefix change only when
                // cityCode is non-empty, so the area text can be set to null.
                FixedShopInfo info = new Gson().fromJson(JsonUtils.jsonString(result, "result"), FixedShopInfo.class);
                if (info != null) {

                    nameEdit.setText(info.name);
                    if (info.cityCode != null && !"".equals(info.cityCode)) {
                        cityName = CityUtils.getCityName(info.cityCode);
                        cityPrefix = info.cityCode.substring(0, 2);
                    }

                    provinceCode = info.provinceCode;

                    areaText.setText(cityName);
                    addressEdit.setText(info.place);

                    // logoUrl is taken from the loaded shop, so an unchanged logo still passes the
                    // empty-logo check on commit.
                    logoUrl = info.logo;
                    if (info.logo != null && !"".equals(info.logo)) {
                        ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(info.logo), storeImage);
                    }
                }
                break;

            default:
                break;
        }
    }

    public void uploadImage(Bitmap bitmap) {
        dialog.show();
        pendingTask = ApiRequest.upload(this, requestLogo, bitmap);
    }

    @Override
    public void Error(final String error, final int requestCode) {
        dialog.dismiss();

        // Only save failures show the error text; failed loads and uploads just close the dialog.
        if (requestSave == requestCode) {
            ToastUtils.toast(this, error);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a crop made by BitmapCropActivity; the field is cleared only by a successful
        // upload reply.
        if (BitmapCache.cropBitmap != null) {
            storeImage.setImageBitmap(BitmapCache.cropBitmap);
            uploadImage(BitmapCache.cropBitmap);
        }

    }

}

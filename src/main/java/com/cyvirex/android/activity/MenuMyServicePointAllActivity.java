/*
 * Shows the shops the user works at in a spinner and lets the user save one of them, or none, as
 * their own shop. Loading starts from location: initView creates a LocationHelper with this
 * activity as callback, and requestLocation then asks for the shop list with the stored city code.
 * The list response fills shopNames and shopList and builds the spinner, and onItemSelected turns
 * the picked name into myshopID. The title button toggles edit mode, and its second press sends
 * myshopID and citycode in an update request whose successful reply closes the screen.
 */
package com.cyvirex.android.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.callback.LocationCallback;
import com.cyvirex.android.entity.LocationInfo;
import com.cyvirex.android.entity.ServicePointItem;
import com.cyvirex.android.entity.ServicePointListResponse;
import com.cyvirex.android.entity.ServicePointListResponse.ServicePointEntry;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LocationHelper;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuMyServicePointAllActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ResponseListener, LocationCallback {

    /**
     * Request codes passed to ApiRequest and echoed back to requestJsonObject and Error;
     * requestTypeList tags the shop list query.
     */
    private final int requestTypeList = 1, requestSelectType = 2;
    /**
     * Name and shopId of each shop from the list response, searched by name in onItemSelected to
     * find the id to save; shopNames holds the same names in spinner order.
     */
    List<ServicePointItem> shopList = new ArrayList<ServicePointItem>();

    private ApiRequest shopQueryTask;
    private TextView editButton;
    private Spinner shopSpinner;
    private ImageView editIcon;
    private List<String> shopNames = new ArrayList<String>();
    private LocationHelper locationHelper;
    private ApiRequest saveTask;

    /**
     * Request code of the save call, also matched in Error so that only save failures dismiss the
     * dialog and show a toast.
     */
    private final int requestUpdate = 2;

    public int EDIT_TYPE_YES = 1;
    public int EDIT_TYPE_NO = 0;

    /**
     * Toggled by the title button; while it is 0 the spinner is disabled and clicks on the icon do
     * nothing.
     */
    public int EDIT = 0;// 0 不可编辑，1可编辑

    /**
     * Spinner position preselected when the list is first shown and when it is restored from the
     * no-shop state.
     */
    public int index = 0;

    /**
     * Shop id sent by the save request; it is emptied when the no-shop option is chosen.
     */
    public String myshopID = "";

    /**
     * 定位城市的城市编码
     */
    public String citycode;

    /**
     * currentState equals editingState while the no-shop option is chosen and the spinner is
     * empty, and goes back to defaultShopIndex when the shop list is shown again.
     */
    private int defaultShopIndex = 0;

    private int editingState = 1;
    private int currentState = 0;

    /**
     * istype becomes true on the first entry of type 2, and aBooleanistype is cleared at the same
     * moment so the flag is set only once.
     */
    public boolean istype = false;
    public boolean aBooleanistype = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.menu_servicepoint_all_activity);
    }

    @Override
    protected void initData() {
        setTitleText("我任职的门店");
        setOnback(mActivity);

        editButton = (TextView) findViewById(R.id.tv_title_bar_city);
        editButton.setText("编辑");
        editButton.setTextColor(Color.RED);
        editButton.setOnClickListener(this);
        shopSpinner = (Spinner) findViewById(R.id.spinner_service_point);
        shopSpinner.setOnItemSelectedListener(this);
        shopSpinner.setEnabled(false);

        editIcon = (ImageView) findViewById(R.id.fulltime_servicePoint_all_chooses);
        editIcon.setOnClickListener(this);

    }

    @Override
    protected void initView() {

        locationHelper = new LocationHelper(mActivity, this);

    }

    @Override
    protected void initTitle() {

    }

    /**
     * Binds data to the spinner through ServicePointSpinnerAdapter, with one layout for the closed
     * view and another for the drop-down rows, then selects index, which must lie within data when
     * data is not empty.
     */
    public void initSpinnaer(Spinner spiner, final List<String> data, int index) {

        ServicePointSpinnerAdapter adpater = new ServicePointSpinnerAdapter(this, this,
                R.layout.spinner_checked_text, data, data, spiner);
        adpater.setDropDownViewResource(R.layout.spinner_item_text);

        spiner.setAdapter(adpater);
        spiner.setSelection(index, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_title_bar_city:

                // The first press enters edit mode; the second leaves it and saves at once, so the
                // button reads 保存 while editing.
                if (EDIT == EDIT_TYPE_NO) {
                    EDIT = EDIT_TYPE_YES;
                    editButton.setText("保存");
                    shopSpinner.setEnabled(true);
                } else if (EDIT == EDIT_TYPE_YES) {

                    EDIT = EDIT_TYPE_NO;
                    editButton.setText("编辑");
                    shopSpinner.setEnabled(false);

                    // In the no-shop state the id is cleared, so the save request carries an empty
                    // shop id.
                    if (currentState == editingState) {
                        myshopID = "";
                    }
                    saveTask = ApiRequest.updateMyServicePoint(this, requestUpdate, UserUtils.getToken(mActivity),
                            myshopID, citycode);
                    // The dialog stays up until requestJsonObject or Error receives the reply for
                    // requestUpdate.
                    dialog.show();

                }

                break;

            case R.id.fulltime_servicePoint_all_chooses:
                // The icon acts only in edit mode and switches between the no-shop state and the
                // shop list.
                if (EDIT != EDIT_TYPE_NO) {
                    if (currentState == editingState) {
                        currentState = defaultShopIndex;
                        editIcon.setImageResource(R.drawable.radio_normal);

                        // Restores the list at the field index, which the list response sets to
                        // the position of the assigned shop.
                        initSpinnaer(shopSpinner, shopNames, index);

                    } else {
                        currentState = editingState;
                        // An adapter with no items empties the spinner, so no shop is shown as
                        // picked.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, 0);
                        shopSpinner.setAdapter(adapter);
                        editIcon.setImageResource(R.drawable.radio_selected);
                    }
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and location updates are stopped; each reference is
        // null if its step never ran.
        if (shopQueryTask != null) {
            shopQueryTask.cancel(true);
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes shopNames, the list the spinner was built from. The id comes from the
        // matching name in shopList; if two shops share a name, the last one in the list wins.
        String selectString = shopNames.get(position);

        for (int i = 0; i < shopList.size(); i++) {
            ServicePointItem cItem = shopList.get(i);
            if (cItem != null && selectString.equals(cItem.name)) {
                myshopID = String.valueOf(cItem.shopId);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void requestJsonObject(String result, int requestCode) {
        // A null result is ignored, and nothing is dismissed in that case.
        if (result != null) {
            LogUtils.e("result", result);

            switch (requestCode) {
                case requestTypeList:
                    ServicePointListResponse serviceResponse = new Gson().fromJson(result,
                            ServicePointListResponse.class);
                    if (serviceResponse != null) {
                        List<ServicePointEntry> serviceResult = serviceResponse.result;
                        if (serviceResult != null && serviceResult.size() > 0) {
                            // 去掉 shopId 重复的门店
                            List<ServicePointEntry> itemsToBeDeleted = new ArrayList<ServicePointEntry>();
                            // Each entry that has a later entry with the same shopId is marked,
                            // once per later match. Example: shopIds [5, 7, 5] mark the entry at
                            // position 0, and removeAll then takes it out of the list.
                            for (int i = 0; i < serviceResult.size(); i++) {
                                ServicePointEntry entry = serviceResult.get(i);
                                if (entry != null) {
                                    for (int j = serviceResult.size() - 1; j > i; j--) {
                                        ServicePointEntry tempEntry = serviceResult.get(j);
                                        if (tempEntry != null && entry.shopId == tempEntry.shopId) {
                                            itemsToBeDeleted.add(entry);
                                        }
                                    }
                                }
                            }

                            serviceResult.removeAll(itemsToBeDeleted);

                            // The field index ends as the position of the last type 2 entry, and
                            // the spinner preselects that shop.
                            index = 0;
                            // Copies each entry's name and shopId into shopList and shopNames;
                            // position is the entry's place after de-duplication.
                            for (int i = 0; i < serviceResult.size(); i++) {
                                ServicePointEntry entry = serviceResult.get(i);
                                if (entry != null) {
                                    ServicePointItem itme = new ServicePointItem();
                                    itme.name = entry.name;
                                    shopNames.add(entry.name);
                                    if (entry.type == 2 && aBooleanistype) {
                                        istype = true;
                                        aBooleanistype = false;
                                    }

                                    LogUtils.e("type==", "serviceResult.type==" + entry.type);
                                    itme.position = serviceResult.indexOf(entry);
                                    itme.shopId = entry.shopId;
                                    shopList.add(itme);

                                    if (entry.type == 2) {
                                        index = serviceResult.indexOf(entry);
                                        LogUtils.e("result", entry.name + "==index===" + index);
                                    }
                                }
                            }

                            // With no type 2 entry the screen starts in the no-shop state: the
                            // icon shows as selected and the spinner gets an empty list.
                            if (istype) {
                                initSpinnaer(shopSpinner, shopNames, index);
                            } else {

                                currentState = editingState;
                                editIcon.setImageResource(R.drawable.radio_selected);
                                List<String> footer = new ArrayList<>();
                                initSpinnaer(shopSpinner, footer, 0);
                            }

                        }
                    }
                    break;

                case requestUpdate:
                    dialog.dismiss();
                    // Success closes the screen; any other code only shows a failure toast and
                    // leaves the screen in view mode.
                    if (JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                        ToastUtils.toast(mActivity, "保存成功");
                        finish();
                    } else {
                        ToastUtils.toast(mActivity, "保存失败");
                    }
                    break;
            }

        }

    }

    @Override
    public void requestLocation(LocationInfo info) {
        // A null location starts no query. The city code read here is kept for the later save
        // request.
        if (info != null) {
            citycode = UserUtils.getSharedPreferences(mActivity, "mLocationCityCode");
            shopQueryTask = ApiRequest.getHairDresserServicePlaceall(this, requestTypeList, UserUtils.getUserId(mActivity),
                    String.valueOf(info.longitude), String.valueOf(info.latitude), citycode);
        }

    }

    @Override
    public void requetLocationError(String error) {


    }

    @Override
    public void Error(String error, int requestCode) {
        // Only save failures are reported; a failed list query leaves the spinner empty.
        if (requestCode == requestUpdate) {
            dialog.dismiss();
            ToastUtils.toast(mActivity, "保存失败");
        }
    }
}

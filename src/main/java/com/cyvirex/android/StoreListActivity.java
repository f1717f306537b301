/*
 * Lists stores for an area. A city id comes from CityManage's home city, or a fixed id if that
 * lookup throws. An optional area id from the intent falls back to that city id, and both are sent
 * to MemberService's store-list request. When the MMDStoreListTag response succeeds, the service's
 * list is passed to the adapter. The right-menu button opens the area picker for the current city.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvirex.android.adapter.StorelistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDStore;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements MMDActivityListener {

    // 城市ID
    private String cityid;
    private StorelistAdapter storelistAdapter;
    private ListView list;
    /**
     * Starts empty so the adapter can be built before any data arrives.
     */
    private List<MMDStore> stores = new ArrayList<MMDStore>();
    private MemberService memberService;
    private String areaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storelist);
        MMDApplication.getInstance().addActivity(this);
        setTitle("门店信息");
        setLeftMenuBack();
        try {
            // Any exception from the home-city lookup is caught and replaced by a fixed city id,
            // so cityid is never left null.
            cityid = CityManage.getHomecity().getId();
        } catch (Exception e) {
            e.printStackTrace();
            cityid = "3101";
        }
        areaid = getIntent().getStringExtra("areaid");
        memberService = new MemberService(this, this);
        // A missing or empty area id means the whole city is listed.
        if (areaid == null || areaid.equals("")) {
            areaid = cityid;
        }
        memberService.sendStoreList("", areaid, "1", cityid, "1");
        setRightMenu("全部区域", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.enterAreaList(StoreListActivity.this, cityid);
            }
        });
        initView();
    }

    private void initView() {
        list = (ListView) findViewById(R.id.store_list_list);
        // The adapter starts with the empty list; later results reach it only through
        // refreshAdapter in setDate.
        storelistAdapter = new StorelistAdapter(this, stores);
        list.setAdapter(storelistAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 17 with returned data triggers a request; other results and
        // cancellations with no data are ignored.
        if ( (requestCode == 17) && (data != null)) {
            memberService.sendAreaList(data.getStringExtra("areaid"));
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("MMDStoreListTag")) {
            // Replaces the field with the service's list, so the adapter must be refreshed with
            // the new reference.
            stores = memberService.getStores();
            setDate();
        }

    }

    private void setDate() {
        storelistAdapter.refreshAdapter(stores);

    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

    }

}

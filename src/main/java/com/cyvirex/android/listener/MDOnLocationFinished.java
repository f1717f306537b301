/*
 * Handles a finished location fix, rejecting a null location or one whose latitude or longitude
 * equals Double.MIN_VALUE. When the city name differs from the last saved region, it saves the
 * coordinates and a new region, resolves a city id through CityManage, sets that as both current
 * and home city, and sends a broadcast. When the city matches the saved one, it only refreshes the
 * CityManage city info. Every path except the matching-city one ends by logging the coordinates.
 */
package com.cyvirex.android.listener;

import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MDLocationManagerV2;
import com.cyvirex.android.utils.SharedPreferencesUtils;

public class MDOnLocationFinished implements MDLocationManagerV2.OnLocateFinishedListener {

    @Override
    public void onLocateFinished(BDLocation location) {
        if(location!=null&&location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE){

            // Null is treated as "no saved city", which sends the fix down the first branch.
            MMDAppRegion lastlocation = SharedPreferencesUtils.getLastRequestCity(1);
            // Taken when nothing was saved yet or the reported city name differs. A null city skips
            // this branch; a null province only widens the city lookup to every province.
            if(location.getCity() != null && (lastlocation == null || !location.getCity().equals(lastlocation.getLocationCityName()))){
                //保存地址
                SharedPreferencesUtils.setLastRequestLatitude(location.getLatitude());
                SharedPreferencesUtils.setLastRequestLongitude(location.getLongitude());
                MMDAppRegion region = new MMDAppRegion();
                region.setLocationCityName(location.getCity());
                region.setLat(location.getLatitude()+"");
                region.setLng(location.getLongitude() + "");
                // replace removes every 市 character, not just a trailing one, before the name is
                // looked up and stored in cityinfo.
                String cityname = location.getCity().replace("市", "");
                // A null province becomes an empty string, so the province lookup never receives
                // null.
                String provincename = location.getProvince() == null ? "" : location.getProvince().replace("市", "");
                MMDCityinfo cityinfo = new MMDCityinfo();
                cityinfo.setCity_name(cityname);
                // The id is resolved in two steps: the province name gives a province code, and
                // the city name is then looked up with that code.
                cityinfo.setId(CityManage.getCity_code(cityname,CityManage.getProvince_code(provincename)));
                CityManage.setCityinfo(cityinfo);
                CityManage.setHomecity(cityinfo);
                // The region keeps the raw city name with 市 still in it, so the next fix is
                // compared against the unstripped name.
                SharedPreferencesUtils.setLastRequestCity(region);
                // The broadcast goes out only in this changed-city branch.
                Intent intent = new Intent("com.nan37.android.LocationFinished");
                GlobalUtils.getApplicationContext().sendBroadcast(intent);
            }else if(location.getCity() != null && lastlocation != null && location.getCity().equals(lastlocation.getLocationCityName())){
                String cityname = location.getCity().replace("市", "");
                String provincename = location.getProvince() == null ? "" : location.getProvince().replace("市", "");
                MMDCityinfo cityinfo = new MMDCityinfo();
                cityinfo.setCity_name(cityname);
                cityinfo.setId(CityManage.getCity_code(cityname,CityManage.getProvince_code(provincename)));
                CityManage.setCityinfo(cityinfo);
                CityManage.setHomecity(cityinfo);
                // Returning here is what skips the logging below. The changed-city branch falls
                // through to it.
                return;
            }


        }
        // Reached for a null or rejected location, a null city, or after the changed-city branch.
        // A null location prints as "null" in the concatenation.
        Log.e("tag_Google", "Google A:" + (location==null?"null":location.getLatitude())+":        "+location);
        Log.e("tag_Google", "Google B:" + (location==null?"null":location.getLongitude())+":");
    }

}

/*
 * Starts a location request through YmnSdk, choosing the SDK function from a mode string.
 */
package com.elvaro.qp.mjqj.utils;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;

public class LocationUtils {

    public static void GetLocation(String mode) {
        //开始定位
        if(mode.isEmpty()){
            //默认模式3
            YmnSdk.callFunction("amap_get_location", "3");
        }else{
            Log.i("","获取位置的模式："+mode);
            // Only the exact string "sport" selects the sport request; any other non-empty mode is
            // passed on unchanged.
            if(mode.equals("sport")){
                //运动模式
                YmnSdk.callFunction("amap_get_location_by_sport");
            }else{
                YmnSdk.callFunction("amap_get_location", mode);
            }
        }

    }
}

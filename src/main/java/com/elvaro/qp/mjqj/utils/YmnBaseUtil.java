/*
 * Asks YmnSdk for a device id by function name; the method returns void, so it hands no id to its
 * caller.
 */
package com.elvaro.qp.mjqj.utils;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;

public class YmnBaseUtil {

    /**
     * 获取设备id
     */
    //获得和DataFun相同取值逻辑的DeviceId
    public static void GetDeviceId() {
        Log.i("YmnBaseUtil::GetDeviceId", "获得和DataFun相同取值逻辑的DeviceId");
        YmnSdk.callFunction("ymn_datafun_get_deviceid");
    }
}

/*
 * Integer result codes for YmnSdk callbacks, grouped as success and fail pairs per feature, plus
 * the device-id code.
 */
package com.elvaro.qp.mjqj.ymnex;

public interface YmnSdkCode {
    //获取dfdeviceid
    int GET_DF_DEVICE_ID = 1001002;

    //开启绑定手机
    int BIND_SUCCESS = 1502;
    int BIND_FAIL = 1503;

    //打开phone按钮
    int OPEN_SUCCESS = 1509;
    int OPEN_FAIL = 1510;

    //获取位置
    int GET_LOCATION_SUCCESS = 1701;
    int GET_LOCATIN_FAIL = 1702;

}

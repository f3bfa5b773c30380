/*
 * Forwards anti-addiction session start and end notices to YmnSdk under fixed function names,
 * logging each one before the call.
 */
package com.elvaro.qp.mjqj.utils;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;

public class YsdkUtil {

    public static void YSDK_AntiAddictGameStart(){
        //应用宝防沉迷 开始
        Log.i("YsdkUtil::YSDK_AntiAddictGameStart", "应用宝防沉迷开始");
        YmnSdk.callFunction("YSDK_AntiAddictGameStart");
    }
    public static void YSDK_AntiAddictGameEnd(){
        Log.i("YsdkUtil::YSDK_AntiAddictGameEnd", "应用宝防沉迷结束");
        YmnSdk.callFunction("YSDK_AntiAddictGameEnd");

    }
}

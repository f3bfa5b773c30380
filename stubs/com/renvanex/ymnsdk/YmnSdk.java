/*
 * Stand-in for the YmnSdk login, payment, share, push, analytics and location SDK, which is not
 * served here. It logs every call with its arguments (tag YmnSdk), signs no one in and charges
 * nothing: init answers success, pay answers failure (unpaid), isSupportFunction answers true and
 * "ymn_datafun_get_deviceid" answers code 1001002 with the device's ANDROID_ID.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class YmnSdk {
    private static final String TAG = "YmnSdk";
    private static Activity activity;
    private static YmnSdkListener listener;

    public static void init(Activity activity, YmnSdkListener listener) {
        Log.i(TAG, "init");
        YmnSdk.activity = activity;
        YmnSdk.listener = listener;
        listener.onInitSuccess();
    }

    public static void login() {
        Log.i(TAG, "login");
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    public static void pay(Map params) {
        Log.i(TAG, "pay " + params);
        if (listener != null) {
            listener.onPayFail("unpaid");
        }
    }

    public static boolean isSupportFunction(String function) {
        Log.i(TAG, "isSupportFunction " + function);
        return true;
    }

    public static void callFunction(String function, Object... args) {
        Log.i(TAG, "callFunction " + function + " " + Arrays.toString(args));
        if (function.equals("ymn_datafun_get_deviceid") && listener != null) {
            listener.onCallBack(1001002, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }
}

package com.elvaro.qp.mjqj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;

import org.json.JSONObject;

public class ShareUtil {

    /**
     * The share data goes to the SDK as JSON text, as PayUtil does for weixin_pay.
     */
    public static void shareToWeixin(JSONObject data) {
        Log.i("ShareUtil", "weixin_share");
        YmnSdk.callFunction("weixin_share", data.toString());
    }

    /**
     * 判断微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

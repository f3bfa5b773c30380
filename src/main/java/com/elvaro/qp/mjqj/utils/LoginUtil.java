/*
 * Logs in or out through YmnSdk, checking MainActivity's shared init state so login is called only
 * once SDK initialization is complete.
 */
package com.elvaro.qp.mjqj.utils;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;
import com.elvaro.qp.mjqj.ymnex.YmnState;
import com.unity3d.player.MainActivity;

public class LoginUtil {
    static String TAG = "ymn_login";
    public static void Login() {

        if (MainActivity.ymnState == YmnState.InitCompelte){
            Log.i(TAG,"checkYmnStateAndLogin is complete ~~~~");
            YmnSdk.login();
        }else {
            Log.i(TAG,"checkYmnStateAndLogin is not complete "+ MainActivity.ymnState);
            // Any other state, including Initing and InitFail, starts initialization again instead
            // of logging in.
            MainActivity.initYmnSDK(true);
        }
    }

    public static void Logout() {
        YmnSdk.logout();
    }
}

/*
 * The activity Android starts. It keeps itself in the static activity field that Unity.java and
 * the helpers read, initialises YmnSdk for the game and hands YmnSdk's answers on to the game
 * through Unity.sendUnity.
 */
package com.unity3d.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.elvaro.qp.mjqj.PublicConfig;
import com.elvaro.qp.mjqj.Unity;
import com.elvaro.qp.mjqj.consts.SendType;
import com.elvaro.qp.mjqj.instances.RePluginMgr;
import com.elvaro.qp.mjqj.ymnex.YmnSdkCode;
import com.elvaro.qp.mjqj.ymnex.YmnState;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.YmnSdkListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends UnityPlayerActivity {

    static String TAG = "MainActivity";

    public static MainActivity activity;

    public static int ymnState = YmnState.Uninit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        RePluginMgr.getInstance().onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getShareUrlQuery reads the data URI of the latest launch.
        setIntent(intent);
        RePluginMgr.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        RePluginMgr.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * With autoLogin true, a successful init logs in at once when PublicConfig.ALLOW_AUTO_LOGIN
     * holds.
     */
    public static void initYmnSDK(final boolean autoLogin) {
        ymnState = YmnState.Initing;
        YmnSdk.init(activity, new YmnSdkListener() {
            @Override
            public void onInitSuccess() {
                Log.i(TAG, "ymn init success");
                ymnState = YmnState.InitCompelte;
                if (autoLogin && PublicConfig.ALLOW_AUTO_LOGIN) {
                    YmnSdk.login();
                }
            }

            @Override
            public void onInitFail(String msg) {
                Log.i(TAG, "ymn init fail " + msg);
                ymnState = YmnState.InitFail;
            }

            @Override
            public void onPaySuccess(String msg) {
                Unity.sendUnity(SendType.PAY_SUCCESS, msg);
            }

            @Override
            public void onPayFail(String msg) {
                Log.i(TAG, "ymn pay fail " + msg);
            }

            @Override
            public void onCallBack(int code, String msg) {
                if (code == YmnSdkCode.GET_DF_DEVICE_ID) {
                    Unity.sendUnity(SendType.DF_DEVICE_ID, msg);
                } else {
                    Log.i(TAG, "ymn callback " + code + " " + msg);
                }
            }
        });
    }

    /**
     * Sends the query of the data URI the activity was launched with, or "" without one.
     */
    public void getShareUrlQuery() {
        Uri uri = getIntent().getData();
        String query = uri == null || uri.getQuery() == null ? "" : uri.getQuery();
        Unity.sendUnity(SendType.SHAREURL_QUERY, query);
    }

    /**
     * Request 1001 is the image pick of SelectImage: the picked image is copied into the external
     * files folder and the copy's path is sent as AvatarPath. A cancelled pick sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            File file = new File(getExternalFilesDir(null), "avatar_" + System.currentTimeMillis());
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                Unity.sendUnity(SendType.AvatarPath, file.getAbsolutePath());
            } catch (Exception e) {
                Log.i(TAG, "copy avatar fail " + e.getMessage());
            }
        }
    }
}

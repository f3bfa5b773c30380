/*
 * Bridges the Unity game layer and Android code through JSON strings shaped as {"type":...,
 * "param":...}. receiveUnity parses an incoming string and picks a branch by type. Each branch
 * calls a helper, YmnSdk or the static MainActivity.activity. Query branches return their answer
 * at once, and all other branches return an empty string. sendUnity goes the other way, wrapping a
 * type and param in the same JSON shape and delivering it to the ReceiveJava method of the
 * SCHallController object. Most branches dereference MainActivity.activity, so that field must be
 * set before messages arrive.
 */
package com.elvaro.qp.mjqj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.renvanex.ymnsdk.YmnSdk;
import com.elvaro.qp.mjqj.consts.MethodNameFromUnity;
import com.elvaro.qp.mjqj.instances.RePluginMgr;
import com.elvaro.qp.mjqj.instances.VoiceMgr;
import com.elvaro.qp.mjqj.utils.ChannelUtil;
import com.elvaro.qp.mjqj.utils.LocationUtils;
import com.elvaro.qp.mjqj.utils.LoginUtil;
import com.elvaro.qp.mjqj.utils.PayUtil;
import com.elvaro.qp.mjqj.utils.ShareUtil;
import com.elvaro.qp.mjqj.utils.YmnBaseUtil;
import com.elvaro.qp.mjqj.utils.YsdkUtil;
import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Unity {

    static String TAG = "Unity";

    /**
     * Throws JSONException if message is not a JSON object. A missing type or param becomes an
     * empty string through optString, so an unknown or absent type reaches default and returns "".
     * Example: {"type":"GetChannelId"} returns ChannelUtil.GetChannelId(), while
     * {"type":"Pay","param":"{...}"} starts the payment and returns "".
     */
    public static String receiveUnity(String message) throws JSONException {
        Log.d("unity connection receiveUnity", message);
        JSONObject jo = new JSONObject(message);
        String type = jo.optString("type");
        String param = jo.optString("param");

        // A String switch compares with equals, so matching is case-sensitive, and optString never
        // yields null here, so the switch cannot throw on a null type.
        switch (type) {
            case MethodNameFromUnity.YmnLogin:
                Log.i(TAG, "Get Wechat login request");
                LoginUtil.Login();
                break;
            case MethodNameFromUnity.YmnLogout:
                Log.i(TAG, "YmnLogout");
                LoginUtil.Logout();
                break;
            case MethodNameFromUnity.Pay:
                // param must itself be JSON object text; otherwise new JSONObject throws, and the
                // JSONException leaves receiveUnity uncaught. The same holds for ShareWeixin,
                // SHUSHU_INIT, SHUSHU_TRACEEVENT and SHUSHU_SETCOMMONEVENT.
                PayUtil.Pay(new JSONObject(param));
                break;
            case MethodNameFromUnity.GetVersionName:
                Context context = MainActivity.activity.getApplicationContext();
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                // getPackageName()是你当前类的包名，0代表是获取版本信息
                try {
                    // Reads the versionName of the app's own package. A NameNotFoundException is
                    // only printed, and the branch then returns "".
                    PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    return packInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return "";
            case MethodNameFromUnity.GetChannelId:
                return ChannelUtil.GetChannelId();
            case MethodNameFromUnity.GetPackageName:
                return ChannelUtil.GetPackageName();
            case MethodNameFromUnity.GetBuglyModelName:
                return ChannelUtil.GetBuglyModelName();
            case MethodNameFromUnity.SHAREURL_QUERY:
                // Any value getShareUrlQuery produces is ignored, and the caller always gets ""
                // from this branch.
                MainActivity.activity.getShareUrlQuery();
                break;
            case MethodNameFromUnity.ShareWeixin:
                ShareUtil.shareToWeixin(new JSONObject(param));
                break;
            case MethodNameFromUnity.isWeixinAvilible:
                // The boolean comes back as the text "true" or "false".
                return String.valueOf(ShareUtil.isWeixinAvilible(MainActivity.activity));
            case MethodNameFromUnity.IS_DEBUG:
                // Both this branch and IS_AUTO_LOGIN below answer from PublicConfig, "1" for true
                // and "0" for false.
                return String.valueOf(PublicConfig.IS_DEBUG ? 1 : 0);
            case MethodNameFromUnity.IS_AUTO_LOGIN:
                return String.valueOf(PublicConfig.ALLOW_AUTO_LOGIN ? 1 : 0);
            case MethodNameFromUnity.YSDK_AntiAddictGameStart:
                YsdkUtil.YSDK_AntiAddictGameStart();
                break;
            case MethodNameFromUnity.YSDK_AntiAddictGameEnd:
                YsdkUtil.YSDK_AntiAddictGameEnd();
                break;
            case MethodNameFromUnity.GetLocation:
                // param is handed over as the raw string and is not parsed here.
                LocationUtils.GetLocation(param);
                break;
            case MethodNameFromUnity.JumpToSetting:
                // Opens the system app-details screen for this package, then shows a long toast
                // telling the user to grant permissions in its permissions section.
                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.parse("package:" + MainActivity.activity.getPackageName()));
                MainActivity.activity.startActivity(mIntent);
                Toast.makeText(MainActivity.activity.getApplicationContext(), "请在\"应用详情\"中的\"权限\"设置中授予相应的权限 ", Toast.LENGTH_LONG).show();
                break;
            case MethodNameFromUnity.GET_DF_DEVICE_ID:
                // Returns "" right away, because GetDeviceId's outcome is not routed through this
                // return value.
                YmnBaseUtil.GetDeviceId();
                break;

            case MethodNameFromUnity.YMN_BASE_INIT:
                // YMN_BASE_INIT and YMN_SDK_INIT both call MainActivity.initYmnSDK and differ only
                // in passing true or false.
                MainActivity.initYmnSDK(true);
                break;

            case MethodNameFromUnity.YMN_SDK_INIT:
                MainActivity.initYmnSDK(false);
                break;

            case MethodNameFromUnity.ARE_Notifications_Enabled:
                Log.i(TAG, "ymn : ARE_Notifications_Enabled start");
                // Unlike the other YmnSdk-related branches, this one returns its string result to
                // the caller, logging it before and after.
                String ARE_Notifications = ChannelUtil.AreNotificationsEnabled();
                Log.i(TAG, "ymn : ARE_Notifications_Enabled :" + ARE_Notifications);
                return ARE_Notifications;

            case MethodNameFromUnity.hideToolBar:
                YmnSdk.callFunction("hideToolBar");
                break;
            case MethodNameFromUnity.showToolBar:
                YmnSdk.callFunction("showToolBar");
                break;
            case MethodNameFromUnity.CLEAR_USER_POLICY:
                // The call is made only when YmnSdk reports the function as supported, so
                // unsupported SDK setups skip it silently.
                if (YmnSdk.isSupportFunction("clear_user_policy")) {
                    YmnSdk.callFunction("clear_user_policy");
                }
                break;

            case MethodNameFromUnity.CUSTOM_PUSH_INIT:
                Log.i(TAG, "ymn : 开启个推服务：");
                if (YmnSdk.isSupportFunction("privategetui_plugin_init")) {
                    YmnSdk.callFunction("privategetui_plugin_init");
                    Log.i(TAG, "initYmnSDK callFunction privategetui_plugin_init");
                }

                // receiveUnity returns before this thread does its work. The status check runs
                // even when the init function above was unsupported.
                new Thread() { //检测个推服务
                    @Override
                    public void run() {
                        try {
                            // The sleep runs off the UI thread, so the 500 ms delay blocks nothing
                            // visible. Any exception, including interruption, is only logged.
                            Thread.sleep(500);
                            // Posts the status check to the activity's UI thread.
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    YmnSdk.callFunction("getui_is_push_turnedon");
                                    Log.i(TAG, "ymn : 检测个推服务是否开启：");
                                }
                            });
                        } catch (Exception e) {
                            Log.i(TAG, "个推服务" + e.getMessage());
                        }
                    }
                }.start();

                break;
            case MethodNameFromUnity.CUSTOM_PUSH_UN_INIT:
                Log.i(TAG, "ymn : 关闭个推服务：");
                // Turning push off is likewise skipped when unsupported, and unlike init it has no
                // follow-up check.
                if (YmnSdk.isSupportFunction("getui_turn_off_push")) {
                    YmnSdk.callFunction("getui_turn_off_push");
                    Log.i(TAG, "initYmnSDK callFunction getui_turn_off_push");
                }
                break;
            case MethodNameFromUnity.CUSTOM_PUSH_BIND:
                Log.i(TAG, "ymn : 绑定个推alias：" + param);
                YmnSdk.callFunction("push_bind_alias", param);
                break;
            case MethodNameFromUnity.BUGLY:
                YmnSdk.callFunction("bugly_setuserid", param);
                break;
            case MethodNameFromUnity.SHUSHU_INIT:
                // A missing appId or serverUrl is sent as an empty string. The LinkedHashMap keeps
                // appId before serverUrl.
                JSONObject sdata = new JSONObject(param);
                LinkedHashMap<String, String> jsonMap = new LinkedHashMap<String, String>();
                jsonMap.put("appId", sdata.optString("appId"));
                jsonMap.put("serverUrl", sdata.optString("serverUrl"));
                YmnSdk.callFunction("shu_init", jsonMap);
                break;
            case MethodNameFromUnity.SHUSHU_LOGIN:
                YmnSdk.callFunction("shu_setAccountId", param);
                break;
            case MethodNameFromUnity.SHUSHU_LOGINOUT:
                YmnSdk.callFunction("shu_cleanAccountId");
                break;
            case MethodNameFromUnity.SHUSHU_TRACEEVENT:
                JSONObject paramData = new JSONObject(param);
                // Splits a flat JSON object: event_name goes to the top-level map, and every other
                // key goes into event_info as a string. Example: {"event_name":"win","score":3}
                // yields {event_name=win, event_info={score=3}}, with 3 turned into "3" by
                // optString. Without event_name, the map holds only event_info.
                Iterator<String> iterator = paramData.keys();

                LinkedHashMap<String, Object> eventMap = new LinkedHashMap<>();
                LinkedHashMap<String, String> eventInfo = new LinkedHashMap<>();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = paramData.optString(key);
                    if (key.equals("event_name")) {
                        eventMap.put(key, value);
                    } else {
                        eventInfo.put(key, value);
                    }
                }
                eventMap.put("event_info", eventInfo);
                YmnSdk.callFunction("shu_trackEvent", eventMap);
                break;
            case MethodNameFromUnity.SHUSHU_SETCOMMONEVENT:
                JSONObject sData = new JSONObject(param);
                LinkedHashMap<String, String> sMap = new LinkedHashMap<>();
                // Copies every key of the param object with its value as a string. Nested objects
                // or arrays become their JSON text through optString.
                Iterator<String> keys = sData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    sMap.put(key, sData.optString(key));
                }
                YmnSdk.callFunction("shu_setSuperProperties", sMap);
                break;
            case MethodNameFromUnity.SHUSHU_DELCOMMONEVENT:
                YmnSdk.callFunction("shu_unsetSuperProperties", param);
                break;
            case MethodNameFromUnity.SHUSHU_ENABLEAUTOTRACK:
                YmnSdk.callFunction("shu_enableAutoTrack");
                break;
            case MethodNameFromUnity.UI_GRAY:
                // Stores param under the key switch in the private UIGRAY_ANDROID preferences file.
                // commit writes synchronously on the calling thread.
                SharedPreferences.Editor mEditor = MainActivity.activity.getApplication().getSharedPreferences("UIGRAY_ANDROID", Context.MODE_PRIVATE).edit();
                mEditor.putString("switch", param);
                mEditor.commit();
                break;
            case MethodNameFromUnity.START_RECORD_VOICE:
                // The three voice branches only delegate to the VoiceMgr singleton and return "".
                // PLAY_BINARY_VOICE passes param unparsed.
                VoiceMgr.getInstance().startRecord();
                break;
            case MethodNameFromUnity.END_RECORD_VOICE:
                VoiceMgr.getInstance().stopRecord();
                break;
            case MethodNameFromUnity.PLAY_BINARY_VOICE:
                VoiceMgr.getInstance().playVoice(param);
                break;
            case MethodNameFromUnity.SelectImage:
                Log.d("unity", "打开相册");
                // The picked image is delivered to the activity's onActivityResult with request
                // code 1001, not through this return value.
                Intent albumIntent = new Intent(Intent.ACTION_PICK);
                albumIntent.setType("image/*");
                MainActivity.activity.startActivityForResult(albumIntent, 1001);
                break;
            case MethodNameFromUnity.CallPlugin:
                // param is passed raw to the RePluginMgr singleton.
                RePluginMgr.getInstance().CallPlugin(param);
                break;
            // CMCC is matched but does nothing, behaving the same as an unknown type.
            case MethodNameFromUnity.CMCC: {
                break;
            }
            default: //do nothing
                break;
        }
        // Branches that only trigger work break out and return this empty string, while query
        // branches return early with their own value.
        return "";
    }

    /**
     * Builds {"type":type,"param":param} in the same shape receiveUnity reads. A JSONException
     * from put is only printed, and the message is still sent with whatever fields were added.
     * With org.json, a null param makes put remove the key, so the JSON then carries only type.
     */
    public static void sendUnity(String type, String param) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
            jo.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jo.toString();
        Log.i("unity connection sendToUnity", "type:" + type + " param:" + param);
        // The game object name SCHallController and method name ReceiveJava must match the Unity
        // scene exactly for the message to be received.
        UnityPlayer.UnitySendMessage("SCHallController", "ReceiveJava", json);
    }


}

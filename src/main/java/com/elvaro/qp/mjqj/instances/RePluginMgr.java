/*
 * Takes JSON command strings, passes them to RePluginSdk, and reports the outcomes to Unity.
 * CallPlugin parses each message, adds a payment key to args for most commands, and dispatches to
 * one private method per command. Each of those methods gives the SDK a listener whose events
 * PluginCallBack turns into a {cmd, pluginId, msg} JSON sent through Unity.sendUnity. The host
 * activity forwards onCreate, onNewIntent and onDestroy here so the SDK follows its lifecycle, and
 * getInstance supplies the one shared object.
 */
package com.elvaro.qp.mjqj.instances;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elvaro.qp.mjqj.Unity;
import com.elvaro.qp.mjqj.consts.SendType;
import com.elvaro.qp.mjqj.utils.ChannelUtil;
import com.ymnsdk.replugin.RePluginSdk;
import com.ymnsdk.replugin.listener.AllowStartPluginListener;
import com.ymnsdk.replugin.listener.GetPluginsStatusInfoListener;
import com.ymnsdk.replugin.listener.OpenListener;
import com.ymnsdk.replugin.listener.PreloadListener;
import com.ymnsdk.replugin.patch.download.DownloadCode;

import org.json.JSONObject;

public class RePluginMgr {
    private static final  String TAG = "JAVA_RePluginMgr";

	/**
	 * Created by getInstance on its first call and kept for the rest of the process.
	 */
	private static RePluginMgr instance;

    /**
     * Codes shared with the receiving side. For NEW_INFO, NEW_OPEN_PLUG and NEW_ALLOW_START, the
     * done and fail codes sit 10 and 20 above the request code: NEW_INFO 210 is answered with 220
     * or 230. CallPlugin dispatches only NEW_INFO, NEW_OPEN_PLUG, NEW_ALLOW_START, PRELOAD and
     * POST_TO_SEPPERLLITA.
     */
    public final int INFO = 10;
    public final int INFO_DONE = 20;
    public final int INFO_FAIL = 30;
    public final int QUERY = 40;
    public final int QUERY_DONE = 50;
    public final int QUERY_FAIL = 60;
    public final int IS_INSTALL = 70;
    public final int IS_INSTALL_DONE = 80;
    public final int IS_INSTALL_FAIL = 90;
    public final int INSTALL = 100;
    public final int INSTALL_PROGRESS = 110;
    public final int INSTALL_DONE = 120;
    public final int INSTALL_FAIL = 130;
    public final int START = 140;
    public final int START_DONE = 150;
    public final int START_FAIL = 160;
    public final int NEW_INFO = 210;
    public final int NEW_INFO_DONE = 220;
    public final int NEW_INFO_FAIL = 230;
    public final int NEW_OPEN_PLUG = 240;
    public final int NEW_OPEN_PLUG_DONE = 250;
    public final int NEW_OPEN_PLUG_FAIL = 260;
    public final int NEW_ALLOW_START = 270;
    public final int NEW_ALLOW_START_DONE = 280;
    public final int NEW_ALLOW_START_FAIL = 290;
    public final int POST_TO_SEPPERLLITA = 300;
    public final int PRELOAD = 999;
    public final int UNKNOWN_FAIL = 1000;

	public static RePluginMgr getInstance()
	{
		if(instance == null)
		{
			instance = new RePluginMgr();
		}

		return instance;
	}

    /**
     * Passes the host activity to the SDK, and the two methods below forward their lifecycle
     * events the same way.
     */
    public void onCreate(Activity activity) {
        RePluginSdk.onCreate(activity);
    }

    public void onNewIntent(Intent intent) {
        RePluginSdk.onNewIntent(intent);
    }

    public void onDestroy() {
        RePluginSdk.onDestory();
    }

	/**
	 * Expects JSON like {"cmd":210,"pluginId":"p","args":"{...}"}, where args holds JSON text. If
	 * args is missing, optString yields "" and new JSONObject("") throws, so the catch reports
	 * UNKNOWN_FAIL with pluginId "unknown" and the exception text. A cmd that matches no case gets
	 * no reply.
	 */
	public void CallPlugin (String msg)
    {
        Log.d(TAG, msg);
		try {
            JSONObject root = new JSONObject(msg);
            final int cmd = root.optInt("cmd");
            JSONObject args = new JSONObject(root.optString("args"));

            // Every command except POST_TO_SEPPERLLITA gets one payment key: aliPay for channel
            // 50002 and thirdPay for any other channel. PRELOAD ignores args, so the key reaches
            // the SDK only through the three NEW_ commands.
            if (POST_TO_SEPPERLLITA != cmd) {
                if (ChannelUtil.GetChannelId().equals("50002")) {
                    args.put("aliPay", "alipay_pay");
                } else {
                    args.put("thirdPay", "payForProduct");
                }
            }

            switch (cmd) {
                case NEW_INFO: {
                    getPluginsInfo(root.optString("pluginId"), args);
                    break;
                }
                case NEW_OPEN_PLUG: {
                    openPlugin(root.optString("pluginId"), args);
                    break;
                }
                case NEW_ALLOW_START: {
                    allowStartPlugin(root.optString("pluginId"), args);
                    break;
                }
                case PRELOAD:
                    preloadPlugin(root.optString("pluginId"));
                    break;
                case POST_TO_SEPPERLLITA:
                    postToSepperllita(args);
                    break;
            }
        }
        catch (Exception ex)
        {
            PluginCallBack(UNKNOWN_FAIL, "unknown", ex.toString());
            Log.i(TAG, ex.toString());
        }
    }

    /**
     * Sends args unchanged to the SDK. A failure is only logged, and this command never sends a
     * callback to Unity.
     */
    private void postToSepperllita(JSONObject args) {
        try {
            RePluginSdk.postToSepperllita(args.toString());
            Log.i(TAG, "preloadPlugin postToSepperllita:" + args.toString() +getEncoding(args.optString("bl")) + getEncoding(args.optString("label")));
        } catch (Exception ex) {
            Log.i(TAG, "postToSepperllita" + ex.toString());
        }
    }

    /**
     * Returns the first charset, tried in the order GB2312, ISO-8859-1, UTF-8, GBK, for which
     * encoding and then decoding gives back the same string. It returns "" when none does or when
     * str is null. Plain ASCII such as "abc" passes the first test and yields GB2312. An emoji is
     * lost in GB2312 and in ISO-8859-1 but survives UTF-8, so it yields UTF-8.
     */
    public static String getEncoding(String str) {
        try {
            if (str.equals(new String(str.getBytes("GB2312"), "GB2312"))) {
                return "GB2312";
            }
        } catch (Exception e1) {
        }
        try {
            if (str.equals(new String(str.getBytes("ISO-8859-1"), "ISO-8859-1"))) {
                return "ISO-8859-1";
            }
        } catch (Exception e1) {

        }

        try {
            if (str.equals(new String(str.getBytes("UTF-8"), "UTF-8"))) {
                return "UTF-8";
            }
        } catch (Exception e1) {

        }

        try {
            if (str.equals(new String(str.getBytes("GBK"), "GBK"))) {
                return "GBK";
            }
        } catch (Exception e1) {

        }

        return "";
    }

   public void test(){
       Log.i(TAG, RePluginSdk.getFrameworkVersion());
   }


    /**
     * Preload results are only logged, and neither outcome sends anything to Unity.
     */
    private void preloadPlugin(final String pluginId) {
        try {
            RePluginSdk.preloadPlugin(pluginId, new PreloadListener() {

                @Override
                public void preloadSuccess() {
                    Log.i(TAG, "preloadPlugin" + pluginId + " compelete !!");
                }

                @Override
                public void preloadFail(String msg) {
                    Log.i(TAG, "preloadPlugin init Fail !! Infos : " +  msg);
                }
            });
        } catch (Exception ex) {
            Log.i(TAG, "preloadPlugin init Fail !! " + ex.toString());
        }
    }

    /**
     * The SDK gets a fixed app id string plus the args JSON. pluginId is used only to label the
     * NEW_INFO_DONE or NEW_INFO_FAIL callback, and a failure carries the SDK's message. An
     * exception thrown by the call itself is sent as UNKNOWN_FAIL with an empty msg.
     */
    private void getPluginsInfo(final String pluginId, JSONObject args) {
        try {
            RePluginSdk.getPluginsInfo("YOUR_PLUGIN_APP_ID", args.toString(),new GetPluginsStatusInfoListener() {
                @Override
                public void onSuccess() {
                    PluginCallBack(NEW_INFO_DONE, pluginId);
                    Log.i(TAG, "getPluginsInfo done," + pluginId + " compelete !!");
                }

                @Override
                public void onFailure(int i, String s) {
                    PluginCallBack(NEW_INFO_FAIL, pluginId, s);
                    Log.i(TAG, "getPluginsInfo fail," + pluginId + " " + s);
                }
            });
        } catch (Exception ex) {
            Log.i(TAG, "getPluginsInfo Fail !! " + ex.toString());
            PluginCallBack(UNKNOWN_FAIL, pluginId);
        }
    }

    /**
     * Open success or failure becomes NEW_OPEN_PLUG_DONE or NEW_OPEN_PLUG_FAIL, and the failure
     * text is dropped. Install success or failure becomes INSTALL_DONE or INSTALL_FAIL, and the
     * failure keeps its text. Download progress becomes INSTALL_PROGRESS with the long as a
     * decimal string, so 5120 is sent as "5120". Download failure and download start are only
     * logged, as is any exception thrown by the call itself.
     */
    private void openPlugin(final String pluginId, JSONObject args) {
        try {
            RePluginSdk.openPlugin(pluginId, args.toString(),new OpenListener() {

                @Override
                public void openSuccess() {
                    Log.i(TAG, "_openPlugin openSuccess FopenSuccessail");
                    PluginCallBack(NEW_OPEN_PLUG_DONE, pluginId);
                }

                @Override
                public void openFail(String s) {
                    Log.i(TAG, "_openPlugin openFail," +  s);
                    PluginCallBack(NEW_OPEN_PLUG_FAIL, pluginId);
                }

                @Override
                public void installSuccess() {
                    Log.i(TAG, "_openPlugin installSuccess" );
                    PluginCallBack(INSTALL_DONE, pluginId);
                }

                @Override
                public void installFail(String msg) {
                    Log.i(TAG, "_openPlugin installFail," + msg );
                    PluginCallBack(INSTALL_FAIL, pluginId, msg);
                }

                @Override
                public void onDownloading(long l) {
                    Log.i(TAG, "_openPlugin onDownloading," +  l );
                    PluginCallBack(INSTALL_PROGRESS, pluginId, l + "");
                }

                @Override
                public void onDownloadFailure(DownloadCode.Code code){
                    Log.i(TAG, "_openPlugin onDownloadFailure," +  code );
                }

                @Override
                public void onDownloadingInStart(long l){
                    Log.i(TAG, "_openPlugin onDownloadingInStart," +  l );
                }
            });
        } catch (Exception ex) {
            Log.i(TAG, "Replugin _openPlugin Fail !! " + ex.getMessage());
        }
    }

    /**
     * Only open success or failure reach Unity, as NEW_ALLOW_START_DONE or NEW_ALLOW_START_FAIL,
     * each with an empty msg. An exception thrown by the call is only logged.
     */
    private void allowStartPlugin(final String pluginId, JSONObject args) {
        try {
            RePluginSdk.allowStartPlugin(pluginId, args.toString(),true,new AllowStartPluginListener() {

                @Override
                public void openSuccess() {
                    PluginCallBack(NEW_ALLOW_START_DONE, pluginId);
                }

                @Override
                public void openFail(String s) {
                    PluginCallBack(NEW_ALLOW_START_FAIL, pluginId);
                }
            });
        } catch (Exception ex) {
            Log.i(TAG, "Replugin allowStartPlugin Fail !! " + ex.toString());
        }
    }

    private void PluginCallBack(int cmd, String pluginId) {
        PluginCallBack(cmd, pluginId, "");
    }

    /**
     * Builds a result such as {"cmd":220,"pluginId":"p","msg":""} and sends it under
     * SendType.CallPluginCallBack. Any exception is printed and swallowed, so listeners never see
     * a send failure.
     */
    private void PluginCallBack(int cmd, String pluginId, String msg) {
        try {
            JSONObject result = new JSONObject();
            result.put("cmd", cmd);
            result.put("pluginId", pluginId);
            result.put("msg", msg);
            Unity.sendUnity(SendType.CallPluginCallBack, result.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

package com.elvaro.qp.mjqj;

import com.elvaro.qp.mjqj.ymnex.YmnState;
import com.unity3d.player.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches MainActivity as Android does, then lets a test talk as the game does: send calls
 * Unity.receiveUnity, toGame lists what reached the game and calls what reached a stand-in SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    protected ActivityController<MainActivity> controller;

    protected MainActivity activity;

    @Before
    public void launch() {
        MainActivity.ymnState = YmnState.Uninit;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected static String send(String type, String param) throws JSONException {
        JSONObject message = new JSONObject().put("type", type);
        if (param != null) {
            message.put("param", param);
        }
        return Unity.receiveUnity(message.toString());
    }

    protected static String send(String type) throws JSONException {
        return send(type, null);
    }

    /** The {"type","param"} texts that reached SCHallController.ReceiveJava. */
    protected static List<String> toGame() {
        List<String> sent = new ArrayList<>();
        for (String line : calls("UnityPlayer")) {
            sent.add(line.substring("SCHallController.ReceiveJava ".length()));
        }
        return sent;
    }

    /** The log lines of one stand-in (YmnSdk, RePluginSdk, UnityPlayer), oldest first. */
    protected static List<String> calls(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static void clearLogs() {
        ShadowLog.clear();
    }
}

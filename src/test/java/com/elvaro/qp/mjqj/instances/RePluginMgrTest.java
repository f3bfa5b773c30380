/*
 * Drives the CallPlugin command with JSON holding cmd, pluginId and args, and checks the
 * CallPluginBack messages sent to the game and the lines RePluginSdk logs. The codes on both sides
 * are compared only as the numbers the expected traffic shows.
 */
package com.elvaro.qp.mjqj.instances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvaro.qp.mjqj.GameHarness;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class RePluginMgrTest extends GameHarness {

    /**
     * args is inserted raw, so callers pass "\"{}\"" for JSON text or an object literal for an
     * object.
     */
    static String call(int cmd, String pluginId, String args) {
        return "{\"cmd\":" + cmd + ",\"pluginId\":\"" + pluginId + "\",\"args\":" + args + "}";
    }

    /**
     * Builds the game message exactly as it is logged: param is JSON text holding escaped JSON, so
     * the keys must stay in the order cmd, pluginId, msg.
     */
    static String back(int cmd, String pluginId, String msg) {
        return "{\"type\":\"CallPluginBack\",\"param\":\"{\\\"cmd\\\":" + cmd + ",\\\"pluginId\\\":\\\"" + pluginId
                + "\\\",\\\"msg\\\":\\\"" + msg + "\\\"}\"}";
    }

    @Test
    public void pluginIsOpenedBeforeItMayStart() throws Exception {
        send("CallPlugin", call(270, "game7", "\"{}\""));
        send("CallPlugin", call(240, "game7", "\"{}\""));
        send("CallPlugin", call(270, "game7", "{\"room\":1}"));
        // Code 270 sent before 240 is answered only with 290. Code 240 is answered with 110
        // carrying "100", then 120 and 250. Code 270 sent after that is answered with 280.
        assertEquals(Arrays.asList(back(290, "game7", ""), back(110, "game7", "100"), back(120, "game7", ""),
                back(250, "game7", ""), back(280, "game7", "")), toGame());
        // Before allowStartPlugin is called, the args object gains an aliPay entry.
        assertEquals("allowStartPlugin game7 {\"room\":1,\"aliPay\":\"alipay_pay\"} true", calls("RePluginSdk").get(3));
    }

    @Test
    public void infoPreloadAndPost() throws Exception {
        send("CallPlugin", call(210, "game8", "\"{}\""));
        send("CallPlugin", call(999, "game8", "\"{}\""));
        send("CallPlugin", call(300, "game8", "{\"bl\":\"x\"}"));
        assertEquals(Arrays.asList(back(220, "game8", "")), toGame());
        // subList(1, 4) skips the onCreate line from the launch. Code 999 logs nothing between the
        // info and preload calls.
        assertEquals(Arrays.asList("getPluginsInfo YOUR_PLUGIN_APP_ID {\"aliPay\":\"alipay_pay\"}", "preloadPlugin game8",
                "postToSepperllita {\"bl\":\"x\"}"), calls("RePluginSdk").subList(1, 4));
    }

    @Test
    public void otherChannelsPayByThirdPay() throws Exception {
        // Giving the app's metadata TD_CHANNEL_ID 51001 switches the added pay entry from aliPay
        // to thirdPay.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.renvanex.qp.mjqj")
                .applicationInfo.metaData.putInt("TD_CHANNEL_ID", 51001);
        send("CallPlugin", call(210, "game9", "\"{}\""));
        assertEquals("getPluginsInfo YOUR_PLUGIN_APP_ID {\"thirdPay\":\"payForProduct\"}", calls("RePluginSdk").get(1));
    }

    @Test
    public void badArgsFailAndUnhandledCodesStaySilent() throws Exception {
        // Without args the parse fails, and the game gets code 1000 with pluginId "unknown" and
        // the exception text as msg.
        send("CallPlugin", "{\"cmd\":240,\"pluginId\":\"game9\"}");
        String sent = toGame().get(0);
        assertTrue(sent, sent.startsWith("{\"type\":\"CallPluginBack\",\"param\":\"{\\\"cmd\\\":1000,\\\"pluginId\\\":\\\"unknown\\\",\\\"msg\\\":\\\"org.json.JSONException"));

        clearLogs();
        // Code 10 is neither answered nor passed to RePluginSdk.
        send("CallPlugin", call(10, "game9", "\"{}\""));
        assertEquals(Collections.emptyList(), toGame());
        assertEquals(Collections.emptyList(), calls("RePluginSdk"));
    }
}

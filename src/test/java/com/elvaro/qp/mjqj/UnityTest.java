/*
 * Checks how game commands sent through Unity.receiveUnity become calls on YmnSdk, answers
 * returned to the caller, or changes to the app: payment, queries, share, analytics, location,
 * push, the notification setting, the settings screen and stored preferences. Each test sends JSON
 * messages with GameHarness.send, then reads back the YmnSdk log lines with calls and the game
 * messages with toGame, so the order of logged calls is part of what is asserted.
 */
package com.elvaro.qp.mjqj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UnityTest extends GameHarness {

    /**
     * The order object is left open so each test can close it with or without selectedZhifu; for
     * example, ORDER + "}" is a complete order that has no selectedZhifu.
     */
    static final String ORDER = "{\"orderId\":\"A1\",\"productId\":\"p6\",\"productName\":\"gems\",\"price\":\"6\","
            + "\"uid\":\"u9\",\"nickname\":\"kim\",\"lv\":\"3\",\"balance\":\"10\",\"serverName\":\"s1\","
            + "\"notifyUrl\":\"http://localhost/notify\",\"zhifuType\":\"z\"";

    @Test
    public void payTakesThePathOfTheChosenMethod() throws Exception {
        // "zhifu" should log callFunction alipay_pay, "weixin" should log weixin_pay, and no
        // choice at all should log YmnSdk.pay with a Map, in that order, which is why the indexes
        // 0, 1 and 2 are used below.
        send("Pay", ORDER + ",\"selectedZhifu\":\"zhifu\"}");
        send("Pay", ORDER + ",\"selectedZhifu\":\"weixin\"}");
        send("Pay", ORDER + "}");
        List<String> calls = calls("YmnSdk");

        String alipay = calls.get(0);
        // callFunction logs Arrays.toString of its one JSON-text argument, so the JSON sits
        // between the first '[' and the last ']'.
        assertTrue(alipay, alipay.startsWith("callFunction alipay_pay [{"));
        JSONObject order = new JSONObject(alipay.substring(alipay.indexOf('[') + 1, alipay.length() - 1));
        // Digits are appended to the game's orderId A1, so the id is matched by pattern and then
        // removed so the rest of the order can be compared exactly.
        assertTrue(order.getString("order_id"), order.getString("order_id").matches("A1\\d+"));
        order.remove("order_id");
        // The expected text shows serverName "s1" sent as server_id "1", product_count fixed at
        // "1" and zhifuType passed as ext, and JSONObject.toString escapes each '/' as "\/".
        assertEquals("{\"product_id\":\"p6\",\"product_name\":\"gems\",\"product_price\":\"6\",\"product_count\":\"1\","
                + "\"role_id\":\"u9\",\"role_name\":\"kim\",\"role_grade\":\"3\",\"role_balance\":\"10\",\"server_id\":\"1\","
                + "\"notify_url\":\"http:\\/\\/localhost\\/notify\",\"ext\":\"z\"}", order.toString());
        assertTrue(calls.get(1), calls.get(1).startsWith("callFunction weixin_pay [{\"order_id\":\"A1"));

        // YmnSdk.pay logs the Map's toString, so entries appear as key=value in no fixed order.
        // Requiring a comma or the closing brace after A1 shows that this path keeps the id
        // unchanged.
        String pay = calls.get(2);
        assertTrue(pay, pay.startsWith("pay {"));
        assertTrue(pay, pay.contains("order_id=A1,") || pay.endsWith("order_id=A1}"));
        assertTrue(pay, pay.contains("server_name=s1"));
        // The logging YmnSdk answers pay with onPayFail, which MainActivity only logs, so nothing
        // reaches the game.
        assertEquals(Collections.emptyList(), toGame());
    }

    @Test
    public void payNeedsJsonAndUnknownTypesDoNothing() throws Exception {
        // The Pay param is parsed as JSON, and the JSONException propagates out of receiveUnity.
        assertThrows(JSONException.class, () -> send("Pay", "not json"));
        // CMCC and InstallPlugin answer "" just as an unknown type does, and they reach neither
        // YmnSdk nor the game.
        assertEquals("", send("CMCC", "x"));
        assertEquals("", send("InstallPlugin", "x"));
        assertEquals("", send("NoSuchCommand", "x"));
        assertEquals(Collections.emptyList(), calls("YmnSdk"));
        assertEquals(Collections.emptyList(), toGame());
    }

    @Test
    public void queriesAnswerFromTheApp() throws Exception {
        assertEquals("com.renvanex.qp.mjqj", send("getPackageName"));
        assertEquals(Build.MODEL, send("GetBuglyModelName"));
        // Boolean settings come back as the text "1" or "0".
        assertEquals(PublicConfig.IS_DEBUG ? "1" : "0", send("IS_DEBUG"));
        assertEquals(PublicConfig.ALLOW_AUTO_LOGIN ? "1" : "0", send("IS_ALLOW_AUTOLOGIN"));
    }

    @Test
    public void weixinIsFoundAndShared() throws Exception {
        // The Robolectric package manager starts without com.tencent.mm, so getPackageInfo throws
        // NameNotFoundException and the answer is the text "false". Installing a PackageInfo with
        // that name makes the lookup succeed.
        assertEquals("false", send("isWeixinAvilible"));
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        assertEquals("true", send("isWeixinAvilible"));

        // The param is turned into a JSONObject and passed on with toString, so its slashes reach
        // the SDK escaped as "\/".
        send("ShareWeixin", "{\"title\":\"come\",\"url\":\"http://localhost/r/12\"}");
        assertEquals(Arrays.asList("callFunction weixin_share [{\"title\":\"come\",\"url\":\"http:\\/\\/localhost\\/r\\/12\"}]"),
                calls("YmnSdk"));
    }

    @Test
    public void commandsReachTheirSdkFunction() throws Exception {
        String[][] cases = {
                {"YSDK_AntiAddictGameStart", null, "callFunction YSDK_AntiAddictGameStart []"},
                {"YSDK_AntiAddictGameEnd", null, "callFunction YSDK_AntiAddictGameEnd []"},
                {"hideToolBar", null, "callFunction hideToolBar []"},
                {"showToolBar", null, "callFunction showToolBar []"},
                {"clear_user_policy", null, "isSupportFunction clear_user_policy|callFunction clear_user_policy []"},
                {"CUSTOM_PUSH_UN_INIT", null, "isSupportFunction getui_turn_off_push|callFunction getui_turn_off_push []"},
                {"CUSTOM_PUSH_BIND", "u9", "callFunction push_bind_alias [u9]"},
                {"BUGLY", "u9", "callFunction bugly_setuserid [u9]"},
                {"SHUSHU_INIT", "{\"serverUrl\":\"http://localhost\",\"appId\":\"app1\"}",
                        "callFunction shu_init [{appId=app1, serverUrl=http://localhost}]"},
                {"SHUSHU_LOGIN", "u9", "callFunction shu_setAccountId [u9]"},
                {"SHUSHU_LOGINOUT", null, "callFunction shu_cleanAccountId []"},
                {"SHUSHU_SETCOMMONEVENT", "{\"vip\":2,\"tags\":[1]}", "callFunction shu_setSuperProperties [{vip=2, tags=[1]}]"},
                {"SHUSHU_DELCOMMONEVENT", "vip", "callFunction shu_unsetSuperProperties [vip]"},
                {"SHUSHU_ENABLEAUTOTRACK", null, "callFunction shu_enableAutoTrack []"},
        };
        for (String[] c : cases) {
            // Clearing the log for each case leaves calls holding only that command's lines, and
            // c[0] labels any failing assertion.
            clearLogs();
            assertEquals(c[0], "", send(c[0], c[1]));
            assertEquals(c[0], Arrays.asList(c[2].split("\\|")), calls("YmnSdk"));
        }
    }

    @Test
    public void traceEventSplitsNameFromInfo() throws Exception {
        // event_name is lifted to the top level and the remaining fields are nested as event_info.
        // Without event_name, only event_info is sent.
        send("SHUSHU_TRACEEVENT", "{\"event_name\":\"win\",\"score\":3,\"room\":\"r1\"}");
        send("SHUSHU_TRACEEVENT", "{\"score\":4}");
        assertEquals(Arrays.asList(
                "callFunction shu_trackEvent [{event_name=win, event_info={score=3, room=r1}}]",
                "callFunction shu_trackEvent [{event_info={score=4}}]"), calls("YmnSdk"));
    }

    @Test
    public void locationModes() throws Exception {
        // An empty param is sent as mode 3, "sport" selects a separate function with no arguments,
        // and "1" is passed through as given.
        send("getLocation", "");
        send("getLocation", "sport");
        send("getLocation", "1");
        assertEquals(Arrays.asList(
                "callFunction amap_get_location [3]",
                "callFunction amap_get_location_by_sport []",
                "callFunction amap_get_location [1]"), calls("YmnSdk"));
    }

    @Test
    public void pushInitChecksItsStatusLaterOnTheUiThread() throws Exception {
        send("CUSTOM_PUSH_INIT");
        assertEquals(Arrays.asList("isSupportFunction privategetui_plugin_init", "callFunction privategetui_plugin_init []"),
                calls("YmnSdk"));
        // The status check is posted to the main looper from another thread about 500 ms after the
        // call. Sleeping 800 ms and then idling the looper lets it run as the third YmnSdk line.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("callFunction getui_is_push_turnedon []", calls("YmnSdk").get(2));
    }

    @Test
    public void notificationSettingIsRead() throws Exception {
        // Robolectric starts with notifications enabled. NotificationManagerCompat reads the same
        // NotificationManager that the shadow then switches off.
        assertEquals("on", send("ARE_Notifications_Enabled"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals("off", send("ARE_Notifications_Enabled"));
    }

    @Test
    public void jumpToSettingOpensAppDetails() throws Exception {
        send("JumpToSetting");
        // JumpToSetting starts the app-details settings screen for this package with a "package:"
        // URI and shows a long toast.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:com.renvanex.qp.mjqj", started.getDataString());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void uiGrayIsStored() throws Exception {
        send("UI_GRAY", "1");
        // The param is stored unchanged under key "switch" in preferences file UIGRAY_ANDROID
        // (mode 0 is MODE_PRIVATE).
        assertEquals("1", activity.getSharedPreferences("UIGRAY_ANDROID", 0).getString("switch", null));
    }
}

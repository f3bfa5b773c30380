/*
 * Checks MainActivity's life-cycle hooks, its launch-link query, the image-pick result, and the
 * YmnSdk init and listener, driven by game commands and the Robolectric controller from
 * GameHarness. Game messages are read from the UnityPlayer log, and SDK calls from the YmnSdk and
 * RePluginSdk logs. GameHarness resets ymnState to Uninit before each launch, so every init test
 * starts from the same state.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.elvaro.qp.mjqj.GameHarness;
import com.elvaro.qp.mjqj.ymnex.YmnState;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.YmnSdkListener;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends GameHarness {

    @Test
    public void startAnswersVersionAndChannel() throws Exception {
        // These answers come back as return values, not as game messages.
        assertEquals("0.0.11", send("GetVersionName"));
        assertEquals("50002", send("GetChannelId"));

        // Destroying the activity runs onDestroy, which should log RePluginMgr's second line after
        // the onCreate from launch.
        controller.destroy();
        assertTrue(calls("RePluginSdk").get(0).startsWith("onCreate"));
        assertEquals("onDestory", calls("RePluginSdk").get(1));
    }

    @Test
    public void shareUrlQueryComesFromTheLatestLaunch() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mjqj://share?room=12&uid=3"));
        // onCreate stores the new activity in MainActivity.activity, so the link launch replaces
        // the harness activity for later commands. The query goes to the game as a message, and
        // the command itself returns "".
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals("", send("SHAREURL_QUERY"));

        // The new intent has no data URI, so setIntent makes the next query "".
        MainActivity.activity.onNewIntent(new Intent(Intent.ACTION_MAIN));
        send("SHAREURL_QUERY");
        // Index 2 follows the onCreate lines of the two launches.
        assertTrue(calls("RePluginSdk").get(2).startsWith("onNewIntent"));

        assertEquals(Arrays.asList(
                "{\"type\":\"SHAREURL_QUERY\",\"param\":\"room=12&uid=3\"}",
                "{\"type\":\"SHAREURL_QUERY\",\"param\":\"\"}"), toGame());
    }

    @Test
    public void pickedImageIsCopiedAndItsPathSent() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // openInputStream for this URI will return these three bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));

        send("SelectImage");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // onActivityResult copies the image only for request 1001.
        assertEquals(1001, pick.requestCode);
        // receiveResult calls onActivityResult with RESULT_OK and the picked URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        String path = new JSONObject(toGame().get(0)).getString("param");
        assertEquals("AvatarPath", new JSONObject(toGame().get(0)).getString("type"));
        assertTrue(path.startsWith(activity.getExternalFilesDir(null).getAbsolutePath()));
        assertEquals(Arrays.toString(new byte[] {1, 2, 3}), Arrays.toString(Files.readAllBytes(Paths.get(path))));
    }

    @Test
    public void cancelledPickSendsNothing() throws Exception {
        send("SelectImage");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // With RESULT_CANCELED the code never reads the null data intent, so nothing is sent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), toGame());
    }

    @Test
    public void wechatLoginInitsFirstThenLogsIn() throws Exception {
        // From Uninit, the first WechatLogin logs init and then login. Once ymnState is
        // InitCompelte, the next one logs only login.
        send("WechatLogin");
        assertEquals(Arrays.asList("init", "login"), calls("YmnSdk"));
        assertEquals(YmnState.InitCompelte, MainActivity.ymnState);

        send("WechatLogin");
        send("Logout");
        assertEquals(Arrays.asList("init", "login", "login", "logout"), calls("YmnSdk"));
    }

    @Test
    public void sdkInitLogsInOnlyForBaseInit() throws Exception {
        // YMN_SDK_INIT initialises without logging in. YMN_BASE_INIT initialises again even after
        // a completed init, and then logs in.
        send("YMN_SDK_INIT");
        assertEquals(Arrays.asList("init"), calls("YmnSdk"));
        assertEquals(YmnState.InitCompelte, MainActivity.ymnState);

        send("YMN_BASE_INIT");
        assertEquals(Arrays.asList("init", "init", "login"), calls("YmnSdk"));
    }

    @Test
    public void deviceIdArrivesAsMessage() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The init gives YmnSdk an activity and listener. Without them, the device-id call would
        // send nothing, because YmnSdk checks the listener for null.
        send("YMN_SDK_INIT");
        // The id arrives through onCallBack, and MainActivity forwards it as a DF_DEVICE_ID game
        // message.
        assertEquals("", send("GET_DF_DEVICE_ID"));
        assertEquals(Arrays.asList("{\"type\":\"DF_DEVICE_ID\",\"param\":\"a1b2c3\"}"), toGame());
    }

    @Test
    public void sdkAnswersReachStateAndGame() throws Exception {
        send("YMN_SDK_INIT");
        // YmnSdk keeps the listener in a private static field, so reflection fetches the one
        // initYmnSDK registered.
        Field field = YmnSdk.class.getDeclaredField("listener");
        field.setAccessible(true);
        YmnSdkListener listener = (YmnSdkListener) field.get(null);

        // A paid order, answered by the test alone: the stand-in itself never pays.
        listener.onPaySuccess("order A1");
        assertEquals(Arrays.asList("{\"type\":\"PAY_SUCCESS\",\"param\":\"order A1\"}"), toGame());

        // A later init failure overwrites the completed state.
        listener.onInitFail("no network");
        assertEquals(YmnState.InitFail, MainActivity.ymnState);
    }
}

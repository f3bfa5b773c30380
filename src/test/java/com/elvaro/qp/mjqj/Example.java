/*
 * The start: Unity is the host that calls this plug-in and cannot run here, so this example does
 * its part. It launches MainActivity under Robolectric, reads JSON messages one a line from the
 * file named by -Dmessages (src/test/resources/messages.txt by default), calls Unity.receiveUnity
 * for each and prints what came back, or the exception, with the log lines of the stand-ins: what
 * reached the SDKs and what was sent to the game. Its name keeps it out of the plain test run;
 * README.md says how to start it.
 */
package com.elvaro.qp.mjqj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Example {

    static final List<String> STAND_INS = Arrays.asList("UnityPlayer", "YmnSdk", "RePluginSdk");

    int shown = 0;

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        printStandIns();
        String file = System.getProperty("messages", "src/test/resources/messages.txt");
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                System.out.println("< \"" + Unity.receiveUnity(line) + "\"");
            } catch (Exception e) {
                System.out.println("< " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            printStandIns();
        }
        // Work that a command posts from its own thread, such as CUSTOM_PUSH_INIT's check 500 ms on.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        printStandIns();
    }

    void printStandIns() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; shown < logs.size(); shown++) {
            ShadowLog.LogItem item = logs.get(shown);
            if (STAND_INS.contains(item.tag)) {
                System.out.println("    " + item.tag + ": " + item.msg);
            }
        }
    }
}

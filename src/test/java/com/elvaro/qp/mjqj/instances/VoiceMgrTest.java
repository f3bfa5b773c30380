/*
 * Checks voice recording and playback driven by game commands, reading and changing VoiceMgr's
 * static filePath and startTime directly. A finished recording is read, sent as OnVoiceBase64 JSON
 * with Base64 data and a duration in seconds, and deleted; a played clip is decoded into voiceTemp
 * and played by a MediaPlayer that the next clip frees.
 */
package com.elvaro.qp.mjqj.instances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Base64;

import com.elvaro.qp.mjqj.GameHarness;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class VoiceMgrTest extends GameHarness {

    @Test
    public void recordedVoiceIsSentAsBase64WithSeconds() throws Exception {
        send("START_RECORD_VOICE");
        File recording = new File(VoiceMgr.filePath);
        assertTrue(recording.getPath(), recording.getParent().endsWith("/voiceTemp"));
        // The shadow recorder writes no sound: this stands for what the microphone gave.
        Files.write(recording.toPath(), new byte[] {7, 8, 9});
        // Moving startTime back 2500 ms makes the recording last 2.5 s plus the test's own run
        // time, which is reported as duration 3.
        VoiceMgr.startTime -= 2500;

        send("END_RECORD_VOICE");
        JSONObject sent = new JSONObject(toGame().get(0));
        assertEquals("OnVoiceBase64", sent.getString("type"));
        JSONObject voice = new JSONObject(sent.getString("param"));
        assertEquals("[7, 8, 9]", Arrays.toString(Base64.decode(voice.getString("data"), Base64.DEFAULT)));
        assertEquals(3, voice.getInt("duration"));
        // The recording is deleted once it has been sent.
        assertFalse(recording.exists());
    }

    @Test
    public void stopWithoutRecordingSendsEmpty() throws Exception {
        // With no recording started, the message has an empty param rather than JSON.
        send("END_RECORD_VOICE");
        assertEquals(Arrays.asList("{\"type\":\"OnVoiceBase64\",\"param\":\"\"}"), toGame());
    }

    @Test
    public void binaryVoiceIsWrittenAndPlayed() throws Exception {
        // A Robolectric MediaPlayer needs MediaInfo for its data source before it can prepare, so
        // default info is given for any source. The idling below shows that it is short enough to
        // end within two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] created = new MediaPlayer[1];
        // Holds on to the player the code creates so the test can watch its state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);

        send("PLAY_BINARY_VOICE", Base64.encodeToString(new byte[] {4, 5}, Base64.DEFAULT));

        File[] written = new File(activity.getExternalFilesDir(null), "voiceTemp").listFiles();
        assertEquals(1, written.length);
        // Each clip is written as voice_<digits>.mp3 holding exactly the decoded bytes.
        assertTrue(written[0].getName(), written[0].getName().matches("voice_\\d+\\.mp3"));
        assertEquals("[4, 5]", Arrays.toString(Files.readAllBytes(written[0].toPath())));
        assertTrue(created[0].isPlaying());

        // The clip finishes; the next one must free its player.
        MediaPlayer finished = created[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(finished.isPlaying());
        send("PLAY_BINARY_VOICE", Base64.encodeToString(new byte[] {6}, Base64.DEFAULT));
        // The first player reaches END, the state a released MediaPlayer takes, when the second
        // clip starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }
}

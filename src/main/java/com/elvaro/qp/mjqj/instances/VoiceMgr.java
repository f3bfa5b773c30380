/*
 * Records microphone audio to an AAC file and sends it to Unity as Base64, and plays Base64 audio
 * clips handed to playVoice. Both directions use a voiceTemp folder under the app's external files
 * directory, which the constructor clears when getInstance first creates the shared instance.
 * startRecord and stopRecord share the static recorder, filePath and startTime, so they must be
 * called in that order. stopRecord hands the finished file to convertFile, which sends {data,
 * duration}, or "" on failure, under SendType.OnVoiceBase64.
 */
package com.elvaro.qp.mjqj.instances;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;

import com.elvaro.qp.mjqj.Unity;
import com.elvaro.qp.mjqj.consts.SendType;
import com.unity3d.player.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMgr {
    static final String TAG = "VoiceMgr";
    /**
     * Set to null by stopRecord whether stopping succeeds or fails.
     */
    static MediaRecorder mMediaRecorder;
    private static MediaPlayer player;
    static boolean hasInit = false;
    /**
     * Path of the file being recorded. startRecord sets it, stopRecord reads it and then resets it
     * to "".
     */
    static String filePath;
    static String fileName;
    static long startTime;
    static final String FOLDER_NAME = "voiceTemp";
    private static VoiceMgr instance;

    public static VoiceMgr getInstance() {
        if (instance == null) {
            instance = new VoiceMgr();
        }
        return instance;
    }

    private VoiceMgr() {
        clearTemp();
        initConvert();
    }

    /**
     * Reads MainActivity.activity, so getInstance must not run before that field is set.
     */
    private String getFolderPath() {
        Log.i(TAG, MainActivity.activity.getApplicationContext().getExternalFilesDir(null).getAbsolutePath());
        return MainActivity.activity.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/" + FOLDER_NAME;
    }

    /**
     * deleteFile walks into subfolders but deletes only plain files, so the folders themselves
     * remain.
     */
    private void clearTemp() {
        String path = getFolderPath();
        File file = new File(path);
        if (file.exists()) {
            deleteFile(file);
        }
    }

    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes the clip to voice_<millis>.mp3 and plays it. A decode failure is only logged;
     * playback is still attempted, and its setDataSource or prepare failure lands in the second
     * catch. prepare runs synchronously on the calling thread.
     */
    public void playVoice(String base64Data) {
        long time = System.currentTimeMillis();
        String folderPath = getFolderPath();
        File folder = new File(folderPath);

        String inPath = folderPath + "/" +  "voice_" + time + ".mp3";

        if (!folder.exists()) {
            folder.mkdir();
        }
        try {
            decoderBase64File(base64Data, inPath);
        } catch (Exception ex) {
            Log.e(TAG, "decoderBase64File fail");
        }

        // Stops and releases the previous player before the next is made, so only one clip plays
        // at a time.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        player = new MediaPlayer();
        try {
            player.setDataSource(inPath);
            player.setLooping(false);
            player.prepare();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player != null && player.isPlaying()) {
                        player.seekTo(0);
                    }
                    return false;
                }
            });
            player.start();
            player.seekTo(0);
        } catch (Exception ex) {
            Log.e(TAG, "MediaPlayer play fail");
        }
    }

    /**
     * Throws on input that is not valid Base64 or on a path that cannot be opened. The finally
     * block closes the stream even when the write fails.
     */
    public void decoderBase64File(String base64Data, String absolutePath) throws Exception {
        byte[] bt = Base64.decode(base64Data, Base64.DEFAULT);
        OutputStream out = new FileOutputStream(absolutePath);
        try {
            out.write(bt);
        } finally {
            out.close();
        }
    }

    /**
     * 根据file文件转换成base64字符串文件。
     */
    public String encodeBase64FileWithFile(File file) throws Exception {
        // The buffer is sized to file.length() cast to int. Base64.DEFAULT output contains line
        // breaks.
        InputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        in.read(data);
        in.close();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public void initConvert() {
    }

    /**
     * Only IllegalStateException and IOException are caught, and they are only logged without any
     * message to Unity. Other exceptions from the recorder reach the caller.
     */
    public void startRecord() {
        startTime = System.currentTimeMillis();
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        //设置mRecorder的音频源为麦克风
        String folderPath;
        File folder;
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置mRecorder录制的音频格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            mMediaRecorder.setAudioSamplingRate(16000);
            mMediaRecorder.setAudioEncodingBitRate(16000);

            //设置录制音频文件的保存路径，因为此例程比较简单，这里没有对文件名冲重复检测、路径合法性等检测。
            long time = System.currentTimeMillis();

            folderPath = getFolderPath();
            fileName = "rec_" + time + ".aac";

            folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            filePath = folderPath + "/" + fileName;
            mMediaRecorder.setOutputFile(filePath);
            //准备开始录制
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (IOException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        }
    }

    /**
     * Called without a prior startRecord, this creates a fresh recorder whose stop() throws
     * IllegalStateException. The catch then releases it and sends "" to Unity. The same catch
     * handles stop failing on a real recording: the partial file is deleted and Unity gets "".
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // The duration runs from startRecord until now, in milliseconds.
            convertFile(filePath, System.currentTimeMillis() - startTime);
            filePath = "";
        } catch (RuntimeException e) {
            Log.i(TAG, "stop record failed 1");
            if (mMediaRecorder != null) {
                Log.i(TAG, "stop record failed 2");
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (filePath != null) {
                Log.i(TAG, "stop record failed 3");
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            filePath = "";
            Log.i(TAG, "stop record failed!" + e.getMessage());
            Unity.sendUnity(SendType.OnVoiceBase64, "");
        }
    }

    /**
     * The recorded file is deleted on every path. Unity gets the JSON on success, or "" if reading
     * the file or building the JSON fails.
     */
    public void convertFile(String outPath, long duration) {
        File file = new File(outPath);
        String base64 = null;
        try {
            base64 = encodeBase64FileWithFile(file);
            JSONObject obj = new JSONObject();
            try {
                obj.put("data", base64);
                //核心只接受秒，所以除以1000
                obj.put("duration", Math.ceil(duration / 1000.0));
                Unity.sendUnity(SendType.OnVoiceBase64, obj.toString());
                file.delete();
            } catch (JSONException e) {
                Log.i(TAG, "convertFile failed " + e.getMessage());
                file.delete();
                Unity.sendUnity(SendType.OnVoiceBase64, "");
            }
        } catch (Exception ex) {
            Log.i(TAG, "decode failed " + ex.getMessage());
            file.delete();
            Unity.sendUnity(SendType.OnVoiceBase64, "");
        }
    }
}

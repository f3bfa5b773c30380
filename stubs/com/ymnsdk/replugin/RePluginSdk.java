/*
 * Stand-in for the RePluginSdk plug-in SDK, which is not served here. It keeps the installed
 * plug-ins in memory and downloads nothing: openPlugin of a new id reports download start,
 * progress, install success and open success and remembers the id as installed; allowStartPlugin
 * succeeds for installed ids and fails otherwise; getPluginsInfo and preloadPlugin succeed. Every
 * call is logged (tag RePluginSdk).
 */
package com.ymnsdk.replugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ymnsdk.replugin.listener.AllowStartPluginListener;
import com.ymnsdk.replugin.listener.GetPluginsStatusInfoListener;
import com.ymnsdk.replugin.listener.OpenListener;
import com.ymnsdk.replugin.listener.PreloadListener;

import java.util.HashSet;
import java.util.Set;

public class RePluginSdk {
    private static final String TAG = "RePluginSdk";
    private static final Set<String> installed = new HashSet<>();

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onDestory() {
        Log.i(TAG, "onDestory");
    }

    public static String getFrameworkVersion() {
        return "stand-in";
    }

    public static void postToSepperllita(String data) {
        Log.i(TAG, "postToSepperllita " + data);
    }

    public static void preloadPlugin(String pluginId, PreloadListener listener) {
        Log.i(TAG, "preloadPlugin " + pluginId);
        listener.preloadSuccess();
    }

    public static void getPluginsInfo(String appId, String args, GetPluginsStatusInfoListener listener) {
        Log.i(TAG, "getPluginsInfo " + appId + " " + args);
        listener.onSuccess();
    }

    public static void openPlugin(String pluginId, String args, OpenListener listener) {
        Log.i(TAG, "openPlugin " + pluginId + " " + args);
        if (installed.add(pluginId)) {
            listener.onDownloadingInStart(0);
            listener.onDownloading(100);
            listener.installSuccess();
        }
        listener.openSuccess();
    }

    public static void allowStartPlugin(String pluginId, String args, boolean start, AllowStartPluginListener listener) {
        Log.i(TAG, "allowStartPlugin " + pluginId + " " + args + " " + start);
        if (installed.contains(pluginId)) {
            listener.openSuccess();
        } else {
            listener.openFail(pluginId + " is not installed");
        }
    }
}

/*
 * Stand-in for a listener of the RePluginSdk plug-in SDK (see RePluginSdk.java).
 */
package com.ymnsdk.replugin.listener;

public interface GetPluginsStatusInfoListener {

    void onSuccess();

    void onFailure(int code, String msg);
}

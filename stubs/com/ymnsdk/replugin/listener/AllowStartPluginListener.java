/*
 * Stand-in for a listener of the RePluginSdk plug-in SDK (see RePluginSdk.java).
 */
package com.ymnsdk.replugin.listener;

public interface AllowStartPluginListener {

    void openSuccess();

    void openFail(String msg);
}

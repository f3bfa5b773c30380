/*
 * Stand-in for a listener of the RePluginSdk plug-in SDK (see RePluginSdk.java).
 */
package com.ymnsdk.replugin.listener;

import com.ymnsdk.replugin.patch.download.DownloadCode;

public interface OpenListener {

    void openSuccess();

    void openFail(String msg);

    void installSuccess();

    void installFail(String msg);

    void onDownloading(long progress);

    void onDownloadFailure(DownloadCode.Code code);

    void onDownloadingInStart(long size);
}

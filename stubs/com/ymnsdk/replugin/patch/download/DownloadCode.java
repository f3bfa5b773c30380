/*
 * Stand-in for the download codes of the RePluginSdk plug-in SDK (see RePluginSdk.java). The
 * stand-in downloads nothing, so no download fails and Code has no values.
 */
package com.ymnsdk.replugin.patch.download;

public class DownloadCode {

    public enum Code {
    }
}

/*
 * Stand-in for the listener of the YmnSdk stand-in (see YmnSdk.java): the answers that
 * MainActivity takes from the SDK.
 */
package com.renvanex.ymnsdk;

public interface YmnSdkListener {

    void onInitSuccess();

    void onInitFail(String msg);

    void onPaySuccess(String msg);

    void onPayFail(String msg);

    /**
     * Any other answer, such as 1001002 with the device id.
     */
    void onCallBack(int code, String msg);
}

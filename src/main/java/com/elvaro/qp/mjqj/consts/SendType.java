/*
 * String constants usable as the type argument of Unity.sendUnity. SHAREURL_QUERY has the same
 * text as MethodNameFromUnity.SHAREURL_QUERY.
 */
package com.elvaro.qp.mjqj.consts;

public interface SendType {

    String PAY_SUCCESS = "PAY_SUCCESS";

    String SHAREURL_QUERY = "SHAREURL_QUERY";

    String AvatarPath = "AvatarPath";

    String DF_DEVICE_ID = "DF_DEVICE_ID";

    String OnVoiceBase64 = "OnVoiceBase64";

    String CallPluginCallBack = "CallPluginBack";

    String CallCmccCallBack = "CallCmccCallBack";

}

/*
 * Holds the command strings that the Unity side puts in the type field, which Unity.receiveUnity
 * matches in its switch. Because they are case labels, each must stay a compile-time constant, and
 * values used there must be unique or the switch won't compile.
 */
package com.elvaro.qp.mjqj.consts;

public interface MethodNameFromUnity {
    // 微信登录
    String YmnLogin = "WechatLogin";
    // 登出
    String YmnLogout = "Logout";
    // 支付
    String Pay = "Pay";
    // 获取分享链接
    String SHAREURL_QUERY = "SHAREURL_QUERY";
    // 获取版本号
    String GetVersionName = "GetVersionName";
    // 获取渠道号
    String GetChannelId = "GetChannelId";
    // 获取包名
    String GetPackageName = "getPackageName";
    // 获取bugly的ModelName
    String GetBuglyModelName = "GetBuglyModelName";
    // 判断微信是否已安装
    String isWeixinAvilible = "isWeixinAvilible";
    /**
     * receiveUnity parses this command's param as JSON object text.
     */
    String ShareWeixin = "ShareWeixin";

    /**
     * The string actually sent is IS_ALLOW_AUTOLOGIN, not the field name, and receiveUnity answers
     * it from PublicConfig.ALLOW_AUTO_LOGIN.
     */
    String IS_AUTO_LOGIN = "IS_ALLOW_AUTOLOGIN";
    String IS_DEBUG = "IS_DEBUG";

    // YSDK防沉迷
    String YSDK_AntiAddictGameStart = "YSDK_AntiAddictGameStart";
    String YSDK_AntiAddictGameEnd = "YSDK_AntiAddictGameEnd";
    // SHUSHU统计
    String SHUSHU_INIT = "SHUSHU_INIT";
    /**
     * SHUSHU_INIT, SHUSHU_TRACEEVENT and SHUSHU_SETCOMMONEVENT expect a JSON object in param. The
     * other SHUSHU commands pass param as a plain string or ignore it.
     */
    String SHUSHU_LOGIN = "SHUSHU_LOGIN";
    String SHUSHU_LOGINOUT = "SHUSHU_LOGINOUT";
    String SHUSHU_TRACEEVENT = "SHUSHU_TRACEEVENT";
    String SHUSHU_SETCOMMONEVENT = "SHUSHU_SETCOMMONEVENT";
    String SHUSHU_DELCOMMONEVENT = "SHUSHU_DELCOMMONEVENT";
    String SHUSHU_ENABLEAUTOTRACK = "SHUSHU_ENABLEAUTOTRACK";

    // 开启语音录制
    String START_RECORD_VOICE = "START_RECORD_VOICE";
    // 结束语音录制
    String END_RECORD_VOICE = "END_RECORD_VOICE";
    // 播放语音
    String PLAY_BINARY_VOICE = "PLAY_BINARY_VOICE";
    // 调用插件接口
    String CallPlugin = "CallPlugin";
    // 安装插件
    String InstallPlugin = "InstallPlugin";
    // 获取渠道号
    String GetChannelIdString = "GetStaticChannelId";
    // 重新初始化ymnsdk
    String RE_INIT_YMN = "RE_INIT_YMN";
    String UI_GRAY = "UI_GRAY";
    // 选择本地相册
    String SelectImage = "SelectImage";
    // 中国移动
    String CMCC = "CMCC";
    // 获取位置信息
    String GetLocation = "getLocation";
    // 跳转应用详情页
    String JumpToSetting = "JumpToSetting";
    String YMN_SDK_INIT = "YMN_SDK_INIT";
    String YMN_BASE_INIT = "YMN_BASE_INIT";
    /**
     * Its text is also the exact function name receiveUnity passes to YmnSdk after checking
     * isSupportFunction.
     */
    String CLEAR_USER_POLICY = "clear_user_policy";
    String GET_DF_DEVICE_ID = "GET_DF_DEVICE_ID";

    String hideToolBar = "hideToolBar";
    String showToolBar = "showToolBar";
    // 绑定个推推送
    String CUSTOM_PUSH_BIND = "CUSTOM_PUSH_BIND";
    // 开启个推推送
    String CUSTOM_PUSH_INIT = "CUSTOM_PUSH_INIT";
    // 关闭个推推送
    String CUSTOM_PUSH_UN_INIT = "CUSTOM_PUSH_UN_INIT";
    // 检测通知是否开启
    String ARE_Notifications_Enabled = "ARE_Notifications_Enabled";

    /**
     * receiveUnity forwards param unchanged to the bugly_setuserid function.
     */
    String BUGLY = "BUGLY";
}

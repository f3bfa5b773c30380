/*
 * Maps the TD_CHANNEL_ID manifest metadata to a Channel constant, and reads the package name,
 * notification setting and device model. Every lookup except the model goes through the static
 * MainActivity.activity, which must be set first; channelId is cached in a static field that
 * GetChannel fills on first use.
 */
package com.elvaro.qp.mjqj.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.elvaro.qp.mjqj.consts.Channel;
import com.unity3d.player.MainActivity;

public class ChannelUtil {
    static String OFFICIAL_ID = "50002";
    static String XIAOMI_ID = "51001";

    static String channelId;
    /**
     * 获取渠道，未读取过渠道号时先读取
     * @return
     */
    public static Channel GetChannel() {
        // The lookup runs only once, because GetChannelId leaves channelId non-empty on every path
        // it returns from.
        if(channelId == null || channelId.isEmpty()){
            GetChannelId();
        }
        if(OFFICIAL_ID.equals(channelId)){
            return Channel.OFFICIAL;
        }
        if(XIAOMI_ID.equals(channelId)){
            return Channel.XIAOMI;
        }
        // Any other id, e.g. 50003, also maps to OFFICIAL.
        return Channel.OFFICIAL;
    }
    /**
     * 获取包名
     * @return
     */
    public static String GetPackageName()
    {
        return MainActivity.activity.getApplication().getPackageName();

    }

    /**
     * 返回是否开启推送
     * @return
     */
    public static String AreNotificationsEnabled()
    {
        boolean result = NotificationManagerCompat.from(MainActivity.activity).areNotificationsEnabled();
        return result?"on":"off";
    }
    /**
     * 获取tdChannelId，未配置时返回空字符串
     * @return
     */
    public static String GetChannelId()
    {
        // Set before reading so the field keeps the official id when the metadata value is 0 or
        // the package lookup fails.
        channelId = OFFICIAL_ID;

        try
        {
            PackageManager packageManager = MainActivity.activity.getApplication().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MainActivity.activity.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
            Integer myChannel = applicationInfo.metaData.getInt("TD_CHANNEL_ID",0);
            if(myChannel != 0){
                channelId = myChannel.toString();
                return channelId;
            }
            // Returns empty while channelId keeps OFFICIAL_ID, so GetChannel still resolves to
            // OFFICIAL.
            return "";
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return channelId;
        }
    }


    public static String GetBuglyModelName()
    {
        return Build.MODEL;
    }





}

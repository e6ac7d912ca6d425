/*
 * Holds app-wide mutable static state that requests read at the moment they build URLs: the
 * logged-in user, the station in view, the last known location and the push channel id, plus three
 * mode codes.
 */
package com.talsavex.utils;

public class Constants {

    public static final int MODE_QUICK_REGISTER = 0;
    public static final int MODE_CREATE_STATION = 1;
    public static final int MODE_ADD_DEVICE = 2;

    public static String userId = "";
    public static String loginName = "";

    //功率曲线或Bar Chart中当前查看的StationID
    public static String stationId = "";
    public static String stationName = "";

    public static double currentLatitude = 0.0;
    public static double currentLongitude = 0.0;

    //推送设备ID，登录时作为deviceToken上传
    public static String ChannelId = "";
}

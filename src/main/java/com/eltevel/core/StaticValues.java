/*
 * Keeps process-wide settings in static fields: the server address, language, category id, a
 * low-memory flag and the ad timing and ad-placement options. Most fields start with built-in
 * defaults until setServerConfig copies the ad values from a ServerResponse.
 * getServerRequestAddress combines ServerAddress with the low-memory flag each time it is called.
 * Writers and readers share these fields without any synchronization, so the values seen depend on
 * call order.
 */
package com.eltevel.core;

import com.eltevel.core.models.response.ServerResponse;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

public class StaticValues {

    public static String ServerAddress = "http://api-host.example";
    public static int AppCategoryId = -1;
    public static String Language = "PL";
    public static final String WallpapersLike = "like";
    public static final String WallpapersTop = "top";
    public static final String WallpapersNews = "new";
    public static final String WallpapersDownload = "download";
    public static final String Cards = "cards";
    public static final String ServerVoteAddress = "http://vote-host.example/android_v4/";
    public static final int CategoryFavorite = -2000;
    private static String moreAppAddress;
    private static int adsPreviewScreenInterval = 30;
    private static int adsBeforeMessageTime;
    private static int adsBeforeSetMessageTime;
    private static boolean isLowMemory = false;

    public static String getMoreAppAddress() {
        return moreAppAddress;
    }

    public static void setServerAddress(String serverAddress) {
        StaticValues.ServerAddress = serverAddress;
    }

    public static String getServerRequestAddress() {
        StringBuilder sb = new StringBuilder(ServerAddress + "/android/");
        // In low-memory mode "/maloram/" is appended after the trailing slash already produced
        // above.
        if (isLowMemory)
            sb.append("/maloram/");
        return sb.toString();
    }

    public static void setIsLowMemory(boolean isLowMemory) {
        StaticValues.isLowMemory = isLowMemory;
    }

    /**
     * Returns the primitive flag boxed as a Boolean.
     */
    public static Boolean isLowMemory() {
        return isLowMemory;
    }

    /**
     * Overwrites all six ad values together from one response. Before this runs, the two message
     * times read 0, the interval reads 30, downloads read BEFORE and share and set read NONE.
     */
    public static void setServerConfig(ServerResponse response) {
        adsPreviewScreenInterval = response.getFullAdsInterval();
        adsBeforeMessageTime = response.getBeforeAdsMessage();
        adsBeforeSetMessageTime = response.getBeforeSetAdsMessage();
        adsDownloadState = response.getReklama_full_pobierz();
        adsShareState = response.getReklama_full_share();
        adsSetState = response.getReklama_full_ustaw();
    }

    /**
     * These initializers are the ad-placement defaults that remain until setServerConfig replaces
     * them.
     */
    private static AdAvailableOption adsDownloadState = AdAvailableOption.BEFORE;
    private static AdAvailableOption adsShareState = AdAvailableOption.NONE;
    private static AdAvailableOption adsSetState = AdAvailableOption.NONE;
    public static int getFullAdsInterval() {
        return adsPreviewScreenInterval;
    }

    public static int getAdsBeforeMessageTime() {
        return adsBeforeMessageTime;
    }

    public static int getAdsBeforeSetMessageTime() {
        return adsBeforeSetMessageTime;
    }

    public static AdAvailableOption getAdsDownloadState() {
        return adsDownloadState;
    }

    public static AdAvailableOption getAdsShareState() {
        return adsShareState;
    }

    public static AdAvailableOption getAdsSetState() {
        return adsSetState;
    }
    private static Long adsTimeDelay = 10L;
    private static String adsPatternDelay = "101111";

    /**
     * Reads the same field as getAdsDownloadState, so both getters always agree.
     */
    public static AdAvailableOption getDownloadAdsState() {
        return adsDownloadState;
    }

}

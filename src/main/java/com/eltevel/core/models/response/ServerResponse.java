/*
 * Holds the server config as parsed fields, read through getters; the server list and the default
 * server are public. The two wallpaper id strings are converted to Wallpaper lists anew on each
 * getter call, not cached. ServerAddress turns a wallpaper id into image URLs by putting it into
 * its own templates, so the chosen server decides where each image is loaded from. Field names
 * must match the JSON keys, because Gson matches by name and a renamed field is left at its
 * default.
 */
package com.eltevel.core.models.response;

import com.eltevel.core.models.Wallpaper;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

import java.util.List;

/**
 * The server config (Gson). JSON keys: newWallpapers, topWallpapers (comma-separated ids),
 * defaultServer, serverAddressList (objects with address, server_status, pingMin, img_big,
 * img_download, img_set, img_share; "[ID]" in the templates is the wallpaper id),
 * enableDownloadButton, fullAdsInterval (pages), beforeAdsMessage and beforeSetAdsMessage (ms),
 * reklama_full_opcja_pokaz (ad pattern), reklama_full_opcja_przerwa_sekund (break, s),
 * reklama_full_pobierz, reklama_full_share, reklama_full_ustaw (AdAvailableOption names).
 */
public class ServerResponse {
    private String newWallpapers;
    private String topWallpapers;
    public ServerAddress defaultServer;
    public List<ServerAddress> serverAddressList;
    private boolean enableDownloadButton;
    private int fullAdsInterval;
    private int beforeAdsMessage;
    private int beforeSetAdsMessage;
    private String reklama_full_opcja_pokaz;
    private int reklama_full_opcja_przerwa_sekund;
    private AdAvailableOption reklama_full_pobierz;
    private AdAvailableOption reklama_full_share;
    private AdAvailableOption reklama_full_ustaw;

    public List<Wallpaper> getNewWallpapers() {
        return WallpaperListHelperKt.getWallpapers(newWallpapers);
    }

    public List<Wallpaper> getTopWallpapers() {
        return WallpaperListHelperKt.getWallpapers(topWallpapers);
    }

    public boolean isEnableDownloadButton() {
        return enableDownloadButton;
    }

    public int getFullAdsInterval() {
        return fullAdsInterval;
    }

    public int getBeforeAdsMessage() {
        return beforeAdsMessage;
    }

    public int getBeforeSetAdsMessage() {
        return beforeSetAdsMessage;
    }

    public String getReklama_full_opcja_pokaz() {
        return reklama_full_opcja_pokaz;
    }

    public int getReklama_full_opcja_przerwa_sekund() {
        return reklama_full_opcja_przerwa_sekund;
    }

    public AdAvailableOption getReklama_full_pobierz() {
        return reklama_full_pobierz;
    }

    public AdAvailableOption getReklama_full_share() {
        return reklama_full_share;
    }

    public AdAvailableOption getReklama_full_ustaw() {
        return reklama_full_ustaw;
    }

    /**
     * One server entry. The constructor sets only the address; the other fields come from JSON.
     */
    public static class ServerAddress {
        public String address;
        public String server_status;
        public int pingMin;
        public String img_big;
        public String img_download;
        public String img_set;
        public String img_share;

        public ServerAddress(String address) {
            this.address = address;
        }

        /**
         * Every occurrence of [ID] is replaced. For example, a template ending in /[ID].jpg with
         * id 7 ends in /7.jpg. A null template throws NullPointerException.
         */
        public String getWallpaperMax(int id) {
            return img_big.replace("[ID]", String.valueOf(id));
        }

        /**
         * The same substitution, applied to the download template.
         */
        public String getWallpaperDownload(int id) {
            return img_download.replace("[ID]", String.valueOf(id));
        }

        public String getWallpaperSet(int id) {
            return img_set.replace("[ID]", String.valueOf(id));
        }

        public String getWallpaperShare(int id) {
            return img_share.replace("[ID]", String.valueOf(id));
        }
    }
}

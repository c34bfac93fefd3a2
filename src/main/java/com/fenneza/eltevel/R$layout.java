package com.fenneza.eltevel;

/**
 * Layout resource IDs; the four action_buttons variants differ by which of the download and lock
 * buttons they include.
 */
public abstract class R$layout {
    public static int activity_main = 2131427360;
    public static int fragment_wallpaper_preview = 2131427387;
    public static int wallpapers_preview_fragment = 2131427459;
    public static int action_buttons_layout_all = 2131427356;
    public static int action_buttons_layout_no_download = 2131427357;
    public static int action_buttons_layout_no_download_no_lock = 2131427358;
    public static int action_buttons_layout_no_lock = 2131427359;
}

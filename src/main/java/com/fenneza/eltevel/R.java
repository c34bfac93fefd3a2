package com.fenneza.eltevel;

public final class R {
    /**
     * Numeric resource IDs matched against the IDs in the inflated layouts; values must equal the ones
     * the resources were built with or lookups find nothing.
     */
    public static final class id {
        public static int ads_before = 2131230794;
        public static int btnClose = 2131230828;
        public static int btnDownload = 2131230831;
        public static int btnLockScreen = 2131230832;
        public static int btnMore = 2131230833;
        public static int btnSetWallpaper = 2131230834;
        public static int btnShare = 2131230835;
        public static int btn_best = 2131230836;
        public static int btn_favourite = 2131230841;
        public static int btn_new = 2131230842;
        public static int btn_next = 2131230843;
        public static int btn_previous = 2131230844;
        public static int btn_show_menu = 2131230845;
        public static int circleProgressBar = 2131230867;
        public static int container = 2131230878;
        public static int exit_view_container_with_rate = 2131230938;
        public static int exit_view_container_with_suggestion = 2131230939;
        public static int ivDownloadComplete = 2131230999;
        public static int ivLockscreenSet = 2131231000;
        public static int ivWallpaperSet = 2131231001;
        public static int messageText = 2131231039;
        public static int my_image_view = 2131231073;
        public static int no_favorite_message = 2131231084;
        public static int pager = 2131231101;
        public static int progressBar = 2131231116;
        public static int progressContainer = 2131231117;
        public static int progress_view = 2131231120;
        public static int right_labels = 2131231129;
        public static int text_favourite = 2131231222;
        public static int tglFavorite = 2131231232;
        public static int toastMessage = 2131231237;
        public static int toast_success_icon = 2131231238;
        /**
         * These two entries sit out of numeric order; lookups go by value, so order does not matter.
         */
        public static int elementIndex = 2131230931;
        public static int actionsButtonContainer = 2131230789;
    }

    /**
     * Layout resource IDs; the four action_buttons variants differ by which of the download and lock
     * buttons they include.
     */
    public static final class layout {
        public static int activity_main = 2131427360;
        public static int fragment_wallpaper_preview = 2131427387;
        public static int wallpapers_preview_fragment = 2131427459;
        public static int action_buttons_layout_all = 2131427356;
        public static int action_buttons_layout_no_download = 2131427357;
        public static int action_buttons_layout_no_download_no_lock = 2131427358;
        public static int action_buttons_layout_no_lock = 2131427359;
    }

    /**
     * String resource ID referenced by id_app.
     */
    public static final class string {
        public static int id_app = 2131689562;
    }
}

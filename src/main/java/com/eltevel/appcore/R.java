package com.eltevel.appcore;

public final class R {
    private R() {}

    public static final class attr {
        public static int fancy_img = 2130903461;
        public static int fancy_selected_img = 2130903462;
        public static int fancy_selected_text = 2130903463;
        public static int fancy_side = 2130903464;
        public static int fancy_text = 2130903465;
        public static int metaButtonBarButtonStyle = 2130903727;
        public static int metaButtonBarStyle = 2130903728;


        private attr() {}
    }


    public static final class color {
        public static int white = 2131034335;


        private color() {}
    }


    public static final class dimen {
        public static int btnSize = 2131099733;


        private dimen() {}
    }


    public static final class drawable {
        public static int background = 2131165286;
        public static int bg1 = 2131165287;
        public static int category_backgound = 2131165296;
        public static int exit_background_button = 2131165323;
        public static int exit_background_circle = 2131165324;
        public static int exit_background_stars = 2131165325;
        public static int fancy_button_text_background = 2131165326;
        public static int ic_exit_borderless = 2131165339;
        public static int ic_exit_cancel = 2131165340;
        public static int ic_favorite_add = 2131165341;
        public static int ic_stars = 2131165355;
        public static int klepsydra = 2131165359;
        public static int new_exit_background = 2131165385;
        public static int splash = 2131165406;
        public static int splash_without_logo = 2131165407;
        public static int sucess_message_background = 2131165408;


        private drawable() {}
    }


    public static final class id {
        public static int body = 2131230817;
        public static int btnClose2 = 2131230829;
        public static int btnClose3 = 2131230830;
        public static int btn_cancel2 = 2131230837;
        public static int btn_cancel3 = 2131230838;
        public static int btn_exit2 = 2131230839;
        public static int btn_exit3 = 2131230840;
        public static int etb_page = 2131230936;
        public static int exit_view_container_with_rate = 2131230938;
        public static int exit_view_container_with_suggestion = 2131230939;
        public static int fancy_image = 2131230944;
        public static int fancy_text = 2131230945;
        public static int guideline = 2131230972;
        public static int imgAppAd1 = 2131230987;
        public static int imgAppAd2 = 2131230988;
        public static int imgAppAd3 = 2131230989;
        public static int ivBanner = 2131230998;
        public static int left = 2131231006;
        public static int right = 2131231126;
        public static int starsContainer = 2131231184;
        public static int suggestions = 2131231195;
        public static int title = 2131231234;
        public static int tvRateView = 2131231251;
        public static int tvTitle = 2131231252;


        private id() {}
    }


    public static final class layout {
        public static int activity_splashscreen = 2131427362;
        public static int change_page_dialog = 2131427366;
        public static int exit_view = 2131427383;
        public static int exit_with_rate = 2131427384;
        public static int fancy_button = 2131427385;
        public static int fancy_button_left = 2131427386;


        private layout() {}
    }


    public static final class mipmap {
        public static int ic_launcher = 2131492864;


        private mipmap() {}
    }


    public static final class string {
        public static int after_download_snackbar_message = 2131689499;
        public static int app_name = 2131689502;
        public static int dialog_btn_cancel = 2131689538;
        public static int dialog_button_exit = 2131689539;
        public static int dialog_button_quit = 2131689540;
        public static int dialog_button_rate = 2131689541;
        public static int dialog_message_quit_question = 2131689542;
        public static int id_ad_fullscreen = 2131689561;
        public static int id_app = 2131689562;
        public static int load_ads = 2131689564;
        public static int menu_refresh = 2131689585;
        public static int no_favorites_message = 2131689624;
        public static int no_permission = 2131689625;
        public static int polecane_wyjdz = 2131689642;
        public static int przejdz_do_tapety = 2131689644;
        public static int server1 = 2131689653;
        public static int server2 = 2131689654;
        public static int setup_wifi = 2131689655;
        public static int share_text = 2131689656;
        public static int toast_added_to_favorites = 2131689658;
        public static int toast_after_set = 2131689659;
        public static int toast_internet_connection_resume = 2131689660;
        public static int toast_no_internet_connection = 2131689661;
        public static int toast_removed_from_favorites = 2131689662;
        public static int zglos_lubi = 2131689665;
        public static int zglos_pobierz = 2131689666;
        public static int zglos_set = 2131689667;


        private string() {}
    }


    public static final class style {
        public static int actionButton = 2131755733;


        private style() {}
    }


    public static final class styleable {

        public static int[] ButtonBarContainerTheme = { 2130903727, 2130903728 };
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;

        public static int[] FancyButton = { 2130903461, 2130903462, 2130903463, 2130903464, 2130903465 };
        public static int FancyButton_fancy_img = 0;
        public static int FancyButton_fancy_selected_img = 1;
        public static int FancyButton_fancy_selected_text = 2;
        public static int FancyButton_fancy_side = 3;
        public static int FancyButton_fancy_text = 4;


        private styleable() {}
    }

}

package com.renrelia.sportify;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131034145;
        public static final int white = 2131034888;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165331;
        public static final int ic_launcher_foreground = 2131165332;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static final int about = 2131689499;
        public static final int account = 2131689500;
        public static final int ai_coach = 2131689501;
        public static final int ai_powered_sports_training = 2131689502;
        public static final int already_have_account = 2131689503;
        public static final int analysis = 2131689504;
        public static final int analyze = 2131689505;
        public static final int app_name = 2131689507;
        public static final int back = 2131689509;
        public static final int chat_with_mr_rivers = 2131689526;
        public static final int choose_from_gallery = 2131689527;
        public static final int coach = 2131689531;
        public static final int continue_as_guest = 2131689532;
        public static final int dark_mode = 2131689533;
        public static final int delete_account = 2131689536;
        public static final int done = 2131689537;
        public static final int dont_have_account = 2131689538;
        public static final int download_training = 2131689539;
        public static final int email = 2131689541;
        public static final int enhance_your_game = 2131689542;
        public static final int error_occurred = 2131689545;
        public static final int get_started = 2131689549;
        public static final int home = 2131689551;
        public static final int invalid_email = 2131689555;
        public static final int loading = 2131689557;
        public static final int login_failed = 2131689558;
        public static final int logout = 2131689559;
        public static final int media_analysis = 2131689655;
        public static final int network_error = 2131689719;
        public static final int next = 2131689720;
        public static final int no_data = 2131689721;
        public static final int notifications = 2131689723;
        public static final int password = 2131689724;
        public static final int password_requirements = 2131689725;
        public static final int popular_sports = 2131689731;
        public static final int privacy_policy = 2131689732;
        public static final int profile = 2131689733;
        public static final int reminders = 2131689736;
        public static final int save_training = 2131689737;
        public static final int search_sports = 2131689739;
        public static final int send = 2131689744;
        public static final int set_reminder = 2131689745;
        public static final int settings = 2131689746;
        public static final int sign_in = 2131689749;
        public static final int sign_up = 2131689750;
        public static final int signup_failed = 2131689751;
        public static final int skip = 2131689752;
        public static final int support = 2131689757;
        public static final int swipe_to_continue = 2131689758;
        public static final int take_photo = 2131689761;
        public static final int training = 2131689765;
        public static final int try_again = 2131689766;
        public static final int type_message = 2131689767;
        public static final int upload_media = 2131689768;
        public static final int visit_website = 2131689769;
        public static final int weak_password = 2131689770;
        public static final int weekly_training = 2131689771;
        public static final int welcome_to_sportify = 2131689772;

        private string() {}
    }

    public static final class style {
        public static final int Theme_sportify_Splash = 2131755651;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {}
    }
}

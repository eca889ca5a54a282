package com.calnotor.staff;

public final class R {
    public static final class anim {
        public static final int activity_close_enter = 2130968576;
        public static final int activity_close_exit = 2130968577;
        public static final int activity_open_enter = 2130968578;
        public static final int activity_open_exit = 2130968579;
        public static final int center_scale_in = 2130968580;
        public static final int center_scale_out = 2130968581;
        public static final int decelerate_quint = 2130968582;
        public static final int push_down_out = 2130968583;
        public static final int push_up_in = 2130968584;
        public static final int task_close_enter = 2130968585;
        public static final int task_close_exit = 2130968586;
        public static final int task_open_enter = 2130968587;
        public static final int task_open_exit = 2130968588;
    }

    public static final class array {
        public static final int default_smiley_icon_names = 2131427329;
        public static final int default_smiley_texts = 2131427328;
    }

    public static final class attr {
        public static final int actionBarSize = 2130772017;
        public static final int actionBarTabBarStyle = 2130772016;
        public static final int backgroundColor = 2130771992;
        public static final int behindOffset = 2130771971;
        public static final int behindScrollScale = 2130771973;
        public static final int behindWidth = 2130771972;
        public static final int borderColor = 2130771995;
        public static final int borderWidth = 2130771996;
        public static final int buttonBarButtonStyle = 2130772015;
        public static final int click_remove_id = 2130772013;
        public static final int collapsed_height = 2130771997;
        public static final int disableColor = 2130771994;
        public static final int drag_enabled = 2130772007;
        public static final int drag_handle_id = 2130772011;
        public static final int drag_scroll_start = 2130771998;
        public static final int drag_start_mode = 2130772010;
        public static final int drop_animation_duration = 2130772006;
        public static final int fadeDegree = 2130771979;
        public static final int fadeEnabled = 2130771978;
        public static final int fling_handle_id = 2130772012;
        public static final int float_alpha = 2130772003;
        public static final int float_background_color = 2130772000;
        public static final int focusColor = 2130771993;
        public static final int horizontalSpacing = 2130771984;
        public static final int imageHeight = 2130771986;
        public static final int imageRadius = 2130771987;
        public static final int imageWidth = 2130771985;
        public static final int max_drag_scroll_speed = 2130771999;
        public static final int mode = 2130771968;
        public static final int notifyDrawable = 2130771988;
        public static final int numColumns = 2130771982;
        public static final int pullDrawable = 2130771990;
        public static final int radius = 2130771991;
        public static final int remove_animation_duration = 2130772005;
        public static final int remove_enabled = 2130772009;
        public static final int remove_mode = 2130772001;
        public static final int roundHeight = 2130772019;
        public static final int roundWidth = 2130772018;
        public static final int scale = 2130771989;
        public static final int selectorDrawable = 2130771981;
        public static final int selectorEnabled = 2130771980;
        public static final int shadowDrawable = 2130771976;
        public static final int shadowWidth = 2130771977;
        public static final int slide_shuffle_speed = 2130772004;
        public static final int sort_enabled = 2130772008;
        public static final int touchModeAbove = 2130771974;
        public static final int touchModeBehind = 2130771975;
        public static final int track_drag_sort = 2130772002;
        public static final int use_default_controller = 2130772014;
        public static final int verticalSpacing = 2130771983;
        public static final int viewAbove = 2130771969;
        public static final int viewBehind = 2130771970;
    }

    public static final class color {
        public static final int add_goods = 2131296333;
        public static final int address_default_text_color = 2131296306;
        public static final int address_text_color = 2131296305;
        public static final int alpha = 2131296304;
        public static final int bg_black = 2131296257;
        public static final int bg_blue = 2131296261;
        public static final int bg_color = 2131296256;
        public static final int bg_darker_gray = 2131296267;
        public static final int bg_gray = 2131296314;
        public static final int bg_green = 2131296262;
        public static final int bg_labels = 2131296263;
        public static final int bg_pin = 2131296264;
        public static final int bg_red = 2131296260;
        public static final int bg_self_defined_tag = 2131296265;
        public static final int bg_system_tag = 2131296266;
        public static final int black = 2131296286;
        public static final int btn_voice_color = 2131296335;
        public static final int button_bg_color = 2131296319;
        public static final int coupon_yellow = 2131296291;
        public static final int coupons_yellow = 2131296331;
        public static final int dark_gray = 2131296289;
        public static final int dark_green = 2131296277;
        public static final int dark_white = 2131296323;
        public static final int drag_tips_gray = 2131296332;
        public static final int first_price = 2131296325;
        public static final int friend_info = 2131296315;
        public static final int friend_name = 2131296316;
        public static final int goods_spec_baground = 2131296298;
        public static final int goods_spec_text_color = 2131296297;
        public static final int gray = 2131296283;
        public static final int gray_white = 2131296284;
        public static final int green = 2131296290;
        public static final int half_transparent = 2131296288;
        public static final int home_tab_selected = 2131296274;
        public static final int home_tab_unselect = 2131296275;
        public static final int light_gray = 2131296322;
        public static final int light_orange = 2131296324;
        public static final int line_bg = 2131296327;
        public static final int line_color = 2131296329;
        public static final int message_item_gray = 2131296276;
        public static final int my_order = 2131296301;
        public static final int normal_gray = 2131296281;
        public static final int orange = 2131296278;
        public static final int order_font = 2131296321;
        public static final int order_orange = 2131296279;
        public static final int order_status = 2131296302;
        public static final int order_status_select = 2131296300;
        public static final int possible_result_points = 2131296272;
        public static final int price_color = 2131296307;
        public static final int qr_code_bg_color = 2131296320;
        public static final int red = 2131296285;
        public static final int reg_btn_color = 2131296303;
        public static final int result_view = 2131296269;
        public static final int search_bg = 2131296334;
        public static final int second_price = 2131296326;
        public static final int sku_img_bg = 2131296308;
        public static final int sku_img_stroke = 2131296309;
        public static final int stock_orange = 2131296280;
        public static final int submit_bg = 2131296299;
        public static final int tab_selected = 2131296317;
        public static final int tab_unselect = 2131296318;
        public static final int tabhost_gray = 2131296282;
        public static final int tabs_color_black = 2131296292;
        public static final int tabs_color_empty = 2131296295;
        public static final int tabs_color_normal = 2131296293;
        public static final int tabs_color_red = 2131296294;
        public static final int tabs_color_will_pass = 2131296296;
        public static final int text_black = 2131296259;
        public static final int text_gray = 2131296328;
        public static final int text_gray_hint = 2131296330;
        public static final int text_white = 2131296258;
        public static final int transparent = 2131296273;
        public static final int viewfinder_frame = 2131296270;
        public static final int viewfinder_laser = 2131296271;
        public static final int viewfinder_mask = 2131296268;
        public static final int white = 2131296287;
        public static final int wt_message_btn = 2131296313;
        public static final int wt_message_info = 2131296312;
        public static final int wt_message_name = 2131296310;
        public static final int wt_message_type = 2131296311;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int large_margin = 2131361796;
        public static final int normal_margin = 2131361795;
        public static final int small_margin = 2131361794;
        public static final int splash_margin = 2131361801;
        public static final int text_size_large = 2131361800;
        public static final int text_size_micro = 2131361797;
        public static final int text_size_nomal = 2131361799;
        public static final int text_size_small = 2131361798;
    }
}

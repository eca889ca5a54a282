/*
 * Gives each drawable name in the com.calnotor.staff package a fixed int identifier, one public
 * static final int field per name, in a final class with no methods and no instance state. Other
 * code reads a field such as R$drawable.about to get its identifier. The 369 values run from
 * 2130837504 to 2130837872 with no gaps or repeats, so each identifier belongs to exactly one
 * field. Every field is a compile-time constant, so javac copies its value into each class that
 * reads it. A changed value therefore reaches those classes only after they are recompiled.
 */
package com.calnotor.staff;

/**
 * The class is final and declares no constructor, so it keeps Java's implicit no-argument
 * constructor but cannot be subclassed. Because every member is static, an instance would hold
 * nothing.
 */
public final class R$drawable
{
    /**
     * This is the first and smallest value. From here through yibeihuo, each field is exactly one
     * greater than the field above it, and the names are in ASCII order. A field's value is
     * therefore 2130837504 plus its position counted from zero. For example, add_goods_bg at
     * position 1 holds 2130837505.
     */
    public static final int about = 2130837504;
    /**
     * Every field is an int constant expression, and no two fields share a value. Any group of
     * them can therefore serve as case labels in one switch statement without a duplicate-label
     * compile error.
     */
    public static final int add_goods_bg = 2130837505;
    public static final int add_goods_icon = 2130837506;
    public static final int add_goods_normal = 2130837507;
    public static final int add_goods_selected = 2130837508;
    public static final int add_new_goods_icon = 2130837509;
    public static final int alert_btn = 2130837510;
    public static final int alertdlg_bg = 2130837511;
    /**
     * The six amp fields hold 2130837512 through 2130837517, and here the digit suffix and the
     * value rise together. amp1 is 2130837512, so amp4 is 2130837512 + 3 = 2130837515, as the
     * declared values show.
     */
    public static final int amp1 = 2130837512;
    public static final int amp2 = 2130837513;
    public static final int amp3 = 2130837514;
    public static final int amp4 = 2130837515;
    public static final int amp5 = 2130837516;
    public static final int amp6 = 2130837517;
    public static final int apply_bg = 2130837518;
    public static final int arrow = 2130837519;
    public static final int arrow_icon = 2130837520;
    public static final int black_border = 2130837521;
    public static final int boy = 2130837522;
    public static final int btn_add_friend = 2130837523;
    public static final int btn_addcart = 2130837524;
    public static final int btn_apply = 2130837525;
    public static final int btn_arrow_down = 2130837526;
    public static final int btn_arrow_up = 2130837527;
    /**
     * btn_back, btn_back_nor, btn_back_normal and btn_back_selected take 2130837528 to 2130837531.
     * The bare btn_back sorts first because it is a prefix of the other three names, and a prefix
     * sorts before any longer name that starts with it.
     */
    public static final int btn_back = 2130837528;
    public static final int btn_back_nor = 2130837529;
    public static final int btn_back_normal = 2130837530;
    public static final int btn_back_selected = 2130837531;
    public static final int btn_background = 2130837532;
    public static final int btn_cancel_bg = 2130837533;
    public static final int btn_chat_voice = 2130837534;
    public static final int btn_finish = 2130837535;
    public static final int btn_finish_pressed = 2130837536;
    public static final int btn_finish_selector = 2130837537;
    public static final int btn_normal_bg = 2130837538;
    public static final int btn_white_bg = 2130837539;
    public static final int button_send_message_pressed = 2130837540;
    public static final int button_send_message_selector = 2130837541;
    public static final int button_send_message_unpressed = 2130837542;
    public static final int canceled_sales_promotion = 2130837543;
    /**
     * chat3 comes before chat_emo_icon because the character 3 (code 51) sorts below the
     * underscore (code 95).
     */
    public static final int chat3 = 2130837544;
    public static final int chat_emo_icon = 2130837545;
    public static final int chat_face_dot = 2130837546;
    public static final int chat_friend_info_btn_bg = 2130837547;
    public static final int chat_from_bg = 2130837548;
    public static final int chat_from_bg_normal = 2130837549;
    public static final int chat_from_bg_pressed = 2130837550;
    public static final int chat_goods_icon = 2130837551;
    public static final int chat_keybroad_icon = 2130837552;
    public static final int chat_keybroad_icon_normal = 2130837553;
    public static final int chat_keybroad_icon_pressed = 2130837554;
    public static final int chat_list_friends_btn_bg = 2130837555;
    public static final int chat_message_input_bg = 2130837556;
    public static final int chat_message_send_btn_bg = 2130837557;
    public static final int chat_mic_icon = 2130837558;
    public static final int chat_mic_icon_normal = 2130837559;
    public static final int chat_mic_icon_pressed = 2130837560;
    public static final int chat_msg_deliving = 2130837561;
    public static final int chat_photo_icon = 2130837562;
    public static final int chat_picture_icon = 2130837563;
    public static final int chat_plus_icon = 2130837564;
    public static final int chat_plus_icon_normal = 2130837565;
    public static final int chat_plus_icon_pressed = 2130837566;
    public static final int chat_send_fail = 2130837567;
    public static final int chat_to_bg = 2130837568;
    public static final int chat_to_bg_normal = 2130837569;
    public static final int chat_to_bg_pressed = 2130837570;
    public static final int chat_voice_btn_bg1 = 2130837571;
    /**
     * chatfrom2 holds 2130837572, one below chatfrom_1 at 2130837573, even though its digit is
     * larger. Order follows character codes, not the numbers inside names, so a field's value
     * cannot be read off its digits. The digit 2 (50) sorts before the underscore (95).
     */
    public static final int chatfrom2 = 2130837572;
    public static final int chatfrom_1 = 2130837573;
    public static final int chatfrom_3 = 2130837574;
    public static final int chatfrom_img = 2130837575;
    public static final int chatting_setmode_voice_btn_focused = 2130837576;
    public static final int chatting_setmode_voice_btn_normal = 2130837577;
    public static final int chatting_setmode_voice_btn_pressed = 2130837578;
    public static final int chatto1 = 2130837579;
    public static final int chatto2 = 2130837580;
    public static final int check_bg = 2130837581;
    public static final int clear_img = 2130837582;
    public static final int clerk = 2130837583;
    public static final int confirm_btn = 2130837584;
    public static final int confirm_disable = 2130837585;
    public static final int confirm_normal = 2130837586;
    public static final int confirm_press = 2130837587;
    public static final int corners_black = 2130837588;
    public static final int corners_gray = 2130837589;
    public static final int corners_white = 2130837590;
    public static final int corners_white_bg = 2130837591;
    /**
     * The eleven coupon_ and coupons_ fields, from coupon_applied_bg to coupons_top_bg, take
     * 2130837592 through 2130837602. coupon_applied_bg is 2130837504 + 88.
     */
    public static final int coupon_applied_bg = 2130837592;
    public static final int coupon_background = 2130837593;
    public static final int coupon_bottom_bg = 2130837594;
    public static final int coupon_detail_bg = 2130837595;
    public static final int coupon_detail_red = 2130837596;
    public static final int coupon_dot_line = 2130837597;
    /**
     * coupons, at 2130837598, follows every coupon_ name because s (115) sorts after the
     * underscore (95). It precedes coupons_bottom_bg_normal because it is a prefix of that name.
     */
    public static final int coupons = 2130837598;
    public static final int coupons_bottom_bg_normal = 2130837599;
    public static final int coupons_bottom_bg_selected = 2130837600;
    public static final int coupons_details_bg = 2130837601;
    public static final int coupons_top_bg = 2130837602;
    public static final int default_avatar = 2130837603;
    public static final int default_img = 2130837604;
    public static final int delete_friends_btn_bg = 2130837605;
    public static final int dialog_bg = 2130837606;
    public static final int dialog_bottom_light = 2130837607;
    public static final int dialog_full_light = 2130837608;
    public static final int dialog_middle_light = 2130837609;
    public static final int dialog_top_light = 2130837610;
    public static final int discount = 2130837611;
    public static final int dm_default = 2130837612;
    public static final int dot_line = 2130837613;
    public static final int dotted_line = 2130837614;
    public static final int double_line = 2130837615;
    public static final int edit = 2130837616;
    public static final int edit_sales_promotion = 2130837617;
    public static final int enter_box = 2130837618;
    public static final int fast_check_et = 2130837619;
    public static final int fast_enter_icon = 2130837620;
    public static final int friedn_headview_red_circle = 2130837621;
    public static final int friend_add_content_bg_icon = 2130837622;
    public static final int friend_add_selector = 2130837623;
    public static final int friend_add_selector_pressed = 2130837624;
    public static final int friend_add_selector_unpressed = 2130837625;
    public static final int friend_apply_notify = 2130837626;
    public static final int friend_headview_icon = 2130837627;
    public static final int friend_headview_number = 2130837628;
    public static final int friend_intro_bg = 2130837629;
    public static final int friend_normal = 2130837630;
    public static final int friend_selected = 2130837631;
    public static final int friend_text_bg = 2130837632;
    /**
     * friendactivity_pop_contacts and friendactivity_pop_search sit between friend_text_bg and
     * friends_selector. The underscore (95) sorts below a (97), and a sorts below s (115).
     */
    public static final int friendactivity_pop_contacts = 2130837633;
    public static final int friendactivity_pop_search = 2130837634;
    public static final int friends_selector = 2130837635;
    public static final int gd_quick_action_arrow_up = 2130837636;
    public static final int gd_quick_action_grid_bg = 2130837637;
    public static final int gener = 2130837638;
    public static final int girl = 2130837639;
    public static final int goods_bg = 2130837640;
    public static final int goods_sold_out_icon = 2130837641;
    public static final int help_icon = 2130837642;
    public static final int home_dot_black = 2130837643;
    public static final int home_dot_white = 2130837644;
    public static final int home_more = 2130837645;
    public static final int home_more_disable = 2130837646;
    public static final int home_more_icon = 2130837647;
    public static final int home_search_nml = 2130837648;
    /**
     * The ic_ names form one unbroken run of 76 consecutive values, from ic_add_friend at
     * 2130837649 to ic_user_bg at 2130837724. Checking the arithmetic: 2130837724 minus 2130837649
     * is 75, plus one for the first entry gives 76.
     */
    public static final int ic_add_friend = 2130837649;
    public static final int ic_add_goods_edit_bg = 2130837650;
    public static final int ic_add_goods_select_bg = 2130837651;
    public static final int ic_add_goods_titlt_bg = 2130837652;
    public static final int ic_add_new_goods = 2130837653;
    public static final int ic_addcart_nml = 2130837654;
    public static final int ic_addcart_press = 2130837655;
    public static final int ic_block_title = 2130837656;
    public static final int ic_bottom_bar_bg = 2130837657;
    public static final int ic_brand = 2130837658;
    public static final int ic_button_dis = 2130837659;
    public static final int ic_button_nml = 2130837660;
    public static final int ic_button_press = 2130837661;
    public static final int ic_cancel_nml = 2130837662;
    public static final int ic_cancel_press = 2130837663;
    public static final int ic_category = 2130837664;
    public static final int ic_coupon_detail_divider = 2130837665;
    public static final int ic_edit_bg = 2130837666;
    public static final int ic_friendfit = 2130837667;
    public static final int ic_goods_check = 2130837668;
    public static final int ic_goods_checked = 2130837669;
    public static final int ic_goods_share = 2130837670;
    public static final int ic_goods_share_press = 2130837671;
    public static final int ic_input_bg = 2130837672;
    public static final int ic_input_cantainer = 2130837673;
    public static final int ic_launcher = 2130837674;
    public static final int ic_line = 2130837675;
    public static final int ic_main_tab_bg = 2130837676;
    public static final int ic_menu_group_bg = 2130837677;
    public static final int ic_menu_noclick = 2130837678;
    public static final int ic_menu_noclick_pading = 2130837679;
    public static final int ic_menu_nopadding_press = 2130837680;
    public static final int ic_menu_normal = 2130837681;
    public static final int ic_menu_order = 2130837682;
    public static final int ic_menu_press = 2130837683;
    /**
     * The eight ic_mystore_ fields hold 2130837684 through 2130837691. ic_mystore_action is at
     * position 180 from about, and 2130837504 + 180 = 2130837684.
     */
    public static final int ic_mystore_action = 2130837684;
    public static final int ic_mystore_brand = 2130837685;
    public static final int ic_mystore_bu = 2130837686;
    public static final int ic_mystore_cart = 2130837687;
    public static final int ic_mystore_coupon = 2130837688;
    public static final int ic_mystore_goods = 2130837689;
    public static final int ic_mystore_order = 2130837690;
    public static final int ic_mystore_setting = 2130837691;
    public static final int ic_no_chat = 2130837692;
    /**
     * The seven ic_order_ fields hold 2130837693 through 2130837699, in letter order of their
     * suffixes.
     */
    public static final int ic_order_cancle = 2130837693;
    public static final int ic_order_delivery = 2130837694;
    public static final int ic_order_finish = 2130837695;
    public static final int ic_order_nodelivery = 2130837696;
    public static final int ic_order_nopay = 2130837697;
    public static final int ic_order_nopickup = 2130837698;
    public static final int ic_order_pickup = 2130837699;
    public static final int ic_pgb_bg = 2130837700;
    public static final int ic_pgb_p = 2130837701;
    public static final int ic_pop_bg = 2130837702;
    public static final int ic_popmenu_bg = 2130837703;
    public static final int ic_right_menu_bg = 2130837704;
    public static final int ic_right_menu_divider = 2130837705;
    public static final int ic_right_menu_title = 2130837706;
    public static final int ic_scan = 2130837707;
    public static final int ic_store_bg = 2130837708;
    public static final int ic_store_home_bg = 2130837709;
    public static final int ic_sub_nml = 2130837710;
    public static final int ic_sub_press = 2130837711;
    public static final int ic_submit_nml = 2130837712;
    public static final int ic_submit_press = 2130837713;
    public static final int ic_tab_friend_nml = 2130837714;
    public static final int ic_tab_friend_press = 2130837715;
    public static final int ic_tag_delete = 2130837716;
    public static final int ic_time_line = 2130837717;
    public static final int ic_title_bg_4base = 2130837718;
    public static final int ic_title_btn_nml = 2130837719;
    public static final int ic_title_btn_press = 2130837720;
    public static final int ic_title_friend = 2130837721;
    public static final int ic_update_bg = 2130837722;
    public static final int ic_update_line = 2130837723;
    public static final int ic_user_bg = 2130837724;
    /**
     * icon, at 2130837725, follows every ic_ name above it because the underscore (95) sorts
     * before o (111).
     */
    public static final int icon = 2130837725;
    public static final int img_cancel = 2130837726;
    public static final int imgmask_failue = 2130837727;
    public static final int info = 2130837728;
    public static final int input = 2130837729;
    public static final int input_box = 2130837730;
    public static final int lables_button = 2130837731;
    public static final int list_item_selector = 2130837732;
    public static final int list_item_white_bg = 2130837733;
    public static final int list_item_yellow_bg = 2130837734;
    /**
     * loading through loading8 occupy nine consecutive values, 2130837735 to 2130837743, with the
     * bare name first. loading_progress_bar_bg then takes 2130837744, since the underscore (95)
     * sorts after every digit (48 to 57).
     */
    public static final int loading = 2130837735;
    public static final int loading1 = 2130837736;
    public static final int loading2 = 2130837737;
    public static final int loading3 = 2130837738;
    public static final int loading4 = 2130837739;
    public static final int loading5 = 2130837740;
    public static final int loading6 = 2130837741;
    public static final int loading7 = 2130837742;
    public static final int loading8 = 2130837743;
    public static final int loading_progress_bar_bg = 2130837744;
    public static final int login = 2130837745;
    public static final int login_logo = 2130837746;
    /**
     * The six logo_ fields take 2130837747 through 2130837752. logo_qq is 2130837504 + 243.
     */
    public static final int logo_qq = 2130837747;
    public static final int logo_shortmessage = 2130837748;
    public static final int logo_sinaweibo = 2130837749;
    public static final int logo_tencentweibo = 2130837750;
    public static final int logo_wechat = 2130837751;
    public static final int logo_wechatmoments = 2130837752;
    public static final int lookfor_send_invite_bg = 2130837753;
    public static final int main_side_shadow = 2130837754;
    public static final int menu_sub_bg = 2130837755;
    public static final int message_item_time_bg = 2130837756;
    public static final int message_normal = 2130837757;
    public static final int message_selected = 2130837758;
    public static final int message_selector = 2130837759;
    public static final int micro_newswire_tabhost_bg = 2130837760;
    public static final int mine_info_normal = 2130837761;
    public static final int mine_info_selected = 2130837762;
    public static final int mine_info_selector = 2130837763;
    public static final int modify_password_icon = 2130837764;
    public static final int more = 2130837765;
    public static final int my_membership_card_more_button_normal = 2130837766;
    public static final int my_tag_bg = 2130837767;
    public static final int not_submit_address_normal = 2130837768;
    public static final int not_submit_order_press = 2130837769;
    public static final int off_sale_icon = 2130837770;
    public static final int on_sale_icon = 2130837771;
    public static final int order_btn_btn_src = 2130837772;
    public static final int order_cancel = 2130837773;
    public static final int order_normal = 2130837774;
    public static final int order_other_normal = 2130837775;
    public static final int order_press = 2130837776;
    public static final int order_submit__not_item_bg = 2130837777;
    public static final int orders_item_btn = 2130837778;
    public static final int orders_item_text = 2130837779;
    public static final int pen = 2130837780;
    public static final int pick_up = 2130837781;
    public static final int pick_up_finish_normal = 2130837782;
    public static final int pick_up_finish_press = 2130837783;
    public static final int pickup_finish_btn = 2130837784;
    public static final int pin = 2130837785;
    public static final int pin_progress = 2130837786;
    public static final int pinter_pull = 2130837787;
    public static final int plus_goods = 2130837788;
    public static final int plus_goods_content = 2130837789;
    public static final int plus_goods_nml = 2130837790;
    public static final int plus_goods_pres = 2130837791;
    public static final int popup_line = 2130837792;
    public static final int product_reback_icon = 2130837793;
    public static final int progress_style = 2130837794;
    public static final int push = 2130837795;
    public static final int record_hint_drawable = 2130837796;
    public static final int release = 2130837797;
    /**
     * released_sales_promotion and releasing_sales_promotion hold 2130837798 and 2130837799. The
     * two names first differ at the seventh character, where e (101) sorts before i (105).
     */
    public static final int released_sales_promotion = 2130837798;
    public static final int releasing_sales_promotion = 2130837799;
    public static final int remove_goods_bg = 2130837800;
    public static final int remove_normal = 2130837801;
    public static final int remove_selected = 2130837802;
    public static final int right_button_in_titlebar_selector = 2130837803;
    public static final int scan_icon = 2130837804;
    public static final int scan_user = 2130837805;
    public static final int search_bar_bg = 2130837806;
    public static final int search_bar_edit_bg = 2130837807;
    public static final int search_bar_edit_normal = 2130837808;
    public static final int search_bar_edit_pressed = 2130837809;
    public static final int search_bar_icon_normal = 2130837810;
    public static final int search_bg_1 = 2130837811;
    public static final int search_bg_2 = 2130837812;
    public static final int search_main_bg = 2130837813;
    public static final int search_text_filed = 2130837814;
    public static final int send_img = 2130837815;
    public static final int share_bt = 2130837816;
    public static final int share_btn = 2130837817;
    public static final int share_btn_goods_details = 2130837818;
    public static final int share_space = 2130837819;
    public static final int share_tb_back = 2130837820;
    public static final int share_vp_back = 2130837821;
    public static final int show_phone_icon = 2130837822;
    public static final int splash_bg = 2130837823;
    /**
     * The five ssdk_ fields hold 2130837824 through 2130837828, continuing the one-per-entry step.
     */
    public static final int ssdk_auth_title_back = 2130837824;
    public static final int ssdk_back_arr = 2130837825;
    public static final int ssdk_edittext = 2130837826;
    public static final int ssdk_logo = 2130837827;
    public static final int ssdk_title_div = 2130837828;
    public static final int staff_info_icon = 2130837829;
    public static final int stock_item_text = 2130837830;
    public static final int store_normal = 2130837831;
    public static final int store_selected = 2130837832;
    public static final int store_selector = 2130837833;
    public static final int style_selector = 2130837834;
    public static final int submit_address_normal = 2130837835;
    public static final int submit_btn = 2130837836;
    public static final int submit_order_normal_bg = 2130837837;
    public static final int submit_order_other_normal = 2130837838;
    public static final int submit_order_press = 2130837839;
    public static final int tabs_item_select_bg = 2130837840;
    public static final int tabs_item_selector = 2130837841;
    public static final int tabs_text_color = 2130837842;
    public static final int tag_bg = 2130837843;
    public static final int title_back = 2130837844;
    public static final int title_bg = 2130837845;
    public static final int title_shadow = 2130837846;
    public static final int upload = 2130837847;
    public static final int user_remark = 2130837848;
    public static final int vcard_detail_last_time = 2130837849;
    public static final int version_icon = 2130837850;
    public static final int voice_bg_normal = 2130837851;
    public static final int voice_bg_pressed = 2130837852;
    public static final int voice_cancel = 2130837853;
    public static final int voice_rcd_hint = 2130837854;
    public static final int voice_rcd_hint_bg = 2130837855;
    public static final int voice_receive = 2130837856;
    public static final int voice_to = 2130837857;
    public static final int voice_to_short = 2130837858;
    public static final int welcome = 2130837859;
    public static final int wheel_bg = 2130837860;
    public static final int wheel_val = 2130837861;
    public static final int white_point = 2130837862;
    public static final int widget_tips_icon_bg = 2130837863;
    public static final int xlistview_arrow = 2130837864;
    /**
     * This is the last field of the ascending run. 2130837865 = 2130837504 + 361, so about through
     * yibeihuo cover 362 names and 362 consecutive values.
     */
    public static final int yibeihuo = 2130837865;
    /**
     * From here the names no longer follow ASCII order, and values no longer rise by one per line.
     * transparent holds 2130837867, while the next field, press_draw, holds 2130837866. Each value
     * is still used exactly once, so no identifier is shared between fields.
     */
    public static final int transparent = 2130837867;
    public static final int press_draw = 2130837866;
    /**
     * bg_white through category_devider rise by one again, from 2130837868 to 2130837872. The run
     * continues above the larger of the two values declared just before it.
     */
    public static final int bg_white = 2130837868;
    public static final int address_default_bg = 2130837869;
    public static final int store_tab_bg = 2130837870;
    public static final int store_tab_divider = 2130837871;
    /**
     * This is the largest value. Together, the 369 fields cover every int from 2130837504 to
     * 2130837872 exactly once. This top value lies 16645775 below Integer.MAX_VALUE (2147483647),
     * so continuing in steps of one leaves room for that many more identifiers before int
     * overflows.
     */
    public static final int category_devider = 2130837872;
}

/*
 * Lists the app's layout resources as int constants, one per layout name, so Java code can hand a
 * layout to Android calls that take a resource ID. The class has no methods and no state beyond
 * these constants. Every value starts with 0x7f03, and the low part counts up by one in
 * alphabetical order of the names, from 0x0000 for activity_add_edit_goods to 0x008b for
 * xlistview_header. That makes each ID unique within the class and keeps it apart from the 0x7f05
 * range in R$raw.
 */
package com.calnotor.staff;

/**
 * The class is final and holds only static fields, so it is never instantiated or extended.
 * Because each field is a static final int set to a constant, Java copies the value into every
 * class that reads it at compile time. A changed value therefore reaches only callers that are
 * recompiled against this class.
 */
public final class R$layout {
    /**
     * Offset zero of the sequence: a layout at alphabetical position n has the value 0x7f030000 +
     * n. For example, activity_main is tenth counting from zero, so it holds 0x7f03000a.
     */
    public static final int activity_add_edit_goods=0x7f030000;
    public static final int activity_base=0x7f030001;
    public static final int activity_chat=0x7f030002;
    public static final int activity_chat_list=0x7f030003;
    public static final int activity_employee=0x7f030004;
    public static final int activity_frient_note=0x7f030005;
    public static final int activity_goods=0x7f030006;
    public static final int activity_goods_manager=0x7f030007;
    public static final int activity_list=0x7f030008;
    public static final int activity_lookfor_auth=0x7f030009;
    public static final int activity_main=0x7f03000a;
    public static final int activity_menu=0x7f03000b;
    public static final int activity_newfriend=0x7f03000c;
    public static final int activity_order_detail=0x7f03000d;
    public static final int activity_pic_preview=0x7f03000e;
    public static final int activity_picture_view=0x7f03000f;
    public static final int activity_user_center=0x7f030010;
    /**
     * Numbering continues without a gap after the seventeen activity_ entries. add_goods sits at
     * position 17, which is 0x11, giving 0x7f030011.
     */
    public static final int add_goods=0x7f030011;
    public static final int add_goods_item=0x7f030012;
    public static final int add_labels_dialog=0x7f030013;
    public static final int add_my_goods=0x7f030014;
    public static final int all_brand=0x7f030015;
    public static final int all_brand_item=0x7f030016;
    public static final int all_classes=0x7f030017;
    public static final int app_download_notification=0x7f030018;
    public static final int cancel_order_dialog=0x7f030019;
    public static final int category_goods_item=0x7f03001a;
    public static final int chat_audio=0x7f03001b;
    public static final int chat_audio_status=0x7f03001c;
    public static final int chat_dm_view=0x7f03001d;
    public static final int chat_goods_view=0x7f03001e;
    public static final int chat_text_view=0x7f03001f;
    public static final int comment_title=0x7f030020;
    public static final int confirm_order=0x7f030021;
    public static final int coupon_detail_store=0x7f030022;
    public static final int coupons=0x7f030023;
    public static final int coupons_details=0x7f030024;
    public static final int coupons_item=0x7f030025;
    public static final int coupons_list=0x7f030026;
    public static final int coupons_store_list=0x7f030027;
    public static final int edit_goods_item=0x7f030028;
    public static final int edit_mygoods=0x7f030029;
    public static final int edit_sales_promotion=0x7f03002a;
    public static final int enter_logistics_dialog=0x7f03002b;
    public static final int event_details=0x7f03002c;
    public static final int fast_check_order=0x7f03002d;
    public static final int feedback=0x7f03002e;
    /**
     * The alphabetical order is a plain character comparison: the underscore in friend_add sorts
     * before the letter a in friendactivity, so friend_add takes 0x30 and friendactivity takes
     * 0x31.
     */
    public static final int fragment_template=0x7f03002f;
    public static final int friend_add=0x7f030030;
    public static final int friendactivity=0x7f030031;
    public static final int friendactivity_header=0x7f030032;
    public static final int friendactivity_itemline=0x7f030033;
    public static final int friendsactivity_sepline=0x7f030034;
    public static final int goods_check_item=0x7f030035;
    public static final int goods_detail_buy=0x7f030036;
    public static final int goods_ifo_sold_out=0x7f030037;
    public static final int goods_img_upload=0x7f030038;
    public static final int goods_info_detail_template=0x7f030039;
    public static final int goods_info_main=0x7f03003a;
    public static final int goods_info_template=0x7f03003b;
    public static final int goods_item=0x7f03003c;
    public static final int goods_list=0x7f03003d;
    public static final int goods_list_item=0x7f03003e;
    public static final int home_goods_child_horizontal=0x7f03003f;
    public static final int imageview_list=0x7f030040;
    public static final int increment_popup_dialog=0x7f030041;
    public static final int item_chat=0x7f030042;
    public static final int item_user_dashboard=0x7f030043;
    public static final int item_userprofile=0x7f030044;
    public static final int layout_employee_header=0x7f030045;
    public static final int layout_no_chat=0x7f030046;
    public static final int layout_plus_goods=0x7f030047;
    public static final int list_item_dm_date=0x7f030048;
    public static final int list_item_goods_property=0x7f030049;
    public static final int load_data=0x7f03004a;
    /**
     * Since the values stay dense and alphabetical, inserting a new name here shifts every later
     * value by one. A class compiled earlier keeps the old inlined number and would then resolve a
     * neighbouring layout.
     */
    public static final int loading_progress=0x7f03004b;
    public static final int login_activity=0x7f03004c;
    public static final int logistics_info_dialog=0x7f03004d;
    public static final int lookfor_contact_listview_item=0x7f03004e;
    public static final int lookfor_customer_main=0x7f03004f;
    public static final int lookfor_customer_step1=0x7f030050;
    public static final int lookfor_invite_friend=0x7f030051;
    public static final int menu_sub_item=0x7f030052;
    public static final int message_dialog=0x7f030053;
    public static final int mine_info=0x7f030054;
    public static final int mine_info_logout=0x7f030055;
    public static final int modify_password=0x7f030056;
    public static final int msg_smiley_gridview_layout=0x7f030057;
    public static final int msg_smiley_gridview_layout_item=0x7f030058;
    public static final int msg_smiley_item=0x7f030059;
    public static final int msg_smiley_item_grid_item=0x7f03005a;
    public static final int msg_smiley_layout=0x7f03005b;
    public static final int msg_voice_hint_msgbox=0x7f03005c;
    public static final int new_coupon_detail=0x7f03005d;
    public static final int newfriend_list_item=0x7f03005e;
    public static final int no_pick_up_order_goods_info=0x7f03005f;
    public static final int notification=0x7f030060;
    public static final int notification_inc=0x7f030061;
    public static final int order_no_pickup_listview_item=0x7f030062;
    public static final int overlay=0x7f030063;
    public static final int payment=0x7f030064;
    public static final int payment_item=0x7f030065;
    public static final int pinterest_footer=0x7f030066;
    public static final int pinterset_header=0x7f030067;
    public static final int popupitems=0x7f030068;
    public static final int praise_listview_item=0x7f030069;
    public static final int promotions=0x7f03006a;
    public static final int promotions_item=0x7f03006b;
    public static final int qr_code=0x7f03006c;
    public static final int ready_stocking=0x7f03006d;
    public static final int ready_stocking_item=0x7f03006e;
    /**
     * The digit 2 sorts before the letter a, which puts s2s_type_base (0x6f) ahead of every sales_
     * entry.
     */
    public static final int s2s_type_base=0x7f03006f;
    public static final int s2s_type_base_send=0x7f030070;
    public static final int sales_promotion_info=0x7f030071;
    public static final int sales_promotion_list=0x7f030072;
    public static final int sales_promotion_list_item=0x7f030073;
    public static final int sales_promotion_tags=0x7f030074;
    public static final int scan_coupon_layout=0x7f030075;
    public static final int scan_layout=0x7f030076;
    public static final int search_number_activity=0x7f030077;
    public static final int search_or_scan_result_activity=0x7f030078;
    public static final int share_dialog=0x7f030079;
    public static final int share_goods=0x7f03007a;
    public static final int simple_text_item=0x7f03007b;
    public static final int staff_account_center=0x7f03007c;
    public static final int staff_app_about=0x7f03007d;
    public static final int staff_app_help=0x7f03007e;
    public static final int staff_login=0x7f03007f;
    public static final int store_group_title=0x7f030080;
    public static final int sub_brand_listview_item=0x7f030081;
    public static final int sub_dm_listview_item=0x7f030082;
    public static final int sub_store_listview_item=0x7f030083;
    public static final int tabs_item=0x7f030084;
    public static final int timepicker=0x7f030085;
    public static final int update_dialog=0x7f030086;
    public static final int verify=0x7f030087;
    public static final int view_list_more=0x7f030088;
    public static final int welcome_staff=0x7f030089;
    public static final int widget_tips_image=0x7f03008a;
    /**
     * Last and highest entry at position 139 (0x8b), so the class holds 140 constants and the next
     * free value in this sequence is 0x7f03008c.
     */
    public static final int xlistview_header=0x7f03008b;
}

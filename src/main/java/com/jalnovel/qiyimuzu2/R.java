package com.jalnovel.qiyimuzu2;

public final class R {
    public static final class attr {
        public static final int animationVelocity = 0x7f01000e;
        public static final int insetBottom = 0x7f010014;
        public static final int insetLeft = 0x7f010011;
        public static final int insetRight = 0x7f010012;
        public static final int insetTop = 0x7f010013;
        public static final int measureFactor = 0x7f010010;
        public static final int offColor = 0x7f01000b;
        public static final int offDrawable = 0x7f010001;
        public static final int onColor = 0x7f01000a;
        public static final int onDrawable = 0x7f010000;
        public static final int radius = 0x7f01000f;
        public static final int thumbColor = 0x7f01000c;
        public static final int thumbDrawable = 0x7f010002;
        public static final int thumbPressedColor = 0x7f01000d;
        public static final int thumb_height = 0x7f010009;
        public static final int thumb_margin = 0x7f010003;
        public static final int thumb_marginBottom = 0x7f010005;
        public static final int thumb_marginLeft = 0x7f010006;
        public static final int thumb_marginRight = 0x7f010007;
        public static final int thumb_marginTop = 0x7f010004;
        public static final int thumb_width = 0x7f010008;
    }
    public static final class color {
        public static final int bg_gray = 0x7f060001;
        public static final int bg_gray2 = 0x7f060002;
        public static final int bg_gray3 = 0x7f060003;
        public static final int main_pink = 0x7f060000;
        public static final int text_blue = 0x7f060005;
        public static final int text_blue2 = 0x7f060007;
        public static final int text_gray = 0x7f060004;
        public static final int text_orange = 0x7f060006;
        public static final int time_table_text_off = 0x7f060009;
        public static final int time_table_text_on = 0x7f060008;
    }
    public static final class drawable {
        public static final int arrow_down = 0x7f020000;
        public static final int arrow_left = 0x7f020001;
        public static final int arrow_right = 0x7f020002;
        public static final int arrow_right3 = 0x7f020003;
        public static final int back_icon = 0x7f020004;
        public static final int begin_page = 0x7f020005;
        public static final int buttom_bg_empty = 0x7f020006;
        public static final int buttom_bg_full = 0x7f020007;
        public static final int click_light = 0x7f020008;
        public static final int ic_launcher = 0x7f020009;
        public static final int input_et_bg = 0x7f02000a;
        public static final int line_h = 0x7f02000b;
        public static final int md_back_off = 0x7f02000c;
        public static final int md_back_on = 0x7f02000d;
        public static final int md_switch_thumb_disable = 0x7f02000e;
        public static final int md_switch_thumb_off_normal = 0x7f02000f;
        public static final int md_switch_thumb_off_pressed = 0x7f020010;
        public static final int md_switch_thumb_on_normal = 0x7f020011;
        public static final int md_switch_thumb_on_pressed = 0x7f020012;
        public static final int md_thumb = 0x7f020013;
        public static final int menu = 0x7f020014;
        public static final int menu1 = 0x7f020015;
        public static final int menu_change = 0x7f020016;
        public static final int order_info_item_bg = 0x7f020017;
        public static final int pop_service_chose_bg = 0x7f020018;
        public static final int select_bg_change = 0x7f020019;
        public static final int tab_bg = 0x7f02001a;
        public static final int tab_my_order = 0x7f02001b;
        public static final int tab_my_order1 = 0x7f02001c;
        public static final int tab_my_order_change = 0x7f02001d;
        public static final int tab_order_info = 0x7f02001e;
        public static final int tab_order_info1 = 0x7f02001f;
        public static final int tab_order_info_change = 0x7f020020;
        public static final int tab_time_table = 0x7f020021;
        public static final int tab_time_table1 = 0x7f020022;
        public static final int tab_time_table_change = 0x7f020023;
        public static final int time_table_bg = 0x7f020024;
        public static final int tip1 = 0x7f020025;
        public static final int tip2 = 0x7f020026;
    }
    public static final class id {
        public static final int after = 0x7f07001a;
        public static final int before = 0x7f070019;
        public static final int center_area = 0x7f070014;
        public static final int check_update = 0x7f070035;
        public static final int content_view = 0x7f070001;
        public static final int date = 0x7f070018;
        public static final int fragment_container = 0x7f070009;
        public static final int left_area = 0x7f070012;
        public static final int login_login_btn = 0x7f070004;
        public static final int login_out = 0x7f070036;
        public static final int login_pwd = 0x7f070003;
        public static final int login_user = 0x7f070002;
        public static final int more = 0x7f07003a;
        public static final int my_order = 0x7f070008;
        public static final int my_order_lv = 0x7f070034;
        public static final int on_off_work_sb = 0x7f07003b;
        public static final int on_off_work_tv = 0x7f07003c;
        public static final int order_custom_nickname = 0x7f07000f;
        public static final int order_custom_phone = 0x7f070010;
        public static final int order_finish_btn = 0x7f070011;
        public static final int order_info = 0x7f070006;
        public static final int order_info_lv = 0x7f070017;
        public static final int order_service_address = 0x7f07000e;
        public static final int order_service_begin_time = 0x7f07000c;
        public static final int order_service_project = 0x7f07000b;
        public static final int order_service_time = 0x7f070033;
        public static final int order_service_type = 0x7f07000a;
        public static final int order_timestamp = 0x7f07000d;
        public static final int order_tip_bar = 0x7f070015;
        public static final int order_vp = 0x7f070016;
        public static final int right_area = 0x7f070013;
        public static final int tab_pointer = 0x7f070039;
        public static final int tab_text = 0x7f070037;
        public static final int tab_tips = 0x7f070038;
        public static final int time0 = 0x7f07001b;
        public static final int time1 = 0x7f07001c;
        public static final int time10 = 0x7f070025;
        public static final int time11 = 0x7f070026;
        public static final int time12 = 0x7f070027;
        public static final int time13 = 0x7f070028;
        public static final int time14 = 0x7f070029;
        public static final int time15 = 0x7f07002a;
        public static final int time16 = 0x7f07002b;
        public static final int time17 = 0x7f07002c;
        public static final int time18 = 0x7f07002d;
        public static final int time19 = 0x7f07002e;
        public static final int time2 = 0x7f07001d;
        public static final int time20 = 0x7f07002f;
        public static final int time21 = 0x7f070030;
        public static final int time22 = 0x7f070031;
        public static final int time23 = 0x7f070032;
        public static final int time3 = 0x7f07001e;
        public static final int time4 = 0x7f07001f;
        public static final int time5 = 0x7f070020;
        public static final int time6 = 0x7f070021;
        public static final int time7 = 0x7f070022;
        public static final int time8 = 0x7f070023;
        public static final int time9 = 0x7f070024;
        public static final int time_table = 0x7f070007;
        public static final int title_bar = 0x7f070000;
        public static final int zzzzlabel1 = 0x7f070005;
    }
    public static final class layout {
        public static final int activity_base = 0x7f030000;
        public static final int activity_begin = 0x7f030001;
        public static final int activity_login = 0x7f030002;
        public static final int activity_main = 0x7f030003;
        public static final int activity_order_detail = 0x7f030004;
        public static final int custom_title_bar = 0x7f030005;
        public static final int fragment_my_order = 0x7f030006;
        public static final int fragment_order_info = 0x7f030007;
        public static final int fragment_time_table = 0x7f030008;
        public static final int my_order_lv_item = 0x7f030009;
        public static final int my_order_vp_item = 0x7f03000a;
        public static final int order_info_lv_item = 0x7f03000b;
        public static final int pop_menu = 0x7f03000c;
        public static final int tab_layout = 0x7f03000d;
        public static final int title_back = 0x7f03000e;
        public static final int title_c_textview = 0x7f03000f;
        public static final int title_logo = 0x7f030010;
        public static final int title_menu = 0x7f030011;
        public static final int title_on_off_work = 0x7f030012;
        public static final int title_rl_textview = 0x7f030013;
    }
    public static final class string {
        public static final int activity_begin = 0x7f040001;
        public static final int app_name = 0x7f040000;
        public static final int hello_world = 0x7f040003;
        public static final int title_activity_main = 0x7f040002;
        public static final int title_activity_order_detail = 0x7f040004;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f050000;
        public static final int AppTheme = 0x7f050001;
        public static final int MD = 0x7f050002;
    }
    public static final class styleable {
        public static final int[] SwitchButton = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        public static final int SwitchButton_animationVelocity = 14;
        public static final int SwitchButton_insetBottom = 20;
        public static final int SwitchButton_insetLeft = 17;
        public static final int SwitchButton_insetRight = 18;
        public static final int SwitchButton_insetTop = 19;
        public static final int SwitchButton_measureFactor = 16;
        public static final int SwitchButton_offColor = 11;
        public static final int SwitchButton_offDrawable = 1;
        public static final int SwitchButton_onColor = 10;
        public static final int SwitchButton_onDrawable = 0;
        public static final int SwitchButton_radius = 15;
        public static final int SwitchButton_thumbColor = 12;
        public static final int SwitchButton_thumbDrawable = 2;
        public static final int SwitchButton_thumbPressedColor = 13;
        public static final int SwitchButton_thumb_height = 9;
        public static final int SwitchButton_thumb_margin = 3;
        public static final int SwitchButton_thumb_marginBottom = 5;
        public static final int SwitchButton_thumb_marginLeft = 6;
        public static final int SwitchButton_thumb_marginRight = 7;
        public static final int SwitchButton_thumb_marginTop = 4;
        public static final int SwitchButton_thumb_width = 8;
    }
}

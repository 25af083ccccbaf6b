/*
 * Holds the IDs of the app's colour resources as compile-time int constants, for code that asks
 * Android's Resources for a colour by ID. Each value carries 0x7f in the top byte and 0x0a, the
 * colour type, in the next, with the entry index in the low 16 bits. The 157 entries fill indexes
 * 0x0000 to 0x009c with no gaps or repeats and are listed in name order, so a name's position in
 * the file says nothing about its index.
 */
package com.galtavo.homestead;

/**
 * A value here must equal the ID of the same colour in the packaged resource table; if it does
 * not, a lookup by it fails with Resources.NotFoundException or returns a different colour.
 */
public final class R$color {
    /**
     * Name order hides the index order: action_bar is 0x0021 while actionsheet_blue, listed next,
     * is 0x004e.
     */
    public static final int action_bar=0x7f0a0021;
    public static final int actionsheet_blue=0x7f0a004e;
    public static final int actionsheet_gray=0x7f0a0050;
    public static final int actionsheet_red=0x7f0a004f;
    public static final int activity_bg_color=0x7f0a0035;
    public static final int albumback=0x7f0a0041;
    public static final int alertdialog_line=0x7f0a004d;
    /**
     * bg = 0x7f0a0000 splits into package 0x7f, type 0x0a and index 0, the lowest colour ID.
     */
    public static final int bg=0x7f0a0000;
    public static final int black=0x7f0a0003;
    public static final int black_deep=0x7f0a0071;
    public static final int blue=0x7f0a0002;
    public static final int blue1=0x7f0a0084;
    public static final int blue2=0x7f0a0083;
    public static final int blue3=0x7f0a0085;
    public static final int bottom=0x7f0a0030;
    public static final int bottom_bar_normal_bg=0x7f0a0060;
    public static final int bottom_text_color_normal=0x7f0a0061;
    public static final int btn_answer_normal=0x7f0a0073;
    public static final int btn_answer_pressed=0x7f0a0072;
    public static final int btn_blue_normal=0x7f0a0069;
    public static final int btn_blue_pressed=0x7f0a006a;
    public static final int btn_gray_normal=0x7f0a0066;
    public static final int btn_gray_pressed=0x7f0a0068;
    public static final int btn_gray_pressed_status=0x7f0a0067;
    public static final int btn_green_noraml=0x7f0a0064;
    public static final int btn_green_pressed=0x7f0a0065;
    public static final int btn_login_normal=0x7f0a0052;
    public static final int btn_login_pressed=0x7f0a0053;
    public static final int btn_logout_normal=0x7f0a0054;
    public static final int btn_logout_pressed=0x7f0a0055;
    public static final int btn_pressed_green_solid=0x7f0a005c;
    public static final int btn_register_normal=0x7f0a0056;
    public static final int btn_register_pressed=0x7f0a0057;
    public static final int btn_white_normal=0x7f0a0062;
    public static final int btn_white_pressed=0x7f0a0063;
    public static final int circle=0x7f0a0016;
    public static final int common_bg=0x7f0a005b;
    public static final int common_bottom_bar_normal_bg=0x7f0a0058;
    public static final int common_bottom_bar_selected_bg=0x7f0a0059;
    public static final int common_botton_bar_blue=0x7f0a005a;
    public static final int common_top_bar_blue=0x7f0a0051;
    public static final int default_background_color=0x7f0a0042;
    /**
     * The default_circle_, default_line_, default_title_ and default_underline_ indicator colours
     * run 0x000c to 0x0014 in that order, while the other default_ colours sit apart at 0x0042 to
     * 0x0045.
     */
    public static final int default_circle_indicator_fill_color=0x7f0a000c;
    public static final int default_circle_indicator_page_color=0x7f0a000d;
    public static final int default_circle_indicator_stroke_color=0x7f0a000e;
    public static final int default_line_indicator_selected_color=0x7f0a000f;
    public static final int default_line_indicator_unselected_color=0x7f0a0010;
    public static final int default_progress_color=0x7f0a0043;
    public static final int default_stroke_color=0x7f0a0044;
    public static final int default_text_color=0x7f0a0045;
    public static final int default_title_indicator_footer_color=0x7f0a0011;
    public static final int default_title_indicator_selected_color=0x7f0a0012;
    public static final int default_title_indicator_text_color=0x7f0a0013;
    public static final int default_underline_indicator_selected_color=0x7f0a0014;
    public static final int detail_divider_day=0x7f0a003a;
    /**
     * The dialog_ colours fill 0x007b to 0x0082, but not in listed order:
     * dialog_title_txt_color_nomal is 0x0080, error 0x0081 and success 0x0082.
     */
    public static final int dialog_bg_color=0x7f0a007b;
    public static final int dialog_button_bg_color=0x7f0a007d;
    public static final int dialog_button_bg_color_gray=0x7f0a007e;
    public static final int dialog_button_txt_color=0x7f0a007f;
    public static final int dialog_title_line_bg_color=0x7f0a007c;
    public static final int dialog_title_txt_color_error=0x7f0a0081;
    public static final int dialog_title_txt_color_nomal=0x7f0a0080;
    public static final int dialog_title_txt_color_success=0x7f0a0082;
    public static final int divider_day=0x7f0a0039;
    public static final int divider_list=0x7f0a005d;
    public static final int dropdownlist_bg=0x7f0a0048;
    public static final int dropdownlist_item=0x7f0a004a;
    public static final int dropdownlist_item_press=0x7f0a004b;
    public static final int dropdownlist_press=0x7f0a0049;
    public static final int error_item_color=0x7f0a005f;
    public static final int float_transparent=0x7f0a007a;
    /**
     * gray (0x0026), gray_normal (0x006d), gray_pressed (0x006c), gray_text (0x0029) and grey
     * (0x0034) are five separate IDs, so choosing one by a similar name yields a different
     * resource.
     */
    public static final int gray=0x7f0a0026;
    public static final int gray_normal=0x7f0a006d;
    public static final int gray_pressed=0x7f0a006c;
    public static final int gray_text=0x7f0a0029;
    public static final int grey=0x7f0a0034;
    public static final int grid_state_focused=0x7f0a006f;
    public static final int grid_state_pressed=0x7f0a006e;
    public static final int holo_blue_bright=0x7f0a0076;
    public static final int holo_green_light=0x7f0a0077;
    public static final int holo_orange_light=0x7f0a0078;
    public static final int holo_red_light=0x7f0a0079;
    public static final int huise=0x7f0a0020;
    public static final int image_loading_bg=0x7f0a0036;
    public static final int info_title=0x7f0a002f;
    /**
     * item_title sits at 0x0099, far from item_title_disabled (0x0038) and item_title_normal
     * (0x0037), beside top_category_scroll_text_color_day (0x009a) and the two vpi__ theme colours
     * (0x009b, 0x009c), the last four indexes.
     */
    public static final int item_title=0x7f0a0099;
    public static final int item_title_disabled=0x7f0a0038;
    public static final int item_title_normal=0x7f0a0037;
    public static final int level_text=0x7f0a0027;
    public static final int light_white=0x7f0a0031;
    public static final int line=0x7f0a0028;
    public static final int line_bg=0x7f0a0024;
    public static final int line_item=0x7f0a0025;
    public static final int lines=0x7f0a0018;
    public static final int list_item_primary_color=0x7f0a0075;
    public static final int list_item_secondary_color=0x7f0a0074;
    public static final int loading_wave=0x7f0a002d;
    public static final int more_popwind=0x7f0a001e;
    public static final int olive=0x7f0a001c;
    /**
     * one (0x003c), two (0x003d) and three (0x003e) are consecutive although the name order splits
     * them apart.
     */
    public static final int one=0x7f0a003c;
    public static final int orange=0x7f0a006b;
    public static final int popwindowbg=0x7f0a003b;
    public static final int red=0x7f0a0001;
    public static final int reg_login=0x7f0a002a;
    public static final int semi_transparent=0x7f0a002c;
    public static final int shenglan=0x7f0a0022;
    public static final int shenlan=0x7f0a0023;
    public static final int tag_line=0x7f0a0032;
    public static final int tb_munion_item_force=0x7f0a008b;
    public static final int text=0x7f0a001a;
    /**
     * text1 to text5 take 0x0086 to 0x008a in step with their digits, unlike blue1 (0x0084), blue2
     * (0x0083) and blue3 (0x0085).
     */
    public static final int text1=0x7f0a0086;
    public static final int text2=0x7f0a0087;
    public static final int text3=0x7f0a0088;
    public static final int text4=0x7f0a0089;
    public static final int text5=0x7f0a008a;
    public static final int text_gray=0x7f0a001d;
    public static final int text_grey=0x7f0a0046;
    public static final int text_hint=0x7f0a001f;
    public static final int text_orange=0x7f0a0047;
    public static final int text_six=0x7f0a001b;
    /**
     * The digits in textcolor_89 are only part of the name; the ID 0x0040 is an index and carries
     * no colour value.
     */
    public static final int textcolor_89=0x7f0a0040;
    public static final int three=0x7f0a003e;
    public static final int tishi_tietle=0x7f0a0019;
    public static final int title_back=0x7f0a0033;
    public static final int title_bg=0x7f0a002e;
    public static final int top_bar_normal_bg=0x7f0a005e;
    public static final int top_category_scroll_text_color_day=0x7f0a009a;
    public static final int trans=0x7f0a004c;
    public static final int transparent=0x7f0a002b;
    public static final int two=0x7f0a003d;
    public static final int umeng_socialize_color_group=0x7f0a008d;
    public static final int umeng_socialize_comments_bg=0x7f0a008c;
    public static final int umeng_socialize_divider=0x7f0a0090;
    public static final int umeng_socialize_edit_bg=0x7f0a0097;
    public static final int umeng_socialize_grid_divider_line=0x7f0a0098;
    public static final int umeng_socialize_list_item_bgcolor=0x7f0a008f;
    public static final int umeng_socialize_list_item_textcolor=0x7f0a008e;
    public static final int umeng_socialize_text_friends_list=0x7f0a0093;
    public static final int umeng_socialize_text_share_content=0x7f0a0094;
    public static final int umeng_socialize_text_time=0x7f0a0091;
    public static final int umeng_socialize_text_title=0x7f0a0092;
    public static final int umeng_socialize_text_ucenter=0x7f0a0096;
    public static final int umeng_socialize_ucenter_bg=0x7f0a0095;
    public static final int unselected_classroom=0x7f0a0015;
    public static final int user_name=0x7f0a003f;
    public static final int voip_interface_text_color=0x7f0a0070;
    /**
     * The eight vpi__ holo colours fill 0x0004 to 0x000b, just after bg, red, blue and black
     * (0x0000 to 0x0003); the two vpi__ theme entries instead sit at the end, 0x009b and 0x009c.
     */
    public static final int vpi__background_holo_dark=0x7f0a0004;
    public static final int vpi__background_holo_light=0x7f0a0005;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a0008;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a0009;
    public static final int vpi__bright_foreground_holo_dark=0x7f0a0006;
    public static final int vpi__bright_foreground_holo_light=0x7f0a0007;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a000a;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a000b;
    public static final int vpi__dark_theme=0x7f0a009b;
    public static final int vpi__light_theme=0x7f0a009c;
    public static final int white=0x7f0a0017;
}

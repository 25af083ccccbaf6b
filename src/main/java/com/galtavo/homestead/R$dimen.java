/*
 * Holds the IDs of the app's dimension resources as compile-time int constants; Android's
 * Resources turns such an ID into a size for the current screen, for example through
 * getDimensionPixelSize. Each value has 0x7f in the top byte and 0x06, the dimension type, in the
 * next, with the entry index below. The 67 entries fill indexes 0x0000 to 0x0042 with no gaps or
 * repeats, listed by name rather than by index.
 */
package com.galtavo.homestead;

public final class R$dimen {
    /**
     * activity_horizontal_margin = 0x7f060000 splits into package 0x7f, type 0x06 and index 0.
     */
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    /**
     * albumitem_content_height (0x0003) is listed before albumitem_height (0x0002) although its
     * index is higher.
     */
    public static final int albumitem_content_height=0x7f060003;
    public static final int albumitem_height=0x7f060002;
    public static final int albumitem_image_height=0x7f060004;
    public static final int alphabet_size=0x7f060040;
    public static final int checkbox_height=0x7f060005;
    public static final int collection_photo_toolbar_height=0x7f06000b;
    public static final int default_circle_indicator_radius=0x7f06000c;
    public static final int default_circle_indicator_stroke_width=0x7f06000d;
    public static final int default_line_indicator_gap_width=0x7f06000f;
    public static final int default_line_indicator_line_width=0x7f06000e;
    public static final int default_line_indicator_stroke_width=0x7f060010;
    public static final int default_title_indicator_clip_padding=0x7f060011;
    public static final int default_title_indicator_footer_indicator_height=0x7f060013;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f060014;
    public static final int default_title_indicator_footer_line_height=0x7f060012;
    public static final int default_title_indicator_footer_padding=0x7f060015;
    public static final int default_title_indicator_text_size=0x7f060016;
    public static final int default_title_indicator_title_padding=0x7f060017;
    public static final int default_title_indicator_top_padding=0x7f060018;
    public static final int image_height=0x7f06003a;
    public static final int image_width=0x7f060039;
    public static final int item_image_height=0x7f060038;
    public static final int item_image_width=0x7f060037;
    /**
     * The number in a name such as layout_margin_28 does not order the IDs: layout_margin_28 is
     * 0x0031, after layout_margin_30 (0x002f) and layout_margin_32 (0x0030).
     */
    public static final int layout_height_36=0x7f060032;
    public static final int layout_margin_16=0x7f06002b;
    public static final int layout_margin_17=0x7f06002c;
    public static final int layout_margin_21=0x7f06002d;
    public static final int layout_margin_25=0x7f06002e;
    public static final int layout_margin_28=0x7f060031;
    public static final int layout_margin_30=0x7f06002f;
    public static final int layout_margin_32=0x7f060030;
    public static final int layout_margin_62=0x7f060033;
    public static final int layout_margin_8=0x7f06002a;
    public static final int layout_title_content_heigh=0x7f060007;
    public static final int layout_title_heigh=0x7f060006;
    public static final int layout_title_mini_textsize=0x7f060008;
    public static final int list_item_horizontal_padding=0x7f060034;
    public static final int margin_10=0x7f06003b;
    public static final int margin_25=0x7f06003c;
    /**
     * The three menu dimensions are consecutive in the order menuFromDegrees (0x003d),
     * menuToDegrees (0x003e), menuChildSize (0x003f), not the listed order.
     */
    public static final int menuChildSize=0x7f06003f;
    public static final int menuFromDegrees=0x7f06003d;
    public static final int menuToDegrees=0x7f06003e;
    public static final int right_image_height=0x7f060036;
    public static final int right_image_width=0x7f060035;
    public static final int shadow_width=0x7f060019;
    public static final int slidingmenu_offset=0x7f06001a;
    public static final int sticky_item_horizontalSpacing=0x7f060009;
    public static final int sticky_item_verticalSpacing=0x7f06000a;
    /**
     * text_16 to text_80 hold the 15 consecutive indexes 0x001b to 0x0029, in the same order as
     * their suffixes.
     */
    public static final int text_16=0x7f06001b;
    public static final int text_18=0x7f06001c;
    public static final int text_20=0x7f06001d;
    public static final int text_22=0x7f06001e;
    public static final int text_24=0x7f06001f;
    public static final int text_26=0x7f060020;
    public static final int text_28=0x7f060021;
    public static final int text_30=0x7f060022;
    public static final int text_32=0x7f060023;
    public static final int text_34=0x7f060024;
    public static final int text_36=0x7f060025;
    public static final int text_40=0x7f060026;
    public static final int text_41=0x7f060027;
    public static final int text_48=0x7f060028;
    public static final int text_80=0x7f060029;
    public static final int umeng_socialize_pad_window_height=0x7f060041;
    public static final int umeng_socialize_pad_window_width=0x7f060042;
}

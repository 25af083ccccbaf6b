/*
 * Holds the IDs of the app's custom XML attributes as compile-time int constants, used to read
 * values set on a layout tag. Every value has 0x7f in the top byte and 0x01, the attribute type,
 * in the next byte, leaving the low 16 bits as the entry index. The 111 entries fill indexes
 * 0x0000 to 0x006e with no gaps or repeats, but listing order is not index order: the names from
 * above_wave_color to waveViewStyle are sorted by name, and the tl_ names come last though they
 * hold the lowest indexes.
 */
package com.galtavo.homestead;

/**
 * Each field is a static final int with a constant value, so Java copies the number into every
 * class that reads it; a changed value reaches those classes only after they are recompiled.
 */
public final class R$attr {
    public static final int above_wave_color=0x7f010063;
    public static final int auto_play=0x7f01006b;
    /**
     * behindOffset (0x002d), behindWidth (0x002e) and behindScrollScale (0x002f) are consecutive
     * in that order, so their listed order, by name, is not their index order.
     */
    public static final int behindOffset=0x7f01002d;
    public static final int behindScrollScale=0x7f01002f;
    public static final int behindWidth=0x7f01002e;
    public static final int blow_wave_color=0x7f010064;
    public static final int bookimage=0x7f010069;
    public static final int border=0x7f01005c;
    public static final int borderRadius=0x7f010061;
    public static final int border_color=0x7f01005e;
    public static final int border_width=0x7f01005d;
    public static final int centered=0x7f010042;
    public static final int childSize=0x7f01003a;
    public static final int circularImageViewStyle=0x7f010060;
    public static final int clipPadding=0x7f01004d;
    public static final int drag_edge=0x7f010067;
    public static final int fadeDegree=0x7f010035;
    public static final int fadeDelay=0x7f010059;
    public static final int fadeEnabled=0x7f010034;
    public static final int fadeLength=0x7f01005a;
    public static final int fades=0x7f010058;
    public static final int fillColor=0x7f010046;
    public static final int footerColor=0x7f01004e;
    public static final int footerIndicatorHeight=0x7f010051;
    public static final int footerIndicatorStyle=0x7f010050;
    public static final int footerIndicatorUnderlinePadding=0x7f010052;
    public static final int footerLineHeight=0x7f01004f;
    public static final int footerPadding=0x7f010053;
    public static final int freezesAnimation=0x7f01006e;
    public static final int fromDegrees=0x7f010038;
    public static final int gapWidth=0x7f01004c;
    public static final int gifSource=0x7f01006c;
    public static final int isOpaque=0x7f01006d;
    public static final int leftHolderWidth=0x7f01003b;
    public static final int linePosition=0x7f010054;
    public static final int lineWidth=0x7f01004b;
    public static final int mode=0x7f01002a;
    /**
     * The six mv_ attributes hold consecutive indexes 0x0024 to 0x0029, starting right after the
     * tl_ block ends at 0x0023.
     */
    public static final int mv_backgroundColor=0x7f010024;
    public static final int mv_cornerRadius=0x7f010025;
    public static final int mv_isRadiusHalfHeight=0x7f010028;
    public static final int mv_isWidthHeightEqual=0x7f010029;
    public static final int mv_strokeColor=0x7f010027;
    public static final int mv_strokeWidth=0x7f010026;
    public static final int pageColor=0x7f010047;
    public static final int progress=0x7f010065;
    public static final int radius=0x7f010048;
    public static final int right_width=0x7f01005b;
    public static final int selectedBold=0x7f010055;
    public static final int selectedColor=0x7f010043;
    public static final int selectorDrawable=0x7f010037;
    public static final int selectorEnabled=0x7f010036;
    public static final int shadow=0x7f01005f;
    public static final int shadowDrawable=0x7f010032;
    public static final int shadowWidth=0x7f010033;
    public static final int show_mode=0x7f010068;
    public static final int snap=0x7f010049;
    public static final int strokeColor=0x7f01004a;
    public static final int strokeWidth=0x7f010044;
    public static final int titlePadding=0x7f010056;
    public static final int toDegrees=0x7f010039;
    public static final int topPadding=0x7f010057;
    public static final int touchModeAbove=0x7f010030;
    public static final int touchModeBehind=0x7f010031;
    public static final int tvcolor=0x7f01006a;
    public static final int type=0x7f010062;
    public static final int unselectedColor=0x7f010045;
    public static final int viewAbove=0x7f01002b;
    public static final int viewBehind=0x7f01002c;
    /**
     * The six vpi style attributes take 0x003c to 0x0041, but not in listed order:
     * vpiTabPageIndicatorStyle is 0x0040 and vpiTitlePageIndicatorStyle is 0x003f, so an ID cannot
     * be inferred from a neighbour's value.
     */
    public static final int vpiCirclePageIndicatorStyle=0x7f01003c;
    public static final int vpiIconPageIndicatorStyle=0x7f01003d;
    public static final int vpiLinePageIndicatorStyle=0x7f01003e;
    public static final int vpiTabPageIndicatorStyle=0x7f010040;
    public static final int vpiTitlePageIndicatorStyle=0x7f01003f;
    public static final int vpiUnderlinePageIndicatorStyle=0x7f010041;
    public static final int waveViewStyle=0x7f010066;
    /**
     * The tl_ attributes occupy 0x0000 to 0x0023, 36 IDs, though listed last; in index order they
     * run indicator and underline (0x0000 to 0x0010), then divider, tab, text and icon (0x0011 to
     * 0x0020), then bar (0x0021 to 0x0023).
     */
    public static final int tl_bar_color=0x7f010021;
    public static final int tl_bar_stroke_color=0x7f010022;
    public static final int tl_bar_stroke_width=0x7f010023;
    public static final int tl_divider_color=0x7f010011;
    public static final int tl_divider_width=0x7f010012;
    public static final int tl_divider_padding=0x7f010013;
    public static final int tl_tab_padding=0x7f010014;
    public static final int tl_tab_space_equal=0x7f010015;
    public static final int tl_tab_width=0x7f010016;
    public static final int tl_textsize=0x7f010017;
    public static final int tl_textSelectColor=0x7f010018;
    public static final int tl_textUnselectColor=0x7f010019;
    public static final int tl_textBold=0x7f01001a;
    public static final int tl_textAllCaps=0x7f01001b;
    public static final int tl_iconWidth=0x7f01001c;
    public static final int tl_iconHeight=0x7f01001d;
    public static final int tl_iconVisible=0x7f01001e;
    public static final int tl_iconGravity=0x7f01001f;
    public static final int tl_iconMargin=0x7f010020;
    /**
     * tl_indicator_color = 0x7f010000 splits into package 0x7f, type 0x01 and index 0x0000, the
     * lowest ID in this class; freezesAnimation, 0x7f01006e, is the highest.
     */
    public static final int tl_indicator_color=0x7f010000;
    public static final int tl_indicator_height=0x7f010001;
    public static final int tl_indicator_width=0x7f010002;
    public static final int tl_indicator_margin_left=0x7f010003;
    public static final int tl_indicator_margin_top=0x7f010004;
    public static final int tl_indicator_margin_right=0x7f010005;
    public static final int tl_indicator_margin_bottom=0x7f010006;
    public static final int tl_indicator_corner_radius=0x7f010007;
    public static final int tl_indicator_gravity=0x7f010008;
    public static final int tl_indicator_style=0x7f010009;
    public static final int tl_indicator_width_equal_title=0x7f01000a;
    public static final int tl_indicator_anim_enable=0x7f01000b;
    public static final int tl_indicator_anim_duration=0x7f01000c;
    public static final int tl_indicator_bounce_enable=0x7f01000d;
    public static final int tl_underline_color=0x7f01000e;
    public static final int tl_underline_height=0x7f01000f;
    public static final int tl_underline_gravity=0x7f010010;
}

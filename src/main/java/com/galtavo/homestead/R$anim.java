/*
 * Holds the integer IDs of the app's animation resources as compile-time constants, so code can
 * pass a name such as anim_enter to Android calls that load an animation by ID. Each value packs
 * three fields: 0x7f in the top byte for the app package, 0x04 in the next byte for the animation
 * type, and the entry index in the low 16 bits.
 */
package com.galtavo.homestead;

public final class R$anim {
    /**
     * The 28 entries take indexes 0x0000 to 0x001b with no gaps or repeats, in the same order as
     * listed, so actionsheet_dialog_in is 0x7f040000 and zoom_in is 0x7f04001b.
     */
    public static final int actionsheet_dialog_in=0x7f040000;
    public static final int actionsheet_dialog_out=0x7f040001;
    public static final int activity_alpha_action_in=0x7f040002;
    public static final int anim_enter=0x7f040003;
    public static final int anim_exit=0x7f040004;
    public static final int back_enter=0x7f040005;
    public static final int back_exit=0x7f040006;
    public static final int fade_back=0x7f040007;
    public static final int fade_forward=0x7f040008;
    public static final int fade_ins=0x7f040009;
    public static final int pb_default=0x7f04000a;
    public static final int photo_dialog_in_anim=0x7f04000b;
    public static final int photo_dialog_out_anim=0x7f04000c;
    public static final int push_bottom_in_2=0x7f04000d;
    public static final int slide_in_left1=0x7f04000e;
    public static final int slide_out_right1=0x7f04000f;
    public static final int translate_down=0x7f040010;
    public static final int translate_down_current=0x7f040011;
    public static final int translate_up=0x7f040012;
    public static final int translate_up_current=0x7f040013;
    public static final int umeng_socialize_fade_in=0x7f040014;
    public static final int umeng_socialize_fade_out=0x7f040015;
    public static final int umeng_socialize_shareboard_animation_in=0x7f040016;
    public static final int umeng_socialize_shareboard_animation_out=0x7f040017;
    public static final int umeng_socialize_slide_in_from_bottom=0x7f040018;
    public static final int umeng_socialize_slide_out_from_bottom=0x7f040019;
    public static final int welcome_alpha=0x7f04001a;
    public static final int zoom_in=0x7f04001b;
}

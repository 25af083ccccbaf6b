/*
 * Holds the two array-resource IDs, type byte 0x0d, at indexes 0 and 1.
 */
package com.galtavo.homestead;

public final class R$array {
    public static final int emotion_array=0x7f0d0000;
    public static final int head_name=0x7f0d0001;
}

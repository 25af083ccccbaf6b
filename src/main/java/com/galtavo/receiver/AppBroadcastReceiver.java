package com.galtavo.receiver;

import android.content.BroadcastReceiver;

/**
 * Base of the app's broadcast receivers that screens register in code.
 */
public abstract class AppBroadcastReceiver extends BroadcastReceiver {
}

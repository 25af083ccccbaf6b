/*
 * Keeps one dropdown row's clickable layout and text view, so DropDownAdapter skips the lookups
 * when it reuses a row.
 */
package com.galtavo.homestead.view;

import android.widget.LinearLayout;
import android.widget.TextView;

class DropDownViewHolder {
	LinearLayout layout;
	TextView textView;
}

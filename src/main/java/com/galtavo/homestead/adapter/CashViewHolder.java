/*
 * Caches the summary, time and amount text views of one cash record row for CashAdapter.
 */
package com.galtavo.homestead.adapter;

import android.widget.TextView;

class CashViewHolder {
	final CashAdapter adapter;
	TextView summary;
	TextView time;
	TextView amount;

	CashViewHolder(CashAdapter adapter) {
		this.adapter = adapter;
	}
}

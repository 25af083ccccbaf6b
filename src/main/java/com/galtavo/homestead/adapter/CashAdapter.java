/*
 * Backs a list of SourceCash records, showing each as a signed, coloured amount with a summary and
 * a time. Rows are inflated once and then reused through a CashViewHolder kept in the view's tag.
 * The list passed to the constructor is held by reference, so later changes to it appear the next
 * time rows are bound.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.SourceCash;

import java.util.ArrayList;
import java.util.List;

/**
 * 大院汤圈币消费记录列表适配器
 */
public class CashAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SourceCash> cashes = new ArrayList<SourceCash>();;

	public CashAdapter(Context context, List<SourceCash> posts) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.cashes = posts;
	}

	@Override
	public int getCount() {
		return cashes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cashes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CashViewHolder viewHolder;
		// With no row to reuse, inflate one and cache its three text views in a new holder stored
		// in the tag. Otherwise the tag already holds that holder.
		if (convertView == null) {
			viewHolder = new CashViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_source_cash_record, null);
			viewHolder.summary = (TextView) convertView.findViewById(R.id.summary);
			viewHolder.time = (TextView) convertView.findViewById(R.id.post_time);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CashViewHolder) convertView.getTag();
		}

		SourceCash cash = this.cashes.get(position);
		// The flag alone picks the sign and colour, and the amount is printed after it as is. So
		// an amount of 5 with a false flag shows as -5 in orange.
		if (cash.getAddOrSubSate()) {
			// true: 加币
			viewHolder.amount.setText("+" + (int) cash.getAddCash());
			viewHolder.amount.setTextColor(Color.parseColor("#3ecaff"));
		} else {
			viewHolder.amount.setText("-" + (int) cash.getAddCash());
			viewHolder.amount.setTextColor(Color.parseColor("#ff823e"));
		}
		viewHolder.summary.setText(cash.getSummary());
		viewHolder.time.setText(cash.getShowTime());
		return convertView;
	}

}

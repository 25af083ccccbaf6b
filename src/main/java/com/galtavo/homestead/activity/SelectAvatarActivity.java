/*
 * Lets the user pick one of a fixed set of bundled avatar images from a grid and returns the
 * chosen image's name to the caller. onCreate loads the name strings from HomesteadApplication
 * before initView pairs each drawable with the name at the same index in mList. A tap on an item
 * marks only that entry selected and records its position in index, then the adapter redraws from
 * mList. Save puts that entry's name in the ICONNAME extra with RESULT_OK, while back finishes
 * without setting a result.
 */
package com.galtavo.homestead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtavo.homestead.R;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.HeadImage;

import java.util.ArrayList;
import java.util.List;

public class SelectAvatarActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.gridview)
	private GridView mGridView;
	private SelectAvatarAdapter mAdapter;
	/**
	 * Drawables in grid order; entry i is paired with headImageNames[i], so the names array needs
	 * at least 37 entries or initView throws.
	 */
	private int[] images = { R.drawable.head_icon_01, R.drawable.head_icon_02,
			R.drawable.head_icon_03, R.drawable.head_icon_04,
			R.drawable.head_icon_05, R.drawable.head_icon_06,
			R.drawable.head_icon_07, R.drawable.head_icon_08,
			R.drawable.head_icon_09, R.drawable.head_icon_10,
			R.drawable.head_icon_11, R.drawable.head_icon_12,
			R.drawable.head_icon_13, R.drawable.head_icon_14,
			R.drawable.head_icon_15, R.drawable.head_icon_16,
			R.drawable.head_icon_17, R.drawable.head_icon_18,
			R.drawable.head_icon_19, R.drawable.head_icon_20,
			R.drawable.head_icon_21, R.drawable.head_icon_22,
			R.drawable.head_icon_23, R.drawable.head_icon_24,
			R.drawable.head_icon_25, R.drawable.head_icon_26,
			R.drawable.head_icon_27, R.drawable.head_icon_28,
			R.drawable.head_icon_29, R.drawable.head_icon_30,
			R.drawable.head_icon_31, R.drawable.head_icon_32,
			R.drawable.head_icon_33, R.drawable.head_icon_34,
			R.drawable.head_icon_35, R.drawable.head_icon_36,
			R.drawable.head_icon_37};
	List<HeadImage> mList = new ArrayList<HeadImage>();
	/**
	 * Position of the selected entry; it starts at 0, so saving before any tap returns the first
	 * image's name.
	 */
	private int index;
	private String[] headImageNames;

	private void initView() {
		mList.clear();
		for (int i = 0; i < images.length; i++) {
			// Every item starts unselected, so no tick shows until the user taps one.
			mList.add(new HeadImage(images[i], headImageNames[i], false));
		}

		mAdapter = new SelectAvatarAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_avatar);
		ViewUtils.inject(this);
		// The names must be loaded before initView, which indexes into them.
		headImageNames = HomesteadApplication.getResourceStrings();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing every other flag keeps at most one item selected, matching the single index.
		for (int i = 0; i < mList.size(); i++) {
			if (i == position)
				mList.get(i).setSelect(true);
			else
				mList.get(i).setSelect(false);
		}
		index = position;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			Intent intent = new Intent();
			intent.putExtra("ICONNAME", mList.get(index)
					.getImageName());
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The adapter reads the activity's mList directly, so changes to the list appear after
	 * notifyDataSetChanged.
	 */
	public class SelectAvatarAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;

		public SelectAvatarAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its child views cached in a ViewHolder tag only when
			// convertView is null; a recycled row reuses the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gridview_select_avatar_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			HeadImage headImage = mList.get(position);
			holder.image.setImageResource(headImage.getImageId());
			// Both branches set a background because a recycled row may still carry the tick from
			// another position, and the transparent colour clears it.
			if (headImage.isSelect())
				holder.text.setBackgroundResource(R.drawable.selected_icon);
			else
				holder.text.setBackgroundColor(0x00000000);
			return convertView;
		}
	}

	public class ViewHolder {
		ImageView image;
		TextView text;
	}
}

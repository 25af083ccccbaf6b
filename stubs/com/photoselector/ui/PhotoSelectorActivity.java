// Stand-in for the photo selector library's PhotoSelectorActivity (the library is not served by
// Maven Central).
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (MediaStore), newest first, as rows of check boxes; up to "key_max"
 * can be ticked. The Parcelable list "selected" comes in ticked. "完成" returns RESULT_OK with the
 * ticked photos as the Serializable list "photos".
 */
public class PhotoSelectorActivity extends Activity {
	public static final String KEY_MAX = "key_max";

	private final List<PhotoModel> photos = new ArrayList<PhotoModel>();
	private int max;
	private TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		max = getIntent().getIntExtra(KEY_MAX, 9);
		ArrayList<PhotoModel> selected = getIntent().getParcelableArrayListExtra("selected");
		if (selected != null) {
			for (PhotoModel photo : selected) {
				photos.add(new PhotoModel(photo.getOriginalPath(), true));
			}
		}
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		countText = new TextView(this);
		bar.addView(countText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		bar.addView(done);
		root.addView(bar);
		ListView list = new ListView(this);
		list.setAdapter(new PhotoListAdapter());
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	private void loadImages() {
		List<String> known = new ArrayList<String>();
		for (PhotoModel photo : photos) {
			known.add(photo.getOriginalPath());
		}
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && !known.contains(path)) {
					photos.add(new PhotoModel(path, false));
				}
			}
		} finally {
			cursor.close();
		}
	}

	private ArrayList<PhotoModel> checkedPhotos() {
		ArrayList<PhotoModel> checked = new ArrayList<PhotoModel>();
		for (PhotoModel photo : photos) {
			if (photo.isChecked()) {
				checked.add(photo);
			}
		}
		return checked;
	}

	private void showCount() {
		countText.setText(checkedPhotos().size() + "/" + max);
	}

	private void done() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", checkedPhotos());
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private class PhotoListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView
					: new CheckBox(PhotoSelectorActivity.this);
			final PhotoModel photo = photos.get(position);
			box.setOnCheckedChangeListener(null);
			box.setText(photo.getOriginalPath());
			box.setChecked(photo.isChecked());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					if (isChecked && checkedPhotos().size() >= max) {
						button.setChecked(false);
						Toast.makeText(PhotoSelectorActivity.this, "最多选择" + max + "张",
								Toast.LENGTH_SHORT).show();
						return;
					}
					photo.setChecked(isChecked);
					showCount();
				}
			});
			return box;
		}
	}
}

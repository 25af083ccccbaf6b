package com.galtavo.homestead.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The album picker a composer opens: the device's pictures in ImageGridActivity's grid, where the
 * picks go to BitmapUtil.selectedList. Its result is handed back to the composer.
 */
public class ImageFileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, ImageGridActivity.class), 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}
}

/*
 * Handles taps on the photo grid: the last cell opens the photo picker and any other cell opens a
 * preview. Both paths drop the trailing placeholder entry from the list they pass on.
 */
package com.galtavo.homestead.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PhotoGridClickListener implements OnItemClickListener{
	final PhotoPagerAdapter owner;

	PhotoGridClickListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The last cell is the "add photo" entry
		if(position==owner.photos.size()-1){
			List<PhotoModel>selected = new ArrayList<PhotoModel>();
			
			// Copies all photos, then drops the last one so the picker sees only real selections;
			// e.g. three photos plus the add entry give a list of three.
			if(owner.photos.size()>0){
				selected.addAll(owner.photos);
				selected.remove(selected.size()-1);
			}
				
			
			Intent intent = new Intent(owner.context,PhotoSelectorActivity.class);
			// Caps the picker at 8 photos; the result returns to the hosting activity with request
			// code 2, so owner.context must be an Activity.
			intent.putExtra("key_max", 8);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("selected", (ArrayList) selected);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			((Activity)owner.context).startActivityForResult(intent, 2);
			
		}else{
			List<PhotoModel>data = new ArrayList<PhotoModel>();
			data.addAll(owner.photos);
			// Trimmed the same way as above so the preview receives only the real photos.
			data.remove(data.size()-1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos", (Serializable) data);
			CommonUtils.launchActivity(owner.context, PhotoPreviewActivity.class, bundle);
		}
	}

}

/*
 * Feeds one page of the face picker grid. Each face map in the given list becomes a cell showing
 * its image resource, followed by one extra cell with the delete icon.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galtavo.homestead.R;

import java.util.List;
import java.util.Map;

public class FaceGridAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> faces;

    public FaceGridAdapter(Context context, List<Map<String, Object>> faces) {
        this.faces = faces;
        this.context = context;
    }

    // one extra cell for the delete button
    @Override
    public int getCount() {
        return faces.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.face_image_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.face_image);
        // Position equal to the list size is the extra delete cell counted by getCount.
        // FaceItemClickListener detects it by the same index.
        if (position == faces.size()) {
            iv.setImageResource(R.drawable.delet_expression);
        } else {
            // Each map holds an Integer drawable id under the key image, as built by
            // FacePagerAdapter.loadFaceResources.
            iv.setImageResource((Integer) faces.get(position).get("image"));
        }
        return view;
    }

}

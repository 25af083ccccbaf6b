/*
 * Lists users as listitem rows, each showing a round avatar loaded by Universal Image Loader, the
 * nickname rendered as HTML and a gender icon to the right of the name. Views are reused through a
 * UserViewHolder kept in the row tag.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtavo.homestead.R;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list itself, so later changes to it show up after notifyDataSetChanged.
     */
    private List<UserInfo> users = new ArrayList<UserInfo>();

    private int selectedPosition = 0;

    private LayoutInflater inflater; // 视图容器
    public UserListAdapter(Context context, List<UserInfo> users) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        UserViewHolder holder;

        if (convertView == null) {

            holder = new UserViewHolder(this);

            convertView = inflater.inflate(R.layout.listitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.avatarView = (CircularImageView) convertView.findViewById(R.id.avatar);

            convertView.setTag(holder);

        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        UserInfo user = users.get(position);

        // Nicknames pass through Html.fromHtml, so any markup in them is rendered rather than
        // shown as text.
        holder.nameView.setText(Html.fromHtml(user.getNickName()));
        String s = DeviceUtils.getImageUrl(user.getIconUrl());
        // The resolved URL is also stored as the avatar view's tag.
        holder.avatarView.setTag(s);
        ImageLoader.getInstance().displayImage(s, holder.avatarView);

        Drawable drawable = null;
        // Sex 0 and 1 both use the nan icon and 2 uses nv. Any other value leaves drawable null,
        // which clears an icon left over from a recycled row.
        if (user.getSex() == 1 || user.getSex() == 0) {
            drawable = context.getResources().getDrawable(R.drawable.nan);
        } else if (user.getSex() == 2) {
            drawable = context.getResources().getDrawable(R.drawable.nv);
        }
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // whatever bounds the drawable already has.
        if (drawable != null) {
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // 设置右侧显示
        holder.nameView.setCompoundDrawables(null, null,drawable, null);

        return convertView;
    }

}

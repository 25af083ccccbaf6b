/*
 * Builds each shop cell from ShopFragment's icon and name arrays. It fills in a fixed stock text,
 * plus a price and badge chosen by position, and attaches a buy handler bound to the cell's
 * holder.
 */
package com.galtavo.homestead.d;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavo.homestead.R;

public class ShopGridAdapter extends BaseAdapter {
    final ShopFragment owner;

    public ShopGridAdapter(ShopFragment shopFragment) {
        super();
        owner = shopFragment;
    }

    public int getCount() {
        return owner.itemIcons.length;
    }

    /**
     * No item object or id is provided, so cells are described only by position.
     */
    public Object getItem(int item) {
        return null;
    }

    public long getItemId(int id) {
        return 0L;
    }

    public View getView(int pos, View v, ViewGroup p) {
        ShopItemHolder holder;
        // A recycled view keeps its ShopItemHolder in the tag, so view lookups happen only when a
        // cell is first inflated.
        if (v == null) {
            v = View.inflate(owner.getActivity(), R.layout.d_shop_item,null);
            holder = new ShopItemHolder(this);
            holder.icon = (ImageView)v.findViewById(R.id.d_shop_img);
            holder.remainText = (TextView)v.findViewById(R.id.d_shop_remain);
            holder.badge = (ImageView)v.findViewById(R.id.d_shop_badge);
            holder.nameText = (TextView)v.findViewById(R.id.d_shop_name);
            holder.priceText = (TextView)v.findViewById(R.id.d_shop_price);
            holder.buyButton = (TextView)v.findViewById(R.id.d_shop_buy);
            v.setTag(holder);
        } else holder = (ShopItemHolder)v.getTag();

        holder.icon.setImageResource(owner.itemIcons[pos]);
        holder.nameText.setText(owner.itemNames[pos]);
        holder.remainText.setText("剩余10");

        // Position 1 costs 10800, position 7 costs 10888, and every other cell costs 16800; the
        // buy handler parses this text back.
        if(pos == 1) holder.priceText.setText("10800");
        else if(pos == 7) holder.priceText.setText("10888");
        else holder.priceText.setText("16800");

        // Badges repeat every three cells by pos % 3: 0 gives star_01, 1 gives star_02 and 2 gives
        // star_03, so pos 5 gets star_03.
        switch(pos) {
            case 0:
            case 3:
            case 6:
                holder.badge.setImageResource(R.drawable.star_01);
                break;
            case 1:
            case 4:
            case 7:
                holder.badge.setImageResource(R.drawable.star_02);
                break;
            case 2:
            case 5:
            case 8:
                holder.badge.setImageResource(R.drawable.star_03);
                break;
        }
        // A new listener is set on every bind so it reads the holder now showing this position.
        holder.buyButton.setOnClickListener(new ShopBuyClickListener(this, holder));
        return v;
    }
}

/*
 * Caches the child views of one shop grid cell so ShopGridAdapter can rebind a recycled cell
 * without looking them up again.
 */
package com.galtavo.homestead.d;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopItemHolder {
    ImageView icon;
    ImageView badge;
    TextView remainText;
    TextView nameText;
    TextView priceText;
    TextView buyButton;
    final ShopGridAdapter adapter;

    public ShopItemHolder(ShopGridAdapter shopGridAdapter) {
        super();
        adapter = shopGridAdapter;
    }
}

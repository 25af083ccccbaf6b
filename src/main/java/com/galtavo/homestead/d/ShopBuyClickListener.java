/*
 * Handles the buy button of one shop grid cell by comparing the user's cash with the price shown
 * in that cell and toasting whether it is enough.
 */
package com.galtavo.homestead.d;

import android.view.View;

import com.galtavo.homestead.view.ToastUtils;

class ShopBuyClickListener implements View.OnClickListener {
    final ShopGridAdapter adapter;
    private final ShopItemHolder holder;

    ShopBuyClickListener(ShopGridAdapter shopGridAdapter, ShopItemHolder itemHolder) {
        super();
        adapter = shopGridAdapter;
        holder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The price is parsed back from the cell text set by getView, e.g. 10800. The cash is cast
        // to int before the comparison.
        int price = Integer.parseInt(holder.priceText.getText().toString());
        if((int)adapter.owner.currentUser.getWebCash() < price) {
            ToastUtils.show("胖次不足,兑换<<300英雄>>游戏中("+holder.nameText.getText()+")道具失败");
        }
        else
        {
            ToastUtils.show("胖次足够购买<<300英雄>>游戏中的("+holder.nameText.getText()+")道具,兑换功能敬请期待...");
        }
    }
}

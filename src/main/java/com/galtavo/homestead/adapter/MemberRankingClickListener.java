/*
 * Opens FriendsInfoActivity for the member whose avatar was tapped in a ranking row, with the
 * member's account id, nickname and full icon URL as extras under the keys "accountid", "nickname"
 * and "iconurl"; tapping the signed-in user's own entry starts nothing.
 */
package com.galtavo.homestead.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtavo.homestead.activity.FriendsInfoActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.MemberRanking;
import com.galtavo.homestead.util.DeviceUtils;

class MemberRankingClickListener implements View.OnClickListener {

	final MemberRankingAdapter adapter;
	
	private final MemberRanking ranking;
	
	MemberRankingClickListener(MemberRankingAdapter adapter, MemberRanking ranking){
		this.adapter = adapter;
		this.ranking = ranking;
	}
	
	@Override
	public void onClick(View v) {
		// The ranking's account id is compared with the signed-in user's from
		// HomesteadApplication.getUserInfo, so only other members open a profile.
		if (ranking.getAccountId() != HomesteadApplication.getUserInfo().getAccountId()){
			Intent intent = new Intent(adapter.context,
					FriendsInfoActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("accountid",
					ranking.getAccountId());
			extras.putString("nickname",
					ranking.getNickName());
			// The full URL is built again from the raw icon name rather than read from the
			// avatar's tag.
			extras.putString("iconurl",DeviceUtils.getImageUrl(ranking.getAccountIcon()));
			intent.putExtras(extras);
			adapter.context.startActivity(intent);
		}
	}

}

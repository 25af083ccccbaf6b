/*
 * Handles clicks on the BarClassifyFragment search header, opening the search screen for a
 * logged-in user and the login screen otherwise.
 */
package com.galtavo.homestead.d;

import android.content.Intent;
import android.view.View;

import com.galtavo.homestead.activity.LoginActivity;
import com.galtavo.homestead.activity.SearchInfoPostActivity;

class SearchClickListener implements View.OnClickListener {
    final BarClassifyFragment owner;

    SearchClickListener(BarClassifyFragment barClassifyFragment) {
        super();
        owner = barClassifyFragment;
    }

    @Override
    public void onClick(View view) {

        // currentUser is the copy taken in the fragment's onResume, so it reflects login state as
        // of the last resume.
        if(owner.currentUser == null) {
            Intent login = new Intent(owner.context, LoginActivity.class);
            owner.context.startActivity(login);
            return;
        }

        Intent intent = new Intent(owner.context, SearchInfoPostActivity.class);
        owner.context.startActivity(intent);
    }
}

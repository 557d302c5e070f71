/*
 * Menu button with the home icon and title that sends the user to the home screen when tapped.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class HomeMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconhome;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.home);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tapped view's context, so it works from whichever screen hosts the
                // menu.
                Navigator.openHome(v.getContext());
            }
        };
    }



}

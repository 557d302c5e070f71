/*
 * Website-titled button whose click passes the menu button's pop-up style, title and body,
 * together with the conference config, to Navigator.showWebViewDialog.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Shows the menu button's pop-up dialog.
 */
public class WebsitePopupMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconwebsite;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.website);
    }
    
    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuButton and conference are both dereferenced at click time, so both must be
                // set before the item is clicked.
                Navigator.showWebViewDialog(v.getContext(), menuButton.getPopUpStyle(), menuButton.getPopUpTitle(), menuButton.getPopUpBody(), conference.getConfig());
            }
        };
    }

}

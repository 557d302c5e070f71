/*
 * Menu button with the social icon and title that opens another menu screen through Navigator when
 * tapped.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SocialMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconsocial;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.social);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu with the value 14 and a null third argument, using the tapped
                // view's context.
                Navigator.openMenu(v.getContext(), 14, null);
            }
        };
    }

}

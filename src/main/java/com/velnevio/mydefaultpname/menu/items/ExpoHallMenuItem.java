package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ExpoHallMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2expohall;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.expo_hall);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A custom callback takes priority and receives this item's key "60". Without a
                // callback, the exhibitor map opens directly.
                MenuCallback menuListener = ExpoHallMenuItem.this.menuListener;
                // if we have a custom menu callback
                // then pass it the key associated with us and let it handle it
                if ( menuListener != null ) {
                    menuListener.onMenuItemSelected("60");
                } else {
                    // otherwise open the expo hall screen unless we are already on the ExpoHub
                    if (!subtitle.equals("ExpoHub"))
                    Navigator.openExhibitorMapSecondary(v.getContext());

                }
                
            }
        };
    }

}

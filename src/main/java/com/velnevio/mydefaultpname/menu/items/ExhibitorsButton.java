/*
 * Menu button for exhibitors: a tap hands the id "56" to the menu callback when one was given, and
 * otherwise opens the exhibitor map through Navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ExhibitorsButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.exhibitors);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
            	// menuListener holds the value buildView copied, so without setMenuListener the
            	// map opens instead.
            	if(menuListener != null) {
            		 menuListener.onMenuItemSelected("56");
            	} else {
            		Navigator.openExhibitorMap(view.getContext());
            	}	
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2exhibitors;
    }

}

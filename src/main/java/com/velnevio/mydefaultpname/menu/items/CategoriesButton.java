/*
 * Menu button for exhibitor categories: a tap hands the id "58" to the menu callback when one was
 * given, and otherwise opens the booth search through Navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class CategoriesButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.exhibitor_categories_desc);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
            	// menuListener holds the value buildView copied, so the callback path is taken
            	// only for buttons built with setMenuListener.
            	if(menuListener != null) {
            		 menuListener.onMenuItemSelected("58");
            	} else {
                    Navigator.openBoothSearch(view.getContext(), true, 3, null);
            	}
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2categories;
    }

}

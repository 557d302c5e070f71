/*
 * Menu button for news: its title and icon come from resources, and a tap opens the news search
 * through Navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class NewsButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.news);
    }
    

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view's context is used rather than the stored application context, so
                // the screen starts from the activity that hosts the button.
                Navigator.openNewsSearch(view.getContext());
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2news;
    }

}

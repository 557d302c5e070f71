/*
 * Scavenger hunt menu button that supplies its icon and title. A click opens task search through
 * Navigator with the clicked view's context and reads no inherited fields, so it behaves the same
 * whichever subject the menu was built for.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ScavengerHuntMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconscavengerhunt;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.scavenger_hunt);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
              Navigator.openTaskSearch(v.getContext());
            }
        };
    }

 
    
}

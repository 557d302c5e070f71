/*
 * Maps menu button that supplies the maps icon and title. A click calls Navigator.openMapTraverse
 * with the clicked view's context and reads no state from the item.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class MapsMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconmaps;
    
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.maps);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Navigator.openMapTraverse(v.getContext());
            }
        };
    }

 
}

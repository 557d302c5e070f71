/*
 * More-info menu button that uses the generic home drawable as its icon. A click opens the event
 * information screen through Navigator with the clicked view's context and does not read any
 * inherited subject field.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class MoreInfoMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.home;
    }
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.more_info);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Navigator.openEventInfo(v.getContext());
            }
        };
    }
}

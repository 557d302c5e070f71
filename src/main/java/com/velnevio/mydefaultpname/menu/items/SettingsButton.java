/*
 * Title and icon come from resources, and a tap asks Navigator to open settings with the
 * EVENT_SETTINGS value from SettingsActivity.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

/**
 * A menu button that leads to the Settings view.
 *
 */
public class SettingsButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.settings);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the tapped view's context rather than the application context stored by
                // buildView, so the settings screen starts from the hosting activity.
                Navigator.openSettings(view.getContext(), SettingsActivity.EVENT_SETTINGS);
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconsettings;
    }
}

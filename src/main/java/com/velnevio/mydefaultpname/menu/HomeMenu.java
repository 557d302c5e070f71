/*
 * Menu for home-style screens. It inflates R.menu.home, shows an action menu with an empty title,
 * and opens the event settings when the settings item is chosen; any other item falls through to
 * BaseMenu. Several menus extend it and change only the menu resource.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

public class HomeMenu extends BaseMenu {

    protected HomeMenu(Conference conference) {
        super(conference);
    }

    @Override
    public boolean handleMenuItem(Context context, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                Navigator.openSettings(context, SettingsActivity.EVENT_SETTINGS);
                return true;
            default:
                return super.handleMenuItem(context, item);
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getMenuResId() {
        return R.menu.home;
    }

    @Override
    public boolean hasActionMenu() {
        return true;
    }
}

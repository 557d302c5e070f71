/*
 * Menu with no action menu that inflates R.menu.null_menu and handles no selections.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

// the null menu is for things that have no menu options.
public class NullMenu extends BaseMenu {

    public NullMenu(Conference conference) {
        super(conference);
    }

    @Override
    public int getMenuResId() {
        return R.menu.null_menu;
    }

    @Override
    public boolean hasActionMenu() {
        return false;
    }

    @Override
    public boolean handleMenuItem(Context context, MenuItem item) {
        // Returns false for every item without calling BaseMenu, so this menu never consumes a
        // selection.
        return false;
    }
}

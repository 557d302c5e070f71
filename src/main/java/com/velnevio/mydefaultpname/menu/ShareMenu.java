/*
 * Action menu inflated from R.menu.share; its subclasses change only this resource.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class ShareMenu extends BaseMenu {

    protected ShareMenu(Conference conference) {
        super(conference);
    }

    @Override
    public int getMenuResId() {
        return R.menu.share;
    }

    @Override
    public boolean handleMenuItem(Context context, MenuItem item) {
        // The switch has only a default branch, so every item is passed on to BaseMenu's handling.
        switch (item.getItemId()) {
            default:
                return super.handleMenuItem(context, item);
        }
    }

    @Override
    public boolean hasActionMenu() {
        return true;
    }
}

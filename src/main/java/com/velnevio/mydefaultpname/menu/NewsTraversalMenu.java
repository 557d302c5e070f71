/*
 * Action menu inflated from R.menu.news_traversal_menu, with its title and item handling inherited
 * from BaseMenu.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.view.MenuItem;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class NewsTraversalMenu extends BaseMenu {

    protected NewsTraversalMenu(Conference conference) {
        super(conference);
    }

    @Override
    public int getMenuResId() {
        return R.menu.news_traversal_menu;
    }

    @Override
    public boolean handleMenuItem(Context context, MenuItem item) {
        // The switch has only a default branch, so every item, whatever its ID, goes to BaseMenu.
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

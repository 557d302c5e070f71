/*
 * Action menu inflated from R.menu.standard_menu, leaving the title and item handling to BaseMenu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class StandardMenu extends BaseMenu {

    protected StandardMenu(Conference conference) {
        super(conference);
    }

    @Override
    public int getMenuResId() {
        return R.menu.standard_menu;
    }

    @Override
    public boolean hasActionMenu() {
        return true;
    }
}

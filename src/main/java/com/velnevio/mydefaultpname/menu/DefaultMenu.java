package com.velnevio.mydefaultpname.menu;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The default menu, without an action menu.
 */
public class DefaultMenu extends BaseMenu {

    public DefaultMenu(Conference conference) {
        super(conference);
    }

    /**
     * Keeps BaseMenu's resource and handling, but shows no action menu.
     */
    @Override
    public boolean hasActionMenu() {
        return false;
    }
}

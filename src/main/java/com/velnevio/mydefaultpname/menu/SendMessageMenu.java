/*
 * Action menu inflated from R.menu.send_message with an empty title; item handling stays with
 * BaseMenu.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

public class SendMessageMenu extends BaseMenu {

    public SendMessageMenu(Conference conference) {
        super(conference);
    }

    @Override
	public String getTitle(){
		return "";
	}
	
    @Override
    public int getMenuResId() {
        return R.menu.send_message;
    }

    @Override
    public boolean hasActionMenu() {
        return true;
    }
}

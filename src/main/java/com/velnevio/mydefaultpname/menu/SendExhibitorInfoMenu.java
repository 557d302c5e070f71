/*
 * Action menu inflated from R.menu.send_exhibitor_info. Its title is the send_me_information
 * string, looked up through the application instance each time getTitle runs.
 */
package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

public class SendExhibitorInfoMenu extends BaseMenu {

    public SendExhibitorInfoMenu(Conference conference) {
        super(conference);
    }

    @Override
	public String getTitle(){
		return EventScribeApplication.getInstance().getString(R.string.send_me_information);
	}
	
    @Override
    public int getMenuResId() {
        return R.menu.send_exhibitor_info;
    }

    @Override
    public boolean hasActionMenu() {
        return true;
    }
}

package com.velnevio.mydefaultpname.menu;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Menu of the container's event list; the container settings handling of ContainerSearchMenu with
 * its own resource.
 */
public class ContainerSelectMenu extends ContainerSearchMenu {

	public ContainerSelectMenu(Conference conference) {
		super(conference);
	}

	@Override
	public int getMenuResId() {
		return R.menu.container_select;
	}
}

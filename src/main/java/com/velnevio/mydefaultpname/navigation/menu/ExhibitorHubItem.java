/*
 * Builds an expandable header whose child list holds at most one entry, an "Exhibitor Hub" item,
 * included unless the config turns the hub off.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorHubItem extends NavigationItem {
	
	private ConfigInfo config;
	
	public ExhibitorHubItem(String title, ConfigInfo config) {
		super(title);
		
		setHeader(true);
		
		this.config = config;
		
		List<NavigationItem> children = new ArrayList<NavigationItem>(2);
		
		// When noExHub is true the list stays empty, so the header shows with zero children.
		if (!config.noExHub()) {
			NavigationItem exHubItem = new NavigationItem("Exhibitor Hub");
			exHubItem.setAction(new ExhibitorHubAction(this));
			children.add(exHubItem);
		}
		
		setChildren(children);
	}
	
}

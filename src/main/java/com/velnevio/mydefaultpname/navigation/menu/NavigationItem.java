/*
 * The base model for navigation drawer entries: a title, an optional callback, header and disabled
 * flags, and an optional child list. Subclasses set the callback, or for headers the children, in
 * their constructors. The fragment later calls perform when the entry is chosen.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.NavigationFragment;

import java.util.List;

/**
 * Represents an item in the Navigation Fragment.
 * 
 */
public class NavigationItem {

	private boolean disabled;
	private ActivityCallback action = null;
	private String title = null;
	private boolean header = false;
	private List<NavigationItem> children = null;
	
	public NavigationItem(String title) {
		this.title = title;
	}

	protected void setAction(ActivityCallback action) {
		this.action = action;
	}
	
	public List<NavigationItem> getChildren() {
		return children;
	}

	public boolean isHeader() {
		return header;
	}

	public boolean isDisabled() {
		return disabled;
	}

	protected void setChildren(List<NavigationItem> items) {
		children = items;
	}
	
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * Headers and disabled entries ignore the tap. Otherwise the callback runs first on the
	 * fragment's activity, and only then does the drawer close.
	 */
	public void perform(NavigationFragment fragment) {
		if(!header && !disabled) {
			action.run(fragment.getActivity());
			fragment.closeDrawer();
		}
	}

	protected void setHeader(boolean header) {
		this.header = header;
	}

	public String getTitle() {
		return title;
	}
}

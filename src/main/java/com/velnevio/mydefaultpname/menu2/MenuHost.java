package com.velnevio.mydefaultpname.menu2;

/**
 * Callers are expected to check isReady before calling refresh.
 */
public interface MenuHost {

	/**
	 * If this instance is ready to start building a menu.
	 * 
	 * @return true if ready, false otherwise
	 */
	public boolean isReady();
	
	/**
	 * Called when this host should add a menu.
	 */
	public void refresh();
}

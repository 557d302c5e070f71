/*
 * Declares the lifecycle, menu and detach calls that a host Activity forwards to a login screen
 * object, letting that object act like an Activity without being one.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public interface LifecycleCallbacks {
	public void create(Bundle savedInstanceState);
	public void start();
	public void resume();
	public void pause();
	public void stop();
	public void destroy();
	public boolean createOptionsMenu(Menu menu);
	public boolean selectMenuItem(Activity activity, MenuItem item);
	public void detach();
}

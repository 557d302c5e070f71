/*
 * Defines a one-method callback that acts on a given Activity.
 */
package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;

public interface ActivityCallback {
	void run(Activity activity);
}

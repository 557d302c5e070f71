package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.content.Context;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.util.Map;

class MapSearchAction implements ActivityCallback {
	
	MapSearchAction(PresentationMenu parent) {}
	
	@Override
	public void run(Activity activity) {
		// The Map cast on null picks the overload taking a Map, and the Context cast fixes the
		// first parameter.
		Navigator.openPresenterSearch((Context) activity, (Map) null);
	}
	
}

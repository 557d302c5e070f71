/*
 * A drawer entry that refreshes one conference when tapped. It starts event info retrieval for the
 * conference's event id and shows a long toast saying the update runs in the background. It then
 * starts auto sync for the conference, and finally starts the account updater service for the
 * conference's account.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountUpdaterService;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class UpdateEventNavItem extends NavigationItem {

	private final Conference conference;

    /**
     * This initializer runs after super(title) and before conference is assigned. That is fine
     * because conference is read only when the entry is tapped.
     */
    private ActivityCallback action = new ActivityCallback() {

    	@Override
	    public void run(Activity activity) {
		    // The Navigator calls and the service intent get the application context, while the
		    // toast and startService use the activity itself.
		    Navigator.startRetrieveEventInfo(activity.getApplicationContext(), conference.getEventId());
		    Toast.makeText(activity, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
			Navigator.startAutoSyncFor(activity.getApplicationContext(), conference);
			activity.startService(AccountUpdaterService.createIntent(activity.getApplicationContext(), conference.getAccount()));
		}
	};


	public UpdateEventNavItem(String title, final Conference conference) {
		super(title);
		this.conference = conference;
		setAction(action);
	}


}

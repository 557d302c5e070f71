/*
 * Shows a logout dialog the user cannot dismiss, starts CleanDataService once for the event in its
 * intent, and waits for an AccountClearedEvent. On that event it clears cached app info, opens the
 * container load screen and closes itself. The started flag survives recreation through the saved
 * state, so the service is not started twice.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.service.CleanDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Popup view for use while the user is logging out. */
public class LogoutPopupActivity extends Activity {
    private boolean started = false;

    /**
     * onCreate forwards this eventId extra to CleanDataService as eventIdExtra.
     */
    public static Intent createIntent(Context context, String eventId) {
        Intent intent = new Intent(context, LogoutPopupActivity.class);
        intent.putExtra("eventId", eventId);
        return intent;
    }
    
	@Override
	public void onBackPressed() {
		// Back presses are ignored so the popup cannot be dismissed
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);
        // Registration happens before the service is started, so the subscriber is in place before
        // the service runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.logout_dialog);
        if (savedInstanceState != null){
        	started = savedInstanceState.getBoolean("alradyStarted");
        }
        if (!started){
            started = true;

            final String eventId = getIntent().getStringExtra("eventId");
            Intent i = new Intent(this, CleanDataService.class);
            i.putExtra("eventIdExtra", eventId);
            startService(i);
        }
	}
    
    @Override
    protected void onDestroy() {
    	EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }
    
    /**
     * Priority 10 makes EventBus deliver this event before lower-priority subscribers in the same
     * thread mode.
     */
    @Subscribe(priority = 10)
    public void onEvent(AccountClearedEvent accountClearedEvent) {
		EventScribeApplication.clearCachedInfo();
		Navigator.openContainerLoad(this);
		finish();
	}
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("alradyStarted", started);
	}
}

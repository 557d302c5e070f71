/*
 * Builds the Intents for sign-in, skip registration, account creation and the banner. Each Intent
 * targets DelegatedActivity with a mode extra, targets SplashActivity, or views an external URL.
 */
package com.velnevio.mydefaultpname.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.AppUtils;

public class DelegatedIntents {
	/**
	 * Created eagerly when the class loads; getInstance creates a new one only if this field is
	 * null.
	 */
	private static DelegatedIntents instance = new DelegatedIntents();
	
	private DelegatedIntents() {
		
	}
	
	public static DelegatedIntents getInstance() {
		if (instance == null) {
			instance = new DelegatedIntents();
		}
		
		return instance;
	}

	public Intent createSignInIntent(Context context) {
		Intent signin = new Intent(context, DelegatedActivity.class);
		// DelegatedActivity receives its mode through this extra. Sign-in uses 2, skip registration
		// 6, and the no-URL account path 3.
		signin.putExtra("activityDelegateExtraId", 2);
		
		return signin;
	}
	
	public Intent createSkipRegistrationIntent(Context context) {
		Intent skipRegistration = new Intent(context, DelegatedActivity.class);
		skipRegistration.putExtra("activityDelegateExtraId", 6);
		
		return skipRegistration;
	}

	public Intent createAccountIntent(Context context, AppInfo appInfo) {
		// appInfo must be non-null. A configured URL opens outside the app through ACTION_VIEW;
		// otherwise DelegatedActivity shows the account screen.
		if (AppUtils.hasText(appInfo.getCreateAccountUrl())) {
			String url = appInfo.getCreateAccountUrl();
			if (!(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
				url = "http://" + url;
			}
		    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    // NEW_TASK lets this intent start from a non-Activity context, such as the application
		    // context.
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    
		    return i;
		} else {
			Intent createAccountScreen = new Intent(context, DelegatedActivity.class);
			createAccountScreen.putExtra("activityDelegateExtraId", 3);
			
			return createAccountScreen;
		}
	}
	
	public Intent createBannerIntent(Context context) {
		Intent banner = new Intent(context, SplashActivity.class);

		return banner;
	}
}

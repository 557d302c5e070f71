/*
 * Menu button for adding a meeting with an exhibitor that opens nothing when tapped: it shows a
 * long toast saying the feature is coming, then reports the tap.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

public class AddMeetingButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.add_meeting_with_exhibitor);
    }

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(view.getContext(), "New Feature Coming Soon!", Toast.LENGTH_LONG).show();
				
				// Logged as a non-fatal exception, so each tap on this button shows up in
				// Crashlytics reports without stopping the app.
				Crashlytics.logException(new ReportingException("Exhibitor Add Meeting used but no implementation"));
			}
		};
	}

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconaddmeeting;
    }

}

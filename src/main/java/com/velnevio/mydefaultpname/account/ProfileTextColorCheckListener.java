/*
 * Resets a TextView's color to the attendee profile text color whenever a compound button is
 * toggled, whichever state it moves to.
 */
package com.velnevio.mydefaultpname.account;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

public class ProfileTextColorCheckListener implements CompoundButton.OnCheckedChangeListener {
	private TextView textView;
	
	public ProfileTextColorCheckListener(TextView textView) {
		this.textView = textView;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		textView.setTextColor(textView.getContext().getResources().getColor(R.color.attendee_profile_text));
	}
}

/*
 * Resets a TextView's color to the attendee profile text color whenever the checked button in a
 * radio group changes, whichever button is chosen.
 */
package com.velnevio.mydefaultpname.account;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

public class ProfileTextColorRadioListener implements RadioGroup.OnCheckedChangeListener {
	private TextView textView;
	
	public ProfileTextColorRadioListener(TextView textView) {
		this.textView = textView;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		textView.setTextColor(textView.getContext().getResources().getColor(R.color.attendee_profile_text));
	}
}

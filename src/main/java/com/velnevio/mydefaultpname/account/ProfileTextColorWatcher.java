/*
 * Resets a TextView's color to the attendee profile text color as the watched text changes.
 */
package com.velnevio.mydefaultpname.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

public class ProfileTextColorWatcher implements TextWatcher {
	private TextView textView;
	
	public ProfileTextColorWatcher(TextView textView) {
		this.textView = textView;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Only text that is non-empty after the change resets the color; clearing the field leaves
		// the current color unchanged.
		if (s != null && s.length() > 0) {
			textView.setTextColor(textView.getContext().getResources().getColor(R.color.attendee_profile_text));
		}
	}

}

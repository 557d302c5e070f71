/*
 * When an EditText gains focus with no text, fills it with the hint and puts the cursor after it.
 * When it loses focus still holding exactly the hint, empties it.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;

import com.velnevio.mydefaultpname.AppUtils;

public class HintFocusListener implements View.OnFocusChangeListener {

	private String hint;
	public HintFocusListener(String hint) {
		this.hint = hint;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    EditText textField = (EditText) v;
	    if(hasFocus){
	    	if (!AppUtils.hasText(textField.getText())) {
	    		textField.setText("");
	    		textField.append(hint);
	    		textField.setSelection(hint.length());
	    	}	    	
	    } else {
	    	if (hint.equals(textField.getText().toString())) {
	    		textField.setText("");
	    	}
	    }

	}
}

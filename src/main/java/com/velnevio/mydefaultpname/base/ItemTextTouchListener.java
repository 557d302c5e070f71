/*
 * Touch listener for a BaseRecyclerActivity index label. On each touch event it passes the touched
 * TextView's text and its item list to scrollToLabel, then consumes the event by returning true.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

class ItemTextTouchListener implements View.OnTouchListener {
	final BaseRecyclerActivity activity;
	final List items;

	ItemTextTouchListener(BaseRecyclerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public boolean onTouch(View view, MotionEvent me) {

		String indexLabel = ((TextView) view).getText().toString();
		activity.scrollToLabel(items, indexLabel);
		return true;

	}
}

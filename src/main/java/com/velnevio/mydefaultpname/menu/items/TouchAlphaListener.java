/*
 * Touch listener that dims a view to half opacity on ACTION_DOWN and restores full opacity on any
 * other action, such as up or cancel.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchAlphaListener implements OnTouchListener {
    /**
     * The button argument is not stored or used.
     */
    TouchAlphaListener(BaseMenuButton menuButton) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN != event.getAction()) {
            v.setAlpha(1f);
        } else {
            v.setAlpha(0.5f);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}

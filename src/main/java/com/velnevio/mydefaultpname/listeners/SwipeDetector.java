/*
 * Keeps one flag per gesture: it is reset on down, may be set during move or up, and is read
 * through didSwipe.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers whether the last touch gesture on a list was a horizontal swipe, so the item click
 * that follows can tell a swipe from a tap. The touch is not consumed.
 */
public class SwipeDetector implements View.OnTouchListener {

    /** Minimum horizontal travel, in pixels, for a swipe. */
    private static final int MIN_DISTANCE = 100;

    private float downX;
    private float downY;
    private boolean swiped = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new gesture starts out unswiped.
                swiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Horizontal travel must exceed 100 pixels and also the vertical travel; e.g.
                // going from (0,0) to (150,40) is a swipe, while (80,10) or (120,130) is not. Once
                // set, the flag stays true until the next down.
                if (Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaX) > Math.abs(deltaY)) {
                    swiped = true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean didSwipe() {
        return swiped;
    }
}

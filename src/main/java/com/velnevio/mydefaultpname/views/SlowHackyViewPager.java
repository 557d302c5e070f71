/*
 * Extends ViewPager so that touch handling can be turned off, page scrolls run at a fixed
 * duration, and a forward swipe on the last page calls a listener. The owner keeps setLastPage in
 * step with the shown page and sets the listener. Both touch methods feed checkSwipePastEnd, which
 * records where a gesture began and judges it when the finger lifts.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The slide pager: paging can be switched off (while drawing on a slide), page changes scroll
 * slowly, a swipe past the last page is reported to an {@link EndListener}, and the
 * "pointerIndex out of range" errors that zoomable pages cause in ViewPager are swallowed.
 */
public class SlowHackyViewPager extends ViewPager {

    /**
     * Told when the user swipes forward while the last page is shown.
     */
    public interface EndListener {
        void onEndReached();
    }

    /**
     * Duration that every page scroll is forced to, whatever ViewPager asks for.
     */
    private static final int SCROLL_DURATION_MS = 600;

    private boolean pagingEnabled = true;
    private boolean lastPage = false;
    private EndListener endListener = null;
    /**
     * X of the last ACTION_DOWN seen, read on the matching ACTION_UP.
     */
    private float downX = 0f;

    public SlowHackyViewPager(Context context) {
        super(context);
        slowDown();
    }

    public SlowHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slowDown();
    }

    private void slowDown() {
        try {
            // Replaces ViewPager's private mScroller by reflection; if the field is absent or
            // cannot be set, the catch leaves the default scroller in place.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Both overloads drop the caller's duration, so smooth scrolls and flings
                    // alike take 600 ms.
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
                }
            });
        } catch (Exception e) {
            // keep ViewPager's own scroller
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off nothing is intercepted, so touches reach the page (for drawing) and
        // downX is not updated.
        if (!pagingEnabled) {
            return false;
        }
        checkSwipePastEnd(event);
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        checkSwipePastEnd(event);
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void checkSwipePastEnd(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
                // Forward means the finger moved left by more than four times the paging slop;
                // e.g. with a slop of 16 px, going down at 300 and up at 230 gives 70 > 64 and
                // fires.
                if (lastPage && endListener != null && downX - event.getX() > slop * 4) {
                    endListener.onEndReached();
                }
                break;
            default:
                break;
        }
    }
}

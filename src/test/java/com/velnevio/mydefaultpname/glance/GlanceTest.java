/*
 * Checks the at-a-glance screen after a signed-in load. It reads the day labels from the day
 * list's adapter and the first event from GlanceActivity.loadEvents. It then forces GlanceView
 * through measure, layout and draw so block bounds exist, reads one block's rectangle through
 * reflection, and taps its centre. The test passes when a PresentationDisplayActivity start is
 * recorded for one of the presentations.
 */
package com.velnevio.mydefaultpname.glance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** At a glance: the presentations in rooms by hour, per day; a tap on a block opens its presentation. */
@RunWith(RobolectricTestRunner.class)
public class GlanceTest {

    private Application app;

    @Before
    public void setUp() {
        // Fetched fresh before each test so every test uses the current Robolectric application.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void blocksByDayAndATapOpensThePresentation() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity glance = phone.open(GlanceActivity.createIntent(app));
            ListView days = glance.findViewById(R.id.glance_day_list);
            // The day list's adapter appears only after loading, so the test waits up to 5 before
            // reading labels.
            phone.idleUntil(5, () -> days.getAdapter() != null);
            // the days and hours of the event's own times (the keynote, 3101, at 9:00 AM on Tuesday, 3103 on Wednesday)
            assertEquals("Tuesday, December 15", days.getAdapter().getItem(0));
            assertEquals("Wednesday, December 16", days.getAdapter().getItem(1));
            assertEquals(2, days.getAdapter().getCount());
            // The keynote is read at index 0, so this passes only while loadEvents returns it
            // first.
            GlanceEvent keynote = ((GlanceActivity) glance).loadEvents().get(0);
            assertEquals("3101", keynote.getPresentationId());
            assertEquals("9 AM", keynote.getHourItem().getLabel());

            GlanceView view = glance.findViewById(R.id.glance_view);
            // A fixed 1000 x 4000 measure, layout and draw into a bitmap gives GlanceView real
            // dimensions, so the block bounds read below are filled in.
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 4000);
            view.draw(new Canvas(Bitmap.createBitmap(1000, 4000, Bitmap.Config.ARGB_8888)));
            // where a block was drawn
            Field byKey = GlanceView.class.getDeclaredField("eventsByKey");
            byKey.setAccessible(true);
            RectF at = null;
            for (List<?> blocks : ((java.util.Map<String, List<?>>) byKey.get(view)).values()) {
                for (Object block : blocks) {
                    Field bounds = block.getClass().getDeclaredField("bounds");
                    bounds.setAccessible(true);
                    // Keeps the first rectangle found. The map's iteration order decides which
                    // block that is, which is why the final assert accepts any of 3101 to 3103.
                    at = at != null ? at : (RectF) bounds.get(block);
                }
            }
            long now = SystemClock.uptimeMillis();
            // A down event and an up event 50 ms later at the same centre make a tap, fed straight
            // to onTouchEvent.
            view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
            view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
            // Runs the main looper for a second so any posted click handling starts the activity
            // before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(PresentationDisplayActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("presentationID").matches("310[123]"));
        }
    }
}

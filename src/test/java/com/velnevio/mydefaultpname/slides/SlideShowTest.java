/*
 * Drives one signed-in walk through a presentation's slides, from the presentation details to the
 * slide viewer, checking the slide counter, the note and bookmark pushes the server records, and
 * the draw bar. Every step works on the same SlideShowActivity and the steps must run in order:
 * the note written on slide 2 is what shows again when the user pages back from slide 3, so moving
 * or dropping an earlier step changes what later assertions see.
 */
package com.velnevio.mydefaultpname.slides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The slides of a presentation: opened from its details, paged, a note and a bookmark saved and sent, a note kept on a swipe, the drawing tools. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void slidesPageAndANoteIsPushed() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 6, 12);
            Activity display = phone.open(new Intent(app, PresentationDisplayActivity.class)
                    .putExtra("presentationID", "3101"));
            display.findViewById(R.id.img_slides).performClick();
            // the slides download first, then show
            Activity show = phone.settle(display);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its next progress check
            // The screen settle returns after the extra second is taken as the slide viewer, and
            // the next line checks that by class.
            show = phone.settle(show);
            assertEquals(SlideShowActivity.class, show.getClass());
            TextView counter = show.findViewById(R.id.txt_slide_counter);
            assertEquals("1/3", counter.getText().toString());
            show.findViewById(R.id.slide_next).performClick();
            phone.idle();
            assertEquals("2/3", counter.getText().toString());
            // a note on slide 2, saved on leaving the slide and sent
            ((EditText) show.findViewById(R.id.slide_notes)).setText("Check the second figure");
            // Paging away from slide 2 is what saves its note, so the push check below needs this
            // click and the settle after it.
            show.findViewById(R.id.slide_next).performClick();
            phone.settle(show);
            String pushes = phone.server.pushes().toString();
            assertTrue(pushes, pushes.contains("Check the second figure"));

            // slide 3 bookmarked: stored and sent
            show.findViewById(R.id.slide_bookmark).performClick();
            phone.settle(show);
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString()
                    .matches("(?s).*SlideNotesPush2016-01.asp \\{(?=[^}]*slidenumber=3\\b)(?=[^}]*slidebookmark=1).*"));

            // in note mode, a note typed on slide 3 is kept when the user swipes back to slide 2
            show.getWindow().getDecorView().findViewWithTag(show.getString(R.string.notes)).performClick();
            EditText notes = show.findViewById(R.id.slide_notes);
            notes.setText("Compare with table 2");
            ((ViewPager) show.findViewById(R.id.slide_pager)).setCurrentItem(1);
            phone.settle(show);
            assertEquals("Check the second figure", notes.getText().toString());
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString()
                    .matches("(?s).*SlideNotesPush2016-01.asp \\{(?=[^}]*slidenumber=3\\b)(?=[^}]*Compare with table 2).*"));

            // the pen and the highlighter draw, the eraser erases: the draw bar shows, the notes hide
            View drawBar = show.findViewById(R.id.drawbar);
            for (int tool : new int[] {R.id.drawPen, R.id.drawMarker, R.id.drawEraser}) {
                // Hiding the bar before each click means each tool must show it by itself rather
                // than inherit it from the tool before.
                drawBar.setVisibility(View.GONE);
                show.findViewById(tool).performClick();
                assertEquals(View.VISIBLE, drawBar.getVisibility());
                assertEquals(View.GONE, show.findViewById(R.id.slide_notes).getVisibility());
            }
        }
    }
}

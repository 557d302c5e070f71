/*
 * Opens the presenter browser, checks its sectioned rows and a row photo, and switches the footer
 * groupings. It then opens a presenter's details, favourites them with the bar's star and checks
 * the push. Finally it wipes the stored favourite, pulls favourites back and filters the browser
 * to bookmarked presenters. Rows come from a ListView by asking the adapter for each view, so
 * unlike PosterBrowseTest's helper they do not depend on what is laid out. Grouping and filter
 * changes are detected by the list's adapter being replaced.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The poster presenters: their list and its filters, a presenter's details and favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PosterPresenterTest {

    /**
     * Builds each row with getView instead of reading laid-out children. Section header rows such
     * as the letter L come out among the names.
     */
    static List<String> rows(Phone phone, Activity screen) throws Exception {
        ListView list = screen.findViewById(android.R.id.list);
        // Waits at most 100 rounds of idle plus 20 ms, about two seconds, for an adapter with at
        // least one item.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            phone.idle();
            Thread.sleep(20);
        }
        List<String> rows = new ArrayList<String>();
        // The null check keeps a timed-out wait from throwing here; the result is then an empty
        // list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Text comes from R.id.title, else R.id.list_content, else the row itself when the row
            // is a bare TextView.
            View text = row.findViewById(R.id.title) != null ? row.findViewById(R.id.title) : row.findViewById(R.id.list_content);
            rows.add(((TextView) (text != null ? text : row)).getText().toString());
        }
        return rows;
    }

    /**
     * Depth-first search of the view tree for the first RadioButton whose text equals label; null
     * when none matches, which makes footer's performClick throw.
     */
    private static RadioButton button(View view, String label) {
        if (view instanceof RadioButton && label.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the footer button of that label and returns the rows it lists. */
    private static List<String> footer(Phone phone, Activity browse, String label) throws Exception {
        ListView list = browse.findViewById(android.R.id.list);
        // The current adapter is kept so the wait below can tell when the click has put a new one
        // in place.
        Object shown = list.getAdapter();
        button(browse.getWindow().getDecorView(), label).performClick();
        // Without this wait, rows would see the old adapter, which is already non-empty, and
        // return the previous grouping.
        phone.idleUntil(2, () -> list.getAdapter() != shown);
        return rows(phone, browse);
    }

    @Test
    public void presentersListFilterAndOpenTheirDetailsAndFavourites() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 2);
            EventScribeApplication.getConfigInfo().setHomeScreenVersion("2"); // the presenter bar needs it
            Activity browse = phone.open(new Intent(RuntimeEnvironment.getApplication(), BrowsePosterSpeakers.class));
            assertEquals("[L, Lind, Cara, R, Rao, Dev]", rows(phone, browse).toString());
            // Cara Lind's row shows her photo
            ListView presenters = browse.findViewById(android.R.id.list);
            // getView builds a fresh row for position 1; the wait watches that row's ImageView
            // until the photo has loaded into it.
            ImageView photo = presenters.getAdapter().getView(1, null, presenters).findViewById(R.id.image);
            phone.idleUntil(10, () -> photo.getDrawable() != null);
            assertEquals("[S, Sample Labs, Springfield Institute]", footer(phone, browse, "Organizations").toString());
            assertEquals("[P, Portland, S, Springfield]", footer(phone, browse, "Cities").toString());
            assertEquals("[L, Lind, Cara, R, Rao, Dev]", footer(phone, browse, "Names").toString());

            ((ListView) browse.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
            PosterSpeakerDetailsActivity details = (PosterSpeakerDetailsActivity) phone.open(
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("Cara Lind", ((TextView) details.findViewById(R.id.name)).getText().toString());
            assertEquals("Cara Lind studies low-cost sensing.", ((TextView) details.findViewById(R.id.bio)).getText().toString());
            // under the bio header, the presenter's one poster
            ListView theirPosters = details.findViewById(android.R.id.list);
            // A count of 2 is the bio header plus the one poster.
            phone.idleUntil(2, () -> theirPosters.getAdapter().getCount() == 2);

            // the presenter made a favourite with the bar's star: pushed, and pulled back after a wipe
            ((LinearLayout) details.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
            phone.settle(details);
            // The favourite push names the presenter's id, 7101.
            assertTrue(phone.server.pushes().toString().contains("posterpresenterid=7101"));
            PosterDao posters = new PosterDao(RuntimeEnvironment.getApplication());
            PosterData poster = posters.findById("6101");
            // The favourite is kept on the poster as speakerBookmarked "1"; resetting it to "0"
            // locally means only the pull can bring it back.
            assertEquals("1", poster.getSpeakerBookmarked());
            poster.setSpeakerBookmarked("0");
            posters.update(poster);
            Navigator.startFavoritesPull(RuntimeEnvironment.getApplication(), Conference.getConference("9593"));
            phone.settle(details);
            Activity favourites = phone.open(new Intent(RuntimeEnvironment.getApplication(), BrowsePosterSpeakers.class));
            // Called only to wait until the list has loaded, so the adapter captured next is the
            // loaded one.
            rows(phone, favourites);
            ListView list = favourites.findViewById(android.R.id.list);
            Object all = list.getAdapter();
            favourites.findViewById(R.id.bookmark_filter).performClick();
            phone.idleUntil(2, () -> list.getAdapter() != all);
            // After the pull, the bookmark filter lists only the favourited presenter under her
            // letter.
            assertEquals("[L, Lind, Cara]", rows(phone, favourites).toString());
        }
    }
}

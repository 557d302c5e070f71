/*
 * Covers the who's who and team member directories. Each test signs in with its own number,
 * searches, opens details from the list, clicks bookmark, and then looks for that entry's id in
 * the stub server's pushes. Who's who uses the shared ListView helpers. Team members sit in a
 * RecyclerView, so that test counts adapter items instead of reading rows.
 */
package com.velnevio.mydefaultpname.people;

import static com.velnevio.mydefaultpname.people.AttendeesTest.rows;
import static com.velnevio.mydefaultpname.people.AttendeesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** Who's who and team members: downloaded, listed, searched, shown and bookmarked with the server. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void whosWhoIsListedShownAndBookmarked() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 20);
            Activity list = phone.open(new Intent(app, SearchWhoActivity.class));
            // The names are compared as sets, so the order of who's who rows is not checked.
            assertEquals(new HashSet<String>(Arrays.asList("Brandt", "Lind")), new HashSet<String>(rows(phone, list)));
            ((EditText) list.findViewById(R.id.search_box)).setText("Gret");
            // A first-name fragment narrows the list to one match.
            assertEquals(Arrays.asList("Lind"), rows(phone, list));
            tap(list, "Lind");
            Activity details = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals("Greta Lind", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
            details.findViewById(R.id.bookmark_iv).performClick();
            // The pushes are read only after the details screen is settled.
            phone.settle(details);
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString().contains("whoswhoid=9501"));
        }
    }

    @Test
    public void teamMembersAreListedShownAndBookmarked() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 28);
            // settle returns the screen it is given, which lets open and settle be chained here.
            Activity list = phone.settle(phone.open(new Intent(app, TeamMemberSearchActivity.class)));
            RecyclerView members = list.findViewById(R.id.recycler_list);
            assertEquals(2, members.getAdapter().getItemCount());
            ((EditText) list.findViewById(R.id.search_box)).setText("Registration");
            // Typing alone is not enough: the screen is settled again before the items are
            // counted.
            phone.settle(list);
            assertEquals(1, members.getAdapter().getItemCount());
            // findViewHolderForAdapterPosition returns a holder only for a row that is laid out,
            // and position 0 is the single remaining match.
            members.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity details = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals("Jonas Ek", ((TextView) details.findViewById(R.id.name_txt)).getText().toString());
            details.findViewById(R.id.bookmark_iv).performClick();
            phone.settle(details);
            // The bookmark push must name team member 9602.
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString().contains("teammemberid=9602"));
        }
    }
}

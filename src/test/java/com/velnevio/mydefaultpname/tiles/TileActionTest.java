/*
 * Drives WidgetClickHandler, backed by a TileActionHandler built on a signed-in MenuActivity host,
 * with a fresh HomeScreenWidget for each action code, and checks which screens and services each
 * tap starts. After each tap and phone.idle(), started() drains Robolectric's queues of started
 * activities and services into a short text, so one code's record never holds another code's
 * starts. The first run sets only the action code. The second also fills the build code fields,
 * hashtag, event and client ids, and reads which build code value the started screen received.
 * Each run is checked as one joined string, so the order of the code arrays is part of the
 * expected result.
 */
package com.velnevio.mydefaultpname.tiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every tile action code through WidgetClickHandler and, where it hands over, TileActionHandler. */
@RunWith(RobolectricTestRunner.class)
public class TileActionTest {

    /**
     * Robolectric application of this test; its shadow records every activity and service started
     * through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** What a tap started: each screen's class with its menuId/searchOption, each service's class. */
    private String started() {
        // Format per start: simple class name, then "/n" when a menuId or search bundle is
        // present, then a space, for example "MenuActivity/2 ".
        StringBuilder out = new StringBuilder();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the next call only sees later starts.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Implicit intents have no component and are named by their scheme, which gives
            // entries such as "20:market" and "27:https".
            String name = i.getComponent() == null ? i.getScheme() : i.getComponent().getShortClassName();
            // Keeps only the text after the last dot, so a full or leading-dot short class name
            // becomes the simple name; a scheme has no dot and is kept whole.
            out.append(name.substring(name.lastIndexOf('.') + 1));
            // The search bundle is looked up under "bundle" first, otherwise "bundleExtra";
            // getBundleExtra returns null when neither is present.
            Bundle search = i.getBundleExtra(i.hasExtra("bundle") ? "bundle" : "bundleExtra");
            if (i.hasExtra("menuId") || search != null) {
                // searchOption from the bundle wins over menuId; a missing searchOption reads as
                // 0, a missing menuId as -1.
                out.append('/').append(search != null ? search.getInt("searchOption") : i.getIntExtra("menuId", -1));
            }
            out.append(' ');
        }
        // Services are listed after all activities, so code 63 records "IosToastActivity
        // RetrieveEventInfo".
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            out.append(i.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
        }
        return out.toString();
    }

    @Test
    public void eachActionCodeOpensItsScreenAndFilteredCodesKeepTheirFilter() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 12);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // The host is cast to BaseEventActivity because the handler takes its conference,
            // reporter and config info.
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            WidgetClickHandler handler = new WidgetClickHandler(host, new TileActionHandler(host.getConference()),
                    EventScribeApplication.getAccountDetails(), host.getReporter(), host.getConfigInfo());
            // Discards whatever sign-in and opening the host started, so the first tap's record
            // holds only its own starts.
            started();

            // without build codes, the filtered codes fall through to the tile action handler
            StringBuilder plain = new StringBuilder();
            // 9 last: it finishes the host, which is then destroyed and no longer shows 63's toast
            for (int action : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23, 24,
                    25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 46, 47, 48, 51, 52, 54, 55, 57,
                    59, 60, 61, 62, 63, 66, 70, 71, 74, 76, 78, 80, 81, 82, 83, 84, 9}) {
                // A new widget per code, so no setting from an earlier code carries over.
                HomeScreenWidget widget = new HomeScreenWidget();
                widget.setAction(action);
                handler.handleWidgetClick(widget);
                phone.idle();
                // Appends "code:" plus that tap's starts, for example "1:MenuActivity/2 ".
                plain.append(action).append(':').append(started());
            }
            // Several codes share a target, for example 36 and 66 both give MenuActivity/9. Codes
            // 44, 45 and 56 are exercised only in the filtered run below.
            assertEquals("1:MenuActivity/2 2:PosterMenuActivity/3 3:ExhibitorMapActivity 4:MenuActivity/1 5:MenuActivity/14 "
                    + "6:EventInfoActivity 7:MapTraverseActivity 8:MessageSearchActivity "
                    + "10:PresentationSearchActivity/5 11:MyScheduleSearchActivity 12:PosterSearchActivity/2 "
                    + "13:TaskScannerActivity 14:UniversalSearchActivity 15:SettingsActivity 16:MenuActivity/4 "
                    + "17:ImageDownloaderActivity 19:NewsSearchActivity 20:market 21:PersonalSummaryActivity "
                    + "22:BrowsePresentationSpeakersActivity 23:AppUserSearchActivity 24:BrowsePosterSpeakers "
                    + "25:SearchWhoActivity 26:SyncNowService 27:https 28:TaskSearchActivity 29:BoothSponsorSearchActivity "
                    + "30:PhotoSearchActivity 31:AttendeeProfileActivity 32:WebviewActivity 33:ExhibitorMapActivity "
                    + "34:SessionDayMenuActivity 35:MenuActivity/10 36:MenuActivity/9 37:PresentationSearchActivity/6 "
                    + "38:PresentationSearchActivity/2 39:AttendeeSearchActivity 40:PosterSearchActivity/1 41:MenuActivity/12 "
                    + "42:PosterSearchActivity/5 46:PresentationSearchActivity/0 47:GlanceActivity 48:AppUserSearchActivity "
                    + "51:PresenterSearchActivity 52:PresentationSearchActivity/12 54:DocumentSearchActivity "
                    + "55:BodyMassIndexActivity 57:TutorialActivity 59:PosterSearchActivity/2 60:PosterSearchActivity/12 "
                    + "61:PosterSearchActivity/13 62:FeedSearchActivity 63:IosToastActivity RetrieveEventInfo "
                    + "66:MenuActivity/9 70:CheckInScannerActivity 71:PresentationSearchActivity/17 74:MenuActivity/10 "
                    + "76:PresenterSearchActivity 78:MenuActivity/22 80:PosterSearchActivity/14 81:MoreInfoActivity "
                    + "82:PosterSearchActivity/4 83:PosterMenuActivity/20 84:PosterMenuActivity/11 9:JanusLoadActivity ", plain.toString());

            // with them, WidgetClickHandler opens the list itself and passes the codes on
            StringBuilder filtered = new StringBuilder();
            for (int action : new int[] {2, 10, 35, 40, 41, 45, 46, 51, 54, 56, 82, 44}) {
                HomeScreenWidget widget = new HomeScreenWidget();
                widget.setAction(action);
                // The three build code fields get distinct values ("PT", "P", "B"), so the
                // expected string shows which field each code passes on.
                widget.setBuildCodeFilter("PT");
                widget.setBuildCodeFilter1("P");
                widget.setBuildCode("B");
                widget.setHashtag("#iise");
                widget.setEventIdToLoad("9593");
                widget.setAppClientID("417");
                handler.handleWidgetClick(widget);
                phone.idle();
                // peek reads the start without removing it, so it must come before started() on
                // the append line, which still finds and drains it.
                Bundle extras = shadowOf(app).peekNextStartedActivity().getExtras();
                Bundle search = extras.getBundle(extras.containsKey("bundle") ? "bundle" : "bundleExtra");
                // Falls back to the top-level extras when the screen got no search bundle.
                extras = search != null ? search : extras;
                // Missing keys append "", so an entry such as "10:PresentationSearchActivity/5 P "
                // shows that filter1 was passed under one of the three keys.
                filtered.append(action).append(':').append(started()).append(extras.getString("scheduleCodeApp", ""))
                        .append(extras.getString("buildCodeFilter", "")).append(extras.getString("buildCodeExtra", "")).append(' ');
            }
            // A double space, as after 56 and 44, means none of the three keys reached the started
            // screen.
            assertEquals("2:PosterMenuActivity/3 PT 10:PresentationSearchActivity/5 P 35:MenuActivity/10 P "
                    + "40:PosterSearchActivity/1 PT 41:MenuActivity/12 PT 45:MenuActivity/22 P 46:PresentationSearchActivity/0 P "
                    + "51:PresenterSearchActivity P 54:DocumentSearchActivity B 56:WebviewActivity  82:PosterSearchActivity/4 PT "
                    + "44:DelegatedActivity  ", filtered.toString());
        }
    }
}

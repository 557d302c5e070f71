/*
 * Checks two filters over the same five saved rows. The first is the event-list query built by
 * JanusConfigProvider.buildSearchQuery and run by AppRepository.findApps. The second is the
 * my-events filter of JanusMyAppsSearchFragment. Results are compared as concatenated event ids,
 * so both membership and order are asserted. The second test opens the finder first, which stores
 * its own downloaded list, then calls setUp again to replace it.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.util.Pair;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The finder's search rules: the event list query and the my-events filter. */
@RunWith(RobolectricTestRunner.class)
public class JanusSearchRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Emptied and refilled before each test.
     */
    private AppRepository apps;

    @Before
    public void setUp() {
        apps = new AppRepository(context);
        apps.delete(new QueryParams());
        // C is hidden by its flag. A's containers value "A,E" links E to A in the my-events
        // result.
        save("A", "Robotics Summit", "Ops Guild", "Boston", "2026-05-01", "0", "A,E");
        save("B", "Plant Week", "Boston Society", "Denver", "2026-03-01", "0", "0");
        save("C", "Closed Boston Retreat", "Ops Guild", "Austin", "2026-04-01", "1", "0");
        save("D", "Supply Days", "Ops Guild", "Denver", "2026-01-01", "0", "0");
        save("E", "Robotics Track", "Ops Guild", "Boston", "2026-05-02", "0", "0");
    }

    /**
     * Each argument maps to one setter, in the order event id, name, client, city, start, hide
     * flag and containers.
     */
    private void save(String id, String event, String client, String city, String start, String hide, String containers) {
        JanusAppData app = new JanusAppData();
        app.setEventId(id);
        app.setEvent(event);
        app.setClient(client);
        app.setCity(city);
        app.setStart(start);
        app.setEventscribeHide(hide);
        app.setContainers(containers);
        apps.create(app);
    }

    /**
     * Concatenates ids in list order. For example, rows D, B, A, E give "DBAE", and an empty list
     * gives "".
     */
    private static String ids(List<JanusAppData> list) {
        StringBuilder ids = new StringBuilder();
        for (JanusAppData app : list) {
            ids.append(app.getEventId());
        }
        return ids.toString();
    }

    /**
     * A fresh provider is built for each call. Its query is run directly on the repository, with
     * no fragment involved.
     */
    private String find(CharSequence text) {
        JanusConfigProvider provider = new JanusConfigProvider(new JanusJsonRepository(context), new JanusApiClient(context));
        return ids(apps.findApps(provider.buildSearchQuery(text)));
    }

    @Test
    public void eventListSearchMatchesAnyPlaceOrNameSkipsHiddenAndSortsByStart() {
        // Null and empty text both return every visible row by start date: D (January), B (March),
        // A (May 1), E (May 2). "boston" matches B by client and A and E by city, while C also
        // names Boston but stays hidden. "ROBOTICS" shows that case is ignored.
        assertEquals("DBAE", find(null));
        assertEquals("DBAE", find(""));
        assertEquals("BAE", find("boston"));
        assertEquals("AE", find("ROBOTICS"));
        assertEquals("", find("Atlantis"));
    }

    @Test
    public void myEventsHoldOnlyTheSignedInEventsNewestFirstWithTheirLinkedEvents() throws Exception {
        try (Phone phone = new Phone()) {
            JanusLoadActivity finder = JanusFinderTest.openFinder(phone);
            setUp(); // in place of the downloaded list
            AppEventStore store = new AppEventStore(context);
            store.delete(new QueryParams());
            // A, C and D are signed in. C is hidden from the event list, yet it still counts here.
            for (String id : new String[] {"A", "C", "D"}) {
                JanusSyncRequest request = new JanusSyncRequest();
                request.setEventId(id);
                store.create(request);
            }
            JanusFinderTest.menu(phone, finder, 1);
            JanusMyAppsSearchFragment myEvents = (JanusMyAppsSearchFragment) JanusFinderTest.shown(finder);
            @SuppressWarnings("unchecked")
            Pair<List<JanusAppData>, List<JanusAppData>> all = (Pair<List<JanusAppData>, List<JanusAppData>>) myEvents.filterItems("");
            assertEquals("E", ids(all.first));
            assertEquals("ACD", ids(all.second));
            @SuppressWarnings("unchecked")
            Pair<List<JanusAppData>, List<JanusAppData>> boston = (Pair<List<JanusAppData>, List<JanusAppData>>) myEvents.filterItems("boston");
            // "boston" keeps A by its city and C by its name, and drops D.
            assertEquals("AC", ids(boston.second));
        }
    }
}

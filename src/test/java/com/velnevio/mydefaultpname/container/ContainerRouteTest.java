/*
 * Checks where a container load started from the finder screen leads. A container with events
 * lands on its event list, whose menu offers the container's other containers. Another container
 * lands on its tile wall. Each test opens the finder through JanusFinderTest, starts
 * ContainerService for one container id and lets the phone settle, then reads the class of the
 * screen it hands back.
 */
package com.velnevio.mydefaultpname.container;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.ContainerSelectActivity;
import com.velnevio.mydefaultpname.janus.JanusFinderTest;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A container loaded from the finder opens the screen it picks: its tile wall or its event list, and from the list the selection of another container. */
@RunWith(RobolectricTestRunner.class)
public class ContainerRouteTest {

    /**
     * The finder is opened first because the service is started from it. The screen returned is
     * whatever settle yields once the load has run.
     */
    private Activity load(Phone phone, String containerId) throws Exception {
        JanusLoadActivity finder = JanusFinderTest.openFinder(phone);
        finder.startService(ContainerService.newIntent(finder, containerId, true));
        return phone.settle(finder);
    }

    @Test
    public void containerWithTwoEventsOpensItsEventList() throws Exception {
        try (Phone phone = new Phone()) {
            Activity list = load(phone, "9594");
            assertEquals(ContainerSearchActivity.class, list.getClass());
            ListView events = (ListView) list.findViewById(android.R.id.list);
            // The adapter fills after the screen appears, so the test polls, with the limit of 5,
            // until both events are there instead of reading the list at once.
            phone.idleUntil(5, () -> events.getAdapter() != null && events.getAdapter().getCount() == 2);

            // the event list's menu selects one of the container's other containers
            shadowOf(list).clickMenuItem(R.id.select_container);
            Activity select = phone.settle(list);
            assertEquals(ContainerSelectActivity.class, select.getClass());
            ListView containers = (ListView) select.findViewById(android.R.id.list);
            phone.idleUntil(5, () -> containers.getAdapter() != null && containers.getAdapter().getCount() == 2);
            // Position 1 is the other container. The click below uses that same position, so the
            // id checked afterwards belongs to this title.
            assertEquals("Stub Spring Workshop 2026", containers.getAdapter().getItem(1));
            // the chosen container is loaded, not the app's own
            containers.performItemClick(null, 1, 1);
            // Picking a container goes back to the load screen. The chosen id is read from the
            // service start that follows, not from the activity intent.
            assertEquals(JanusLoadActivity.class, phone.open(Phone.nextStarted()).getClass());
            assertEquals("9596", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                    .getStringExtra("containerEventIdExtra"));
        }
    }

    @Test
    public void containerWithATileWallOpensIt() throws Exception {
        try (Phone phone = new Phone()) {
            // This uses the same load path with another id, and only the class of the settled
            // screen is checked.
            assertEquals(ContainerTileWallActivity.class, load(phone, "9595").getClass());
        }
    }
}

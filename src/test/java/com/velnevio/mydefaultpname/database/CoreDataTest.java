/*
 * Tests the data layer with a plain Application, so the app's own startup does not run.
 * QueryParams objects are handed to a TrackDataDao, and the rows and order returned show what the
 * generated SQL selects. AccountXmlHandler is fed Base64-encoded XML through a SAX parser, which
 * checks both the parsed account and what it stores through AccountDao. setUp empties the track
 * table and saves four tracks, three for event 1 and one for event 2, so every test starts from
 * the same rows.
 */
package com.velnevio.mydefaultpname.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.tracks.TrackDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The data core the jobs rest on: QueryParams into SQL, a DAO on SQLite, the Base64 XML handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDataTest {

    private Context context;
    private TrackDataDao dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dao = new TrackDataDao(context);
        // An empty QueryParams deletes every row, which the DAO test's final assertion relies on.
        dao.delete(new QueryParams());
        save("t1", "3", "Robots", "Factory automation", "1");
        save("t2", "1", "Health", "Hospital systems", "1");
        save("t3", "2", "Logistics", "Robots in warehouses", "1");
        save("t4", "4", "Other event", "Robots", "2");
    }

    /**
     * Only the fields set here are filled, and every track gets client 9.
     */
    private void save(String id, String number, String name, String description, String eventId) {
        TrackData track = new TrackData();
        track.setId(id);
        track.setTrackNumber(number);
        track.setTrackName(name);
        track.setTrackDescription(description);
        track.setAppEventID(eventId);
        track.setAppClientID("9");
        dao.create(track);
    }

    private static List<String> ids(List<TrackData> tracks) {
        List<String> ids = new ArrayList<String>();
        for (TrackData track : tracks) {
            ids.add(track.getId());
        }
        return ids;
    }

    @Test
    public void queryParamsBecomeWhereAndOrder() {
        // Sorting that column in descending order gives t1, t3, t2, which follows the numbers 3,
        // 2, 1 the tracks were saved with.
        QueryParams byEvent = new QueryParams().put("appEventID", "1").orderBy("tN DESC");
        assertEquals(Arrays.asList("t1", "t3", "t2"), ids(dao.query(byEvent)));

        // the or-likes form one group, AND-ed with the equality
        QueryParams search = new QueryParams().put("appEventID", "1")
                .orLike("tNa", "robot").orLike("tD", "robot").orderBy("tN");
        // Event 1 rows that match robot in either field are t1 by its name and t3 by its
        // description, ascending by their numbers 2 and 3; the lowercase pattern still matches the
        // capitalised text.
        assertEquals(Arrays.asList("t3", "t1"), ids(dao.query(search)));

        // each plain like must match
        QueryParams both = new QueryParams().addLike("tNa", "o").addLike("tD", "Robots");
        // Only t3 and t4 have an o in the name and Robots in the description; t4's name holds only
        // a capital O, so the match ignores case.
        assertEquals(Arrays.asList("t3", "t4"), ids(dao.query(both.orderBy("t"))));

        QueryParams notIn = new QueryParams().notEqual("appEventID", "2")
                .addIn("t", Arrays.asList("t2", "t4", "t3")).orderBy("t");
        // notEqual drops t4 from the three ids listed, which leaves t2 and t3.
        assertEquals(Arrays.asList("t2", "t3"), ids(dao.query(notIn)));

        // findFirst returns the first row of the ordered result, here t2 with number 1, and null
        // when nothing matches.
        assertEquals("t2", dao.findFirst(new QueryParams().put("appEventID", "1").orderBy("tN")).getId());
        assertNull(dao.findFirst(new QueryParams().put("appEventID", "7")));
    }

    @Test
    public void daoCreatesUpdatesFindsAndDeletes() {
        TrackData track = dao.findById("t2");
        assertEquals("Health", track.getTrackName());

        track.setTrackName("Healthcare");
        // update writes the changed object back under its id, as the fresh lookup shows.
        dao.update(track);
        assertEquals("Healthcare", dao.findById("t2").getTrackName());

        dao.delete(track);
        assertNull(dao.findById("t2"));

        // Deleting by params removes the two event 1 rows still present, t1 and t3.
        dao.delete(new QueryParams().put("appEventID", "1"));
        assertEquals(Arrays.asList("t4"), ids(dao.queryAll()));
    }

    private static String b64(String text) {
        // NO_WRAP keeps each encoded value on one line inside its element.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    private AccountXmlHandler parse(String xml) throws Exception {
        // The two ids given to the handler are the event and client that the account is tagged and
        // stored with, as the assertions on 55 and 66 show.
        AccountXmlHandler handler = new AccountXmlHandler(context, "55", "66");
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler;
    }

    @Test
    public void base64XmlHandlerFillsAndStoresTheAccount() throws Exception {
        AccountXmlHandler handler = parse("<xml><AccountDetails><accountID>" + b64("1234") + "</accountID>"
                + "<accountFirstName>" + b64("Ada") + "</accountFirstName></AccountDetails></xml>");
        AccountDetails details = handler.getDetails();
        assertEquals("1234", details.getAccountID());
        assertEquals("Ada", details.getAccountFirstName());
        // The event id comes from the handler's constructor, not from the XML.
        assertEquals("55", details.getAccountEventID());
        assertNull(handler.getErrorMessage());

        AccountDetails stored = new com.velnevio.mydefaultpname.account.AccountDao(context)
                .findFirst(new QueryParams().put("appEventID", "55").put("appClientID", "66"));
        assertNotNull(stored);
        assertEquals("Ada", stored.getAccountFirstName());
    }

    @Test
    public void base64XmlHandlerReportsErrorsWithoutStoring() throws Exception {
        AccountXmlHandler handler = parse("<xml><accountErrors>" + b64("Wrong password") + "</accountErrors>"
                + "<AccountDetails><accountID>" + b64("1") + "</accountID></AccountDetails></xml>");
        // An accountErrors element makes the handler keep the decoded message and store nothing,
        // even though an AccountDetails element follows it.
        assertEquals("Wrong password", handler.getErrorMessage());
        assertNull(new com.velnevio.mydefaultpname.account.AccountDao(context)
                .findFirst(new QueryParams().put("appEventID", "55")));
    }
}

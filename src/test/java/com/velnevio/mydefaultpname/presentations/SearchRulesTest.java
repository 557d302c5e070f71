/*
 * Checks PresentationKeywordFilter and three presentation comparators on hand-built
 * PresentationData, with no sign-in or download. data() fills the fields these rules read.
 * sorted() wraps each item in a Presentation with a null conference, sorts with the given
 * comparator and returns the ids in order, so each expectation is a short list of ids.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The keyword filter of the day lists and the sort rules of the presentation lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    /**
     * The session name is derived from the id, so id "C" gets "Session C" unless a test overwrites
     * it.
     */
    private static PresentationData data(String id, String start, String number, String title, String titleSorting) {
        PresentationData data = new PresentationData();
        data.setId(id);
        data.setStartUNIX(start);
        data.setNumber(number);
        data.setTitle(title);
        data.setTitleSorting(titleSorting);
        data.setSessionName("Session " + id);
        return data;
    }

    /**
     * The raw Comparator type lets any of the comparators be passed. Collections.sort is stable,
     * so items that compare equal keep their argument order.
     */
    private static List<String> sorted(Comparator comparator, PresentationData... items) {
        List<Presentation> list = new ArrayList<Presentation>();
        for (PresentationData item : items) {
            list.add(new Presentation(item, (com.velnevio.mydefaultpname.conference.Conference) null));
        }
        Collections.sort(list, comparator);
        List<String> ids = new ArrayList<String>();
        for (Presentation p : list) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void keywordFilterSearchesSortingTitleAuthorsRoomAndKeywordsIgnoringCase() {
        PresentationData a = data("1", "100", "10", "The Calibration", "Calibration");
        a.setAuthorsDisplay("Ben Ortiz");
        PresentationData b = data("2", "100", "9", "Field Data", "Field Data");
        b.setRoom("Hall B");
        b.setPresentationKeywords("measurement");
        List<PresentationData> all = Arrays.asList(a, b);
        PresentationKeywordFilter filter = new PresentationKeywordFilter();

        // Matching ignores case and finds substrings: "ORTIZ" hits a's authors line, "hall b" hits
        // b's room and "Measure" hits b's keywords.
        assertEquals(Arrays.asList(a), filter.filter(all, "ORTIZ"));
        assertEquals(Arrays.asList(b), filter.filter(all, "hall b"));
        assertEquals(Arrays.asList(b), filter.filter(all, "Measure"));
        // the display title is not searched, the sorting title is
        assertEquals(Collections.emptyList(), filter.filter(all, "The Cal"));
        // An empty keyword returns the very same list object, which assertSame checks.
        assertSame(all, filter.filter(all, ""));
    }

    @Test
    public void listSortRulesOrderByStartThenNumberThenTitle() {
        PresentationData nine = data("9", "100", "9", "Zeta", "Zeta");
        PresentationData ten = data("10", "100", "10", "Alpha", "Alpha");
        PresentationData early = data("E", "050", "99", "Early", "Early");
        PresentationData unnumbered = data("U", "100", "", "Beta", "");

        // the search list's re-sort: numbers as numbers at the same start
        assertEquals(Arrays.asList("E", "9", "10"), sorted(new PresentationComparator(), nine, ten, early));
        // the grouped lists: numbers as text, then the sorting title, else the title
        assertEquals(Arrays.asList("E", "10", "9"), sorted(new PresentationAlphaComparator(), nine, ten, early));
        // The empty number sorts before "9" as text, so "U" comes first even though its sorting
        // title is empty.
        assertEquals(Arrays.asList("U", "9"), sorted(new PresentationAlphaComparator(), nine, unnumbered));
    }

    @Test
    public void sessionNumberSortFallsBackToSessionName() {
        PresentationData s2 = data("A", "100", "1", "A", "A");
        s2.setSessionNumber("S2");
        PresentationData s1 = data("B", "100", "2", "B", "B");
        s1.setSessionNumber("S1");
        PresentationData none = data("C", "100", "3", "C", "C");
        none.setSessionName("Aardvark");
        // "S1" sorts before "S2" as text.
        assertEquals(Arrays.asList("B", "A"), sorted(new PresentationSessionNumberComparator(), s2, s1));
        // C has no session number, so its session name "Aardvark" is compared and puts it ahead of
        // A.
        assertEquals(Arrays.asList("C", "A"), sorted(new PresentationSessionNumberComparator(), s2, none));
    }
}

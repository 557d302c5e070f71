/*
 * Splits a presentation list into header sections chosen by sortMode and shows each section
 * through its own PresentationListAdapter. The constructor walks the list once, asks sectionOf for
 * each item's key, and appends the item to that key's group in the inherited sections map,
 * creating the group the first time the key appears. Only after every item is placed are the
 * sections registered, so each child adapter gets its complete group.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presentations grouped under headers. sortMode 1 groups by date, 2 by the first letter of the
 * title, 3 by session and any other mode by start time; the list keeps the given order inside
 * each group.
 */
public class PresentationSessionAdapter extends BaseSectionAdapter<Presentation> {

    @SuppressWarnings("unchecked")
    public PresentationSessionAdapter(Context context, List presentations, PresentationDao presentationStore,
                                      ImageLoader imageLoader, boolean showPresenters, boolean showRoom, int sortMode,
                                      boolean showTrack, boolean showType, PresentationTitleFormatter titleFormatter,
                                      Conference conference, SessionTitleFormatter sessionFormatter) {
        headers = new ArrayAdapter<String>(context, R.layout.list_header_dark);

        for (Presentation presentation : (List<Presentation>) presentations) {
            String key = sectionOf(presentation, sortMode, sessionFormatter);
            // Items with the same key join one group in arrival order, so two "10:00 AM" talks
            // separated by an "11:00 AM" talk still end up together.
            List<Presentation> group = sections.get(key);
            if (group == null) {
                group = new ArrayList<Presentation>();
                sections.put(key, group);
            }
            group.add(presentation);
        }

        // Sections are added in whatever order the sections map yields its keys.
        for (String key : sections.keySet()) {
            // All sections share the search-list row layout and pass null image options.
            addSection(key, new PresentationListAdapter(context, R.layout.presentation_search_list, sections.get(key),
                    presentationStore, imageLoader, showPresenters, showRoom, showTrack, showType, titleFormatter,
                    conference, null, sessionFormatter));
        }
    }

    private static String sectionOf(Presentation presentation, int sortMode, SessionTitleFormatter sessionFormatter) {
        String key;
        switch (sortMode) {
            case 1:
                key = presentation.getDisplayDate();
                break;
            case 2:
                String title = presentation.getTitleSorting();
                // Mode 2 takes the first character of the sort title, so "the widget" gives "T",
                // while digits stay as they are, so "3D printing" gives "3"; no title gives "#".
                key = title == null || title.length() == 0 ? "#" : title.substring(0, 1).toUpperCase();
                break;
            case 3:
                // A presentation without a session name gets a null key, which the return below
                // turns into " ".
                key = presentation.getSessionName() == null ? null
                        : sessionFormatter.combine(presentation.getSessionId(), presentation.getSessionName());
                break;
            default:
                key = presentation.getStartTime();
                break;
        }
        // Null and empty keys all become one space, so such items share a single blank-titled
        // section.
        return key == null || key.length() == 0 ? " " : key;
    }
}

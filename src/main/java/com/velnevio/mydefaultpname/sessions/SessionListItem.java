/*
 * Wraps a SessionData as a selectable, non-header list entry whose time range, label and title are
 * read from the session on each call.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class SessionListItem extends ListableItem {

    private SessionData session = null;

    public SessionListItem(SessionData data, Conference event, int position) {
        super(event, position);
        session = data;
    }

    @Override public boolean isHeader() {
        return false;
    }

    @Override public boolean isSelectable() {
        return true;
    }

    /**
     * Joins start and end with a spaced dash, so "9:00" and "10:00" give "9:00 - 10:00". A null
     * end prints as "null".
     */
    @Override public String getTimeRange() {
        return session.getSessionTimeStart()
                + " - " + session.getSessionTimeEnd();
    }

    @Override public String getLabel() {
        return session.getSsLabel();
    }

    @Override public String getTitle() {
        return session.getSessionName();
    }
}

/*
 * Builds a SessionListItem for each SessionData handed to create. It passes along the conference
 * and options fields held by the ListableFactory base.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableFactory;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class SessionItemFactory extends ListableFactory {

    public SessionItemFactory(Conference event, int position) {
        super(event, position);
    }

    @Override public ListableItem create(Object object) {
        SessionData data = (SessionData) object;
        return new SessionListItem(data, this.conference, this.options);
    }
}

/*
 * Abstract Formatter base that holds the conference and option bits subclasses pass to each row
 * they create from a list object.
 */
package com.velnevio.mydefaultpname.listable;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A {@link Formatter} that gives every row the same conference and option flags.
 */
public abstract class ListableFactory implements Formatter {

    protected final Conference conference;
    protected final int options;

    public ListableFactory(Conference conference, int options) {
        this.conference = conference;
        this.options = options;
    }

    @Override
    public abstract ListableItem create(Object item);
}

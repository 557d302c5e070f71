package com.velnevio.mydefaultpname.feed.recycler;

/**
 * Posted on the EventBus when a feed item changed locally (a like was toggled), so the feed list
 * redraws its rows.
 */
public class FeedChangedEvent {
}

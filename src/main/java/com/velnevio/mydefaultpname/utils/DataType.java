package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of event data stored per event; database.DataQueryFactory gives the dao of each.
 */
public enum DataType {
    PRESENTATION,
    POSTER,
    POSTER_SPEAKER,
    PRESENTER,
    BOOTH,
    BOOTH_SPEAKER,
    EXHIBITOR_NOTES,
    ATTENDEE,
    APP_USER,
    SCHEDULE,
    TRACK,
    COURSE,
    MESSAGE,
    FEED,
    TODO,
    TASK,
    DOCUMENT,
    HOME_SCREEN_GRID
}

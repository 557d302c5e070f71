package com.velnevio.mydefaultpname.home;

/**
 * Posted on the EventBus once a downloaded home screen grid has been stored, so the home screen
 * redraws from the database.
 */
public class HomeScreenLoadedEvent {
}

package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the expo screen to switch to the map without adding a back step.
 */
public class ShowMapRefreshEvent {
}

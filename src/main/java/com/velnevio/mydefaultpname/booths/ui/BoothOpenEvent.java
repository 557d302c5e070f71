package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the expo screen to return to the map.
 */
public class BoothOpenEvent {
}

package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted after the map was switched in; the map redraws.
 */
public class ResetEvent {
}

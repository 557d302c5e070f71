package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks for the exhibitor map to be opened.
 */
public class OpenExhibitorMapEvent {
}

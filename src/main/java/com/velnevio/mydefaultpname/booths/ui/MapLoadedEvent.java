package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted by the map page once its booths are drawn.
 */
public class MapLoadedEvent {
}

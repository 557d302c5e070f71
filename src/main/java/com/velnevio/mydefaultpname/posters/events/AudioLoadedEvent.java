package com.velnevio.mydefaultpname.posters.events;

/**
 * Posted when poster audio is prepared.
 */
public class AudioLoadedEvent {
}

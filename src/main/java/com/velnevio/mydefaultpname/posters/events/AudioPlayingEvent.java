package com.velnevio.mydefaultpname.posters.events;

/**
 * Posted when poster audio is playing.
 */
public class AudioPlayingEvent {
}

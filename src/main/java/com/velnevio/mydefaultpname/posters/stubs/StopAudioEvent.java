package com.velnevio.mydefaultpname.posters.stubs;

/**
 * Asks PosterPlayerService to stop itself.
 */
public class StopAudioEvent {
}

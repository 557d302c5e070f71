package com.velnevio.mydefaultpname.posters.stubs;

/**
 * Asks PosterPlayerService to play from the beginning.
 */
public class RestartAudioEvent {
}

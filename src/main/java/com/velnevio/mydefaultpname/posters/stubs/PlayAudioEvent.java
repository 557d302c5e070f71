package com.velnevio.mydefaultpname.posters.stubs;

/**
 * Asks PosterPlayerService to start or resume playback.
 */
public class PlayAudioEvent {
}

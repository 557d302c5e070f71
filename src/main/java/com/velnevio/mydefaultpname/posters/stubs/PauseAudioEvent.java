package com.velnevio.mydefaultpname.posters.stubs;

/**
 * Asks PosterPlayerService to pause playback.
 */
public class PauseAudioEvent {
}

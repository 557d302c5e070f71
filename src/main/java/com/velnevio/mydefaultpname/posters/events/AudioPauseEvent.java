package com.velnevio.mydefaultpname.posters.events;

import com.velnevio.mydefaultpname.posters.stubs.PauseAudioEvent;

/**
 * Posted by the poster screen to pause; the player service handles it as PauseAudioEvent.
 */
public class AudioPauseEvent extends PauseAudioEvent {
}

package com.velnevio.mydefaultpname.posters.events;

import com.velnevio.mydefaultpname.posters.stubs.RestartAudioEvent;

/**
 * Posted by the poster screen on first creation; the player service plays from the beginning.
 */
public class AudioStartEvent extends RestartAudioEvent {
}

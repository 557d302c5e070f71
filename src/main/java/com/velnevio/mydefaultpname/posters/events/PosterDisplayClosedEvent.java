package com.velnevio.mydefaultpname.posters.events;

import com.velnevio.mydefaultpname.posters.stubs.StopAudioEvent;

/**
 * Posted when the poster detail screen finishes; the player service stops as for StopAudioEvent.
 */
public class PosterDisplayClosedEvent extends StopAudioEvent {
}

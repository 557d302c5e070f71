package com.velnevio.mydefaultpname.posters.events;

import com.velnevio.mydefaultpname.posters.stubs.PlayAudioEvent;

/**
 * Posted by the poster screen to play; the player service handles it as PlayAudioEvent.
 */
public class AudioPlayEvent extends PlayAudioEvent {
}

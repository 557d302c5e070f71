package com.velnevio.mydefaultpname.posters.stubs;

import com.velnevio.mydefaultpname.posters.events.AudioPlayingEvent;

/**
 * Posted by PosterPlayerService when playback started; delivered to AudioPlayingEvent subscribers.
 */
public class AudioStartedEvent extends AudioPlayingEvent {
}

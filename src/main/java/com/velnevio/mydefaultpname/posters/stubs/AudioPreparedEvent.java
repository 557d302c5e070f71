package com.velnevio.mydefaultpname.posters.stubs;

import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;

/**
 * Posted by PosterPlayerService when the player is prepared; delivered to AudioLoadedEvent subscribers.
 */
public class AudioPreparedEvent extends AudioLoadedEvent {
}

package com.velnevio.mydefaultpname.posters.events;

/**
 * Posted by PosterPlayerCallback when the player is prepared; delivered to AudioLoadedEvent subscribers.
 */
public class PlayerPreparedEvent extends AudioLoadedEvent {
}

/*
 * Carries no data; its type alone is the message.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Asks the player service to pause the slide audio (or not to start it once prepared).
 */
public class AudioStopEvent {
	public AudioStopEvent() {
	}
}

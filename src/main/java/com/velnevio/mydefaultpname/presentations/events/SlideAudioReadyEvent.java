/*
 * An immutable holder of one index with no getter, so only the event's arrival can be observed.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Posted by the player service once the audio of the slide at index is prepared and playing.
 */
public class SlideAudioReadyEvent {
	private final int index;

	public SlideAudioReadyEvent(int index) {
		this.index = index;
	}
}

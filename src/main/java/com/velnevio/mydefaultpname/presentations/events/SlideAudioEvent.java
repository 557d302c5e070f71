/*
 * An immutable single-int message; the index passes through unchanged between sender and receiver.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Asks the player service to prepare the audio of the slide at the given 0-based index.
 */
public class SlideAudioEvent {
	private final int index;

	public SlideAudioEvent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

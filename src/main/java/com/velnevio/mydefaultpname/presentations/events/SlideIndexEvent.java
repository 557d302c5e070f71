/*
 * An immutable message carrying one slide index, readable through getIndex.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Posted when the audio of the slide at the given 0-based index has finished.
 */
public class SlideIndexEvent {
	private final int index;

	public SlideIndexEvent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

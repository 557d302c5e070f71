/*
 * An immutable holder of one index with no getter; subscribers can react only to its arrival.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Posted by the player service when audio starts playing for the slide at index.
 */
public class AudioResumeEvent {
	private final int index;

	public AudioResumeEvent(int index) {
		this.index = index;
	}
}

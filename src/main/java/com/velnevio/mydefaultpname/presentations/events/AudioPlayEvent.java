/*
 * An immutable message of two ints; only index has a getter, so subscribers cannot read speakerId.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Asks the player service to play the prepared audio; index is the 1-based slide number, speakerId the speaker whose audio plays.
 */
public class AudioPlayEvent {
	private final int index;
	private final int speakerId;

	public AudioPlayEvent(int index, int speakerId) {
		this.index = index;
		this.speakerId = speakerId;
	}

	public int getIndex() {
		return index;
	}
}

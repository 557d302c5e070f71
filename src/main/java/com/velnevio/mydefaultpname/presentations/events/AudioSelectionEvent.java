/*
 * An immutable pair, a flag and a track index, set once at construction and only read afterwards.
 */
package com.velnevio.mydefaultpname.presentations.events;

/**
 * Selects the audio set: updated slides or the original ones, and the speaker (track) whose audio is used.
 */
public class AudioSelectionEvent {
	private final boolean audioEnabled;
	private final int trackIndex;

	public AudioSelectionEvent(boolean audioEnabled, int trackIndex) {
		this.audioEnabled = audioEnabled;
		this.trackIndex = trackIndex;
	}

	public boolean isAudioEnabled() {
		return audioEnabled;
	}

	public int getTrackIndex() {
		return trackIndex;
	}
}

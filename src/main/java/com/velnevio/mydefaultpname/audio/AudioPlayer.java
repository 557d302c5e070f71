/*
 * prepared goes true when synchronous prepare() returns or when the asynchronous onPrepared
 * arrives. It goes false again on reset() and release().
 */
package com.velnevio.mydefaultpname.audio;

import android.media.MediaPlayer;

import com.velnevio.mydefaultpname.interfaces.Callback;

/**
 * A MediaPlayer that knows whether it has been prepared and runs a replaceable callback once
 * preparation finishes. Setting a callback after preparation has finished runs it at once.
 */
public class AudioPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {

	private final String name;
	/**
	 * Volatile because isPrepared() is not synchronized, so reads from other threads still see the
	 * latest value.
	 */
	private volatile boolean prepared = false;
	private Callback onPreparedCallback = null;

	public AudioPlayer(String name) {
		super();
		this.name = name;
		// The player is its own prepared listener; if a caller later sets a different listener
		// through setOnPreparedListener, onPrepared here no longer runs.
		super.setOnPreparedListener(this);
	}

	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * Replaces the callback run when preparation finishes.
	 */
	public synchronized void setOnPreparedCallback(Callback callback) {
		this.onPreparedCallback = callback;
		// If preparation is already done, the callback runs at once, on the calling thread and
		// while holding this object's lock.
		if (prepared && callback != null) {
			callback.execute();
		}
	}

	@Override
	public synchronized void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (onPreparedCallback != null) {
			onPreparedCallback.execute();
		}
	}

	@Override
	public void reset() {
		// The flag is cleared before the superclass resets, so isPrepared() never reports true for
		// a player being reset.
		prepared = false;
		super.reset();
	}

	@Override
	public void release() {
		prepared = false;
		super.release();
	}

	@Override
	public void prepare() throws java.io.IOException, IllegalStateException {
		// The flag is set only when super.prepare() returns; if it throws, the flag keeps its old
		// value. This path does not run the callback itself.
		super.prepare();
		prepared = true;
	}
}

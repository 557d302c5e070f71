/*
 * Holds a progress timer and its tick subject in a fragment that has no view and survives activity
 * recreation. Callers store both with the setters and read them back after a configuration change.
 */
package com.velnevio.mydefaultpname.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A fragment without a view that is kept across configuration changes. It holds the running
 * progress timer and the subject its ticks are published on, so a recreated activity picks up the
 * same run instead of starting over.
 */
public class ProgressRetentionFragment extends Fragment {

	/**
	 * Null until setTimer is called; a recreated activity reads it back to continue the same run.
	 */
	private Observable<Long> timer;
	/**
	 * A BehaviorSubject hands a new subscriber the latest tick first, so the recreated screen
	 * shows current progress at once.
	 */
	private BehaviorSubject<Long> tickSubject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept when the activity is recreated, so the stored timer survives rotation.
		setRetainInstance(true);
	}

	public Observable<Long> getTimer() {
		return timer;
	}

	public void setTimer(Observable<Long> timer) {
		this.timer = timer;
	}

	public BehaviorSubject<Long> getTickSubject() {
		return tickSubject;
	}

	public void setTickSubject(BehaviorSubject<Long> tickSubject) {
		this.tickSubject = tickSubject;
	}
}

/*
 * Resets the activity's play label and releases its player when playback finishes. It writes the
 * activity's package-private fields directly, so play() starts a new player next time.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.media.MediaPlayer;

import com.velnevio.iiseannual.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final ExhibitorNoteTakingActivity activity;

	PlaybackCompletionListener(ExhibitorNoteTakingActivity activity) {
		this.activity = activity;
	}

	@Override public void onCompletion(MediaPlayer mp) {
		activity.playButton.setText(activity.getString(R.string.play));
		activity.player.stop();
		activity.player.release();
		activity.player = null;
	}
}

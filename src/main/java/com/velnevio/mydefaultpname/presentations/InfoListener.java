/*
 * Handles MediaPlayer info callbacks by writing one timestamped log line per callback; the service
 * passed to the constructor is not kept.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import com.velnevio.mydefaultpname.AppUtils;

/**
 * Logs the player's info messages (buffering, bad interleaving, ...) and leaves them unhandled.
 */
class InfoListener implements MediaPlayer.OnInfoListener {

	InfoListener(PresentationPlayerService service) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		AppUtils.logWithTimestamp("Presentation audio info: " + what + " / " + extra);
		return false;
	}
}

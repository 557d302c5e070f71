/*
 * Holds a final reference to the service and ignores the player passed to onCompletion, leaving
 * the player's release to the service.
 */
package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;

/**
 * Ends the intro audio once it has played through: the service stops itself, and its onDestroy
 * releases the player.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final IntroAudioService service;

	PlaybackCompletionListener(IntroAudioService service) {
		this.service = service;
	}

	@Override public void onCompletion(MediaPlayer mp) {
		service.stopSelf();
	}
}

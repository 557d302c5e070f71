/*
 * Reports every media player error as unhandled by returning false, which makes MediaPlayer call
 * its completion listener.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	PlayerErrorListener(PresentationPlayerService binder) {}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

}

/*
 * When a clip finishes playing, posts a SlideIndexEvent with the slide index fixed at construction
 * to the default EventBus, so subscribers learn which slide ended.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import com.velnevio.mydefaultpname.presentations.events.SlideIndexEvent;

import org.greenrobot.eventbus.EventBus;

class PresentationCompletionListener implements MediaPlayer.OnCompletionListener {

	final int index;
	
	PresentationCompletionListener(PresentationPlayerService binder, int index) {
		this.index = index;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		EventBus.getDefault().post(new SlideIndexEvent(index));
	}

}

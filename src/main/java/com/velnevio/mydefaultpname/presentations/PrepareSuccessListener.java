/*
 * A Callback bound to one player service and one slide index; execute posts a SlideAudioReadyEvent
 * with that index on the default EventBus.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.interfaces.Callback;
import com.velnevio.mydefaultpname.presentations.events.SlideAudioReadyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs when the audio of the slide at the fixed 0-based index has been prepared from its cached
 * URL: it reports the slide's audio as ready. A later AudioPlayEvent replaces this callback.
 */
class PrepareSuccessListener implements Callback {

	final PresentationPlayerService service;
	/**
	 * Copied into the event as it is, so the event uses the same index base as the caller.
	 */
	final int index;

	PrepareSuccessListener(PresentationPlayerService service, int index) {
		this.service = service;
		this.index = index;
	}

	@Override
	public void execute() {
		EventBus.getDefault().post(new SlideAudioReadyEvent(index));
	}
}

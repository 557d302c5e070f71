/*
 * Maps a job number to a new handler and keeps the latest one in current until finish clears it.
 */
package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Context;

/**
 * Picks the handler for a QueueService intent by its "serviceableExtra":
 * 1 caches slide images (Presentation.downloadSlides), 2 saves a presentation's slide audio
 * (Navigator.launchSlides), 3 records time spent on a screen (BaseLoginActivity.pause).
 * Any other value gets a handler that does nothing.
 */
public class QueueServiceFactory {

    private final Context context;
    /**
     * Only the handler from the latest create call; each create replaces it.
     */
    private QueueServiceHandler current = null;

    public QueueServiceFactory(Context context) {
        this.context = context;
    }

    public QueueServiceHandler create(int serviceable) {
        // Every call builds a fresh handler, so a stop flag from an earlier job never carries
        // over, and an unknown number still gets a handler rather than null.
        switch (serviceable) {
            case 1:
                current = new SlideImageQueueHandler();
                break;
            case 2:
                current = new AudioSaveQueueHandler(context);
                break;
            case 3:
                current = new ScreenTimeQueueHandler(context);
                break;
            default:
                current = new NoOpQueueHandler();
                break;
        }
        return current;
    }

    /** Called once the handler returned by create has finished; it is dropped. */
    public void finish() {
        current = null;
    }
}

/*
 * Looks up the conference and the presentation named in the intent, then walks the slides in order
 * and downloads each missing audio file into the app's files directory. stop sets a volatile flag
 * that the loop checks before each slide, so another thread can end the job.
 */
package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import java.io.File;

/**
 * Saves the slide audio of presentation "idExtra" (event "eventId", "updatedSlides") into the
 * app's files folder under the names Presentation.getSlideAudioURI looks for, so later playback
 * uses the local copies. Slides already saved are skipped.
 */
class AudioSaveQueueHandler implements QueueServiceHandler {

    private final Context context;
    private volatile boolean stopped = false;

    AudioSaveQueueHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(Intent intent) {
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        if (conference == null) {
            return;
        }
        // Passed to every slide call, so the count, file names and URLs all come from the same
        // slide set.
        boolean updated = intent.getBooleanExtra("updatedSlides", false);
        Presentation presentation = new PresentationDao(context, conference)
                .getById(intent.getStringExtra("idExtra"));
        if (presentation == null) {
            return;
        }
        // Slides are numbered from 1 up to the count; a count of 0 skips the loop.
        for (int i = 1; i <= presentation.getSlidesCount(updated); i++) {
            // A stop takes effect between files, never in the middle of a download.
            if (stopped) {
                return;
            }
            // The file's presence is the only record of progress, so a rerun fetches only the
            // slides still missing.
            File target = new File(context.getFilesDir(), presentation.getAudioFilename(i, updated));
            if (!target.exists()) {
                FileDownloader.download(presentation.getAudioFileURL(i, updated), target.getAbsolutePath());
            }
        }
    }

    @Override
    public void stop() {
        stopped = true;
    }
}

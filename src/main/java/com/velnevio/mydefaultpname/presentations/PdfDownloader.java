/*
 * Runnable that downloads the PDF at the activity schedule's URL to the given file's absolute
 * path; the URL is read when run executes, not when the Runnable is built.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.network.FileDownloader;

import java.io.File;

class PdfDownloader implements Runnable {

    final PresentationDisplayActivity activity;
    final File file;

    PdfDownloader(PresentationDisplayActivity presentationdisplayactivity, File file) {
        activity = presentationdisplayactivity;
        this.file = file;
    }

    public final void run() {
        FileDownloader.download(activity.schedule.getPdfUrl(), file.getAbsolutePath());
    }
}

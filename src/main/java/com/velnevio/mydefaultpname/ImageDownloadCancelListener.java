/*
 * Puts back the screen orientation saved in the activity before anything else.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * Cancels the download task when the progress dialog is cancelled.
 *
 */
class ImageDownloadCancelListener implements DialogInterface.OnCancelListener { final ImageDownloaderActivity activity; 

  ImageDownloadCancelListener(ImageDownloaderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog){
    activity.setRequestedOrientation(activity.savedOrientation);

    // The task may not exist yet, hence the null check; true lets a task that is already running
    // be interrupted.
    if (activity.downloadTask != null) { activity.downloadTask.cancel(true); }
  }
}

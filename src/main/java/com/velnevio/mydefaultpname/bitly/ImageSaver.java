/*
 * Copies a shareable's file into the shared image collection through the activity's
 * ContentResolver and reports the outcome both as a toast and as the return value. A MediaStore
 * row is inserted first and the file's bytes are then streamed into it, so a failure part way
 * through leaves an inserted row that has to be deleted again. The constructor only stores its
 * arguments; all work happens in saveToGallery.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velnevio.mydefaultpname.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a Shareable's file (an image) into the device's photo gallery.
 */
public class ImageSaver {

	/**
	 * Provides the ContentResolver for the insert, write and cleanup, and the context for the
	 * toast.
	 */
	private final Activity activity;
	private final Shareable shareable;

	public ImageSaver(Activity activity, Shareable shareable) {
		this.activity = activity;
		this.shareable = shareable;
	}

	/**
	 * Inserts the image into MediaStore and tells the user whether it worked.
	 */
	public boolean saveToGallery() {
		boolean saved = false;
		// A null shareable, a null file and a file that does not exist all skip the insert and end
		// in the failure toast with false.
		File file = shareable == null ? null : shareable.getShareFile();
		if (file != null && file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, file.getName());
			// The display name is the file name with ".jpg" appended whatever its own extension,
			// so a file named "share" appears as "share.jpg".
			values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName() + ".jpg");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// This is the moment of saving in milliseconds, not when the picture was taken.
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			Uri uri = null;
			try {
				// The insert creates an empty row; the image only exists once the copy below has
				// finished.
				uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				if (uri != null) {
					InputStream in = new FileInputStream(file);
					OutputStream out = activity.getContentResolver().openOutputStream(uri);
					try {
						FileUtils.copyStream(in, out);
						saved = true;
					} finally {
						in.close();
						if (out != null) {
							out.close();
						}
					}
				}
			} catch (Exception e) {
				// Any exception after the insert removes the row again, so the gallery does not
				// keep an entry without image data.
				if (uri != null) {
					activity.getContentResolver().delete(uri, null, null);
				}
				saved = false;
			}
		}
		// The toast is shown on every path, including a missing file.
		Toast.makeText(activity, saved ? "Image saved to gallery" : "Image could not be saved",
				Toast.LENGTH_SHORT).show();
		return saved;
	}
}

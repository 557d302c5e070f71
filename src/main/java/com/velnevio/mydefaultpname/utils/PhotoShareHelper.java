/*
 * Finishes a photo capture or crop. The static photoUri is recorded as a PhotoData row, the file
 * it points to is overwritten with a banner stacked above the photo, and the row is queued for
 * sync. handleResult dispatches on the request code, calls savePhotos, and then opens either the
 * photo detail screen or a new feed post. Because photoUri and category are static, they must hold
 * the right values before the matching result is handled.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoDataDao;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class PhotoShareHelper {
	public static Uri photoUri;
	public static String category = "General";
	public static void handleResult(Context c, int requestCode, Conference conf, Intent result) {
		// Request code 2 relies on photoUri having been set before this call. The detail screen
		// opens at the last index of the event's photos.
		if (requestCode == 2) {
			ArrayList<PhotoData> list = savePhotos(c, conf);
			if (list != null) {
				int pos = list.size() - 1;
				Intent intent = new Intent(c, PhotoDetailsActivity.class);
				intent.putExtra("position", pos);
				intent.putExtra("photos", list);
				c.startActivity(intent);
			}
		} else if (requestCode == 6) {
			// Request code 6 replaces photoUri with the cropped image's URI before saving. Any
			// other request code does nothing.
			photoUri = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(result).getUri();
			ArrayList<PhotoData> list = savePhotos(c, conf);
			if (list != null) {
				c.startActivity(FeedNewFeedActivity.createIntent(c, category, list.get(list.size() - 1).getFilename(), false));
			}
		}
	}
	
	private static ArrayList<PhotoData> savePhotos(Context c, Conference conf) {
		PhotoData p = new PhotoData();
		p.setPhotoCaption("");
		p.setPhotoGUID(UUID.randomUUID().toString());
		p.setPhotoSharing("");
		p.setBookmarked("0");
		p.setTimestamp(System.currentTimeMillis() + "");
		p.setAppEventID(conf.getAccount().getAppEventID());
		p.setAppClientID(conf.getAccount().getAppClientID());
		// This check runs before any database write, so a missing URI saves nothing and returns
		// null, which handleResult treats as nothing to open.
		if (photoUri == null) {
			Toast.makeText(EventScribeApplication.getInstance(), "Unable to save picture.", Toast.LENGTH_LONG).show();
			return null;
		}
		p.setFilename(photoUri.toString());
		
		BaseDao photoDataDao = new PhotoDataDao();
		photoDataDao.save(p);		
		// The row stores the URI string, and the banner step then rewrites that same file in
		// place.
		addBannerToPhoto(c, photoUri, conf.getApp());
		
		SyncDataDao syncDataDao = new SyncDataDao(c, conf);
		SyncData syncData = new SyncData();
		// The sync record takes p's id as read after save, together with post data built for the
		// account.
		syncData.setDataId("" + p.getId());
		syncData.setDataType("PhotoData");
		syncData.setPostData(p.getSyncPostData(conf.getAccount().getAccountID()));
		syncDataDao.create(syncData);
		Navigator.startSyncNow(c.getApplicationContext(), syncData);

		QueryParams qp = new QueryParams();
		qp.put("appEventID", conf.getAccount().getAppEventID());
		// Returns every photo for the event; handleResult treats the last element as the photo
		// just saved.
		return (ArrayList<PhotoData>) photoDataDao.query(qp);
	}
	
	public static void addBannerToPhoto(Context c, Uri uri, AppInfo app) {
		Bitmap b = null;
		Bitmap bannera = null;
		Bitmap bannerd = null;
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.setCacheEnabled(true);
		ImageOptions options = builder.build();
		b = ImageCache.loadBitmap(uri.toString(), options);
		File localImage;
		// Taller-than-wide photos use getLandBanner and all others use getPortBanner. If no cached
		// banner file exists, the photo is left unchanged.
		if (b.getHeight() > b.getWidth()) {
			localImage = ImageCache.getCachedFile(app.getLandBanner());
		} else {
			localImage = ImageCache.getCachedFile(app.getPortBanner());
		}
		if (localImage == null) {
			return;
		} else {
			bannerd = BitmapFactory.decodeFile(localImage.getAbsolutePath());
			// Scales the banner to the photo's width while keeping its aspect ratio. For example,
			// a 1000-pixel-wide photo and a 500x100 banner give a ratio of 2 and a 1000x200
			// banner.
			float ratio = (float) b.getWidth() / bannerd.getWidth();
			int scaledWidth = b.getWidth();
			int scaledHeight = (int) (bannerd.getHeight() * ratio);

			int width = bannerd.getWidth();
			int height = bannerd.getHeight();

			float scaleWidth = ((float) scaledWidth) / width;
			float scaleHeight = ((float) scaledHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			bannera = Bitmap.createBitmap(bannerd, 0, 0, width, height, matrix, false);
			bannerd = bannera;
			scaledWidth = bannerd.getWidth();
			scaledHeight = bannerd.getHeight();
			// The output is as wide as the scaled banner and as tall as the banner plus the photo.
			// The banner is drawn at the top with the photo directly under it.
			Bitmap processed = Bitmap.createBitmap(scaledWidth,	scaledHeight + b.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cs = new Canvas(processed);
			cs.drawBitmap(bannerd, 0, 0, null);
			cs.drawBitmap(b, 0, bannerd.getHeight(), null);
			OutputStream stream = null;
			try {
				String uriString = uri.toString();
				if (uriString.startsWith("file:/")) {
					// Drops the five-character "file:" prefix so FileOutputStream gets a path. For
					// example, "file:/storage/a.jpg" becomes "/storage/a.jpg".
					uriString = uriString.substring(5);
				}
				stream = new FileOutputStream(uriString);
				// JPEG at quality 100 overwrites the original file.
				processed.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			} catch (IOException e) {
			} finally {
				if (stream != null) {
					try {
						stream.flush();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}

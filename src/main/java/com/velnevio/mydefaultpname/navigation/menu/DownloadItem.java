/*
 * Menu item that opens a document stored under the item's fileName, which is also used as a web
 * address. Tapping it first asks for storage permission through StoragePermissionRequest. On
 * grant, a file in the public Downloads folder with the same name is opened as a PDF, otherwise
 * the address is opened as a web link. On denial, only a long toast is shown.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;

import java.io.File;

public class DownloadItem extends NavigationItem {

	/**
	 * Holds a URL, not a bare name: the name is derived from it, and the whole value is opened as
	 * a web link.
	 */
	private String fileName;
	
	public DownloadItem(String title, String fileName) {
		super(title);
		this.fileName = fileName;
		setAction(downloadAction);
	}
	
	/**
	 * Instance initializers run before the constructor body, so this callback is already built
	 * when the constructor passes it to setAction.
	 */
	private ActivityCallback downloadAction = new ActivityCallback() {
		
		@Override
		public void run(Activity hostActivity) {
			
			// The host must be a BaseEventActivity or this cast throws ClassCastException.
			StoragePermissionRequest downloadRequest = StoragePermissionRequest.create(
					(BaseEventActivity) hostActivity,
					new PermissionCallback() {
				
				@Override
				public void onPermissionDenied() {
					Toast.makeText(hostActivity, hostActivity.getString(R.string.storage_required_permission_basic), Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onPermissionGranted() {
					File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					
					File storageFile = new File(downloadsDirectory, AppUtils.getFileNameFromUrl(fileName));
					
					// Open the local copy if it was already downloaded, otherwise fetch it
					if (storageFile.exists()) {
						Navigator.openPdf(hostActivity, storageFile);
					} else {
						Navigator.openWebLink(hostActivity, fileName);
					}
				}

				@Override
				public int getRequestCode() {
					// Fixed request code this callback hands to the permission request.
					return 3;
				}
			});
			// Nothing is checked or opened until execute runs; the outcome arrives through one of
			// the two callbacks above.
			downloadRequest.execute();
		}
		
	};

}

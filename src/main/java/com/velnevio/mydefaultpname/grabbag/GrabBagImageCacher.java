/*
 * Walks every stored grab bag grid of the conference and queues each image its tiles reference
 * through queueDownload, building most URLs as the grid's image base URL plus the image name. Tile
 * web links are handled differently: links that are images are queued as they stand. PDF links are
 * saved to the public Downloads folder on a background executor, and a PDF is skipped when a file
 * of that name already exists.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.os.Environment;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridDao;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Collects the images of all grab bag grids and downloads linked PDFs.
 */
public class GrabBagImageCacher extends NetworkTask {

	public GrabBagImageCacher(NetworkRequest request, Conference selectedConference) {
		super(request, selectedConference);
	}

	@Override
	public void downloadPhotos() {

		HomeScreenGridDao hsgDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		
		QueryParams qp = new QueryParams();
		qp.put("appEventID", conference.getEventId());
		qp.put("gridType", "GrabBag");

		// Includes every grid of type "GrabBag" for this event, whichever widget it belongs to.
		List<HomeScreenGrid> homeScreen = hsgDao.query(qp);

		for (HomeScreenGrid grid : homeScreen) {
			for (HomeScreenWidget tile : grid.getWidgetsCollection()) {
				// The else-if means only one of these applies: the icon name for "iconView" tiles,
				// or the image name for "imageView" tiles.
				if ( "iconView".equals(tile.getType()) && AppUtils.hasText(tile.getIconName()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getIconName());
				} else if ( "imageView".equals(tile.getType()) && AppUtils.hasText(tile.getImageName()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getImageName());
				}
				
				if ( AppUtils.hasText(tile.getBgImage()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getBgImage());
				}
				
				if ( AppUtils.hasText(tile.getBackgroundPhoneImage()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getBackgroundPhoneImage());
				}
				
				if ( AppUtils.hasText(tile.getPhoneImage()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getPhoneImage());
				}

				// Each icon in the tile's icon collection adds one download if it has a name.
				for (HomeScreenIcon icon : tile.getIconCollection()) {
					if ( AppUtils.hasText(icon.getIconName()) ) {
						queueDownload(grid.getImageBaseUrl() + icon.getIconName());
					}
				}

				if ( AppUtils.hasText(tile.getHeroImage1()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getHeroImage1());
				}

				if ( AppUtils.hasText(tile.getHeroImage2()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getHeroImage2());
				}

				if ( AppUtils.hasText(tile.getHeroImage3()) ) {
					queueDownload(grid.getImageBaseUrl() + tile.getHeroImage3());
				}

				// For "heroImage" tiles, both the landscape and the portrait image are queued.
				if ( "heroImage".equals(tile.getType())) {
					queueDownload(grid.getImageBaseUrl() + tile.getLandImage());
					queueDownload(grid.getImageBaseUrl() + tile.getPortImage());
				} 

				// Only "adView" tiles have their ad images queued.
				if ( "adView".equals(tile.getType()) ) {
					for ( AdView adView : tile.getAdViewCollection()) {
						if ( AppUtils.hasText(adView.getImageName()) ) {
							queueDownload(grid.getImageBaseUrl() + adView.getImageName());
						}
					}
				}
				
				// An image web link is already a full URL, so the base URL is not prepended.
				if (AppUtils.hasText(tile.getWebLink()) 
						&& FileUtils.isImage(tile.getWebLink())) {
					queueDownload(tile.getWebLink());
				}
				
				if ( tile.getTileRowCollection() != null ) {
					for (TileRow row : tile.getTileRowCollection()) {
						if ( row.getSubwidgetCollection() != null ) {
							for (Subwidget sub : row.getSubwidgetCollection()) {
								// Only subwidgets of type 1 are queued, and unlike the other paths
								// a "/" is inserted between the base URL and the name.
								if ( sub.getType() == 1 ) {
									queueDownload(grid.getImageBaseUrl() + "/" + sub.getImageName());
								} 
							}
						} 
					}
				}
				
				// PDF links are stored under the file name taken from the URL; since this is the
				// tile's last step, continue only skips the download.
				if (AppUtils.hasText(tile.getWebLink()) 
						&& AppUtils.isPdfUrl(tile.getWebLink())) {

					File folder = Environment.getExternalStoragePublicDirectory(
					    Environment.DIRECTORY_DOWNLOADS
					);
					String url = tile.getWebLink();
					final File file = new File(folder, AppUtils.getFileNameFromUrl(url));
					if(file.exists()) {
						continue;
					}
					
					// The download runs on DOWNLOAD_EXECUTOR, so downloadPhotos returns without
					// waiting for it.
					BackgroundExecutor.DOWNLOAD_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							FileDownloader.download(url, file.getAbsolutePath());
						}
					});
				}
			}
		}
	}
}

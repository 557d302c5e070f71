/*
 * Queues the images named by the stored home screen grids, and fetches linked PDF documents.
 * downloadPhotos() loads the grids saved for the conference's event and, for each grid, passes its
 * widgets to collectImageUrls, then queues its sticky banner images. Role tiles from the account
 * are added only for Brickwall grids, which is the type HomeScreenGridLoader sets on each grid it
 * downloads. Image URLs join the grid's image base URL to a file name and go through queueDownload
 * from NetworkTask, while PDFs are saved through BackgroundExecutor.
 */
package com.velnevio.mydefaultpname.home;

import android.os.Environment;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

import java.io.File;
import java.util.List;

public class HomeScreenImageDownloader extends NetworkTask {

	public HomeScreenImageDownloader(NetworkRequest request, Conference conf) {
		super(request, conf);
	}

	@Override public void downloadPhotos() {
		// Create DAO
		HomeScreenGridDao homeScreenGridDao = new HomeScreenGridDao(EventScribeApplication.getInstance());
		
		// Get all grids for this event
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", conference.getEventId());
		// Only grids whose appEventID matches this conference are visited; an empty result queues
		// nothing.
		List<HomeScreenGrid> grids = homeScreenGridDao.query(queryParams);
		
		// Loop through the grids
		for (HomeScreenGrid grid : grids) {
			
			// Brickwall grids also use the account's role tiles
			if ("Brickwall".equals(grid.getGridType())) {
				// Role tiles come from the account, not the grid, yet they are resolved against
				// this grid's image base URL; with several Brickwall grids they are collected once
				// per grid.
				List<HomeScreenWidget> homeScreenWidgets = conference.getAccount().getRoleTiles();
				for (int i = 0; i < homeScreenWidgets.size(); i++) {
					HomeScreenWidget widget = homeScreenWidgets.get(i);
					
					// Collect any image URLs
					collectImageUrls(grid, widget);
				}	
			}
			
			// Loop through the widgets of the grid
			for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
				
				// Collect any image URLs
				collectImageUrls(grid, widget);
			}
			
			// Loop through the sticky nav banners on the grid
			if (null != grid.getStickyBanners() && null != grid.getStickyBanners().getBannerCollection()) {
				// Each banner queues a portrait and a landscape image; if the banner holder or its
				// list is null, this step is skipped.
				for (StickyBanner banner : grid.getStickyBanners().getBannerCollection()) {
					queueDownload(grid.getImageBaseUrl() + banner.getPortImage());
					queueDownload(grid.getImageBaseUrl() + banner.getLandImage());
				}
			}
			
		}
	}
	
	/**
	 * Queues the image URLs of a widget for download and fetches the widget's
	 * linked document into the public Downloads folder if it is not there yet.
	 */
	private void collectImageUrls(HomeScreenGrid grid, HomeScreenWidget widget) {
		
		// Collect any image URLs
		if (AppUtils.hasText(widget.getIconName())) {
			// Each optional image name is queued only when it has text, so a widget with no hero
			// image adds no URL for it.
			queueDownload(grid.getImageBaseUrl() + widget.getIconName());
		}
		if (AppUtils.hasText(widget.getImageName())) {
			queueDownload(grid.getImageBaseUrl() + widget.getImageName());
		}
		if (AppUtils.hasText(widget.getGradientImageName())) {
			queueDownload(grid.getImageBaseUrl() + widget.getGradientImageName());
		}
		if (AppUtils.hasText(widget.getBgImage())) {
			queueDownload(grid.getImageBaseUrl() + widget.getBgImage());
		}
		if (AppUtils.hasText(widget.getBackgroundPhoneImage())) {
			queueDownload(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
		}
		if (AppUtils.hasText(widget.getPhoneImage())) {
			queueDownload(grid.getImageBaseUrl() + widget.getPhoneImage());
		}
		if (null != widget.getIconCollection()) {
			for (HomeScreenIcon icon : widget.getIconCollection()) {
				if (AppUtils.hasText(icon.getIconName())) {
					queueDownload(grid.getImageBaseUrl() + icon.getIconName());
				}
			}
		}
		if (AppUtils.hasText(widget.getHeroImage1())) {
			queueDownload(grid.getImageBaseUrl() + widget.getHeroImage1());
		}
		if (AppUtils.hasText(widget.getHeroImage2())) {
			queueDownload(grid.getImageBaseUrl() + widget.getHeroImage2());
		}
		if (AppUtils.hasText(widget.getHeroImage3())) {
			queueDownload(grid.getImageBaseUrl() + widget.getHeroImage3());
		}
		if ("heroImage".equals(widget.getType())) {
			queueDownload(grid.getImageBaseUrl() + widget.getLandImage());
			queueDownload(grid.getImageBaseUrl() + widget.getPortImage());
		}
		
		// Adview image URLs
		if ("adView".equals(widget.getType())) {
			for (AdView adView : widget.getAdViewCollection()) {
				if (AppUtils.hasText(adView.getImageName())) {
					queueDownload(grid.getImageBaseUrl() + adView.getImageName());
				}
			}
		}
		
		// Sponsor image URLs
		if (null != widget.getScreen()) {
			// Sponsor screens carry their own image URL, so these paths join it to each image
			// set's portrait and landscape names with a '/' instead of using the grid's base URL.
			SponsorScreen sponsorScreen = widget.getScreen();
			for (SponsorScreenWidget sponsorScreenWidget : sponsorScreen.getWidgetsCollection()) {
				for (SponsorScreenImageSet imageSet : sponsorScreenWidget.getImageSet()) {
					queueDownload(sponsorScreen.getImageUrl() + "/" + imageSet.getPortImage());
					queueDownload(sponsorScreen.getImageUrl() + "/" + imageSet.getLandImage());
				}
			}
		}
		
		// Gradient image URL
		if (AppUtils.hasText(widget.getGradientImageName())) {
			queueDownload(grid.getImageBaseUrl() + widget.getGradientImageName());
		}
		
		// Tile row images
		if (null != widget.getTileRowCollection()) {
			for (TileRow tileRow : widget.getTileRowCollection()) {
				if (null != tileRow.getSubwidgetCollection()) {
					for (Subwidget subwidget : tileRow.getSubwidgetCollection()) {
						// Only subwidgets of type 1 queue an image, and the name is appended to
						// the grid's base URL after a '/'.
						if (subwidget.getType() == 1) {
							queueDownload(grid.getImageBaseUrl() + "/" + subwidget.getImageName());
						}
					}
				}
			}
		}
        // A PDF web link is saved under the file name taken from its URL in the public Downloads
        // folder. The exists() check means a file already there is not fetched again, and the
        // download runs on BackgroundExecutor instead of the queue used for images.
        if(AppUtils.hasText(widget.getWebLink()) && AppUtils.isPdfUrl(widget.getWebLink())) {
            File docToDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final String webLink = widget.getWebLink();
            final File docToDownload = new File(docToDownloadDir, AppUtils.getFileNameFromUrl(webLink));
            if (!docToDownload.exists()) {
                // webLink and docToDownload are final so that the anonymous Runnable can capture
                // them.
                BackgroundExecutor.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloader.download(webLink, docToDownload.getAbsolutePath());
                    }
                });
            }
        }
	}

}

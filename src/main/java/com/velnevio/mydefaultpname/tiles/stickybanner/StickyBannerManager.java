package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the active sticky banner of a home screen grid below its tiles, reports its views and taps
 * and opens its link.
 */
public class StickyBannerManager {

	private final Activity activity;
	private final ImageLoader imageLoader;
	private final String imageBaseUrl;
	private final AccountDetails account;
	private final WidgetTracker tracker;
	private final StickyBannerSettings settings;

	public StickyBannerManager(Activity activity, ImageLoader imageLoader, String imageBaseUrl,
			AccountDetails account, WidgetTracker tracker, StickyBannerSettings settings) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.imageBaseUrl = imageBaseUrl;
		this.account = account;
		this.tracker = tracker;
		this.settings = settings;
	}

	/**
	 * Shows the first active banner in bannerView and pads the bottom of content by the banner's
	 * height, so the last tiles can be scrolled above it. Without an active banner the view is
	 * hidden.
	 */
	public void display(final ImageView bannerView, StickyBanners stickyBanners, final View content) {
		final StickyBanner banner = pickBanner(stickyBanners);
		if (banner == null) {
			bannerView.setVisibility(View.GONE);
			return;
		}

		// Same URL as HomeScreenImageDownloader queues, so the cached copy is used.
		String image = AppUtils.isLandscape(activity) && AppUtils.hasText(banner.getLandImage())
				? banner.getLandImage() : banner.getPortImage();
		bannerView.setVisibility(View.VISIBLE);
		bannerView.setContentDescription(banner.getAccessibilityLabel());
		imageLoader.displayImage(bannerView, imageBaseUrl + image);

		if (tracker != null) {
			tracker.trackStickyBannerViewed(banner);
		}

		bannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.hasText(banner.getWebLink())) {
					if (tracker != null) {
						tracker.trackStickyBannerTapped(banner);
					}
					String url = new AccountUrlTemplate(account, banner.getWebLink()).getTemplate();
					Navigator.openUrlMaybeExternal(activity, url, banner.isExternalLink());
				}
			}
		});

		bannerView.post(new Runnable() {
			@Override
			public void run() {
				content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
						content.getPaddingRight(), bannerView.getHeight());
			}
		});
	}

	/**
	 * The first banner, or with sunrise/sunset enabled the first whose window contains now. A
	 * banner without a sunrise is always active.
	 */
	private StickyBanner pickBanner(StickyBanners stickyBanners) {
		Collection<StickyBanner> banners = stickyBanners.getBannerCollection() != null
				? stickyBanners.getBannerCollection() : stickyBanners.getBanners();
		if (banners == null) {
			banners = new ArrayList<StickyBanner>();
		}

		boolean timed = settings != null && settings.isSunriseSunsetEnabled();
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		Date now = new Date();

		for (StickyBanner banner : banners) {
			if (!timed || !AppUtils.hasText(banner.getSunrise())) {
				return banner;
			}
			try {
				Date sunrise = format.parse(banner.getSunrise());
				Date sunset = AppUtils.hasText(banner.getSunset()) ? format.parse(banner.getSunset()) : null;
				if (sunrise.before(now) && (sunset == null || sunset.after(now))) {
					return banner;
				}
			} catch (ParseException e) {
				// a banner with an unreadable window is skipped
			}
		}
		return null;
	}
}

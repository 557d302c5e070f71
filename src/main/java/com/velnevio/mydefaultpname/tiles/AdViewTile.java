/*
 * Builds a home-screen tile that shows one ad chosen by pickAd from the widget's stored or
 * downloaded ads. createView first lays out a rounded, optionally bordered and coloured
 * background. If an ad was picked, it adds the ad image from the grid's image base URL and reports
 * the impression. It then attaches a tap handler that reports the tap and either opens the ad's
 * link or hands the ad's action to the click listener factory through the widget. With no ads the
 * tile is only the empty background, with no image, no impression and no tap handler.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tile showing one of the widget's ads, picked at random weighted by each ad's chance multiplier.
 * The impression and taps are reported; a tap opens the ad's link, or runs its action code like a
 * tile of that action.
 */
public class AdViewTile extends HomeScreenTile {

	private final WidgetTracker tracker;
	/**
	 * Each tile gets its own loader; the options built in the constructor scale the image exactly
	 * and cache it in memory and on disk.
	 */
	private final ImageLoader imageLoader = ImageLoaderFactory.create(0);
	private final ImageOptions imageOptions;

	public AdViewTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
			int columns, TileClickListenerFactory clickListenerFactory, WidgetTracker tracker) {
		super(grid, widget, conference, columns, clickListenerFactory);
		this.tracker = tracker;

		ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
		options.imageScaleType(ImageScaleType.EXACTLY);
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		imageOptions = options.build();
	}

	@Override
	public View createView(final Context context) {
		RelativeLayout relLayout = new RelativeLayout(context);

		// Width 0 with a weight lets the table row share its width among tiles in proportion to
		// their weights. The height is a fixed pixel value from calculateHeight.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, (int) calculateHeight(context));
		params.weight = calculateWidth(context);
		relLayout.setLayoutParams(params);

		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(getWidget().getBorderRadius());
		if (hasBorder()) {
			gd.setStroke((int) getDoubleBorderWidth(), TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
		}
		if (AppUtils.hasText(getWidget().getBgRGBA())) {
			gd.setColor(TextViewUtils.parseRgbaColor(getWidget().getBgRGBA()));
		}
		relLayout.setBackground(gd);

		// pickAd draws again on every createView call, so each new view may show a different ad
		// and reports its own impression.
		final AdView ad = pickAd();
		if (ad == null) {
			return relLayout;
		}

		CustomRoundedImageView image = new CustomRoundedImageView(context);
		float radius = getWidget().getBorderRadius();
		image.setCornerRadius(radius, radius, radius, radius);
		image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		image.setMaxWidth(getColumnPixelWidth(context));
		image.setAdjustViewBounds(true);
		// Fit modes 2 and 3 are applied by the rounded image view itself; every other mode is
		// mapped to a standard scale type through AppUtils.
		if (ad.getFitMode() == 3 || ad.getFitMode() == 2) {
			image.applyFitMode(ad.getFitMode());
		} else {
			image.setScaleType(AppUtils.scaleTypeFor(ad.getFitMode()));
		}
		if (AppUtils.hasText(ad.getAccessibilityLabel())) {
			image.setContentDescription(ad.getAccessibilityLabel());
		}
		// The URL is the grid's image base URL and the ad's image name joined by a single slash.
		imageLoader.displayImage(image, getGrid().getImageBaseUrl() + "/" + ad.getImageName(), imageOptions);
		relLayout.addView(image);

		if (tracker != null) {
			tracker.trackAdViewImpression(ad);
		}

		relLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tracker != null) {
					tracker.trackAdViewTapped(ad);
				}
				if (AppUtils.hasText(ad.getWebLink())) {
					// A web link wins over an action code. The link is first passed through
					// AccountUrlTemplate with the conference's account, and isExternalLink is
					// handed on to Navigator.
					String url = new AccountUrlTemplate(conference.getAccount(), ad.getWebLink()).getTemplate();
					Navigator.openUrlMaybeExternal(v.getContext(), url, ad.isExternalLink());
				} else if (ad.getAction() != AdView.NO_ACTION) {
					// the ad's action runs as if this tile had it
					getWidget().setAction(ad.getAction());
					// The widget object itself is changed, so after this tap it keeps the ad's
					// action and scan URL for anything else that reads it.
					getWidget().setScanUrl(ad.getScanUrl());
					clickListenerFactory.createClickListener(getWidget()).onClick(v);
				}
			}
		});
		return relLayout;
	}

	/**
	 * Weighted random pick: with multipliers 1, 2 and 1 the second ad shows half the time.
	 */
	private AdView pickAd() {
		// The stored foreign collection is preferred over the downloaded list; the grid updater
		// saves ads from getAdViews and deletes them through getAdViewCollection.
		List<AdView> ads = new ArrayList<AdView>();
		if (getWidget().getAdViewCollection() != null) {
			ads.addAll(getWidget().getAdViewCollection());
		} else if (getWidget().getAdViews() != null) {
			ads.addAll(getWidget().getAdViews());
		}
		if (ads.isEmpty()) {
			return null;
		}
		float total = 0;
		for (AdView ad : ads) {
			total += ad.getChanceMult();
		}
		// When every multiplier is zero or negative the weights are unusable, so each ad gets
		// equal odds.
		if (total <= 0) {
			return ads.get(new Random().nextInt(ads.size()));
		}
		// With multipliers 1, 2 and 1 the total is 4. A pick of 2.5 fails 2.5 < 1, passes 2.5 < 3
		// and returns the second ad.
		float pick = new Random().nextFloat() * total;
		float sum = 0;
		for (AdView ad : ads) {
			sum += ad.getChanceMult();
			if (pick < sum) {
				return ad;
			}
		}
		// Fallback for when no running sum exceeded pick, for instance if the float product rounds
		// up to the total itself.
		return ads.get(ads.size() - 1);
	}
}

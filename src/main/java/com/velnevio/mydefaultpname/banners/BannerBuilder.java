/*
 * Works in one of two modes. With AppInfo, each load asks BannerProvider for the section's banner
 * and may track views and taps or report image loading to a listener. With ContainerInfo, the
 * container's own images are used, with no link, tracker or listener. The listener from build()
 * looks the banner up again on every loadBanner call, so changed data shows on the next load.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;

/**
 * Builds the {@link BannerListener} of a screen section ("Home", "People", "Expo", ...).
 */
public class BannerBuilder {

    private final AppInfo appInfo;
    private final ContainerInfo containerInfo;
    private final BannerManager bannerManager;
    private final ImageLoader imageLoader;
    private final WidgetTracker tracker;
    private final ImageLoadListener listener;

    public BannerBuilder(AppInfo appInfo, BannerManager bannerManager, ImageLoader imageLoader, WidgetTracker tracker) {
        // Same as the full constructor, without an image-load listener.
        this(appInfo, bannerManager, imageLoader, tracker, null);
    }

    public BannerBuilder(AppInfo appInfo, BannerManager bannerManager, ImageLoader imageLoader, WidgetTracker tracker,
                         ImageLoadListener listener) {
        this.appInfo = appInfo;
        // A null containerInfo is what selects the BannerProvider path in findBanner.
        this.containerInfo = null;
        this.bannerManager = bannerManager;
        this.imageLoader = imageLoader;
        this.tracker = tracker;
        this.listener = listener;
    }

    /**
     * For container screens, which show the container's own banner.
     */
    public BannerBuilder(ContainerInfo containerInfo, ImageLoader imageLoader) {
        this.appInfo = null;
        this.containerInfo = containerInfo;
        this.bannerManager = null;
        this.imageLoader = imageLoader;
        this.tracker = null;
        this.listener = null;
    }

    private Banner findBanner(String section) {
        if (containerInfo != null) {
            // A container banner carries a null URL, so it is never clickable.
            return new Banner(0, containerInfo.getPortBanner(), containerInfo.getLandBanner(), null);
        }
        // A new provider is made on every lookup; nothing is cached between loads.
        return new BannerProvider(appInfo, bannerManager).getBanner(section);
    }

    public BannerListener build(final String section) {
        return new BannerListener() {
            @Override
            public void loadBanner(ImageView bannerView) {
                // A null view means the layout has no banner slot, so there is nothing to do.
                if (bannerView == null) {
                    return;
                }
                final Banner banner = findBanner(section);
                String uri = banner.getBannerUri(AppUtils.isLandscape(bannerView.getContext()));
                // A blank URI for the current orientation hides the view and returns before
                // tracking, so a hidden banner is never counted as viewed.
                if (uri == null || uri.trim().length() == 0) {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
                bannerView.setVisibility(View.VISIBLE);
                // The listener is passed only when one was supplied, so ImageLoader is not given a
                // null listener.
                if (listener != null) {
                    imageLoader.displayImage(bannerView, uri, listener);
                } else {
                    imageLoader.displayImage(bannerView, uri);
                }
                // The tracker is null for container screens, so those banners are never tracked.
                if (tracker != null) {
                    tracker.trackBannerViewed(banner);
                }
                // The banner becomes clickable only if its link has non-blank text.
                if (banner.getUrl() != null && banner.getUrl().trim().length() > 0) {
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tracker != null) {
                                tracker.trackBannerTapped(banner);
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
                            v.getContext().startActivity(intent);
                        }
                    });
                } else {
                    // Removes a click listener from an earlier load, so a reused view does not
                    // open a stale link.
                    bannerView.setOnClickListener(null);
                }
            }
        };
    }
}

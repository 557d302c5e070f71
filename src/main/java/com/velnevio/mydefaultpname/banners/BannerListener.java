/*
 * Each screen calls loadBanner with its banner view, which may be null.
 */
package com.velnevio.mydefaultpname.banners;

import android.widget.ImageView;

/**
 * Fills a screen's banner view. The view is null when the layout has no banner.
 */
public interface BannerListener {
    void loadBanner(ImageView bannerView);
}

/*
 * Hides the banner view if there is one, so the screen shows no banner slot at all.
 */
package com.velnevio.mydefaultpname.banners;

import android.view.View;
import android.widget.ImageView;

/**
 * Used by screens that set no banner of their own: the banner view is hidden.
 */
public class DefaultBannerLoader implements BannerListener {

    @Override
    public void loadBanner(ImageView bannerView) {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
}

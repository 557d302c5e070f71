/*
 * Each source is tried in turn, and the first banner found is returned; the last step always
 * produces a Banner, even if its URIs are null.
 */
package com.velnevio.mydefaultpname.banners;

import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.List;

/**
 * Picks the banner of a section: the event's banner json first, then the stored banner rows,
 * then the event's default banner images.
 */
public class BannerProvider {

    private final AppInfo appInfo;
    private final BannerManager bannerManager;

    public BannerProvider(AppInfo appInfo, BannerManager bannerManager) {
        this.appInfo = appInfo;
        this.bannerManager = bannerManager;
    }

    public Banner getBanner(String section) {
        // With no AppInfo, the banner has null URIs, and BannerBuilder then hides the view.
        if (appInfo == null) {
            return new Banner(0, null, null, null);
        }
        String json = appInfo.getBannerJson();
        if (json != null && json.trim().length() > 0) {
            try {
                HeaderBannerJson banners = HeaderBannerJson.parse(json);
                // A section missing from the JSON gives null here, and the lookup moves on to the
                // stored rows.
                Banner banner = banners == null ? null : banners.getBanner(section);
                if (banner != null) {
                    return banner;
                }
            } catch (RuntimeException e) {
                // unreadable banner json: fall through to the stored banners
            }
        }
        if (bannerManager != null) {
            List<BannerData> rows = bannerManager.getBanners(appInfo.getEventID(), section);
            if (!rows.isEmpty()) {
                // Only the first row is used; the query sets no order, so with several rows the
                // database decides which one comes first.
                BannerData row = rows.get(0);
                // Stored rows carry no link, so this banner opens nothing when tapped.
                return new Banner(row.getId(), row.getPortURL(), row.getLandURL(), null);
            }
        }
        return new Banner(0, appInfo.getPortBanner(), appInfo.getLandBanner(), null);
    }
}

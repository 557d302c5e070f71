/*
 * An immutable value. Code in this package uses id 0 for banners that have no stored row.
 */
package com.velnevio.mydefaultpname.banners;

/**
 * A banner ready to show: an image per orientation and an optional link opened on tap.
 */
public class Banner {

    private final int id;
    private final String portraitBannerUri;
    private final String landscapeBannerUri;
    private final String url;

    public Banner(int id, String portraitBannerUri, String landscapeBannerUri, String url) {
        this.id = id;
        this.portraitBannerUri = portraitBannerUri;
        this.landscapeBannerUri = landscapeBannerUri;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getPortraitBannerUri() {
        return portraitBannerUri;
    }

    public String getLandscapeBannerUri() {
        return landscapeBannerUri;
    }

    /**
     * @return the link of the banner, or null when it has none
     */
    public String getUrl() {
        return url;
    }

    /**
     * Picks the landscape image URI when true and the portrait one otherwise; either can be null,
     * and callers hide the view in that case.
     */
    public String getBannerUri(boolean landscape) {
        return landscape ? landscapeBannerUri : portraitBannerUri;
    }
}

/*
 * Gson maps the "banners" array onto Item objects. getBanner returns the first Item whose section
 * matches, and getAllBannerUris lists every image URL.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-section banners of an event, from AppInfo's bannerJson.
 */
public class HeaderBannerJson {

    @SerializedName("banners")
    private List<Item> banners = new ArrayList<Item>();

    /**
     * The fields are package-private and filled by Gson through reflection; there are no setters.
     */
    public static class Item {
        @SerializedName("id")
        int id;
        @SerializedName("section")
        String section;
        @SerializedName("portURL")
        String portURL;
        @SerializedName("landURL")
        String landURL;
        @SerializedName("url")
        String url;

        Banner toBanner() {
            return new Banner(id, portURL, landURL, url);
        }
    }

    /**
     * @return the parsed banners, or null for empty json
     */
    public static HeaderBannerJson parse(String json) {
        // Malformed JSON throws Gson's unchecked JsonSyntaxException, which BannerProvider catches
        // as RuntimeException.
        return new Gson().fromJson(json, HeaderBannerJson.class);
    }

    /**
     * @return every portrait and landscape image url, for preloading
     */
    public List<String> getAllBannerUris() {
        // Per item, the portrait URL comes before the landscape URL; empty URLs are skipped and
        // duplicates are kept.
        List<String> uris = new ArrayList<String>();
        if (banners != null) {
            for (Item item : banners) {
                if (item.portURL != null && item.portURL.length() > 0) {
                    uris.add(item.portURL);
                }
                if (item.landURL != null && item.landURL.length() > 0) {
                    uris.add(item.landURL);
                }
            }
        }
        return uris;
    }

    /**
     * @return the banner of the section, or null when the section has none
     */
    public Banner getBanner(String section) {
        if (banners != null) {
            for (Item item : banners) {
                // The match ignores case and the first match wins, so "home" finds an item with
                // section "Home"; a null section never matches.
                if (item.section != null && item.section.equalsIgnoreCase(section)) {
                    return item.toBanner();
                }
            }
        }
        return null;
    }
}

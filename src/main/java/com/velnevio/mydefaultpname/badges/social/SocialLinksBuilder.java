/*
 * The setters chain and only record raw text. build() turns each non-blank link into a URL and
 * pairs it with its icon, always in the order Facebook, Twitter, LinkedIn, blog, website.
 * SocialLinks.populate then lays these pairs out as table rows of clickable icons. The URL list
 * and the icon list are parallel, so index i of one belongs with index i of the other.
 */
package com.velnevio.mydefaultpname.badges.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.iiseannual.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a person's social links and lays them out as a grid of icons; a tap opens the link.
 */
public class SocialLinksBuilder {

    private final Activity activity;
    private String linkedIn = null;
    private String blog = null;
    private String twitter = null;
    private String facebook = null;
    private String website = null;

    public SocialLinksBuilder(Activity activity) {
        this.activity = activity;
    }

    public SocialLinksBuilder setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
        return this;
    }

    public SocialLinksBuilder setBlog(String blog) {
        this.blog = blog;
        return this;
    }

    /**
     * @param twitter a handle ("@name" or "name") or a full url
     */
    public SocialLinksBuilder setTwitter(String twitter) {
        this.twitter = twitter;
        return this;
    }

    public SocialLinksBuilder setFacebook(String facebook) {
        this.facebook = facebook;
        return this;
    }

    public SocialLinksBuilder setWebsite(String website) {
        this.website = website;
        return this;
    }

    public SocialLinks build() {
        // Each icon is wrapped in a one-element int array, kept at the same index as its URL.
        List<int[]> icons = new ArrayList<int[]>();
        List<String> urls = new ArrayList<String>();
        // The order of these calls is the order of the icons on screen.
        add(urls, icons, facebook, R.drawable.social_facebook, null);
        // Only Twitter gets a base address, so that a bare handle can become a profile URL.
        add(urls, icons, twitter, R.drawable.social_twitter, "https://twitter.com/");
        add(urls, icons, linkedIn, R.drawable.social_linkedin, null);
        add(urls, icons, blog, R.drawable.social_blog, null);
        add(urls, icons, website, R.drawable.social_website, null);
        return new SocialLinks(activity, urls, icons);
    }

    private static void add(List<String> urls, List<int[]> icons, String link, int icon, String handleBase) {
        // A null or blank link adds neither a URL nor an icon, so the two lists stay aligned.
        if (link == null || link.trim().length() == 0) {
            return;
        }
        String url = link.trim();
        // Any text containing "://" counts as a full URL and is kept as given.
        if (!url.contains("://")) {
            if (handleBase != null && !url.contains(".")) {
                // A single leading "@" is dropped before the handle is appended to the base.
                url = handleBase + (url.startsWith("@") ? url.substring(1) : url);
            } else {
                url = "http://" + url;
            }
        }
        urls.add(url);
        icons.add(new int[]{icon});
    }

    /**
     * The links ready to be laid out.
     */
    public static class SocialLinks {
        private final Activity activity;
        private final List<String> urls;
        private final List<int[]> icons;

        SocialLinks(Activity activity, List<String> urls, List<int[]> icons) {
            this.activity = activity;
            this.urls = urls;
            this.icons = icons;
        }

        /**
         * Fills the table with one icon per link, columns per row.
         */
        public void populate(TableLayout table, int columns) {
            // Clearing first lets populate be called again on the same table.
            table.removeAllViews();
            TableRow row = null;
            for (int i = 0; i < urls.size(); i++) {
                // Math.max turns a zero or negative column count into 1, which avoids a modulo by
                // zero. With 3 columns, new rows start at i = 0, 3, 6 and so on.
                if (i % Math.max(1, columns) == 0) {
                    row = new TableRow(activity);
                    table.addView(row);
                }
                final String url = urls.get(i);
                ImageView icon = new ImageView(activity);
                icon.setImageResource(icons.get(i)[0]);
                icon.setAdjustViewBounds(true);
                icon.setContentDescription(url);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW leaves it to the system to choose which app opens the link.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                row.addView(icon);
            }
            // With no links the table is hidden; it is shown again on a later populate that has
            // links.
            table.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}

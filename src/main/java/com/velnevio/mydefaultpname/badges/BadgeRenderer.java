/*
 * Callers first set the JSON with setBadges and then call render(). render() parses the JSON into
 * badges sorted by Badge's natural order and adds one ImageView per badge that has an image URL.
 * Because render() clears the holder first, calling it again replaces the icons instead of adding
 * more.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Collections;
import java.util.List;

/**
 * Shows the badges of a badge JSON as a row of icons in a holder; the holder is hidden when there
 * are none. Tapping a badge shows its name.
 */
public class BadgeRenderer {

    private final Context context;
    private final Gson gson;
    private final ViewGroup holder;
    private final ImageLoader imageLoader;
    /**
     * Stays null until setBadges is called, and render() treats null as no badges.
     */
    private String badgeJson = null;

    public BadgeRenderer(Context context, Gson gson, ViewGroup holder, ImageLoader imageLoader) {
        this.context = context;
        this.gson = gson;
        this.holder = holder;
        this.imageLoader = imageLoader;
    }

    public BadgeRenderer setBadges(String badgeJson) {
        this.badgeJson = badgeJson;
        return this;
    }

    public void render() {
        // Clearing first keeps repeated renders from stacking duplicate icons.
        holder.removeAllViews();
        List<Badge> badges = parse();
        // The holder is hidden only when parsing gives no badges; if every badge is skipped below
        // for lack of a URL, the holder stays visible but empty.
        if (badges.isEmpty()) {
            holder.setVisibility(View.GONE);
            return;
        }
        holder.setVisibility(View.VISIBLE);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int size = (int) context.getResources().getDimension(R.dimen.presentation_badge_size);
        for (final Badge badge : badges) {
            // A non-empty badge URL wins; otherwise a non-null icon URL leads to getFullIconUrl().
            // For example, badgeUrl "" with an icon URL set uses the full icon URL, and with both
            // null the badge is skipped.
            String url = badge.getBadgeUrl() != null && badge.getBadgeUrl().length() > 0
                    ? badge.getBadgeUrl()
                    : (badge.getBadgeIconUrl() != null ? badge.getFullIconUrl() : null);
            if (url == null) {
                continue;
            }
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The margin is 15 raw pixels, not density-independent units.
            params.rightMargin = 15;
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setContentDescription(badge.getBadgeName());
            imageLoader.displayImage(view, url);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A badge with no name shows no toast when tapped.
                    if (badge.getBadgeName() != null) {
                        Toast.makeText(context, badge.getBadgeName(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.addView(view);
        }
    }

    private List<Badge> parse() {
        // Null or whitespace-only JSON means no badges, and Gson is never called.
        if (badgeJson == null || badgeJson.trim().length() == 0) {
            return Collections.emptyList();
        }
        try {
            Badges parsed = gson.fromJson(badgeJson, Badges.class);
            // Gson returns null for empty input, so that case also gives no badges.
            if (parsed == null) {
                return Collections.emptyList();
            }
            List<Badge> badges = parsed.getBadges();
            // Sorts the parsed list in place, using Badge's compareTo.
            Collections.sort(badges);
            return badges;
        } catch (JsonParseException e) {
            return Collections.emptyList();
        }
    }
}

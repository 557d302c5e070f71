/*
 * Download menu button whose icon, title and click action all branch on the inherited subtitle:
 * "slides" opens the all-image downloader and "posters" opens the alternate one. Any other value
 * falls back to the home icon, an empty title and no click listener, and the icon lookup also logs
 * the value to Crashlytics.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

/**
 * Downloads all slides or all posters, depending on the extra token ("slides" or "posters").
 */
public class DownloadMenuItem extends BaseMenuButton {

    
    @Override
    public int getIconResId() {
        // subtitle.equals is called on the field itself, so subtitle must be non-null here and in
        // getTitle. getClickListener compares the other way round and accepts null.
        if (subtitle.equals("slides")) {
            return R.drawable.menu2icondlpresentations;
        } else if (subtitle.equals("posters")) {
            return R.drawable.menu2icondlposters;
        } else {
            // Only getIconResId logs the report, so an unrecognised subtitle is reported once per
            // icon lookup, not per title lookup or click.
            Crashlytics.logException(new ReportingException("Invalid extra token for secondary menu with value of: " + subtitle));
            return R.drawable.menu2iconhome;
        }
    }
    
    
    
    @Override
    protected CharSequence getTitle(Context context) {
        if (subtitle.equals("slides")) {
            return context.getResources().getString(R.string.download_all_slides);
        } else if (subtitle.equals("posters")) {
            return context.getResources().getString(R.string.download_all_posters);
        } else {
            return "";
        }
    }

    @Override
    public OnClickListener getClickListener() {
        if ("slides".equals(subtitle)) {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openImageDownloaderAll(v.getContext());
                }
            };
        } else if ("posters".equals(subtitle)) {
            return new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openImageDownloaderAlt(v.getContext());
                }
            };
        } else {
            // Returning null leaves the view with no click handler when the subtitle is
            // unrecognised.
            return null;
        }
    }

    
}

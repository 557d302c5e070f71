/*
 * List row model that wraps one PosterData for a conference, with int flags choosing how its
 * title, section header, number and indicators appear. Toggling a bookmark writes the local poster
 * row, then creates a SyncData record that is sent at once through Navigator. The other getters
 * read poster fields. Where several flags apply, they are tested in a fixed order and the first
 * match wins.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

public class PosterListItem extends ListableItem {

    private SpannableStringBuilder audioLabel = new SpannableStringBuilder(" (has audio)");
    /**
     * Shared by every call to getDisplayNumber and emptied at its start, so each call builds from
     * nothing.
     */
    private StringBuilder numberBuilder = new StringBuilder(10);
    /**
     * Color span for the audio suffix, read once per item from the has_audio_color resource.
     */
    private ForegroundColorSpan audioColor = new ForegroundColorSpan(EventScribeApplication.getInstance().getResources().getColor(R.color.has_audio_color));

    private PosterData poster = null;
    
    public PosterListItem(PosterData posterData, Conference c, int flags) {
        super(c, flags);
        this.poster = posterData;
    }

    @Override
    public void toggleBookmark() {
        BaseDao<PosterData, String> posterDao = new PosterDao(EventScribeApplication.getInstance());
        // Reloads the row first, so the toggle flips the stored bookmark state rather than that of
        // a possibly stale object.
        posterDao.refresh(poster);
        if (AppUtils.isYesValue(poster.getBookmarked())) {
            poster.toggleBookmark(conference.getAccount(), false);
        } else {
            poster.toggleBookmark(conference.getAccount(), true);
        }
    	posterDao.update(poster);
    	
        // After the local update, a SyncData row carrying the poster ID, type "PosterData" and the
        // account's post data is stored, then a sync is started for it.
        SyncDataDao dao = new SyncDataDao(EventScribeApplication.getInstance(), conference);
        SyncData data = new SyncData();
        data.setDataId(poster.getPosterID());
        data.setDataType("PosterData");
        data.setPostData(poster.getSyncPostData(conference.getAccount()));
        dao.create(data);
        Navigator.startSyncNow(EventScribeApplication.getInstance(), data);
    }

	public boolean deleteDownloads() {
		// Which files are removed depends on the account's poster quality setting.
		return poster.deleteDownloads(conference.getConfig(),conference.getAccount().getPosterQuality());
	}

    @Override
    public String getFileSizeText() {
        return Formatter.formatFileSize(EventScribeApplication.getInstance(), poster.getFilesize());
    }

    @Override
    public String getSectionHeader() {
        // Flags are tested in the order 16, 2, 4, 8, 32; with flag 16 and no last name the method
        // returns null without trying the others.
        if (hasFlag(16)) {
            if (AppUtils.hasText(poster.getPosterPresenterLastname())) {
                return poster.getPosterPresenterLastname().substring(0, 1);
            }
        } else if (hasFlag(2)) {
            return poster.getPosterDate() + " " + poster.getStartTime();
        } else if (hasFlag(4)) {
        	// After upper-casing, anything outside A to Z goes under "@": the sorting title "3D
        	// printing" gives "@", and "apple" gives "A".
        	String first = poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
        	if (first.charAt(0) <= 'Z' &&
        			first.charAt(0) >= 'A') {
                return first;
        	} else {
        		return "@";
        	}
        } else if (hasFlag(8)) {
            return poster.getPosterTrack();
        } else if (hasFlag(32)) {
        	String timeBlock = poster.getStartTime() + " - " + poster.getEndTime();
        	// With both times empty the block is exactly " - ", which is grouped under "@".
        	if(" - ".equals(timeBlock)) {
        		return "@";
        	}
            return timeBlock;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        return poster.getThumbnailURL(EventScribeApplication.getInstance().getResources().getString(R.string.thumbnail_poster_size));
    }

    @Override
    public int getImageVisibility() {
        if (poster.bmpExists()) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public CharSequence getDisplayNumber() {
        audioLabel.clearSpans();
        // Clears the text left from the last call, since the builder is a field.
        numberBuilder.setLength(0);
        if (AppUtils.hasText(poster.getNumber())) {
            numberBuilder.append(poster.getNumber());
        }

        if (poster.hasAudio()) {
            numberBuilder.append(" (has audio)");
        }

        SpannableString span = new SpannableString(numberBuilder.toString());
        if (poster.hasAudio()) {
            // 12 is the length of " (has audio)", so the span covers just that suffix: number "P7"
            // gives "P7 (has audio)", length 14, colored from index 2 to 14.
            span.setSpan(audioColor, numberBuilder.length() - 12, numberBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    // Prefixes the poster number or shows the presenter name, depending on
    // the flags.
    @Override
    public String getTitle() {
        // Flag 32768 with no poster number falls through to the plain title, not to the presenter
        // name.
        if (hasFlag(32768)) {
            if (AppUtils.hasText(poster.getPosterNumber())) {
                return (new StringBuilder("(").append(poster.getPosterNumber())
                        .append(") ").append(poster.getPosterTitle()).toString());
            }
        } else if (hasFlag(2048)) {
            return poster.getPosterPresenterLastname() + ", " + poster.getPosterPresenterFirstName();
        }
        return poster.getPosterTitle();
    }

    @Override
    public boolean isSelectable() {
        // Flag 536870912 makes the row not selectable.
        return !hasFlag(536870912);
    }

    @Override
    public boolean isHighlighted() {
        return hasFlag(268435456);
    }

    @Override
    public boolean hasImage() {
        return poster.bmpExists();
    }

    @Override
    public boolean hasAudioIndicator() {
        // Shown only when flag 134217728 is set and the poster has a number or audio.
        return (hasFlag(134217728) && 
                (AppUtils.hasText(poster.getNumber()) || poster.hasAudio()));
    }

    @Override
    public boolean isBookmarked() {
        return AppUtils.isYesValue(poster.getBookmarked());
    }

    @Override
    public boolean isSection() {
        return false;
    }

}

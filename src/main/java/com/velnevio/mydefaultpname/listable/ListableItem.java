/*
 * Base row model. ListableAdapter calls its getters per position to fill views, decide visibility
 * and handle bookmark taps, and subclasses override only what their row kind shows. The presence
 * checks (hasSubtitle, hasImage, getImageVisibility, isSelectable) derive from the getters, so
 * overriding a getter changes them too.
 */
package com.velnevio.mydefaultpname.listable;

import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * One row of a generic list, shown by {@link ListableAdapter}. Subclasses adapt one data object
 * and override what their rows show; the defaults describe a plain, clickable text row. The flag
 * bits select display variants.
 */
public abstract class ListableItem {

    protected final Conference conference;
    /**
     * Bit set chosen by the creating factory; tested with hasFlag.
     */
    protected final int flags;

    public ListableItem(Conference conference, int flags) {
        this.conference = conference;
        this.flags = flags;
    }

    /**
     * Rows built this way have a null conference.
     */
    public ListableItem(int flags) {
        this(null, flags);
    }

    protected boolean hasFlag(int flag) {
        // True when any bit of the given mask is set; e.g. flags 5 (binary 101) give true for 4
        // and false for 2.
        return (flags & flag) != 0;
    }

    protected boolean hasTemplateFlag(int flag) {
        // Runs the same test as hasFlag; subclasses can override it on its own.
        return hasFlag(flag);
    }

    // ---- what the adapter shows ----

    /**
     * The row text; may hold simple HTML.
     */
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public boolean hasSubtitle() {
        // Only a non-null, non-empty subtitle counts, so an empty string leaves the subtitle view
        // hidden.
        String subtitle = getSubtitle();
        return subtitle != null && subtitle.length() > 0;
    }

    /**
     * Extra text at the end of the row.
     */
    public CharSequence getAccessory() {
        return null;
    }

    public String getDate() {
        return null;
    }

    public String getTimeRange() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public boolean hasImage() {
        // Follows the same rule as hasSubtitle: an empty URL means no image, and the adapter then
        // clears the image view.
        String url = getImageUrl();
        return url != null && url.length() > 0;
    }

    public int getImageVisibility() {
        return hasImage() ? View.VISIBLE : View.GONE;
    }

    /**
     * The label of the section the row belongs to, or null.
     */
    public String getSectionHeader() {
        return null;
    }

    public boolean isHeader() {
        return false;
    }

    public boolean isSection() {
        return false;
    }

    public boolean isBookmarkable() {
        return false;
    }

    public boolean isBookmarked() {
        return false;
    }

    /**
     * Does nothing by default; bookmarkable rows override it, and the adapter calls it before
     * refreshing the list.
     */
    public void toggleBookmark() {
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isSelectable() {
        // Follows isClickable unless overridden.
        return isClickable();
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isChecked() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isSeparatorVisible() {
        return true;
    }

    public void onItemClick() {
    }

    /**
     * Index of the row layout variant.
     */
    public int getViewType() {
        return 0;
    }

    // ---- variants used by single row kinds ----

    public boolean showsTimestamp() {
        return false;
    }

    public boolean isCompanyShown() {
        return false;
    }

    public boolean isVisited() {
        return false;
    }

    public void toggleVisited() {
    }

    public boolean isBrowseByImages() {
        return false;
    }

    public String getLogo1() {
        return null;
    }

    public String getLogo2() {
        return null;
    }

    public String getLogo3() {
        return null;
    }

    public String getLogo4() {
        return null;
    }

    public String getFileSizeText() {
        return null;
    }

    public CharSequence getDisplayNumber() {
        return null;
    }

    public boolean hasAudioIndicator() {
        return false;
    }

    public boolean showsRank() {
        return false;
    }

    public String formatRank(int rank) {
        // Receives the one-based position from the adapter, which parses the result as HTML.
        return String.valueOf(rank);
    }

    public boolean showsTasks() {
        return false;
    }

    public String getTasksText2() {
        return null;
    }

    public boolean hasPoints() {
        return false;
    }

    public String getPoints() {
        return null;
    }
}

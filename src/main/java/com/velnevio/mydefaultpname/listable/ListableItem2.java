/*
 * Row contract with indexed title and subhead lines; each has-method tells whether the matching
 * getter's value should be shown, e.g. hasIcon before getIconURL.
 */
package com.velnevio.mydefaultpname.listable;

/**
 * A list row with numbered title and subhead lines, an icon, a timestamp, a file size and a
 * bookmark, as shown by the speaker lists.
 */
public interface ListableItem2 {

    String getTitle(int whichTitle);

    boolean hasSubhead(int whichSubhead);

    String getSubhead(int whichTitle);

    boolean hasIcon();

    String getIconURL();

    boolean hasTimestamp();

    String getTimestamp();

    boolean hasFilesize();

    String getFilesize();

    boolean hasBookmark();

    boolean isBookmarked();

    /**
     * True when the row leads to a further screen (shows a disclosure arrow).
     */
    boolean continuable();
}

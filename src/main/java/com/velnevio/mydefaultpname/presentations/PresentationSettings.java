/*
 * A plain holder whose only logic is in its getters. Each default below is what the screens get
 * when the event JSON leaves out that key. Only getBrowseByTitleBCF guards against an explicit
 * null.
 */
package com.velnevio.mydefaultpname.presentations;

import com.google.gson.annotations.SerializedName;

/**
 * Presentation display settings of the event JSON, read by Gson. Fields left out of the JSON keep
 * the defaults given here.
 */
public class PresentationSettings {

    /** 0: presenters under the badges, abstract under the presenters; 1: the reverse. */
    @SerializedName("abstractDisplayMode")
    private int abstractDisplayMode = 0;

    /**
     * Defaults to true, so date and time show unless the JSON turns them off.
     */
    @SerializedName("showDateTime")
    private boolean showDateTime = true;

    @SerializedName("ceStartingText")
    private String ceStartingText = "";

    @SerializedName("ceEndingText")
    private String ceEndingText = "";

    /**
     * A colour as a hex string; black when absent.
     */
    @SerializedName("ceCreditColor")
    private String ceCreditColor = "#000000";

    /**
     * SimpleDateFormat patterns read by PresentationFilter.buildDayLabels. In an English locale,
     * the tablet default gives "Monday, June 3" and the phone default gives "Mon, Jun 3".
     */
    @SerializedName("presentationDayButtonFormat")
    private String presentationDayButtonFormat = "EEEE, MMMM d";

    @SerializedName("presentationDayButtonPhoneFormat")
    private String presentationDayButtonPhoneFormat = "EEE, MMM d";

    /**
     * Super sessions and the tabbed day browse are both off by default.
     */
    @SerializedName("superSessionsEnabled")
    private boolean superSessionsEnabled = false;

    @SerializedName("tabbedBrowseByDayEnabled")
    private boolean tabbedBrowseByDayEnabled = false;

    @SerializedName("browseBySuperSessionLabel")
    private String browseBySuperSessionLabel = "Browse by Session";

    /** 0 shows the super session's time range under its header; other values hide it. */
    @SerializedName("superSessionTimeDisplayMode")
    private int superSessionTimeDisplayMode = 0;

    /**
     * Defaults to 2 when the key is absent.
     */
    @SerializedName("numberOfSessionLines")
    private int numberOfSessionLines = 2;

    /** Build codes of the plain title browse: only presentations with one of these codes are listed. */
    @SerializedName("browseByTitleBCF")
    private String[] browseByTitleBCF = new String[0];

    public int getAbstractDisplayMode() {
        return abstractDisplayMode;
    }

    public boolean showDateTime() {
        return showDateTime;
    }

    public String getCeStartingText() {
        return ceStartingText;
    }

    public String getCeEndingText() {
        return ceEndingText;
    }

    public String getCeCreditColor() {
        return ceCreditColor;
    }

    public String getPresentationDayButtonFormat() {
        return presentationDayButtonFormat;
    }

    public String getPresentationDayButtonPhoneFormat() {
        return presentationDayButtonPhoneFormat;
    }

    public boolean isSuperSessionsEnabled() {
        return superSessionsEnabled;
    }

    public boolean isTabbedBrowseByDayEnabled() {
        return tabbedBrowseByDayEnabled;
    }

    public String getBrowseBySuperSessionLabel() {
        return browseBySuperSessionLabel;
    }

    public int getSuperSessionTimeDisplayMode() {
        return superSessionTimeDisplayMode;
    }

    public int getNumberOfSessionLines() {
        return numberOfSessionLines;
    }

    public String[] getBrowseByTitleBCF() {
        // Returns an empty array instead of null, so callers can pass it to Arrays.asList
        // directly; an empty array makes filterByTitleBcf keep nothing.
        return browseByTitleBCF == null ? new String[0] : browseByTitleBCF;
    }
}

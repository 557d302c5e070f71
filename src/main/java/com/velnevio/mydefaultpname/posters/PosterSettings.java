/*
 * Holds poster display settings that Gson fills from the JSON keys named in the SerializedName
 * annotations, keeping each color as the raw string it received. Each color getter turns its
 * string into an Android color int through TextViewUtils.parseColorOrDefault, passing a fixed
 * fallback for that field. equals, hashCode and toString all work on those resolved ints plus the
 * raw thumbnail border string, so the three stay consistent with one another.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.google.gson.annotations.SerializedName;

public class PosterSettings {
    /**
     * Color fields hold the JSON strings unchanged; conversion to ints happens on every getter
     * call, not when the object is loaded.
     */
    @SerializedName("bgColor")
    private String backgroundColor;

    @SerializedName("fgColor")
    private String foregroundColor;

    @SerializedName("cellTextColor")
    private String cellTextColor;

    @SerializedName("headBgColor")
    private String headerBackgroundColor;

    @SerializedName("headTextColor")
    private String headerTextColor;

    @SerializedName("audioLabelColor")
    private String audioLabelColor;

    @SerializedName("indexFgColor")
    private String indexForegroundColor;

    @SerializedName("indexBgColor")
    private String indexBackgroundColor;

    /**
     * No getter exists for this color; it is used only in equals, hashCode and toString, where it
     * is compared as its raw string.
     */
    @SerializedName("thumbBorderColor")
    private String thumbnailBorderColor;

    /**
     * Stays "Track" when the JSON omits the key, because Gson builds this class through its
     * implicit no-arg constructor and so runs field initializers.
     */
    @SerializedName("posterTrackLabel")
    private String posterTrackLabel = "Track";

    @SerializedName("posterEmbargoDate")
    private String posterEmbargoDate;

    public int getAudioLabelColor() {
        // The fallback string is parsed with Color.parseColor on every call rather than once.
        return TextViewUtils.parseColorOrDefault(audioLabelColor, Color.parseColor("#00BCEB"));
    }

    public int getBackgroundColor() {
        return TextViewUtils.parseColorOrDefault(backgroundColor, Color.TRANSPARENT);
    }

    public int getCellTextColor() {
        return TextViewUtils.parseColorOrDefault(cellTextColor, Color.WHITE);
    }

    public int getForegroundColor() {
        return TextViewUtils.parseColorOrDefault(foregroundColor, Color.WHITE);
    }

    public int getHeaderBackgroundColor() {
        return TextViewUtils.parseColorOrDefault(headerBackgroundColor, Color.BLACK);
    }

    public int getHeaderTextColor() {
        return TextViewUtils.parseColorOrDefault(headerTextColor, Color.WHITE);
    }

    public int getIndexBackgroundColor() {
        return TextViewUtils.parseColorOrDefault(indexBackgroundColor, Color.BLACK);
    }

    public int getIndexForegroundColor() {
        return TextViewUtils.parseColorOrDefault(indexForegroundColor, Color.WHITE);
    }

    public String getPosterEmbargoDate() {
        return posterEmbargoDate;
    }

    public String getPosterTrackLabel() {
        return posterTrackLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PosterSettings)) {
            return false;
        }
        PosterSettings other = (PosterSettings) o;
        // Compares resolved ints, not strings, so "#fff" and "#FFFFFF" count as equal if both
        // resolve to the same color.
        if (getBackgroundColor() != other.getBackgroundColor()) {
            return false;
        }
        if (getForegroundColor() != other.getForegroundColor()) {
            return false;
        }
        if (getCellTextColor() != other.getCellTextColor()) {
            return false;
        }
        if (getHeaderBackgroundColor() != other.getHeaderBackgroundColor()) {
            return false;
        }
        if (getHeaderTextColor() != other.getHeaderTextColor()) {
            return false;
        }
        if (getAudioLabelColor() != other.getAudioLabelColor()) {
            return false;
        }
        if (getIndexForegroundColor() != other.getIndexForegroundColor()) {
            return false;
        }
        if (getIndexBackgroundColor() != other.getIndexBackgroundColor()) {
            return false;
        }
        // Null-aware string comparison: two nulls match, but a null and a non-null do not.
        if (thumbnailBorderColor == null ? other.thumbnailBorderColor != null
                : !thumbnailBorderColor.equals(other.thumbnailBorderColor)) {
            return false;
        }
        // Track label and embargo date take no part in equality, so settings that differ only
        // there are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with multiplier 59, in int arithmetic that wraps on
        // overflow; a null border adds 43 in its slot.
        int result = 1;
        result = result * 59 + getBackgroundColor();
        result = result * 59 + getForegroundColor();
        result = result * 59 + getCellTextColor();
        result = result * 59 + getHeaderBackgroundColor();
        result = result * 59 + getHeaderTextColor();
        result = result * 59 + getAudioLabelColor();
        result = result * 59 + getIndexForegroundColor();
        result = result * 59 + getIndexBackgroundColor();
        return result * 59 + (thumbnailBorderColor == null ? 43 : thumbnailBorderColor.hashCode());
    }

    @Override
    public String toString() {
        // Prints the resolved color ints in decimal rather than the original strings, except the
        // border, which prints raw and may show null.
        return "PosterSettings(backgroundColor=" + getBackgroundColor()
                + ", foregroundColor=" + getForegroundColor()
                + ", cellTextColor=" + getCellTextColor()
                + ", headerBackgroundColor=" + getHeaderBackgroundColor()
                + ", headerTextColor=" + getHeaderTextColor()
                + ", audioLabelColor=" + getAudioLabelColor()
                + ", indexForegroundColor=" + getIndexForegroundColor()
                + ", indexBackgroundColor=" + getIndexBackgroundColor()
                + ", thumbnailBorderColor=" + thumbnailBorderColor + ")";
    }
}

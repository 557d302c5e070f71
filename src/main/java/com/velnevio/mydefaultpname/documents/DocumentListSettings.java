/*
 * Holds the color strings for the document list screen, read from JSON under the short keys in
 * each SerializedName annotation, with Lombok generating the getters and setters. toString, equals
 * and hashCode each cover all five colors. equals and hashCode treat null as an ordinary value, so
 * two settings with nulls in the same fields can be equal.
 */
package com.velnevio.mydefaultpname.documents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class DocumentListSettings implements Serializable {
	/**
	 * bgColor sets the background of the search screen's layout.
	 */
	@SerializedName("bgColor") @Getter @Setter private String backgroundColor;
	/**
	 * fgColor sets the search filter's text color.
	 */
	@SerializedName("fgColor") @Getter @Setter private String foregroundColor;
	/**
	 * cellTextColor sets the text color of the document titles in the list.
	 */
	@SerializedName("cellTextColor") @Getter @Setter private String titleTextColor;
	/**
	 * headBgColor and headTextColor set the colors of the group section headers.
	 */
	@SerializedName("headBgColor") @Getter @Setter private String headerBackgroundColor;
	@SerializedName("headTextColor") @Getter @Setter private String headerTextColor;
	@Override
	public String toString() {
		// Each field is printed in declaration order, with a null field shown as null.
		return new StringBuilder("DocumentListSettings(")
				.append("backgroundColor=").append(getBackgroundColor()).append(", ")
				.append("foregroundColor=").append(getForegroundColor()).append(", ")
				.append("titleTextColor=").append(getTitleTextColor()).append(", ")
				.append("headerBackgroundColor=").append(getHeaderBackgroundColor()).append(", ")
				.append("headerTextColor=").append(getHeaderTextColor())
				.append(")")
				.toString();
	}
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof DocumentListSettings)) return false;
		DocumentListSettings other = (DocumentListSettings)o;
		// Asking the other object's canEqual lets a subclass refuse to equal a plain instance,
		// which keeps equals symmetric.
		if (!other.canEqual((Object)this)) return false;
		Object this$backgroundColor = this.getBackgroundColor();
		Object other$backgroundColor = other.getBackgroundColor();
		// A field pair matches when both are null or equals holds, and the first mismatch returns
		// false.
		if (this$backgroundColor == null ? other$backgroundColor != null : !this$backgroundColor.equals(other$backgroundColor)) return false;
		Object this$foregroundColor = this.getForegroundColor();
		Object other$foregroundColor = other.getForegroundColor();
		if (this$foregroundColor == null ? other$foregroundColor != null : !this$foregroundColor.equals(other$foregroundColor)) return false;
		Object this$titleTextColor = this.getTitleTextColor();
		Object other$titleTextColor = other.getTitleTextColor();
		if (this$titleTextColor == null ? other$titleTextColor != null : !this$titleTextColor.equals(other$titleTextColor)) return false;
		Object this$headerBackgroundColor = this.getHeaderBackgroundColor();
		Object other$headerBackgroundColor = other.getHeaderBackgroundColor();
		if (this$headerBackgroundColor == null ? other$headerBackgroundColor != null : !this$headerBackgroundColor.equals(other$headerBackgroundColor)) return false;
		Object this$headerTextColor = this.getHeaderTextColor();
		Object other$headerTextColor = other.getHeaderTextColor();
		return this$headerTextColor == null ? other$headerTextColor == null : this$headerTextColor.equals(other$headerTextColor);
	}
	/**
	 * A subclass that adds fields can override this so that equality with this class is checked
	 * from both sides.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof DocumentListSettings;
	}
	@Override
	public int hashCode() {
		int result = 1;
		Object $backgroundColor = this.getBackgroundColor();
		// Each step multiplies by 59 and adds the field's hash, or 43 for null. For example, with
		// all five fields null the result goes 1, 102, 6061, 357642, 21100921, 1244954382, which
		// stays within int range.
		result = result * 59 + ($backgroundColor == null ? 43 : $backgroundColor.hashCode());
		Object $foregroundColor = this.getForegroundColor();
		result = result * 59 + ($foregroundColor == null ? 43 : $foregroundColor.hashCode());
		Object $titleTextColor = this.getTitleTextColor();
		result = result * 59 + ($titleTextColor == null ? 43 : $titleTextColor.hashCode());
		Object $headerBackgroundColor = this.getHeaderBackgroundColor();
		result = result * 59 + ($headerBackgroundColor == null ? 43 : $headerBackgroundColor.hashCode());
		Object $headerTextColor = this.getHeaderTextColor();
		result = result * 59 + ($headerTextColor == null ? 43 : $headerTextColor.hashCode());
		return result;
	}
}

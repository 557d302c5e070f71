/*
 * Immutable holder for one color int, so many binders share a single list color.
 */
package com.velnevio.mydefaultpname.documents;

/**
 * The text color of document titles in the list, resolved once from the list settings.
 */
public class TitleColor {
	private final int color;

	public TitleColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}

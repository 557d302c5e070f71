/*
 * An immutable width and height pair in pixels, set once in the constructor and not checked, so
 * zero or negative sizes pass through.
 */
package com.velnevio.mydefaultpname.presentations.slides;

/**
 * Pixel size of a slide image; blank drawing layers are created at this size.
 */
public class SlideSize {

	private final int width;
	private final int height;

	public SlideSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

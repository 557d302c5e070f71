/*
 * Builds fixed rectangles in image pixels. All eight named factories go through forZone, which
 * picks the image size for the bucket, splits the image into a grid by orientation and takes the
 * cell for the zone index. contains then tests a touch point against that immutable rectangle.
 */
package com.velnevio.mydefaultpname.hotspots;

import android.content.res.Configuration;

/**
 * A touch zone on the classic home screen image. The image is split into eight equal zones, two
 * columns by four rows in portrait and four columns by two rows in landscape, in the order
 * presentations, posters, agenda, speaker bios, exhibitors, social, summary, audio. Touch points
 * arrive in the image's own pixels, whose size depends on the screen-size bucket the image was
 * made for ("480", "812" or "1024").
 */
public class HotspotRegion {

	private static final int PRESENTATIONS = 0;
	private static final int POSTERS = 1;
	private static final int AGENDA = 2;
	private static final int SPEAKER_BIOS = 3;
	private static final int EXHIBITORS = 4;
	private static final int SOCIAL = 5;
	private static final int SUMMARY = 6;
	private static final int AUDIO = 7;

	private final float left;
	private final float top;
	private final float right;
	private final float bottom;

	HotspotRegion(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * @param x horizontal position in image pixels
	 * @param y vertical position in image pixels
	 */
	public boolean contains(float x, float y) {
		// Left and top are inclusive and right and bottom exclusive, so a point on a shared border
		// belongs to one zone only, and a point at the full image width lies in none.
		return x >= left && x < right && y >= top && y < bottom;
	}

	public static HotspotRegion forPresentations(int orientation, String size) {
		return forZone(PRESENTATIONS, orientation, size);
	}

	public static HotspotRegion forPosters(int orientation, String size) {
		return forZone(POSTERS, orientation, size);
	}

	public static HotspotRegion forAgenda(int orientation, String size) {
		return forZone(AGENDA, orientation, size);
	}

	public static HotspotRegion forSpeakerBios(int orientation, String size) {
		return forZone(SPEAKER_BIOS, orientation, size);
	}

	public static HotspotRegion forExhibitors(int orientation, String size) {
		return forZone(EXHIBITORS, orientation, size);
	}

	public static HotspotRegion forSocial(int orientation, String size) {
		return forZone(SOCIAL, orientation, size);
	}

	public static HotspotRegion forSummary(int orientation, String size) {
		return forZone(SUMMARY, orientation, size);
	}

	public static HotspotRegion forAudio(int orientation, String size) {
		return forZone(AUDIO, orientation, size);
	}

	private static HotspotRegion forZone(int zone, int orientation, String size) {
		// Any other orientation value, including undefined, gets the portrait grid.
		boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

		// Short and long edge of the home image made for each bucket.
		float shortEdge;
		float longEdge;
		// Comparing the literal first keeps a null size from throwing; null and any unknown bucket
		// fall through to the 768 by 1024 image.
		if ("480".equals(size)) {
			shortEdge = 320;
			longEdge = 480;
		} else if ("812".equals(size)) {
			shortEdge = 375;
			longEdge = 812;
		} else {
			shortEdge = 768;
			longEdge = 1024;
		}

		float width = landscape ? longEdge : shortEdge;
		float height = landscape ? shortEdge : longEdge;
		int columns = landscape ? 4 : 2;
		int rows = landscape ? 2 : 4;

		float cellWidth = width / columns;
		float cellHeight = height / rows;
		// Zones fill the grid row by row. Landscape, bucket "812": image 812 by 375, cells 203 by
		// 187.5, so AGENDA (2) is column 2, row 0, giving left 406, top 0, right 609, bottom
		// 187.5.
		int column = zone % columns;
		int row = zone / columns;

		return new HotspotRegion(column * cellWidth, row * cellHeight,
				(column + 1) * cellWidth, (row + 1) * cellHeight);
	}
}

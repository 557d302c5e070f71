package com.velnevio.mydefaultpname;

import com.velnevio.iiseannual.R;

/**
 * Attribute sets of custom views. GlanceView reads its attributes by index 0-19 from this array;
 * the declare-styleable "GlanceView" (values/h4.xml) names its attributes so that their order
 * matches those indexes.
 */
public final class GlanceStyleables {

	public static final int[] GlanceView = R.styleable.GlanceView;

	private GlanceStyleables() {
	}
}

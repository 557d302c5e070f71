package com.velnevio.mydefaultpname.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Slide show page change: the leaving slide shrinks slightly and fades while the next one slides
 * in over it.
 */
public class SlidePageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();
		if (position < -1 || position > 1) {
			// off screen
			page.setAlpha(0f);
		} else if (position <= 0) {
			// the current slide, moving left: it stays in place, shrinking and fading
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
			page.setAlpha(1 + position);
			page.setTranslationX(pageWidth * -position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		} else {
			// the next slide, sliding in from the right at full size
			page.setAlpha(1f);
			page.setTranslationX(0f);
			page.setScaleX(1f);
			page.setScaleY(1f);
		}
	}
}

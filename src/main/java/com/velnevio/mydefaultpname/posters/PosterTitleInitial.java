package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionBuilder;

/**
 * Keys section headers by the first letter or digit of a poster title. The activity argument is
 * not kept.
 */
class PosterTitleInitial implements SectionBuilder.KeyExtractor {
    PosterTitleInitial(PosterSearchActivity posterSearchActivity) {
    }

    @Override
    public CharSequence call(Object o) {
        // Title needs at least one ASCII letter or digit; otherwise substring(0, 1) throws. "3D
        // scan" gives "3".
        return ((PosterData) o).getTitle().replaceAll("[^A-Za-z0-9]", "").substring(0, 1).toUpperCase();
    }
}

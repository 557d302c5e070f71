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
        // Keys on the first ASCII letter or digit; titles without one fall under "#". "3D
        // scan" gives "3".
        String key = ((PosterData) o).getTitle().replaceAll("[^A-Za-z0-9]", "");
        return key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase();
    }
}

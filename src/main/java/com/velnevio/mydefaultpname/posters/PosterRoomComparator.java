package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;

import java.util.Comparator;

/**
 * Compares 2 {@link PosterData} Items provided based on Room Number, and,
 * upon tie breaker, poster number.
 *
 */
public class PosterRoomComparator implements Comparator {

    /**
     * Room decides when the rooms differ; a poster with a room comes before one without. Otherwise numbers compare
     * as integers, so "9" comes before "10". If either is not an integer, they compare as
     * case-insensitive text. With neither, the result is 0.
     */
    @Override
    public int compare(Object object1, Object object2) {
        PosterData poster1 = (PosterData)object1;
        PosterData poster2 = (PosterData)object2;
        int result = 0;

        if ((AppUtils.hasText(poster1.getRoom())) && (AppUtils.hasText(poster2.getRoom()))) {
            result = poster1.getRoom().compareTo(poster2.getRoom());
            if (result != 0) {
                return result;
            }
        } else if ((AppUtils.hasText(poster1.getRoom())) || (AppUtils.hasText(poster2.getRoom()))) {
            return AppUtils.hasText(poster1.getRoom()) ? -1 : 1;
        }

        if ((AppUtils.hasText(poster1.getPosterNumberNumeric())) && (AppUtils.hasText(poster2.getPosterNumberNumeric()))) {
            try {
                result = Integer.parseInt(poster1.getPosterNumberNumeric()) - Integer.parseInt(poster2.getPosterNumberNumeric());
            } catch (NumberFormatException e) {
                result = poster1.getPosterNumberNumeric().compareToIgnoreCase(poster2.getPosterNumberNumeric());
            }
        }

        return result;
    }
}

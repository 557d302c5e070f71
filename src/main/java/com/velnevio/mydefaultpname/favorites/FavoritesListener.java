package com.velnevio.mydefaultpname.favorites;

/**
 * Applies one section of the server's favorites reply (FavoritesPull) to the local rows of one
 * kind: first clearFavorites, then either setFavorites with the plain id list or, for sections
 * sent as JSON (presentations), setFavoriteData.
 */
public interface FavoritesListener {

    /** Resets every local row of this kind to not bookmarked. */
    void clearFavorites(String eventId);

    /** Bookmarks the rows with the given ids. */
    void setFavorites(String eventId, String[] ids);

    /** Bookmarks the rows listed as id/source pairs. */
    void setFavoriteData(String eventId, FavoriteData[] favorites);
}

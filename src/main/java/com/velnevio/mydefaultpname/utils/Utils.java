/*
 * Holds only int constants for the download-all search modes; the private constructor keeps the
 * class from being instantiated.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * Search options opened by the "download all" menu entries.
 */
public class Utils {

    /**
     * Presentation search option listing the presentations with slides.
     */
    public static final int DOWNLOAD_SLIDES_MODE = 6;

    /**
     * Poster search option listing the posters whose images are downloaded.
     */
    public static final int DOWNLOAD_POSTERIMAGE_MODE = 6;

    private Utils() {
    }
}

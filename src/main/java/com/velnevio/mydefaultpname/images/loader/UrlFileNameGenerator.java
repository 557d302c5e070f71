/*
 * Names disk cache files after the URI's last path segment, so "a/b/pic.jpg" becomes "pic.jpg".
 */
package com.velnevio.mydefaultpname.images.loader;

public class UrlFileNameGenerator implements com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return imageUri.substring(imageUri.lastIndexOf('/') + 1);
    }
}

package com.velnevio.mydefaultpname.images.loader;

public class UrlFileNameGenerator implements b.c.a.a.a.c.a_2 {
    @Override
    public String a(String imageUri) {
        return imageUri.substring(imageUri.lastIndexOf('/') + 1);
    }
}

/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterBlank {
}

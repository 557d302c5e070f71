/*
 * Declares a bare class; it holds no state and defines no methods.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterMarker {
}

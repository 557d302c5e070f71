/*
 * Holds nothing: no fields, no constructors beyond the default, no methods.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterSlot {
}

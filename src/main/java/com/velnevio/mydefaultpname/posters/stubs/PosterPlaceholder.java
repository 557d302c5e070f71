/*
 * Empty type: no members, so instances carry no data at all.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterPlaceholder {
}

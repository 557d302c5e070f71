/*
 * Bare class declaration whose instances have no state or operations.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterStub {
}

/*
 * Class body is empty, giving only a distinct type with no behavior.
 */
package com.velnevio.mydefaultpname.posters.stubs;

public class PosterShell {
}

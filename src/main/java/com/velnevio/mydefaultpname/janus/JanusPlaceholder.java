/*
 * Declares an empty class with no members.
 */
package com.velnevio.mydefaultpname.janus;

public class JanusPlaceholder
{
}

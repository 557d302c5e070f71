/*
 * Extracts one component, such as days or minutes, from a time difference that implementations
 * treat as seconds.
 */
package com.velnevio.mydefaultpname.utils.o;

public interface TimeUnitPart {
    int getValue(long diff);
}

package com.velnevio.mydefaultpname.events;

/**
 * Posted when the user pressed Back on a screen that hosts a scanner or task list.
 */
public class BackPressedEvent {
}

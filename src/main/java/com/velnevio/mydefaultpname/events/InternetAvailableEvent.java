package com.velnevio.mydefaultpname.events;

/**
 * Posted when the device has a usable connection.
 */
public class InternetAvailableEvent {
}

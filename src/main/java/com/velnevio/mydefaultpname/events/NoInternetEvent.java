package com.velnevio.mydefaultpname.events;

/**
 * Posted when the device has no usable connection.
 */
public class NoInternetEvent {
}

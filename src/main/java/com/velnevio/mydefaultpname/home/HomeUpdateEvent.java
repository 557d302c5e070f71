package com.velnevio.mydefaultpname.home;

/**
 * Posted when a tile has new home screen content to show (for example a profile tile with a
 * background image), so the home screen rebuilds its banner loader.
 */
public class HomeUpdateEvent {
}

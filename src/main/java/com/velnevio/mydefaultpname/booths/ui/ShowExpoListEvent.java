package com.velnevio.mydefaultpname.booths.ui;

/**
 * Asks the exhibitor list to show all exhibitors.
 */
public class ShowExpoListEvent {
}

package com.velnevio.mydefaultpname.container;

/**
 * Tells the event finder screens that a container load has ended, so their loading dialog closes.
 */
public class ContainerSyncEvent
{
}

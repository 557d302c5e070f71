package com.velnevio.mydefaultpname.janus.settings;

/**
 * Posted when an event was picked outside the finder's lists (unlock code, QR login) and is now
 * being loaded, so the finder shows its loading dialog.
 */
public class JanusSettingsEvent
{
}

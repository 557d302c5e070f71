/*
 * Holds a toast's message, duration, and background and foreground colors as strings, in the same
 * shape as IosToastActivity.createIntent's parameters. All fields are final and are set only by
 * the constructor.
 */
package com.velnevio.mydefaultpname.popups;

public class ToastSettings {
    
    /**
     * The colors stay as unparsed strings, and no check is made that they are valid.
     */
    private final String backgroundColor;
    private final long duration;
    private final String foregroundColor;
    private final String message;

    public ToastSettings(String message, long duration, String backgroundColor, String foregroundColor) {
        this.message = message;
        this.duration = duration;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public long getDuration() {
        return duration;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getMessage() {
        return message;
    }
    
}

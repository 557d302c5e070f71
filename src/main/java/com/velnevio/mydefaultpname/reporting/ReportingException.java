/*
 * A checked exception that carries only a message. Its stack trace is captured where it is
 * constructed, not where it is later reported.
 */
package com.velnevio.mydefaultpname.reporting;

/**
 * An exception created only to be sent to the crash reporter with a message and stack trace;
 * it marks a state the app survives but wants to hear about.
 */
public class ReportingException extends Exception {

    public ReportingException(String message) {
        super(message);
    }
}

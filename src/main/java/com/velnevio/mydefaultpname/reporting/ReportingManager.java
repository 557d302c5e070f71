/*
 * Holds one instance created when the class loads, reached through getInstance; the private
 * constructor prevents others.
 */
package com.velnevio.mydefaultpname.reporting;

public class ReportingManager  {

    private static final ReportingManager instance = new ReportingManager();

    private ReportingManager() {
        super();
    }

    public static ReportingManager getInstance() {
        return instance;
    }
}

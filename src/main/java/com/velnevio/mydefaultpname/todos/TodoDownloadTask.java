package com.velnevio.mydefaultpname.todos;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class TodoDownloadTask extends ConferenceTask {
    public TodoDownloadTask(Conference conference) {
        super(conference);
    }

    @Override
    public boolean isEnabled() {
        return new RoleChecker(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings()).isInFixedRoles();
    }

    /*
    ==============================================================
    Overrides
    ==============================================================
     */

    @Override
    protected String getUrl() {
        // The server URL is used as the prefix unchanged, and the conference event id fills the
        // EventID query parameter.
        return String.format("%s/app/logistics/meetingPlanners/ToDo/ToDoDocking2016-01.asp?EventID=%s", conference.getApp().getServerUrl(),
                conference.getEventId());
    }


    @Override
    protected DefaultHandler createHandler() {
        return new TodoXmlHandler(EventScribeApplication.getInstance(), conference);
    }
}

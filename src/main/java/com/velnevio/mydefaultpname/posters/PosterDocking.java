/*
 * Conference task that loads poster data and parses it with PosterXmlHandler. The URL is the
 * configured poster zip when one is set, otherwise a docking URL built from the conference config
 * and account. After a successful zip load, the zip value is saved in preferences, and isEnabled
 * then skips that same zip until the config names another.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceTask;

import org.xml.sax.helpers.DefaultHandler;

public class PosterDocking extends ConferenceTask {

    /**
     * Placeholders in order: server URL, app event ID, poster event ID, poster client ID, platform
     * code, account ID, access level.
     */
    private String dockingUrlFormat = "%s/app/posters/posterDocking2017-01.asp?AppEventID=%s&EventID=%s&ClientID=%s&PLT=%s&AccountID=%s&aal=%s&source=android";

    public PosterDocking(Conference c) {
        super(c);
        
    }
    
    private String getPosterZip2() {
    	return conference.getConfig().getPosterZip();
    }
    
    @Override
    public boolean isEnabled() {
        if (AppUtils.hasText(getPosterZip2())) {
            // nothing to do if this poster zip was already cached
            String cachedZip = AppUtils.getPreference("posterZip" + conference.getAccount().getAppEventID());
            // The key is "posterZip" plus the app event ID, the same key onSuccess writes; a
            // changed zip value no longer matches, so the task runs again when posters are
            // enabled.
            if (cachedZip.equals(getPosterZip2())) {
                return false;
            } else {
                return conference.getConfig().hasPosters();
            }
        }
        return conference.getConfig().hasPosters();
    }

    @Override
    protected void onSuccess() {
        if (AppUtils.hasText(getPosterZip2())) {
            // Saved only on success, so a failed load is tried again next time.
            AppUtils.putPreference("posterZip" + conference.getAccount().getAppEventID(), getPosterZip2());
        }
    }

    @Override
    protected String getUrl() {
        // a configured poster zip takes precedence over the docking URL
        if (AppUtils.hasText(getPosterZip2())) {
        	return getPosterZip2();
        } else {
        	// The platform code is fixed at "1" here.
        	String dockingUrl = String.format(dockingUrlFormat, getServerUrl(), conference.getEventId(), conference.getConfig().getPosterEventId(), conference.getConfig().getPosterClientId(), "1", conference.getAccount().getAccountID(), conference.getAccount().getAccountAccessLevel());
            return dockingUrl;
        }
    }

    @Override
    protected DefaultHandler createHandler() {
        return new PosterXmlHandler(EventScribeApplication.getInstance(), conference);
    }

}

/*
 * Background IntentService that, when the device is online, loads country and state data by wiring
 * a CountryDao into a CountryService and running a CountryStateLoader; offline it does nothing.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.ProfileLocations.CountryDao;
import com.velnevio.mydefaultpname.ProfileLocations.CountryService;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class CountryStatesDownloadService extends IntentService {

    public CountryStatesDownloadService() {
        super("CountryStatesDownloadService");
    }

    /**
     * Builds the explicit intent callers pass to startService; it carries no extras because
     * onHandleIntent reads none.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CountryStatesDownloadService.class);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(ShareHelper.isOnline(this)) {
            CountryDao dao = new CountryDao(getApplicationContext());
            CountryService countryService = new CountryService(dao);
            CountryStateLoader countryStateLoader = new CountryStateLoader(countryService);
            countryStateLoader.execute();
        }
    }
}

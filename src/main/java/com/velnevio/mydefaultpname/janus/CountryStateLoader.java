/*
 * Loads the country and state list from the bundled CountryAndStates.json asset, parses it with
 * Gson into a Country array and replaces the stored countries with it. It runs as a NetworkRequest
 * whose result reports whether stored countries exist afterwards, and it is always enabled.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.ProfileLocations.CountryService;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class used to initialize required profile information.
 */
public class CountryStateLoader implements NetworkRequest
{
    /**
     * Store that receives the parsed countries and that execute() queries for its result.
     */
    private final CountryService countryRepository;

    CountryStateLoader(CountryService countryRepository)
    {
        this.countryRepository = countryRepository;
    }

    @Override
    public boolean execute()
    {
        String json = null;

        // If opening or reading the asset fails, json stays null. Gson returns null for null
        // input, so the countries saved earlier are kept.
        try
        {
            InputStream is = EventScribeApplication.getInstance().getAssets().open("CountryAndStates.json");
            // The buffer size comes from available(), and a single read() call fills it before the
            // bytes are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }

        Country countries[] = new Gson().fromJson(json, Country[].class);

        if(countries != null)
        {
            // The old rows are deleted only after a parse succeeds, so a missing or empty asset
            // never leaves the store empty.
            countryRepository.deleteAll();
            countryRepository.saveCountries(countries);
        }

        // Success means stored countries exist, whether they come from this run or from an earlier
        // one.
        return countryRepository.getCountries() != null;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
}

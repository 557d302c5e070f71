/*
 * A thin service over CountryDao. It stores parsed countries, deletes them one row at a time, and
 * builds the state list for a chosen country with a hint first.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import java.util.ArrayList;
import java.util.List;

/**
 * Country and state lists for the profile form.
 */
public class CountryService {

    private final CountryDao countryDao;

    public CountryService(CountryDao countryDao) {
        this.countryDao = countryDao;
    }

    public void deleteAll() {
        // Queries every row, then deletes each one on its own.
        for (Country country : countryDao.queryAll()) {
            countryDao.delete(country);
        }
    }

    public void saveCountries(Country[] countries) {
        for (Country country : countries) {
            // Skips null entries and countries without a name, since the name is the table's key.
            if (country != null && country.getCountryName() != null) {
                countryDao.save(country);
            }
        }
    }

    public List<Country> getCountries() {
        return countryDao.queryAll();
    }

    /**
     * State names of the named country, after a "State" hint at index 0. A country that is not
     * stored, or has no states, gives only the hint.
     */
    public ArrayList<String> getStateNames(String countryName) {
        ArrayList<String> stateNames = new ArrayList<String>();
        // The hint always comes first. For example, a stored country with states A and B gives
        // [State, A, B].
        stateNames.add("State");
        if (countryName == null) {
            return stateNames;
        }
        Country country = countryDao.findById(countryName);
        if (country != null && country.getStates() != null) {
            stateNames.addAll(country.getStates());
        }
        return stateNames;
    }
}

/*
 * Connects BaseDao to the Country table. It gets the ORMLite DAO from the shared DatabaseHelper
 * once, in the constructor, and gives countryName as the ID column name.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.DatabaseHelper;

/**
 * Data access for the stored countries, keyed by country name.
 */
public class CountryDao extends BaseDao<Country, String> {

    private final Dao<Country, String> dao;

    public CountryDao(Context context) {
        super(context);
        this.dao = DatabaseHelper.getInstance(context).getDao(Country.class);
    }

    @Override
    protected Dao<Country, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match the columnName in Country's id annotation.
        return "countryName";
    }
}

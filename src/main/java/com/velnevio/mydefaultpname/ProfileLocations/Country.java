/*
 * A row of the Country table that is also a Gson model. The JSON keys and the column names match.
 * The country name is the primary key, and the whole states list is stored serialized in one
 * column.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A country with its states, read from the asset CountryAndStates.json
 * ([{"countryName": "...", "states": ["...", ...]}, ...]) and stored for the profile form.
 */
@DatabaseTable(tableName = "Country")
public class Country implements Serializable {

    @SerializedName("countryName")
    @DatabaseField(columnName = "countryName", id = true)
    private String countryName;

    @SerializedName("states")
    @DatabaseField(columnName = "states", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> states;

    /**
     * ORMLite needs the no-argument constructor to build rows it reads.
     */
    public Country() {
    }

    public String getCountryName() {
        return countryName;
    }

    public ArrayList<String> getStates() {
        return states;
    }
}

/*
 * Holds one person record whose fields ORMLite maps to the database columns named in each
 * annotation, with Lombok @Data generating the accessors, equals, hashCode and toString. Besides
 * plain field access, getCol looks up a subset of fields by column name, getWhoWhosCustomFields
 * gathers the ten custom columns, and isBookmarked reads the stored bookmark string as a boolean.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.AppUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class WhoData implements Serializable {

    /**
     * Marked id = true, so this string is the primary key; it is not generated and must be set
     * before the row is stored or looked up.
     */
    @DatabaseField(columnName = "id", id = true)
    private String whoID;
    @DatabaseField(columnName = "appEventID")
    private String appEventId;
    @DatabaseField(columnName = "firstName")
    private String whoFN;
    @DatabaseField(columnName = "middleInitial")
    private String whoMI;
    @DatabaseField(columnName = "lastName")
    private String whoLN;
    @DatabaseField(columnName = "suffix")
    private String whoSU;
    @DatabaseField(columnName = "credentials")
    private String whoCR;
    @DatabaseField(columnName = "position")
    private String whoPO;
    @DatabaseField(columnName = "organization")
    private String whoORG;
    @DatabaseField(columnName = "email")
    private String whoEmail;
    @DatabaseField(columnName = "specialty")
    private String whoSpecialty;
    @DatabaseField(columnName = "photo")
    private String whoPhoto;
    @DatabaseField(columnName = "c1")
    private String whoC1;
    @DatabaseField(columnName = "c2")
    private String whoC2;
    @DatabaseField(columnName = "c3")
    private String whoC3;
    @DatabaseField(columnName = "c4")
    private String whoC4;
    @DatabaseField(columnName = "c5")
    private String whoC5;
    @DatabaseField(columnName = "c6")
    private String whoC6;
    @DatabaseField(columnName = "c7")
    private String whoC7;
    @DatabaseField(columnName = "c8")
    private String whoC8;
    @DatabaseField(columnName = "c9")
    private String whoC9;
    @DatabaseField(columnName = "c10")
    private String whoC10;
    @DatabaseField(columnName = "address1")
    private String whoAdd1;
    @DatabaseField(columnName = "address2")
    private String whoAdd2;
    @DatabaseField(columnName = "address3")
    private String whoAdd3;
    @DatabaseField(columnName = "city")
    private String whoCity;
    @DatabaseField(columnName = "state")
    private String whoST;
    @DatabaseField(columnName = "zip")
    private String whoZip;
    @DatabaseField(columnName = "country")
    private String whoCountry;
    @DatabaseField(columnName = "bio")
    private String whoBio;
    @DatabaseField(columnName = "telephone")
    private String whoTel;
    @DatabaseField(columnName = "cell")
    private String whoCell;
    @DatabaseField(columnName = "linkedIn")
    private String whoLI;
    @DatabaseField(columnName = "facebook")
    private String whoFB;
    @DatabaseField(columnName = "twitter")
    private String whoTW;
    /**
     * The column default applies to inserted rows, while a new object in memory starts with null
     * until it is set or loaded.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked = null;
    /**
     * Not annotated with DatabaseField, so it is never persisted. Being excluded from equals and
     * hashCode, two records that differ only in this flag compare equal.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private Boolean addedToContacts = false;

    /**
     * Maps column names to getters for only the fifteen names listed; any other name, including
     * stored columns such as "firstName" or "zip", throws IllegalArgumentException, and a null
     * name makes the string switch throw NullPointerException. For example, getCol("state")
     * returns whoST.
     */
    public String getCol(String fieldName) {
        String toReturn;

        switch (fieldName) {
            case "organization":
                toReturn = getWhoORG();
                break;
            case "c1":
                toReturn = getWhoC1();
                break;
            case "c2":
                toReturn = getWhoC2();
                break;
            case "c3":
                toReturn = getWhoC3();
                break;
            case "c4":
                toReturn = getWhoC4();
                break;
            case "c5":
                toReturn = getWhoC5();
                break;
            case "c6":
                toReturn = getWhoC6();
                break;
            case "c7":
                toReturn = getWhoC7();
                break;
            case "c8":
                toReturn = getWhoC8();
                break;
            case "c9":
                toReturn = getWhoC9();
                break;
            case "c10":
                toReturn = getWhoC10();
                break;
            case "country":
                toReturn = getWhoCountry();
                break;
            case "state":
                toReturn = getWhoST();
                break;
            case "city":
                toReturn = getWhoCity();
                break;
            case "credentials":
                toReturn = getWhoCR();
                break;
            default:
                throw new IllegalArgumentException("Column not mapped: " + fieldName);
        }

        return toReturn;
    }

    /**
     * Arrays.asList accepts the null fields, so the check below has to filter them together with
     * values AppUtils.hasText rejects.
     */
    public List<String> getWhoWhosCustomFields() {
        List<String> list = Arrays.asList(whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10);

        // A new list is built in c1 to c10 order, so c1 = "A", c2 = null, c3 = "B" gives ["A",
        // "B"]; it is empty when no field passes.
        List<String> newList = new ArrayList<String>();

        for (String s : list) {
            if (AppUtils.hasText(s)) {
                newList.add(s);
            }
        }

        return newList;
    }

    /**
     * Because bookmarked is a String, Lombok generates getBookmarked, so this hand-written method
     * is the only boolean view; the stored value is judged solely by AppUtils.isYesValue.
     */
    public boolean isBookmarked() {
        return AppUtils.isYesValue(getBookmarked());
    }
}

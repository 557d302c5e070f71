/*
 * Holds the Janus app configuration. Gson fills it from its JSON keys, and ORMLite stores it as a
 * row keyed by the event list endpoint. The color getters hand the stored hex strings, each with
 * its own default, to AppUtils.parseColorWithFallback and return color ints, while the raw getters
 * return the strings themselves. Labels and menus come from JSON but have no column; the menus
 * reach storage only as the JSON text that convertJsonMenu produces, so it must run before a save
 * for that text to be current. equals, hashCode and toString cover the same subset of fields.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.AppUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class JanusJson implements Serializable  {

    /**
     * Primary key of the stored row, so there is one row per event list endpoint.
     */
    @DatabaseField(columnName = "eventList", id = true)
    @SerializedName("eventList") private String eventEndpoint;
    @DatabaseField(columnName = "eventListUpdateTimer")
    @SerializedName("eventListUpdateTimer") private int updateTimer;
    @DatabaseField(columnName = "backgroundColor")
    @SerializedName("bgHexColor") private String backgroundHexColor;
    @DatabaseField(columnName = "navigationBackgroundColor")
    @SerializedName("navBgHexColor") private String navigationBackgroundHexColor;
    @DatabaseField(columnName = "navigationForegroundColor")
    @SerializedName("navFgHexColor") private String navigationForegroundHexColor;
    @DatabaseField(columnName = "menuBgHexColor")
    @SerializedName("menuBgHexColor") private String menuBgHexColor;
    @DatabaseField(columnName = "menuFgHexColor")
    @SerializedName("menuFgHexColor") private String menuFgHexColor;
    @DatabaseField(columnName = "buttonColor")
    @SerializedName("btnHexColor") private String buttonHexColor;
    @DatabaseField(columnName = "buttonTextColor")
    @SerializedName("btnTextHexColor") private String buttonTextHexColor;
    @DatabaseField(columnName = "buttonIconColor")
    @SerializedName("btnIconHexColor") private String buttonIconHexColor;
    /**
     * Kept as text and parsed only in getDaysLookBack and getDaysLookAhead.
     */
    @DatabaseField(columnName = "upComingEventsDaysBehind")
    @SerializedName("upComingEventsDaysBehind") private String daysLookBack;
    @DatabaseField(columnName = "upComingEventsDaysAhead")
    @SerializedName("upComingEventsDaysAhead") private String daysLookAhead;

    /**
     * Read from JSON only; it has no column, so a row loaded from the database comes back without
     * labels.
     */
    @SerializedName("labels") private List<JanusLabel> labels;
    /**
     * Read from JSON only; its main menu is kept in storage through secondaryMenuJson.
     */
    @SerializedName("menus") private JanusMenus menus;

    /**
     * Column with no JSON key, set only by convertJsonMenu or setSecondaryMenuJson.
     */
    @DatabaseField(columnName = "secondaryMenuJson") private String secondaryMenuJson;

    /**
     * Lets equals require both objects to accept each other, so a subclass that overrides this is
     * never equal to a plain JanusJson.
     */
    protected boolean canEqual(Object other) {
        return other instanceof JanusJson;
    }

    /**
     * Serializes the main menu into secondaryMenuJson with a new Gson. Any exception, including
     * one caused by a null menus field, is logged under the tag convertJsonMenu and leaves the
     * previous value in place.
     */
    public void convertJsonMenu() {
        try {
            Gson gson = new Gson();
            secondaryMenuJson = gson.toJson(menus.getMainMenu());
        } catch (Exception e) {
            Log.d("convertJsonMenu", String.valueOf(e.getMessage()));
        }
    }

    @SuppressWarnings("unused")
    public String getEventEndpoint() {
        return eventEndpoint;
    }

    @SuppressWarnings("unused")
    public int getUpdateTimer() {
        return updateTimer;
    }

    public String getBackgroundHexColor() {
        return backgroundHexColor;
    }

    /**
     * Returns an int ready for setBackgroundColor; AppUtils.parseColorWithFallback decides whether
     * the stored string or the default is used.
     */
    public int getBackgroundColor() {
        return AppUtils.parseColorWithFallback(backgroundHexColor, "#F5F5F5");
    }

    @SuppressWarnings("unused")
    public String getNavigationBackgroundHexColor() {
        return navigationBackgroundHexColor;
    }

    public int getNavigationBackgroundColor() {
        return AppUtils.parseColorWithFallback(navigationBackgroundHexColor, "#57A2E2");
    }

    @SuppressWarnings("unused")
    public String getNavigationForegroundHexColor() {
        return navigationForegroundHexColor;
    }

    public String getMenuFgHexColor() {
        return menuFgHexColor;
    }

    /**
     * The menu foreground and background colors share the same default, so with both unset they
     * come out identical.
     */
    public int getMenuButtonForegroundColor() {
        return AppUtils.parseColorWithFallback(menuFgHexColor, "#57A2E2");
    }

    public String getMenuBgHexColor() {
        return menuBgHexColor;
    }

    public int getMenuButtonBackgroundColor() {
        return AppUtils.parseColorWithFallback(menuBgHexColor, "#57A2E2");
    }

    /**
     * Same source and default as getMenuButtonBackgroundColor, read through the getter.
     */
    public int getSearchButtonColor() {
        return AppUtils.parseColorWithFallback(getMenuBgHexColor(), "#57A2E2");
    }

    public int getNavigationForegroundColor() {
        return AppUtils.parseColorWithFallback(navigationForegroundHexColor, "#FFFFFF");
    }

    @SuppressWarnings("unused")
    public int getButtonHexColor() {
        return AppUtils.parseColorWithFallback(buttonHexColor, "#1C3C64");
    }

    public int getButtonForegroundColor() {
        return AppUtils.parseColorWithFallback(buttonTextHexColor, "#FFFFFF");
    }

    @SuppressWarnings("unused")
    public String getButtonTextHexColor() {
        return buttonTextHexColor;
    }

    @SuppressWarnings("unused")
    public String getButtonIconHexColor() {
        return buttonIconHexColor;
    }

    /**
     * Uses the same default as getButtonHexColor.
     */
    public int getIconColor() {
        return AppUtils.parseColorWithFallback(buttonIconHexColor, "#1C3C64");
    }

    @SuppressWarnings("unused")
    public int getDaysLookBack() {
        // Integer.parseInt throws NumberFormatException when the stored text is null or not a
        // whole number; for example, "7 days" throws and "-3" gives -3.
        return Integer.parseInt(daysLookBack);
    }

    @SuppressWarnings("unused")
    public int getDaysLookAhead() {
        return Integer.parseInt(daysLookAhead);
    }

    /**
     * Returns the first label whose language code equals the argument exactly, case included,
     * otherwise the first label in the list, and null for an empty list. For example, with labels
     * en and de, the language fr gives the en label and de gives the de label. labels must not be
     * null, and a null language throws once the list has entries.
     */
    public JanusLabel getLabelForLanguage(String language) {
        JanusLabel selectedLabel = null;
        for(int i = 0; i < labels.size(); i++) {
            JanusLabel candidate = labels.get(i);
            boolean languageMatches = language.equals(candidate.getLanguageCode());
            if(languageMatches) {
                selectedLabel = candidate;
                break;
            }
        }
        // no label for the language: fall back to the first one
        if(selectedLabel == null && labels.size() > 0) {
            selectedLabel = labels.get(0);
        }
        return selectedLabel;
    }


    public void setEventEndpoint(String eventEndpoint) {
        this.eventEndpoint = eventEndpoint;
    }


    public void setUpdateTimer(int updateTimer) {
        this.updateTimer = updateTimer;
    }


    public void setBackgroundHexColor(String backgroundHexColor) {
        this.backgroundHexColor = backgroundHexColor;
    }


    public void setNavigationBackgroundHexColor(String navigationBackgroundHexColor) {
        this.navigationBackgroundHexColor = navigationBackgroundHexColor;
    }


    public void setNavigationForegroundHexColor(String navigationForegroundHexColor) {
        this.navigationForegroundHexColor = navigationForegroundHexColor;
    }


    public void setButtonHexColor(String buttonHexColor) {
        this.buttonHexColor = buttonHexColor;
    }


    public void setButtonTextHexColor(String buttonTextHexColor) {
        this.buttonTextHexColor = buttonTextHexColor;
    }


    public void setButtonIconHexColor(String buttonIconHexColor) {
        this.buttonIconHexColor = buttonIconHexColor;
    }


    /**
     * Returns the list itself, so changes made by the caller show up in getLabelForLanguage and
     * equals.
     */
    public List<JanusLabel> getLabels() {
        return labels;
    }


    public void setLabels(List<JanusLabel> labels) {
        this.labels = labels;
    }


    public void setMenus(JanusMenus menus) {
        this.menus = menus;
    }


    public String getSecondaryMenuJson() { return secondaryMenuJson; }


    public void setSecondaryMenuJson(String newJson) {
        this.secondaryMenuJson = newJson;
    }

    /**
     * Compares the endpoint, the timer, the background, navigation, button text and icon strings,
     * the parsed button color, the labels and the secondary menu JSON; the menu colors, the day
     * ranges and the menus object are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JanusJson)) {
            return false;
        }
        JanusJson other = (JanusJson) o;
        // Symmetric check: other must also accept this object through canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        String eventEndpoint = getEventEndpoint();
        String otherEventEndpoint = other.getEventEndpoint();
        if (eventEndpoint == null ? otherEventEndpoint != null : !eventEndpoint.equals(otherEventEndpoint)) {
            return false;
        }
        if (getUpdateTimer() != other.getUpdateTimer()) {
            return false;
        }
        String backgroundHexColor = getBackgroundHexColor();
        String otherBackgroundHexColor = other.getBackgroundHexColor();
        if (backgroundHexColor == null ? otherBackgroundHexColor != null : !backgroundHexColor.equals(otherBackgroundHexColor)) {
            return false;
        }
        String navigationBackgroundHexColor = getNavigationBackgroundHexColor();
        String otherNavigationBackgroundHexColor = other.getNavigationBackgroundHexColor();
        if (navigationBackgroundHexColor == null ? otherNavigationBackgroundHexColor != null
                : !navigationBackgroundHexColor.equals(otherNavigationBackgroundHexColor)) {
            return false;
        }
        String navigationForegroundHexColor = getNavigationForegroundHexColor();
        String otherNavigationForegroundHexColor = other.getNavigationForegroundHexColor();
        if (navigationForegroundHexColor == null ? otherNavigationForegroundHexColor != null
                : !navigationForegroundHexColor.equals(otherNavigationForegroundHexColor)) {
            return false;
        }
        if (getButtonHexColor() != other.getButtonHexColor()) {
            return false;
        }
        String buttonTextHexColor = getButtonTextHexColor();
        String otherButtonTextHexColor = other.getButtonTextHexColor();
        if (buttonTextHexColor == null ? otherButtonTextHexColor != null : !buttonTextHexColor.equals(otherButtonTextHexColor)) {
            return false;
        }
        String buttonIconHexColor = getButtonIconHexColor();
        String otherButtonIconHexColor = other.getButtonIconHexColor();
        if (buttonIconHexColor == null ? otherButtonIconHexColor != null : !buttonIconHexColor.equals(otherButtonIconHexColor)) {
            return false;
        }
        List<JanusLabel> labels = getLabels();
        List<JanusLabel> otherLabels = other.getLabels();
        if (labels == null ? otherLabels != null : !labels.equals(otherLabels)) {
            return false;
        }
        String secondaryMenuJson = getSecondaryMenuJson();
        String otherSecondaryMenuJson = other.getSecondaryMenuJson();
        if (secondaryMenuJson == null ? otherSecondaryMenuJson != null : !secondaryMenuJson.equals(otherSecondaryMenuJson)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals with the multiplier 59, using 43 for a null value. For
     * example, a null endpoint gives 1*59+43 = 102, and an update timer of 5 then gives 102*59+5 =
     * 6023. Later steps may overflow and wrap, which still gives a consistent hash.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        String eventEndpoint = getEventEndpoint();
        result = result * prime + (eventEndpoint == null ? 43 : eventEndpoint.hashCode());
        result = result * prime + getUpdateTimer();
        String backgroundHexColor = getBackgroundHexColor();
        result = result * prime + (backgroundHexColor == null ? 43 : backgroundHexColor.hashCode());
        String navigationBackgroundHexColor = getNavigationBackgroundHexColor();
        result = result * prime + (navigationBackgroundHexColor == null ? 43 : navigationBackgroundHexColor.hashCode());
        String navigationForegroundHexColor = getNavigationForegroundHexColor();
        result = result * prime + (navigationForegroundHexColor == null ? 43 : navigationForegroundHexColor.hashCode());
        result = result * prime + getButtonHexColor();
        String buttonTextHexColor = getButtonTextHexColor();
        result = result * prime + (buttonTextHexColor == null ? 43 : buttonTextHexColor.hashCode());
        String buttonIconHexColor = getButtonIconHexColor();
        result = result * prime + (buttonIconHexColor == null ? 43 : buttonIconHexColor.hashCode());
        List<JanusLabel> labels = getLabels();
        result = result * prime + (labels == null ? 43 : labels.hashCode());
        String secondaryMenuJson = getSecondaryMenuJson();
        result = result * prime + (secondaryMenuJson == null ? 43 : secondaryMenuJson.hashCode());
        return result;
    }

    /**
     * Lists the same fields that equals compares; buttonHexColor appears as the parsed int.
     */
    @Override
    public String toString() {
        return "JanusJson(eventEndpoint=" + getEventEndpoint()
                + ", updateTimer=" + getUpdateTimer()
                + ", backgroundHexColor=" + getBackgroundHexColor()
                + ", navigationBackgroundHexColor=" + getNavigationBackgroundHexColor()
                + ", navigationForegroundHexColor=" + getNavigationForegroundHexColor()
                + ", buttonHexColor=" + getButtonHexColor()
                + ", buttonTextHexColor=" + getButtonTextHexColor()
                + ", buttonIconHexColor=" + getButtonIconHexColor()
                + ", labels=" + getLabels()
                + ", secondaryMenuJson=" + getSecondaryMenuJson()
                + ")";
    }
}

/*
 * Gson fills this class from the badge JSON, and getBadges() always gives callers a usable list.
 */
package com.velnevio.mydefaultpname.badges;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The badge list of a presentation, poster or booth as stored in its badge JSON.
 */
public class Badges {

    /**
     * Gson reads the key "Badges" with a capital B; an explicit JSON null replaces the default
     * list with null.
     */
    @SerializedName("Badges")
    private List<Badge> badges = new ArrayList<Badge>();

    /**
     * @return the badges, never null
     */
    public List<Badge> getBadges() {
        // A new empty list is returned in that case, and it is not stored back.
        return badges == null ? new ArrayList<Badge>() : badges;
    }
}

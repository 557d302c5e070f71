package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Gson shape of a JSON body holding a "profiles" array. profiles is null when the key is absent.
 */
@Getter
@EqualsAndHashCode
@ToString
public class AppUserJson {
    @SerializedName("profiles")
    List<AppUserProfile> profiles;

    // Written out (Lombok makes the same) so Kotlin callers see it without the Lombok plugin.
    public List<AppUserProfile> getProfiles() {
        return profiles;
    }
}

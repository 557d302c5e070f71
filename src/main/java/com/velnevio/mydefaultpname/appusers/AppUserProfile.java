package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AppUserProfile {
    @SerializedName("name")
    private String name;

    @SerializedName("label")
    private String label;

    // Written out (Lombok makes the same) so Kotlin callers see them without the Lombok plugin.
    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}

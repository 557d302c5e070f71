/*
 * Tutorial configuration deserialized by Gson from the keys menuLabel, imageUrl and widgets.
 * Lombok supplies the setters, equality, toString and the remaining getters.
 */
package com.velnevio.mydefaultpname.tutorial;

import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class TutorialSettings implements Serializable {

    @SerializedName("menuLabel")
    private String menuLabel;

    @SerializedName("imageUrl")
    private String imageBaseUrl;

    @SerializedName("widgets")
    List<SponsorScreenWidget> sponsorScreenWidgets = Collections.emptyList();

    /**
     * @return the sponsorScreenWidgets
     */
    public List<SponsorScreenWidget> getSponsorScreenWidgets() {

        // Gson sets this field to null when the JSON holds an explicit null for widgets. Returning
        // an empty list instead lets callers such as TutorialActivity call size and get without a
        // null check.
        if (sponsorScreenWidgets == null) {
            return Collections.emptyList();
        }
        return sponsorScreenWidgets;
    }

}

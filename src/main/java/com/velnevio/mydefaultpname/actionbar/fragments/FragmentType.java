/*
 * Each constant carries a lower-case tag from getName, which differs from Enum.name():
 * EXHIBITOR_MAP.getName() is "exhibitor_map" while name() is "EXHIBITOR_MAP".
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The fragments shown by the screens; each name is also the fragment's tag.
 */
public enum FragmentType {
    NAVIGATION_FRAG("navigation_frag"),
    EXHIBITOR_MAP("exhibitor_map"),
    EXHIBITOR_LIST("exhibitor_list"),
    EXHIBITOR_DISPLAY("exhibitor_display"),
    EXHIBITOR_HUB("exhibitor_hub"),
    CATEGORY_LIST("category_list");

    private final String name;

    FragmentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Maps a FragmentType to a new fragment instance and attaches the caller's arguments to it;
 * NAVIGATION_FRAG has no case, so asking for it ends in the default branch and throws.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorDisplayFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorHubFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorListFrag;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapFragment;

/**
 * Creates the expo fragment of a type with the given arguments (which carry "eventIdExtra").
 */
public class FragmentFactory {

    /**
     * Private so the class is used only through its static create method.
     */
    private FragmentFactory() {
    }

    public static ESFragment create(FragmentType type, Bundle arguments) {
        ESFragment fragment;
        switch (type) {
            case EXHIBITOR_MAP:
                fragment = new ExhibitorMapFragment();
                break;
            case EXHIBITOR_HUB:
                fragment = new ExhibitorHubFrag();
                break;
            case EXHIBITOR_DISPLAY:
                fragment = new ExhibitorDisplayFrag();
                break;
            case EXHIBITOR_LIST:
            case CATEGORY_LIST:
                // The category list is the exhibitor list in its category ordering.
                fragment = new ExhibitorListFrag();
                break;
            default:
                // Reached for NAVIGATION_FRAG: create(NAVIGATION_FRAG, args) throws
                // IllegalArgumentException with "No fragment for NAVIGATION_FRAG".
                throw new IllegalArgumentException("No fragment for " + type);
        }
        // The arguments are attached before the fragment is returned, so they are in place before
        // any lifecycle call reads them.
        fragment.setArguments(arguments);
        return fragment;
    }
}

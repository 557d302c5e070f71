/*
 * Reuses the session browse screen and changes only its title. createIntent nests the caller's
 * extras under the key "bundle" instead of adding them to the intent directly. setUpViews lets the
 * parent build the menu first and then overwrites the parent's title.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sessions by day grouped under their super sessions, titled with the event's browse-by-super-
 * session label. The bundle carries the same schedule code filters as the session browse screen.
 */
public class SuperSessionBrowseByDateWithFilterActivity extends SessionBrowseByDateWithFilterActivity {

    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, SuperSessionBrowseByDateWithFilterActivity.class);
        intent.putExtra("bundle", extras);
        return intent;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        menuHandler.setTitle(getConfigInfo().getEventJson().getPresentationSettings().getBrowseBySuperSessionLabel());
    }
}

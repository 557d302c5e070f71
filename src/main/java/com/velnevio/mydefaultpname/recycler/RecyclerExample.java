/*
 * Activity that loads its layout, finds the recycler list, and gives it a fixed size and a
 * vertical linear layout manager. It also opens an AppUserDao and declares a comparator over
 * AppUser for sorting a user list.
 */
package com.velnevio.mydefaultpname.recycler;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecyclerExample extends BaseEventActivity
{

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_example);

        AppUserDao appUserDao = new AppUserDao(getApplicationContext());
        List<AppUser> adapterItems = null;

        recyclerView = (RecyclerView)findViewById(R.id.recycler_list);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // measuring itself again when items change.
        recyclerView.setHasFixedSize(true);

        // The false argument keeps the layout unreversed, so item 0 is placed at the top.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        if (adapterItems != null) {
            Collections.sort(adapterItems, new AppUserComparator());
        }
    }

    @Override
    protected void setUpViews() {

    }

    private class AppUserComparator implements Comparator<AppUser> {

        @Override
        public int compare(AppUser lhs, AppUser rhs) {
            AppUser user1 = lhs;
            AppUser user2 = rhs;

            return 0;
        }
    }
}

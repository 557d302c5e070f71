/*
 * Forwards every click on its view to the fragment's bookmark filter toggle, passing the clicked
 * view.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;

class BookmarkClickListener implements View.OnClickListener {
    final DagBaseRecyclerFragment fragment;
    
    BookmarkClickListener(DagBaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleBookmarkFilter(v);
    }
}

/*
 * Click listener that passes each click to two listeners in order, first and then second; both
 * must be non-null, because onClick calls each.
 */
package com.velnevio.mydefaultpname.interfaces;

import android.view.View;

public class ChainedClickListener implements View.OnClickListener {
    private final View.OnClickListener first;
    private final View.OnClickListener second;
    
    public ChainedClickListener(View.OnClickListener first, View.OnClickListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        first.onClick(v);
        second.onClick(v);
    }
}

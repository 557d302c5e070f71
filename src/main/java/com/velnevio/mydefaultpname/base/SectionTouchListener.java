/*
 * Touch listener for the side-index labels built by BaseSearchListActivity. On each touch event it
 * compares the touched label's text with the data adapter's section titles and moves the list to
 * the start position of a match. It then returns true, consuming every event.
 */
package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

class SectionTouchListener implements View.OnTouchListener {
    final BaseSearchListActivity activity;
    
    SectionTouchListener(BaseSearchListActivity activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(View v, MotionEvent me) {
        String curIndexTxt = ((TextView) v).getText().toString();
        String[] sections = (String[]) ((SectionIndexer) activity.getDataAdapter()).getSections();
        // The loop has no break, so with duplicate titles the last matching section decides the
        // final selection.
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(curIndexTxt)) {
                activity.getListView().setSelection(((SectionIndexer) activity.getDataAdapter()).getPositionForSection(i));
            }
        }
        return true;
    }

}

/*
 * Opens the message details screen for one message when its row is clicked.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

class MessageClickListener implements View.OnClickListener {
    final LinearLayout l;
    final MessageData thisAlert;

    MessageClickListener(MessageTile tile, LinearLayout l, MessageData thisAlert) {
        this.l = l;
        this.thisAlert = thisAlert;
    }

    @Override
    public void onClick(View v) {

        // The context comes from the layout passed at construction, not from the clicked view. The
        // message's guid is sent under MessageDetailsActivity.MESSAGE_ID.
        Context c = this.l.getContext();
        MessageData md = this.thisAlert;

        Intent myIntent = new Intent(c, MessageDetailsActivity.class);
        myIntent.putExtra(MessageDetailsActivity.MESSAGE_ID, md.getGuid());
        c.startActivity(myIntent);

    }

}

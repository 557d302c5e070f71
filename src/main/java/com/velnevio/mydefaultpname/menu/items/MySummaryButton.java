/*
 * Menu button that opens the user's summary page: on tap, it formats three account values into a
 * web address and opens it through Navigator with the tapped view's context.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class MySummaryButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.my_summary);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
            	Context context = view.getContext();
            	// The account comes from the conference, not from the builder's account field, so
            	// the button needs setConference before it is tapped.
            	AccountDetails accountDetails = conference.getAccount();
            	// The account key, event id and client id fill the three %s slots in that order as
            	// query parameters.
            	String summaryURL = String.format(
            			"https://www.summary.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s",
            			accountDetails.getAccountKey(),
            			accountDetails.getAccountEventID(),
            			accountDetails.getAccountClientID());
            	Navigator.openWebLink(context, summaryURL);
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconmysummary;
    }

}

/*
 * Shows the consent text and an accept button. A tap records consent on the stored account, queues
 * a GDPR sync item with its form parameters and starts that sync. It then opens the next setup
 * screen and closes itself. The sync item and its params are written before the sync starts, and
 * the next screen opens even when no account is loaded.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.SyncParamDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

/**
 * Privacy consent step of the setup chain. Accepting records the consent on the account, queues
 * it for the server and moves on to the next setup screen.
 */
public class GdprActivity extends BaseInjectedActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GdprActivity.class);
        // Also started from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gdpr_consent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView message = (TextView) findViewById(R.id.gdpr_message);
        message.setText(getString(R.string.gdpr_consent_message));

        Button accept = (Button) findViewById(R.id.gdpr_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once, so a second tap cannot queue a second consent item.
                v.setEnabled(false);
                acceptConsent();
            }
        });
    }

    private void acceptConsent() {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // With no account loaded, nothing is stored or synced, but the user still moves on to the
        // next screen.
        if (account != null) {
            account.setPrivacyConsent("1");
            account.setGdprSigned(true);
            // Saving the signed flag means GdprChecker answers false for this account from now on.
            new AccountDao(this).update(account);

            SyncData syncData = new SyncData();
            syncData.setDataId(account.getAccountID());
            syncData.setDataType(SyncData.GDPR);
            // a form post: the server answers with the success marker
            syncData.setPostData(SyncData.POST_DATA_WITH_RESPONSE);
            SyncDataDao syncDataDao = new SyncDataDao(this, getConference());
            // The item must be created first so the SyncParam rows below have a stored item to
            // point at.
            syncDataDao.create(syncData);
            SyncParamDao paramDao = new SyncParamDao(this);
            paramDao.create(new SyncParam(syncData, "accountID", account.getAccountID()));
            paramDao.create(new SyncParam(syncData, "eventID", account.getAccountEventID()));
            paramDao.create(new SyncParam(syncData, "clientID", account.getAccountClientID()));
            paramDao.create(new SyncParam(syncData, "privacyConsent", "1"));
            // reloaded so the params stored above travel with it to the sync
            syncDataDao.refresh(syncData);
            // Sends the queued item now instead of waiting for the next download run.
            Navigator.startSyncNow(getApplicationContext(), syncData);
        }

        // Runs whether or not an account was found; finish removes the consent screen so Back does
        // not return to it.
        startActivity(ShareHelper.getNextScreenIntent(this, account,
                EventScribeApplication.getSettingsInfo(), true));
        finish();
    }
}

/*
 * Refreshes an account on the IntentService worker thread and reports the outcome over the default
 * EventBus. createIntent packs AccountDetails into an intent extra, and onHandleIntent reads it
 * back and runs an AccountUpdateTask for that account's event. After a successful task it reloads
 * the stored record by event and client ID. It then either opens the GDPR consent screen or
 * updates the application-wide account and posts a lock event. A failed task posts
 * NotLoggedInEvent, and a disabled task does nothing at all.
 */
package com.velnevio.mydefaultpname.account;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.gdpr.GdprChecker;

import org.greenrobot.eventbus.EventBus;

public class AccountUpdaterService extends IntentService {

    public AccountUpdaterService() {
        super("Account Updater");
    }

    /**
     * The extra key "accountDetails" must match the key read back in onHandleIntent.
     */
    public static Intent createIntent(Context context, AccountDetails accountDetails) {
        Intent intent = new Intent(context.getApplicationContext(), AccountUpdaterService.class);
        intent.putExtra("accountDetails", accountDetails);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AccountDetails accountDetails = (AccountDetails) intent.getSerializableExtra("accountDetails");
        Conference conference = Conference.getConference(accountDetails.getAccountEventID());
        AccountUpdateTask accountUpdateTask = new AccountUpdateTask(
                conference, accountDetails.getAccountID(), accountDetails.getAccountEventID(), accountDetails.getAccountClientID());

        if (accountUpdateTask.isEnabled()) {
            if (accountUpdateTask.execute()) {
                AccountDao accountDao = new AccountDao(getApplicationContext());

                QueryParams queryParams = new QueryParams();
                queryParams.put("AccountEventID", accountDetails.getAccountEventID());
                queryParams.put("AccountClientID", accountDetails.getAccountClientID());

                // Replaces the details that came in the intent with the stored record for the same
                // event and client, so the consent and lock checks below work on the saved copy.
                accountDetails = accountDao.findFirst(queryParams);

                GdprChecker gdprChecker = new GdprChecker(accountDetails, accountDao);
                if (gdprChecker.isConsentRequired()) {
                    Intent i = GdprActivity.newIntent(getApplicationContext());
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // service rather than from an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    // Make sure they are still in the app that was updated.
                    if (EventScribeApplication.getAccountDetails() != null &&
                            EventScribeApplication.getAccountDetails().getAppEventID().equals(accountDetails.getAppEventID())) {
                        EventScribeApplication.setAccountDetails(accountDetails);
                    }

                    // Lock data whose first part is valid posts LockStatusEvent with the parsed
                    // tokens. Missing lock text and an invalid first part both post LockedEvent.
                    if (AppUtils.hasText(accountDetails.getLockData())) {
                        AccountTokens accountTokens = new AccountTokens(accountDetails.getLockData());
                        if (accountTokens.isFirstPartValid()) {
                            EventBus.getDefault().post(new LockStatusEvent(accountTokens, accountDetails.getAccountEventID()));
                        } else {
                            EventBus.getDefault().post(new LockedEvent());
                        }
                    } else {
                        EventBus.getDefault().post(new LockedEvent());
                    }
                }
            } else {
                EventBus.getDefault().post(new NotLoggedInEvent());
            }
        }
    }
}

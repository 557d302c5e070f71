/*
 * Lets the user edit first name, last name and email for the application-wide account and sends
 * them to the event server. onCreate fills the fields from EventScribeApplication's account
 * details and colours the header with the configured navigation colours. The update button calls
 * sendInfo, which validates the input, writes it into those shared details, saves them through
 * AccountDao and starts SubmitProfileTask. The task shows a progress dialog and requests the
 * registration URL in the background. It then marks the profile as posted, saves again, and either
 * finishes or opens the next screen chosen by ShareHelper.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class BasicProfileActivity extends BaseEventActivity {

    /**
     * Set in SubmitProfileTask.onPreExecute and dismissed in onPostExecute; it stays null until
     * the first submit.
     */
    ProgressDialog progressDialog = null;

    EditText firstNameField = null;
    EditText lastNameField = null;
    EditText emailField = null;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_profile);

        // Prepare First Name.
        firstNameField = (EditText) findViewById(R.id.first_name_et);
        // Requires the application to already hold account details when the activity is created.
        firstNameField.setText(EventScribeApplication.getAccountDetails().getAccountFirstName());

        // Prepare Last Name.
        lastNameField = (EditText) findViewById(R.id.last_name_et);
        lastNameField.setText(EventScribeApplication.getAccountDetails().getAccountLastName());

        // Prepare Email.
        emailField = (EditText) findViewById(R.id.email_et);
        emailField.setText(EventScribeApplication.getAccountDetails().getAccountEmail());
        // When hideUserEmailReq is set, the field is hidden and that same flag stops the email
        // from being stored or sent.
        if (getConfigInfo().hideUserEmailReq())
            emailField.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.update_basic_user_details));

        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInfo(view);
            }
        });

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        // Every TextView child gets the navigation foreground colour and every ImageView drawable
        // is tinted with it. Other kinds of child view keep their own colours.
        for (int i = 0; i < header.getChildCount(); i++) {
            View view = header.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
            } else if (view instanceof ImageView) {
                ((ImageView) view).getDrawable().setTint(Color.parseColor(getConfigInfo().getNavFgColor()));
            }
        }
        header.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
    }

    @Override
    protected void setUpViews() {

    }

    /**
     * Checks run in the order first name, last name, email, and only the first failure shows a
     * popup. Nothing is saved until every check passes.
     */
    public void sendInfo(View view) {
        final String first_name = firstNameField.getText().toString();
        final String last_name = lastNameField.getText().toString();
        final String email = emailField.getText().toString();
        if (!AppUtils.hasText(first_name)) {
            AppUtils.startPopup(this, "First Name Required", getString(R.string.valid_first_name));
        } else if (!AppUtils.hasText(last_name)) {
            AppUtils.startPopup(this, "Last Name Required", getString(R.string.valid_last_name));
        } else if (!getConfigInfo().hideAppUserEmail() && AppUtils.hasText(email) && (!email.contains("@") || !email.contains("."))) {
            AppUtils.startPopup(this, "Valid Email Required", getString(R.string.valid_email));
        } else {
            // Writes into the shared account object and saves it locally before the request, so
            // the edit is kept even if the server call fails.
            EventScribeApplication.getAccountDetails().setAccountFirstName(first_name);
            EventScribeApplication.getAccountDetails().setAccountLastName(last_name);
            if (!getConfigInfo().hideUserEmailReq())
            EventScribeApplication.getAccountDetails().setAccountEmail(email);
            new AccountDao(getApplicationContext()).save(EventScribeApplication.getAccountDetails());
            new SubmitProfileTask().execute();
        }
    }

    private class SubmitProfileTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BasicProfileActivity.this, "", "Contacting Server...");
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The two URLs differ only in the Email parameter. Names and the email go through
            // Uri.encode, so a last name like "O Neil" is sent as "O%20Neil" and cannot break the
            // query string.
            if (getConfigInfo().hideUserEmailReq()) {
                return FileDownloader.download(String
                        .format("%s/app/accounts/AccountRegister2013-01.asp"
                                        + "?EventID=%s&ClientID=%s&AccountID=%s"
                                        + "&LastName=%s&FirstName=%s",
                                getAppInfo().getServerUrl(),
                                EventScribeApplication.getAccountDetails().getAccountEventID(),
                                EventScribeApplication.getAccountDetails().getAccountClientID(),
                                EventScribeApplication.getAccountDetails().getAccountID(),
                                Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()),
                                Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName())));
            } else {
                return FileDownloader.download(String
                        .format("%s/app/accounts/AccountRegister2013-01.asp"
                                        + "?EventID=%s&ClientID=%s&AccountID=%s"
                                        + "&LastName=%s&FirstName=%s&Email=%s",
                                getAppInfo().getServerUrl(),
                                EventScribeApplication.getAccountDetails().getAccountEventID(),
                                EventScribeApplication.getAccountDetails().getAccountClientID(),
                                EventScribeApplication.getAccountDetails().getAccountID(),
                                Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()),
                                Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName()),
                                Uri.encode(EventScribeApplication.getAccountDetails().getAccountEmail())));
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();

            // Only a successful request starts the data retrieval for the event and shows the
            // confirmation toast. Both branches set basicProfilePosted to true and save the
            // account.
            if (result) {
                Navigator.startRetrieveData(getConference().getEventId(), 3);
                Toast.makeText(BasicProfileActivity.this, "Information Submitted", Toast.LENGTH_LONG).show();
                EventScribeApplication.getAccountDetails().setBasicProfilePosted(true);
            } else {
                Toast.makeText(BasicProfileActivity.this, "There was an issue posting your contact information.  It will automatically be tried later.", Toast.LENGTH_LONG).show();
                EventScribeApplication.getAccountDetails().setBasicProfilePosted(true);
            }
            new AccountDao(getApplicationContext()).save(EventScribeApplication.getAccountDetails());

            // With the justFinish extra set to true the activity just closes. Otherwise it first
            // starts the next screen that ShareHelper picks for the account and settings.
            if (getIntent().getBooleanExtra("justFinish", false)) {
                finish();
            } else {
                startActivity(ShareHelper.getNextScreenIntent(BasicProfileActivity.this,
                        EventScribeApplication.getAccountDetails(), getSettingsInfo()));
                finish();
            }
        }
    }
}

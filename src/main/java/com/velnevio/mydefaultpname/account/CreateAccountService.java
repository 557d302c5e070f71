/*
 * Creates an account on the server from the fields of an incoming intent and reports the outcome
 * only through EventBus. The first input check that fails posts one AccountErrorEvent and stops.
 * Otherwise the service builds a GET URL, parses the XML reply with AccountXmlHandler, and posts
 * either AccountCreatedEvent or AccountErrorEvent. The handler stores the parsed account in the
 * database during the parse, before this service decides whether creation succeeded. Intents are
 * handled one at a time on the IntentService worker thread.
 */
package com.velnevio.mydefaultpname.account;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.velnevio.mydefaultpname.network.ServerAddressInterceptor;
import okhttp3.OkUrlFactory;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CreateAccountService extends IntentService {

    public CreateAccountService() {
        super("CreateAccountService");
    }

    @Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
       final String eventId = intent.getStringExtra("eventId");
       final String clientId = intent.getStringExtra("clientId");
       final String firstName = intent.getStringExtra("firstName");
       final String lastName = intent.getStringExtra("lastName");
       String email = intent.getStringExtra("email");
       String createPassword = intent.getStringExtra("createPassword");
       String confirmPassword = intent.getStringExtra("confirmPassword");
       boolean passwordRequired = intent.getBooleanExtra("passwordRequired", false);
       // The email extra arrives URL-encoded. It is decoded here so the checks see the typed
       // address, and it is encoded again by encodeParam when the URL is built.
       email = URLDecoder.decode(email);
       // Only the first failing check is reported; for example, a blank first name hides a bad
       // email.
       if(!AppUtils.hasText(firstName)) {
           EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_fname_req)));
       } else if(!AppUtils.hasText(lastName)) {
           EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_lname_req)));
       } else if(!AppUtils.hasText(email)) {
           EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_email_req)));
       } else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
           EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_bad_email)));
       } else if(passwordRequired && !passwordCheck(createPassword, confirmPassword)) {
           // passwordCheck has already posted the error
       } else {
           // The online check comes after the input checks, so bad input is reported even with no
           // connection.
           if (!ShareHelper.isOnline(getApplicationContext())) {
               EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.system_error), getString(R.string.internet_is_down)));
               return;
           }
           // The conference supplies the server base URL and the optional event code used below.
           final Conference conference = Conference.getConference(eventId);
           // The password as typed (the extra is URL-encoded) goes in Base64. Base64.DEFAULT appends
           // a newline, which encodeParam then sends as %0A.
           if(createPassword != null) {
               createPassword = Base64.encodeToString(URLDecoder.decode(createPassword).getBytes(), Base64.DEFAULT);
           }
           // First and last name go into the query as received, while email, ids and password pass
           // through encodeParam. With no password, Option becomes the text null, because
           // String.format prints a null argument that way.
           String uri = String.format("%s/app/accounts/AccountCreate2019-02.asp?" +
                             "FirstName=%s" +
                             "&LastName=%s" +
                             "&Email=%s" +
                             "&ClientID=%s" +
                             "&EventID=%s" +
                             "&Option=%s",
                   conference.getApp().getServerUrl(),
                   firstName,
                   lastName,
                   encodeParam(email),
                   encodeParam(clientId),
                   encodeParam(eventId),
                   encodeParam(createPassword));
           // A non-empty event code switches to the limited endpoint, which adds EventCode; the
           // URI built above is discarded.
           if(AppUtils.hasText(conference.getApp().getEventCode())) {
               uri = String.format("%s/app/accounts/AccountCreateLimited2019-02.asp?" +
                                 "FirstName=%s" +
                                 "&LastName=%s" +
                                 "&Email=%s" +
                                 "&ClientID=%s" +
                                 "&EventID=%s" +
                                 "&EventCode=%s" +
                                 "&Option=%s", conference.getApp().getServerUrl(), firstName, lastName, encodeParam(email), encodeParam(clientId), encodeParam(eventId), encodeParam(conference.getApp().getEventCode()), encodeParam(createPassword));
           }

           AccountXmlHandler handler = new AccountXmlHandler(getApplicationContext(), conference);

           Context context = getApplicationContext();

           try {
               URL url = new URL(uri);
               OkUrlFactory client = new OkUrlFactory(EventScribeApplication.getSharedHttpClient());
               // The URL passes through ServerAddressInterceptor.address before the shared OkHttp
               // client opens it.
               HttpURLConnection con = client.open(ServerAddressInterceptor.address(url));
               SAXParserFactory spf = SAXParserFactory.newInstance();
               // The handlers match on localName, which a parser fills only with namespaces on.
               spf.setNamespaceAware(true);
               SAXParser sp = spf.newSAXParser();
               XMLReader xr = sp.getXMLReader();
               // Refuse external entities in the server's response
               try {
                   xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                   xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
               } catch (SAXException e) {
                   // Not every parser lets these features be changed
               }
               xr.setContentHandler(handler);
               xr.parse(new InputSource(con.getInputStream()));
           } catch (Exception e) {
               // Any failure while connecting or parsing, including malformed XML, is reported as
               // the internet being down.
               EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.system_error), getString(R.string.internet_is_down)));
               return;
           }
           AccountDetails details = handler.getDetails();
           // This value is set on the object the events carry, after the handler has already
           // stored its row; no save follows here.
           details.setPrivacyConsent("0");

           // Success needs both a blank error message and an account id made only of digits. For
           // example, "1042" succeeds, while "" or "-1" posts the error with the handler's
           // Base64-decoded error text, possibly null, as the message.
           if (AppUtils.isBlank(handler.getErrorMessage()) && details.getAccountID().matches("^[0-9]+$")) {
               EventBus.getDefault().post(new AccountCreatedEvent(details));
           } else {
               EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.system_error), handler.getErrorMessage()));
           }
       }
	}

    /**
     * Uses UTF-8 form encoding, so spaces become +. A null value stays null, and on an encoding
     * failure the raw value is returned.
     */
    private static String encodeParam(final String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Returns true only when every rule passes. Each failing rule posts its own AccountErrorEvent
     * and returns false, so the caller posts nothing more. Example: "Passw0rd!" passes, with nine
     * characters, upper- and lowercase letters, a digit and '!'.
     */
    private boolean passwordCheck(final String createPassword, final String confirmPassword) {
        boolean requiresNumberCharCheck = true;

        if(TextUtils.isEmpty(createPassword) || TextUtils.isEmpty(createPassword)) {
            EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing)));
            requiresNumberCharCheck = false;
        } else if (!createPassword.equals(confirmPassword)) {
            EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_dont_match)));
            requiresNumberCharCheck = false;
        } else {
            // The rules are checked after URL-decoding, so "%41" counts as one character and "+" as
            // a space. A "%" not followed by two hex digits makes decode throw.
            final String decodedPassword = URLDecoder.decode(createPassword);
            // The first rules checked, in order, are at least eight characters, then an uppercase
            // letter (the text differs from its lowercase form), a digit and a lowercase letter.
            if (decodedPassword.length() < 8) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_too_short)));
                requiresNumberCharCheck = false;
            } else if (!!decodedPassword.equals(decodedPassword.toLowerCase())) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_uppercase)));
                requiresNumberCharCheck = false;
            } else if (!decodedPassword.matches(".*\\d.*")) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_number)));
                requiresNumberCharCheck = false;
            } else if (!!decodedPassword.equals(decodedPassword.toUpperCase())) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_lowercase)));
                requiresNumberCharCheck = false;
            } else if (!!decodedPassword.equals(decodedPassword.toLowerCase())) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_uppercase)));
                requiresNumberCharCheck = false;
            } else if (!(decodedPassword.matches(".*[!@#$%^*].*"))) {
                EventBus.getDefault().post(new AccountErrorEvent(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_special)));
                requiresNumberCharCheck = false;
            }
        }

        return requiresNumberCharCheck;
    }
}

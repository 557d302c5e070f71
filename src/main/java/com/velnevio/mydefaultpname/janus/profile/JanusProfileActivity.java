/*
 * Profile form in the event finder's colors. onCreate binds the views and colors the toolbar,
 * icons and detail labels from the stored Janus config. It also fills the country spinner, wires
 * the country and state spinners to their text fields and fills the form from the current account.
 * submit copies every field back onto that account, marks the shared profile as entered and saves
 * it with AccountDao. When a conference is loaded, it also queues the account for sync and starts
 * auto sync, and in every case it then closes the form.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.ProfileLocations.CountryDao;
import com.velnevio.mydefaultpname.ProfileLocations.CountryService;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.janus.JanusApiClient;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusJsonRepository;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile form in the event finder's colours: shows the loaded account's shared profile and, on
 * submit, stores the edited values on the account and queues them for the server.
 */
public class JanusProfileActivity extends BaseEventActivity {

	ImageView attendeePhotoIV;
	EditText first_name_et;
	EditText last_name_et;
	EditText position_et;
	EditText organization_et;
	EditText city_et;
	EditText state_et;
	Spinner stateSpinner;
	EditText country_et;
	Spinner countrySpinner;
	EditText cell_phone_et;
	EditText office_phone_et;
	EditText email_et;
	View stateHider;
	EditText facebook;
	EditText twitter;
	EditText linkedIn;
	EditText blog;
	EditText bio;
	EditText organizationWebsite;
	Toolbar toolbar;
	/**
	 * View lists handled as groups: icons get the config's icon color and details its button color
	 * through ButterKnife.apply.
	 */
	List<ImageView> icons;
	List<TextView> details;

	private CountryService countryService;
	/**
	 * Spinner positions equal indexes into this list, which keeps CountryService's country order.
	 */
	private List<String> countryNames = new ArrayList<String>();
	/**
	 * setStateOptions replaces this list on every country change; the state listener indexes into
	 * the current one.
	 */
	private List<String> stateNames = new ArrayList<String>();

	@Override
	protected void setUpViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.janus_profile);
		// Views must be bound before setSupportActionBar and the coloring below use them.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		// The provider is built by hand here with the application context.
		JanusJson janusJson = new JanusConfigProvider(new JanusJsonRepository(getApplicationContext()),
				new JanusApiClient(getApplicationContext())).getJanusJson();
		// Without a stored config the layout's default colors stay.
		if (janusJson != null) {
			toolbar.setBackgroundColor(janusJson.getNavigationBackgroundColor());
			toolbar.setTitleTextColor(janusJson.getNavigationForegroundColor());
			ButterKnife.apply(icons, new ImageTintAction(this, janusJson.getIconColor()));
			ButterKnife.apply(details, new TextColorAction(this, janusJson.getButtonHexColor()));
		}

		countryService = new CountryService(new CountryDao(getApplicationContext()));
		for (Country country : countryService.getCountries()) {
			countryNames.add(country.getCountryName());
		}
		countrySpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, countryNames));
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a country copies its name into the text field and rebuilds the state
				// choices for it.
				country_et.setText(countryNames.get(position));
				setStateOptions(countryNames.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "State" hint.
				if (position > 0) {
					state_et.setText(stateNames.get(position));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		fillFields(EventScribeApplication.getAccountDetails());
	}

	private void setStateOptions(String countryName) {
		// Each call installs a new adapter, which starts the state spinner at position 0, the
		// hint. The state in state_et is then looked up and selected only if it is a real entry.
		// Example: with state_et holding the name at index 3 the spinner moves to 3; a name not in
		// the list gives -1 and the hint stays.
		stateNames = countryService.getStateNames(countryName);
		stateSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, stateNames));
		int index = stateNames.indexOf(state_et.getText().toString());
		if (index > 0) {
			stateSpinner.setSelection(index);
		}
	}

	/**
	 * Shows the shared value of each field, falling back to the account's own value.
	 */
	private void fillFields(AccountDetails account) {
		if (account == null) {
			return;
		}
		first_name_et.setText(AppUtils.valueOrDefault(account.getAccountShareFirstName(), account.getAccountFirstName()));
		last_name_et.setText(AppUtils.valueOrDefault(account.getAccountShareLastName(), account.getAccountLastName()));
		position_et.setText(AppUtils.valueOrDefault(account.getAccountSharePosition(), account.getAccountPosition()));
		organization_et.setText(AppUtils.valueOrDefault(account.getAccountShareOrganization(), account.getAccountOrganization()));
		city_et.setText(AppUtils.valueOrDefault(account.getAccountShareCity(), account.getAccountCity()));
		// state_et is filled before the country is selected below, so setStateOptions finds the
		// saved state when the country listener runs.
		state_et.setText(AppUtils.valueOrDefault(account.getAccountShareState(), account.getAccountState()));
		country_et.setText(AppUtils.valueOrDefault(account.getAccountShareCountry(), account.getAccountCountry()));
		cell_phone_et.setText(AppUtils.valueOrDefault(account.getAccountShareTelephoneCell(), account.getAccountTelephoneCell()));
		office_phone_et.setText(AppUtils.valueOrDefault(account.getAccountShareTelephoneOffice(), account.getAccountTelephoneOffice()));
		email_et.setText(AppUtils.valueOrDefault(account.getAccountShareEmail(), account.getAccountEmail()));
		// Social links, biography and website have a single account value, with no shared copy.
		facebook.setText(account.getAccountFacebook());
		twitter.setText(account.getAccountTwitter());
		linkedIn.setText(account.getAccountLinkedIn());
		blog.setText(account.getAccountBlog());
		bio.setText(account.getAccountBiography());
		organizationWebsite.setText(account.getAccountWebsite());

		// Selecting the saved country lets the country listener rebuild the state list. A country
		// not in the list leaves the spinner where it is.
		int countryIndex = countryNames.indexOf(country_et.getText().toString());
		if (countryIndex >= 0) {
			countrySpinner.setSelection(countryIndex);
		}
		// The photo is loaded only when the shared photo has text; otherwise the layout's default
		// image stays.
		if (AppUtils.hasText(account.getAccountSharePhoto())) {
			imageLoader.displayImage(attendeePhotoIV, account.getAccountSharePhoto());
		}
	}

	/**
	 * Stores the edited profile on the account, queues it for the server and closes the form.
	 */
	void submit(View view) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// Without an account there is nothing to save, so the form just closes.
		if (account == null) {
			finish();
			return;
		}
		// Every field is written into the share fields as typed, including empty text, which
		// replaces any earlier value.
		account.setAccountShareFirstName(first_name_et.getText().toString());
		account.setAccountShareLastName(last_name_et.getText().toString());
		account.setAccountSharePosition(position_et.getText().toString());
		account.setAccountShareOrganization(organization_et.getText().toString());
		account.setAccountShareCity(city_et.getText().toString());
		account.setAccountShareState(state_et.getText().toString());
		account.setAccountShareCountry(country_et.getText().toString());
		account.setAccountShareTelephoneCell(cell_phone_et.getText().toString());
		account.setAccountShareTelephoneOffice(office_phone_et.getText().toString());
		account.setAccountShareEmail(email_et.getText().toString());
		account.setAccountFacebook(facebook.getText().toString());
		account.setAccountTwitter(twitter.getText().toString());
		account.setAccountLinkedIn(linkedIn.getText().toString());
		account.setAccountBlog(blog.getText().toString());
		account.setAccountBiography(bio.getText().toString());
		account.setAccountWebsite(organizationWebsite.getText().toString());
		// The flag is saved together with the other changes on the next line.
		account.setShareProfileEntered(true);
		// Saved locally first. The sync below runs only with a loaded conference; otherwise the
		// change stays local.
		new AccountDao(getApplicationContext()).update(account);

		if (getConference() != null) {
			// The syncer is given DAOs for the current conference's sync data, params and files,
			// and auto sync is then started for that conference's event id.
			new AccountSyncer(new SyncDataDao(getApplicationContext(), getConference()),
					new SyncParamDao(getApplicationContext()),
					new SyncFileDao(getApplicationContext())).syncAccount(account, null, false);
			Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());
		}
		// The form closes whether or not a sync was queued.
		finish();
	}
}

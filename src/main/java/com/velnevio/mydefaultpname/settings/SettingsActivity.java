/*
 * Shows one of two switch panels and writes each change as soon as it is made. The device switches
 * change the shared SettingsInfo and save it through SettingsDao. The audio switches change the
 * signed-in AccountDetails and update it through AccountDao. Nothing is saved when the screen
 * closes, only on each toggle.
 */
package com.velnevio.mydefaultpname.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;

/**
 * The settings screen. Extra settingsOption 0 shows the settings of the loaded event (downloads,
 * slides, audio, logout); 1 those of the container (event list) screens.
 */
public class SettingsActivity extends AppCompatActivity {

	public static final int EVENT_SETTINGS = 0;
	public static final int CONTAINER_SETTINGS = 1;

	private SettingsInfo settings;
	private AccountDetails account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		settings = EventScribeApplication.getSettingsInfo();
		// Falls back to a fresh, unsaved SettingsInfo with every value at its default. The first
		// toggle stores it and makes it the application's current settings.
		if (settings == null) {
			settings = new SettingsInfo();
		}
		account = EventScribeApplication.getAccountDetails();

		int option = getIntent().getIntExtra("settingsOption", EVENT_SETTINGS);
		// Event settings need an account as well as option 0. With option 0 and no account, both
		// panels are hidden, and the audio switches and logout button are never bound.
		boolean eventSettings = option == EVENT_SETTINGS && account != null;
		findViewById(R.id.event_settings).setVisibility(eventSettings ? View.VISIBLE : View.GONE);
		findViewById(R.id.container_settings).setVisibility(option == CONTAINER_SETTINGS ? View.VISIBLE : View.GONE);

		// The three device switches are bound in both modes, even when their panel is hidden.
		bindSwitch(R.id.wifi_only_switch, settings.isWifiOnly(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.setWifiOnly(checked);
				// Records that the user has chosen, so a chosen false can be told apart from the
				// default false.
				settings.setWifiDownloadSet(true);
				saveSettings();
			}
		});
		bindSwitch(R.id.retina_slides_switch, settings.isRetinaSlidesWhenAvailable(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.setRetinaSlidesWhenAvailable(checked);
				settings.setRetinaSlidesOptionSet(true);
				saveSettings();
			}
		});
		// Unlike the other two device switches, this one has no flag recording that a choice was
		// made.
		bindSwitch(R.id.container_testing_switch, settings.isContainerJsonTesting(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				settings.setContainerJsonTesting(checked);
				saveSettings();
			}
		});

		if (eventSettings) {
			bindSwitch(R.id.save_audio_switch, account.isSaveAudioFiles(), new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					account.setSaveAudioFiles(checked);
					// Each toggle updates the account row at once, through a new AccountDao.
					new AccountDao(getApplicationContext()).update(account);
				}
			});
			bindSwitch(R.id.auto_play_audio_switch, account.isAutoPlayAudio(), new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					account.setAutoPlayAudio(checked);
					new AccountDao(getApplicationContext()).update(account);
				}
			});
			findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(LogoutPopupActivity.createIntent(SettingsActivity.this, account.getAppEventID()));
					// finish removes settings from the back stack, so leaving the logout popup
					// does not return here.
					finish();
				}
			});
		}
	}

	private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
		SwitchCompat toggle = (SwitchCompat) findViewById(id);
		// The state is set before the listener is attached, so showing the stored value never
		// triggers a save.
		toggle.setChecked(checked);
		toggle.setOnCheckedChangeListener(listener);
	}

	/**
	 * Stores the settings row (created on first save) and makes it the app's current settings.
	 */
	private void saveSettings() {
		new SettingsDao(getApplicationContext()).save(settings);
		EventScribeApplication.setSettingsInfo(settings);
	}
}

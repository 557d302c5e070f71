/*
 * Holds the event's JSON settings as Gson builds them. The getters of the main settings blocks
 * create a default object the first time the JSON lacks one and keep it in the field. Later calls
 * therefore return that same instance, and changes made to it last. The optional blocks return the
 * raw field, so callers test for null; hasTutorial is that test for the tutorial.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.appusers.AppUserJson;
import com.velnevio.mydefaultpname.documents.DocumentListSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;

import java.io.Serializable;

/**
 * The JSON block of an event config (ConfigInfo.getEventJson), read by Gson. The settings blocks
 * the JSON leaves out are created with their defaults, so they are never null, except the optional
 * account questions, app user profile, document list settings, general settings and tutorial.
 */
public class EventJson implements Serializable {

	/**
	 * Gson fills these fields by reflection from the SerializedName keys. A key missing from the
	 * JSON leaves its field null, because none has an initializer.
	 */
	@SerializedName("boostSettings")
	private BoostSettings boostSettings;
	@SerializedName("presentationSettings")
	private PresentationSettings presentationSettings;
	@SerializedName("sessionSettings")
	private SessionSettings sessionSettings;
	@SerializedName("posterSettings")
	private PosterSettings posterSettings;
	@SerializedName("feedSettings")
	private FeedSettings feedSettings;
	@SerializedName("expoSettings")
	private ExpoSettings expoSettings;
	@SerializedName("hamburgerSettings")
	private HamburgerSettings hamburgerSettings;
	@SerializedName("settings")
	private EventSettings settings;
	@SerializedName("documentListSettings")
	private DocumentListSettings documentListSettings;
	@SerializedName("accountJson")
	private AccountJson accountJson;
	@SerializedName("appUserJson")
	private AppUserJson appUserJson;
	@SerializedName("tutorialSettings")
	private TutorialSettings tutorialSettings;
	@SerializedName("taskLogoUri")
	private String taskLogoUri;

	/**
	 * The default is stored in the field rather than rebuilt, so every caller sees and changes one
	 * shared BoostSettings.
	 */
	public BoostSettings getBoostSettings() {
		if (boostSettings == null) {
			boostSettings = new BoostSettings();
		}
		return boostSettings;
	}

	public PresentationSettings getPresentationSettings() {
		if (presentationSettings == null) {
			presentationSettings = new PresentationSettings();
		}
		return presentationSettings;
	}

	public SessionSettings getSessionSettings() {
		if (sessionSettings == null) {
			sessionSettings = new SessionSettings();
		}
		return sessionSettings;
	}

	public PosterSettings getPosterSettings() {
		if (posterSettings == null) {
			posterSettings = new PosterSettings();
		}
		return posterSettings;
	}

	public FeedSettings getFeedSettings() {
		if (feedSettings == null) {
			feedSettings = new FeedSettings();
		}
		return feedSettings;
	}

	public ExpoSettings getExpoSettings() {
		if (expoSettings == null) {
			expoSettings = new ExpoSettings();
		}
		return expoSettings;
	}

	public HamburgerSettings getHamburgerSettings() {
		if (hamburgerSettings == null) {
			hamburgerSettings = new HamburgerSettings();
		}
		return hamburgerSettings;
	}

	/** General settings, or null when the JSON has none. */
	public EventSettings getSettings() {
		return settings;
	}

	/** Document list colours, or null when the JSON has none. */
	public DocumentListSettings getDocumentListSettings() {
		return documentListSettings;
	}

	/** Account profile questions, or null when the JSON has none. */
	public AccountJson getAccountJson() {
		return accountJson;
	}

	/** The app user profile fields, or null when the JSON has none. */
	public AppUserJson getAppUserJson() {
		return appUserJson;
	}

	/** The tutorial, or null when the event has none. */
	public TutorialSettings getTutorialSettings() {
		return tutorialSettings;
	}

	/**
	 * Same null test as getTutorialSettings, so an empty tutorial object in the JSON still counts
	 * as a tutorial.
	 */
	public boolean hasTutorial() {
		return tutorialSettings != null;
	}

	/**
	 * Whatever AppUtils.hasText rejects is returned as null, so callers need only a null check.
	 */
	public String getTaskLogoUri() {
		return AppUtils.hasText(taskLogoUri) ? taskLogoUri : null;
	}
}

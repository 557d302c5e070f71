/*
 * Keeps one event's configuration as a single ORMLite row of text columns and converts that text
 * into typed values only when a getter asks for it. Plain getters hand back the stored string,
 * possibly null. Interpreting getters parse numbers, colours, comma lists and JSON objects, and
 * fall back to a default, an empty value or null when the text is missing or does not parse. The
 * event, More Info and missions JSON blocks are parsed once through Gson and held in transient
 * fields; their setters clear that cache so the next read sees the new text.
 */
package com.velnevio.mydefaultpname.config;

import android.content.res.Resources;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.missions.MissionConfig;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of one event, as downloaded from the server (see ConfigXmlHandler): feature
 * switches, labels, colours, feed urls and the JSON blocks of the event. Every value is kept as the
 * text the server sent; switches are on for "1" or "Yes" (AppUtils.isYesValue).
 *
 * A setter exists for each column so the XML handler can fill the object by tag name.
 */
@DatabaseTable(tableName = "ConfigInfo")
public class ConfigInfo implements Serializable {

	/** Interval used for an update timer the config does not define: one hour. */
	private static final long DEFAULT_UPDATE_TIMER = 60L * 60L * 1000L;
	/** Time a check-in message stays up when the config gives none. */
	private static final long DEFAULT_CHECK_IN_MESSAGE_TIME = 3000L;

	/**
	 * ORMLite assigns this key when the row is first inserted, so it is still 0 on an object that
	 * has so far only been filled through setters.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	/**
	 * The event and client ids pass through unchanged in both directions; nothing in this class
	 * checks or trims them.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Every column from here on is stored by ORMLite as a string under the same name. A column
	 * that was never set stays null, and the plain getters pass that null on to their callers.
	 */
	@DatabaseField(columnName = "accountUpdateUrl")
	private String accountUpdateUrl;
	@DatabaseField(columnName = "altHomeScreenUrl")
	private String altHomeScreenUrl;
	@DatabaseField(columnName = "appUserAccessLevels")
	private String appUserAccessLevels;
	/**
	 * JSON object text such as {"org":"Organization"}. Only getAppUserFilterMap reads it, and it
	 * parses the text again on every call.
	 */
	@DatabaseField(columnName = "appUserFilterMap")
	private String appUserFilterMap;
	@DatabaseField(columnName = "appUserImageFlag")
	private String appUserImageFlag;
	@DatabaseField(columnName = "appUserJson")
	private String appUserJson;
	@DatabaseField(columnName = "appUserZip")
	private String appUserZip;
	@DatabaseField(columnName = "arsUrl")
	private String arsUrl;
	@DatabaseField(columnName = "attendeeZip")
	private String attendeeZip;
	@DatabaseField(columnName = "audioIntro")
	private String audioIntro;
	@DatabaseField(columnName = "bcfo")
	private String bcfo;
	@DatabaseField(columnName = "boothJson")
	private String boothJson;
	@DatabaseField(columnName = "byDaySorting")
	private String byDaySorting;
	@DatabaseField(columnName = "calenderInstructions")
	private String calenderInstructions;
	@DatabaseField(columnName = "cannotFavMessage")
	private String cannotFavMessage;
	@DatabaseField(columnName = "cannotUnfavMessage")
	private String cannotUnfavMessage;
	/**
	 * Whole milliseconds as text, for example "5000". getCheckInMessageTime turns it into a long
	 * and uses 3000 for text that is empty or not an integer.
	 */
	@DatabaseField(columnName = "checkInMessageTime")
	private String checkInMessageTime;
	@DatabaseField(columnName = "customPresFields")
	private String customPresFields;
	@DatabaseField(columnName = "dev1HomeScreenUrl")
	private String dev1HomeScreenUrl;
	@DatabaseField(columnName = "dev2HomeScreenUrl")
	private String dev2HomeScreenUrl;
	/**
	 * Switch text, read only by enforceStrictSessions(), which hands it to AppUtils.isYesValue.
	 */
	@DatabaseField(columnName = "enforceStrictSessions")
	private String enforceStrictSessions;
	/**
	 * JSON text of the event block. It is never returned raw; getEventJson parses it into
	 * parsedEventJson. Change it only through setEventJson so that the cached parse is dropped
	 * with it.
	 */
	@DatabaseField(columnName = "eventJson")
	private String eventJson;
	@DatabaseField(columnName = "eventName")
	private String eventName;
	@DatabaseField(columnName = "eventUrl")
	private String eventUrl;
	@DatabaseField(columnName = "eventWebsite")
	private String eventWebsite;
	@DatabaseField(columnName = "exBrochureLabel")
	private String exBrochureLabel;
	@DatabaseField(columnName = "exButtons")
	private String exButtons;
	@DatabaseField(columnName = "exFloorFont")
	private String exFloorFont;
	@DatabaseField(columnName = "exFloorFontCo")
	private String exFloorFontCo;
	@DatabaseField(columnName = "exFloorTextColor")
	private String exFloorTextColor;
	@DatabaseField(columnName = "exMapDim")
	private String exMapDim;
	@DatabaseField(columnName = "exMapImage")
	private String exMapImage;
	@DatabaseField(columnName = "exMapLogoMode")
	private String exMapLogoMode;
	@DatabaseField(columnName = "exMapNameMode")
	private String exMapNameMode;
	@DatabaseField(columnName = "exZip")
	private String exZip;
	@DatabaseField(columnName = "exhibitorColors")
	private String exhibitorColors;
	@DatabaseField(columnName = "expoBrowseByImages")
	private String expoBrowseByImages;
	@DatabaseField(columnName = "expoHubJson")
	private String expoHubJson;
	@DatabaseField(columnName = "expoMenu")
	private String expoMenu;
	@DatabaseField(columnName = "expoText")
	private String expoText;
	@DatabaseField(columnName = "facebookURL")
	private String facebookURL;
	@DatabaseField(columnName = "faq")
	private String faq;
	@DatabaseField(columnName = "frontMatterButton")
	private String frontMatterButton;
	@DatabaseField(columnName = "frontMatterText")
	private String frontMatterText;
	@DatabaseField(columnName = "frontMatterTitle")
	private String frontMatterTitle;
	@DatabaseField(columnName = "globalCheckInRule")
	private String globalCheckInRule;
	@DatabaseField(columnName = "hamburgerLabels")
	private String hamburgerLabels;
	/**
	 * Switch columns like this one have no raw getter. The boolean method of the same name,
	 * hasAppUsers() here, passes the text to AppUtils.isYesValue each time it is called.
	 */
	@DatabaseField(columnName = "hasAppUsers")
	private String hasAppUsers;
	@DatabaseField(columnName = "hasAttendees")
	private String hasAttendees;
	@DatabaseField(columnName = "hasAudienceResponseSystem")
	private String hasAudienceResponseSystem;
	@DatabaseField(columnName = "hasExhibitors")
	private String hasExhibitors;
	@DatabaseField(columnName = "hasNextGenVersion")
	private String hasNextGenVersion;
	@DatabaseField(columnName = "hasNotifications")
	private String hasNotifications;
	@DatabaseField(columnName = "hasPosters")
	private String hasPosters;
	@DatabaseField(columnName = "hasPresentationNumbers")
	private String hasPresentationNumbers;
	@DatabaseField(columnName = "hasPresentations")
	private String hasPresentations;
	@DatabaseField(columnName = "hasQuestionImageTint")
	private String hasQuestionImageTint;
	@DatabaseField(columnName = "hasSearchByDate")
	private String hasSearchByDate;
	@DatabaseField(columnName = "hasSocial")
	private String hasSocial;
	@DatabaseField(columnName = "hasSuperSessions")
	private String hasSuperSessions;
	@DatabaseField(columnName = "hasTasks")
	private String hasTasks;
	@DatabaseField(columnName = "hasVersionedSlides")
	private String hasVersionedSlides;
	@DatabaseField(columnName = "hasWhosWho")
	private String hasWhosWho;
	@DatabaseField(columnName = "hideAppUserEmail")
	private String hideAppUserEmail;
	@DatabaseField(columnName = "hideAppUserPhone")
	private String hideAppUserPhone;
	@DatabaseField(columnName = "hideExLogos")
	private String hideExLogos;
	@DatabaseField(columnName = "hideUserEmailReq")
	private String hideUserEmailReq;
	@DatabaseField(columnName = "homeScreenUrl")
	private String homeScreenUrl;
	/**
	 * An integer as text. getHomeScreenVersion trims and parses it, so " 2" counts as 2, while
	 * null or unparsable text counts as 1.
	 */
	@DatabaseField(columnName = "homeScreenVersion")
	private String homeScreenVersion;
	@DatabaseField(columnName = "iNetKa")
	private String iNetKa;
	@DatabaseField(columnName = "incAuthorList")
	private String incAuthorList;
	@DatabaseField(columnName = "incDisclo")
	private String incDisclo;
	@DatabaseField(columnName = "incLearningObj")
	private String incLearningObj;
	@DatabaseField(columnName = "instagramURL")
	private String instagramURL;
	/**
	 * Optional server text. When it has no text, getInsuffienctAccessMessage falls back to the
	 * app's string resource, so leaving it null is an accepted state.
	 */
	@DatabaseField(columnName = "insuffienctAccessMessage")
	private String insuffienctAccessMessage;
	@DatabaseField(columnName = "killTraffic")
	private String killTraffic;
	@DatabaseField(columnName = "labelBrowseByPosterDay")
	private String labelBrowseByPosterDay;
	@DatabaseField(columnName = "labelBrowseByPosterNumber")
	private String labelBrowseByPosterNumber;
	@DatabaseField(columnName = "labelBrowseByPosterSession")
	private String labelBrowseByPosterSession;
	@DatabaseField(columnName = "labelBrowseByPresentationNumber")
	private String labelBrowseByPresentationNumber;
	@DatabaseField(columnName = "labelEducationSection")
	private String labelEducationSection;
	@DatabaseField(columnName = "labelFacebook")
	private String labelFacebook;
	@DatabaseField(columnName = "labelFriends")
	private String labelFriends;
	@DatabaseField(columnName = "labelMyPlan")
	private String labelMyPlan;
	@DatabaseField(columnName = "labelPhoto")
	private String labelPhoto;
	@DatabaseField(columnName = "labelPosterBookmarked")
	private String labelPosterBookmarked;
	@DatabaseField(columnName = "labelPosterDwonloaded")
	private String labelPosterDwonloaded;
	@DatabaseField(columnName = "labelPosterTitle")
	private String labelPosterTitle;
	@DatabaseField(columnName = "labelPosterTrack")
	private String labelPosterTrack;
	@DatabaseField(columnName = "labelPresentationSection")
	private String labelPresentationSection;
	@DatabaseField(columnName = "labelPresentationTitles")
	private String labelPresentationTitles;
	@DatabaseField(columnName = "labelSearchByCourse")
	private String labelSearchByCourse;
	@DatabaseField(columnName = "labelSearchByDay")
	private String labelSearchByDay;
	@DatabaseField(columnName = "labelSearchBySpeaker")
	private String labelSearchBySpeaker;
	@DatabaseField(columnName = "labelSearchByTrack")
	private String labelSearchByTrack;
	@DatabaseField(columnName = "labelSocial")
	private String labelSocial;
	@DatabaseField(columnName = "labelTwitter")
	private String labelTwitter;
	@DatabaseField(columnName = "labels")
	private String labels;
	@DatabaseField(columnName = "leaderboardURL")
	private String leaderboardURL;
	@DatabaseField(columnName = "linkedInURL")
	private String linkedInURL;
	@DatabaseField(columnName = "menusJson")
	private String menusJson;
	/**
	 * JSON text of the missions block. getMissions parses it lazily into parsedMissions, and
	 * setMissions resets that cache.
	 */
	@DatabaseField(columnName = "missions")
	private String missions;
	/**
	 * JSON text of the More Info sections. getMoreInfo parses it lazily into parsedMoreInfo, and
	 * setMoreInfo resets that cache.
	 */
	@DatabaseField(columnName = "moreInfo")
	private String moreInfo;
	/**
	 * Colour text with two readers. getNavBgColor returns it as stored, while
	 * getNavigationBackgroundColor parses it into a colour int with a black fallback; navFgColor
	 * below works the same way with a white fallback.
	 */
	@DatabaseField(columnName = "navBgColor")
	private String navBgColor;
	@DatabaseField(columnName = "navFgColor")
	private String navFgColor;
	@DatabaseField(columnName = "noExHub")
	private String noExHub;
	@DatabaseField(columnName = "noSlideAccessMessage")
	private String noSlideAccessMessage;
	@DatabaseField(columnName = "phoneExpoMap")
	private String phoneExpoMap;
	@DatabaseField(columnName = "posterClientId")
	private String posterClientId;
	@DatabaseField(columnName = "posterEventId")
	private String posterEventId;
	@DatabaseField(columnName = "posterJson")
	private String posterJson;
	/**
	 * JSON object text read by getPresenterFilterMap. It is a separate column from
	 * presenterFilters, whose text is returned raw.
	 */
	@DatabaseField(columnName = "presenterFilterMap")
	private String presenterFilterMap;
	@DatabaseField(columnName = "presenterFilters")
	private String presenterFilters;
	/**
	 * JSON object text for the poster presenter filters, parsed by getPosterPresenterFilterMap in
	 * the same way as the other filter maps.
	 */
	@DatabaseField(columnName = "posterPresenterFilterMap")
	private String posterPresenterFilterMap;
	@DatabaseField(columnName = "posterPresenterFilters")
	private String posterPresenterFilters;
	@DatabaseField(columnName = "posterPresenterRoleLabel")
	private String posterPresenterRoleLabel;
	@DatabaseField(columnName = "posterQRscanner")
	private String posterQRscanner;
	@DatabaseField(columnName = "posterSort")
	private String posterSort;
	@DatabaseField(columnName = "posterZip")
	private String posterZip;
	@DatabaseField(columnName = "presNumberFormat")
	private String presNumberFormat;
	@DatabaseField(columnName = "presZip")
	private String presZip;
	@DatabaseField(columnName = "presentationJson")
	private String presentationJson;
	@DatabaseField(columnName = "presenterJson")
	private String presenterJson;
	/**
	 * Comma-separated codes such as "A1, B2". Only getPrivateBuildCode reads this column; it
	 * splits the text and trims each code.
	 */
	@DatabaseField(columnName = "privateBuildCode")
	private String privateBuildCode;
	/**
	 * Colour text read by getQuestionImageTint. Whether the tint applies at all is stored
	 * separately, in the hasQuestionImageTint switch column.
	 */
	@DatabaseField(columnName = "questionImageTint")
	private String questionImageTint;
	@DatabaseField(columnName = "rateAppProps")
	private String rateAppProps;
	@DatabaseField(columnName = "requiresFrontMatterSigned")
	private String requiresFrontMatterSigned;
	@DatabaseField(columnName = "requiresTermsConditionsSigned")
	private String requiresTermsConditionsSigned;
	@DatabaseField(columnName = "scheduleZip")
	private String scheduleZip;
	@DatabaseField(columnName = "serverUrl")
	private String serverUrl;
	@DatabaseField(columnName = "sessionNumberFormat")
	private String sessionNumberFormat;
	@DatabaseField(columnName = "sessionProfilePage")
	private String sessionProfilePage;
	@DatabaseField(columnName = "showAAGlance")
	private String showAAGlance;
	@DatabaseField(columnName = "showAttendeeCity")
	private String showAttendeeCity;
	@DatabaseField(columnName = "showAttendeeCountry")
	private String showAttendeeCountry;
	@DatabaseField(columnName = "showAttendeeOrg")
	private String showAttendeeOrg;
	@DatabaseField(columnName = "showAttendeeSpecialty")
	private String showAttendeeSpecialty;
	@DatabaseField(columnName = "showAttendeeState")
	private String showAttendeeState;
	@DatabaseField(columnName = "showAudio")
	private String showAudio;
	@DatabaseField(columnName = "showBrowseByPosterDay")
	private String showBrowseByPosterDay;
	@DatabaseField(columnName = "showBrowseByPosterNumber")
	private String showBrowseByPosterNumber;
	@DatabaseField(columnName = "showBrowseByPosterPresenter")
	private String showBrowseByPosterPresenter;
	@DatabaseField(columnName = "showBrowseByPresentationNumber")
	private String showBrowseByPresentationNumber;
	@DatabaseField(columnName = "showBrowsebyDateTime")
	private String showBrowsebyDateTime;
	@DatabaseField(columnName = "showBrowsebyTopic")
	private String showBrowsebyTopic;
	@DatabaseField(columnName = "showCourses")
	private String showCourses;
	@DatabaseField(columnName = "showDownloadedPosters")
	private String showDownloadedPosters;
	@DatabaseField(columnName = "showExBooths")
	private String showExBooths;
	@DatabaseField(columnName = "showExCats")
	private String showExCats;
	@DatabaseField(columnName = "showHappeningNow")
	private String showHappeningNow;
	@DatabaseField(columnName = "showPosterFavs")
	private String showPosterFavs;
	@DatabaseField(columnName = "showPosterHN")
	private String showPosterHN;
	/**
	 * One of the show columns that has only a raw getter and no boolean method, so callers
	 * interpret the text themselves.
	 */
	@DatabaseField(columnName = "showPosterImages")
	private String showPosterImages;
	@DatabaseField(columnName = "showPosterPhotos")
	private String showPosterPhotos;
	@DatabaseField(columnName = "showPosterPresenters")
	private String showPosterPresenters;
	@DatabaseField(columnName = "showPosterSessions")
	private String showPosterSessions;
	@DatabaseField(columnName = "showPosterTimes")
	private String showPosterTimes;
	@DatabaseField(columnName = "showPosterTracks")
	private String showPosterTracks;
	@DatabaseField(columnName = "showPresAbstractBanner")
	private String showPresAbstractBanner;
	@DatabaseField(columnName = "showSessions")
	private String showSessions;
	@DatabaseField(columnName = "showSpeakerBios")
	private String showSpeakerBios;
	@DatabaseField(columnName = "showSpeakerPhotos")
	private String showSpeakerPhotos;
	@DatabaseField(columnName = "showThumbsPage")
	private String showThumbsPage;
	@DatabaseField(columnName = "showTracks")
	private String showTracks;
	@DatabaseField(columnName = "skipAudioAutoPlay")
	private String skipAudioAutoPlay;
	@DatabaseField(columnName = "slideAccessLevel")
	private String slideAccessLevel;
	@DatabaseField(columnName = "slideDownloads")
	private String slideDownloads;
	@DatabaseField(columnName = "slideFmt")
	private String slideFmt;
	@DatabaseField(columnName = "slideURL")
	private String slideURL;
	@DatabaseField(columnName = "speakerJson")
	private String speakerJson;
	@DatabaseField(columnName = "speakerZip")
	private String speakerZip;
	/**
	 * Each sponsor column is a comma list whose third field names a banner image file.
	 * ConfigImagesTask queues that file for download and skips entries with fewer than three
	 * fields.
	 */
	@DatabaseField(columnName = "sponsor1")
	private String sponsor1;
	@DatabaseField(columnName = "sponsor2")
	private String sponsor2;
	@DatabaseField(columnName = "sponsor3")
	private String sponsor3;
	@DatabaseField(columnName = "submenuSpot1")
	private String submenuSpot1;
	@DatabaseField(columnName = "submenuSpot2")
	private String submenuSpot2;
	@DatabaseField(columnName = "submenuSpot3")
	private String submenuSpot3;
	@DatabaseField(columnName = "submenuSpot4")
	private String submenuSpot4;
	@DatabaseField(columnName = "submenuSpot5")
	private String submenuSpot5;
	@DatabaseField(columnName = "suppressCalSync")
	private String suppressCalSync;
	@DatabaseField(columnName = "suppressCamera")
	private String suppressCamera;
	@DatabaseField(columnName = "suppressShareUrl")
	private String suppressShareUrl;
	@DatabaseField(columnName = "supressSharing")
	private String supressSharing;
	@DatabaseField(columnName = "tasksText")
	private String tasksText;
	@DatabaseField(columnName = "teamMemberBrowseByLabel")
	private String teamMemberBrowseByLabel;
	@DatabaseField(columnName = "termsConditionsButton")
	private String termsConditionsButton;
	@DatabaseField(columnName = "termsConditionsText")
	private String termsConditionsText;
	@DatabaseField(columnName = "termsConditionsTitle")
	private String termsConditionsTitle;
	@DatabaseField(columnName = "timezone")
	private String timezone;
	@DatabaseField(columnName = "twitterHashtag")
	private String twitterHashtag;
	@DatabaseField(columnName = "twitterTextExhibitor")
	private String twitterTextExhibitor;
	@DatabaseField(columnName = "twitterTextPhoto")
	private String twitterTextPhoto;
	@DatabaseField(columnName = "twitterTextPoster")
	private String twitterTextPoster;
	@DatabaseField(columnName = "twitterTextPresenter")
	private String twitterTextPresenter;
	@DatabaseField(columnName = "twitterURL")
	private String twitterURL;
	/**
	 * Minutes per update kind as a comma list, for example "60,30". getUpdateTimer converts one
	 * entry to milliseconds and uses one hour for an entry that is missing or not a number.
	 */
	@DatabaseField(columnName = "updateTimers")
	private String updateTimers;
	@DatabaseField(columnName = "uto")
	private String uto;
	/**
	 * JSON object text for the Who's Who filters, read by getWhoFilterMap. It is separate from
	 * whosWhoFilters, which is returned raw.
	 */
	@DatabaseField(columnName = "whoFilterMap")
	private String whoFilterMap;
	@DatabaseField(columnName = "whosWhoFilters")
	private String whosWhoFilters;
	@DatabaseField(columnName = "whosWhoLabel")
	private String whosWhoLabel;
	@DatabaseField(columnName = "whosWhoMode")
	private String whosWhoMode;

	private transient EventJson parsedEventJson;
	private transient MoreInfo parsedMoreInfo;
	private transient MissionConfig parsedMissions;

	/**
	 * ORMLite builds objects through a no-argument constructor when it reads rows, so this
	 * constructor must stay even though it does nothing.
	 */
	public ConfigInfo() {
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * The event JSON block; an empty EventJson (all defaults) when the config has none or it does
	 * not parse.
	 */
	public EventJson getEventJson() {
		// The text is parsed once and the result reused: the first call fills the cache, and later
		// calls return the same object until setEventJson clears it.
		if (parsedEventJson == null) {
			parsedEventJson = parseJson(eventJson, EventJson.class);
			// When the text is empty or fails to parse, an empty EventJson is cached. Later calls
			// then return that same object without parsing again, and callers never receive null.
			if (parsedEventJson == null) {
				parsedEventJson = new EventJson();
			}
		}
		// Callers share the cached object, so a change one caller makes to it is seen by every
		// later caller until the cache is cleared.
		return parsedEventJson;
	}

	/**
	 * The More Info sections, or null when the config has none.
	 */
	public MoreInfo getMoreInfo() {
		// Unlike getEventJson, a null result is not cached. While the text is empty or invalid,
		// every call tries to parse again and returns null.
		if (parsedMoreInfo == null) {
			parsedMoreInfo = parseJson(moreInfo, MoreInfo.class);
		}
		return parsedMoreInfo;
	}

	/**
	 * The missions block, or null when the config has none.
	 */
	public MissionConfig getMissions() {
		// Same lazy scheme as getMoreInfo: a successful parse is cached until setMissions, and a
		// failed one is retried on the next call.
		if (parsedMissions == null) {
			parsedMissions = parseJson(missions, MissionConfig.class);
		}
		return parsedMissions;
	}

	/**
	 * 1 for the classic home screen, 2 and up for the brick wall; 1 when unset.
	 */
	public int getHomeScreenVersion() {
		try {
			// "3" gives 3, and null gives 1 without parsing. Text such as "" or "v2" makes
			// parseInt throw, and the catch below also turns that into 1. Zero and negative
			// numbers are returned as they are.
			return homeScreenVersion == null ? 1 : Integer.parseInt(homeScreenVersion.trim());
		} catch (NumberFormatException e) {
			// A bad value falls back to the classic home screen instead of failing the caller.
			return 1;
		}
	}

	/**
	 * The navigation bar text colour (navFgColor); white when unset.
	 */
	public int getNavigationForegroundColor() {
		// AppUtils.parseColorOrDefault decides which text counts as a colour. The result is an
		// Android colour int of the same kind as Color.WHITE, not the text from getNavFgColor.
		return AppUtils.parseColorOrDefault(navFgColor, Color.WHITE);
	}

	/**
	 * The navigation bar colour (navBgColor); black when unset.
	 */
	public int getNavigationBackgroundColor() {
		// Same parsing as the foreground colour, but with a black fallback.
		return AppUtils.parseColorOrDefault(navBgColor, Color.BLACK);
	}

	/**
	 * The comma-separated private build codes of the event; empty when none.
	 */
	public String[] getPrivateBuildCode() {
		// No text yields a new empty array rather than null, so callers can loop over the result
		// without a check.
		if (!AppUtils.hasText(privateBuildCode)) {
			return new String[0];
		}
		// split drops trailing empty fields but keeps inner ones: "A, B,," gives ["A", " B"], and
		// "A,,B" gives ["A", "", "B"], whose middle entry stays an empty code after trimming.
		String[] codes = privateBuildCode.split(",");
		for (int i = 0; i < codes.length; i++) {
			// Trimming in place lets "A1, B2" match the bare codes "A1" and "B2". A new array is
			// built on each call, so callers may change it freely.
			codes[i] = codes[i].trim();
		}
		return codes;
	}

	/**
	 * Interval in milliseconds between background updates of one kind. updateTimers holds minutes
	 * as "m1,m2,m3,..."; the index is 1-based (1 config, 2 presentations, 3 posters, 4 exhibitors,
	 * 5 attendees). One hour when the config gives none.
	 */
	public long getUpdateTimer(int index) {
		// An index of 0 or below goes straight to the one-hour default. The index is 1-based, so
		// the lookup below uses index - 1.
		if (AppUtils.hasText(updateTimers) && index > 0) {
			String[] minutes = updateTimers.split(",");
			// An index past the end of the list also falls through to the default; for example,
			// index 5 with "60,30" has only two entries to choose from.
			if (index <= minutes.length) {
				try {
					// Minutes may be fractional and are trimmed first: "30" and " 30" both give
					// 1,800,000 ms, and "0.5" gives 30,000 ms. The cast to long drops any fraction
					// of a millisecond.
					return (long) (Double.parseDouble(minutes[index - 1].trim()) * 60000d);
				} catch (NumberFormatException e) {
					// A bad entry affects only its own kind: "60,x,15" still gives 15 minutes for
					// index 3, while index 2 gets one hour.
					return DEFAULT_UPDATE_TIMER;
				}
			}
		}
		// This covers null or empty updateTimers and out-of-range indexes, giving 3,600,000 ms.
		return DEFAULT_UPDATE_TIMER;
	}

	/**
	 * How long a check-in message stays up, in milliseconds.
	 */
	public long getCheckInMessageTime() {
		try {
			// Long.parseLong accepts only whole numbers, after trimming: " 5000 " gives 5000 ms,
			// while "2.5" or "5s" throw and end up at the 3000 ms default below.
			return AppUtils.hasText(checkInMessageTime) ? Long.parseLong(checkInMessageTime.trim())
					: DEFAULT_CHECK_IN_MESSAGE_TIME;
		} catch (NumberFormatException e) {
			return DEFAULT_CHECK_IN_MESSAGE_TIME;
		}
	}

	public boolean enforceStrictSessions() {
		return AppUtils.isYesValue(enforceStrictSessions);
	}

	/**
	 * Plain getters like this one return the stored text untouched, null included, so any
	 * trimming, defaulting or parsing is left to the caller.
	 */
	public String getAccountUpdateUrl() {
		return accountUpdateUrl;
	}

	public String getAltHomeScreenUrl() {
		return altHomeScreenUrl;
	}

	public String getAppUserAccessLevels() {
		return appUserAccessLevels;
	}

	/**
	 * The filters of the list: filter key to its label, from the config's JSON object; empty when
	 * none.
	 */
	public Map<String, String> getAppUserFilterMap() {
		// The map is parsed anew on each call rather than cached. Each call returns a new map
		// whose key order follows the JSON, and changes a caller makes to it are not kept here.
		return parseMap(appUserFilterMap);
	}

	public String getAppUserImageFlag() {
		return appUserImageFlag;
	}

	public String getAppUserJson() {
		return appUserJson;
	}

	public String getAppUserZip() {
		return appUserZip;
	}

	public String getArsUrl() {
		return arsUrl;
	}

	public String getAttendeeZip() {
		return attendeeZip;
	}

	public String getAudioIntro() {
		return audioIntro;
	}

	public String getBcfo() {
		return bcfo;
	}

	public String getBoothJson() {
		return boothJson;
	}

	public String getByDaySorting() {
		return byDaySorting;
	}

	public String getCalenderInstructions() {
		return calenderInstructions;
	}

	public String getCannotFavMessage() {
		return cannotFavMessage;
	}

	public String getCannotUnfavMessage() {
		return cannotUnfavMessage;
	}

	public String getCustomPresFields() {
		return customPresFields;
	}

	public String getDev1HomeScreenUrl() {
		return dev1HomeScreenUrl;
	}

	public String getDev2HomeScreenUrl() {
		return dev2HomeScreenUrl;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getEventWebsite() {
		return eventWebsite;
	}

	public String getExBrochureLabel() {
		return exBrochureLabel;
	}

	public String getExButtons() {
		return exButtons;
	}

	public String getExFloorFont() {
		return exFloorFont;
	}

	public String getExFloorFontCo() {
		return exFloorFontCo;
	}

	public String getExFloorTextColor() {
		return exFloorTextColor;
	}

	public String getExMapDim() {
		return exMapDim;
	}

	public String getExMapImage() {
		return exMapImage;
	}

	public String getExMapLogoMode() {
		return exMapLogoMode;
	}

	public String getExMapNameMode() {
		return exMapNameMode;
	}

	public String getExZip() {
		return exZip;
	}

	public String getExhibitorColors() {
		return exhibitorColors;
	}

	public String getExpoBrowseByImages() {
		return expoBrowseByImages;
	}

	public String getExpoHubJson() {
		return expoHubJson;
	}

	public String getExpoMenu() {
		return expoMenu;
	}

	public String getExpoText() {
		return expoText;
	}

	public String getFacebookURL() {
		return facebookURL;
	}

	public String getFaq() {
		return faq;
	}

	public String getFrontMatterButton() {
		return frontMatterButton;
	}

	public String getFrontMatterText() {
		return frontMatterText;
	}

	public String getFrontMatterTitle() {
		return frontMatterTitle;
	}

	public String getGlobalCheckInRule() {
		return globalCheckInRule;
	}

	public String getHamburgerLabels() {
		return hamburgerLabels;
	}

	public String getHomeScreenUrl() {
		return homeScreenUrl;
	}

	public String getINetKa() {
		return iNetKa;
	}

	public String getIncAuthorList() {
		return incAuthorList;
	}

	public String getIncDisclo() {
		return incDisclo;
	}

	public String getIncLearningObj() {
		return incLearningObj;
	}

	public String getInstagramURL() {
		return instagramURL;
	}

	/**
	 * The message shown when the account's access level does not allow the content; the app's own
	 * text when the config has none.
	 */
	public String getInsuffienctAccessMessage(Resources resources) {
		// The resources are needed only for the fallback. The config text wins whenever
		// AppUtils.hasText accepts it, so a config message always overrides the built-in string.
		return AppUtils.hasText(insuffienctAccessMessage) ? insuffienctAccessMessage
				: resources.getString(R.string.insufficient_access_message);
	}

	public String getLabelBrowseByPosterDay() {
		return labelBrowseByPosterDay;
	}

	public String getLabelBrowseByPosterNumber() {
		return labelBrowseByPosterNumber;
	}

	public String getLabelBrowseByPosterSession() {
		return labelBrowseByPosterSession;
	}

	public String getLabelBrowseByPresentationNumber() {
		return labelBrowseByPresentationNumber;
	}

	public String getLabelEducationSection() {
		return labelEducationSection;
	}

	public String getLabelFacebook() {
		return labelFacebook;
	}

	public String getLabelFriends() {
		return labelFriends;
	}

	public String getLabelMyPlan() {
		return labelMyPlan;
	}

	public String getLabelPhoto() {
		return labelPhoto;
	}

	public String getLabelPosterBookmarked() {
		return labelPosterBookmarked;
	}

	public String getLabelPosterDwonloaded() {
		return labelPosterDwonloaded;
	}

	public String getLabelPosterTitle() {
		return labelPosterTitle;
	}

	public String getLabelPosterTrack() {
		return labelPosterTrack;
	}

	public String getLabelPresentationSection() {
		return labelPresentationSection;
	}

	public String getLabelPresentationTitles() {
		return labelPresentationTitles;
	}

	public String getLabelSearchByCourse() {
		return labelSearchByCourse;
	}

	public String getLabelSearchByDay() {
		return labelSearchByDay;
	}

	public String getLabelSearchBySpeaker() {
		return labelSearchBySpeaker;
	}

	public String getLabelSearchByTrack() {
		return labelSearchByTrack;
	}

	public String getLabelSocial() {
		return labelSocial;
	}

	public String getLabelTwitter() {
		return labelTwitter;
	}

	public String getLabels() {
		return labels;
	}

	public String getLeaderboardURL() {
		return leaderboardURL;
	}

	public String getLinkedInURL() {
		return linkedInURL;
	}

	public String getMenusJson() {
		return menusJson;
	}

	/**
	 * Raw colour text from the same column that getNavigationBackgroundColor parses; null when the
	 * column was never set.
	 */
	public String getNavBgColor() {
		return navBgColor;
	}

	/**
	 * Raw counterpart of getNavigationForegroundColor, with no white fallback.
	 */
	public String getNavFgColor() {
		return navFgColor;
	}

	public String getNoSlideAccessMessage() {
		return noSlideAccessMessage;
	}

	public String getPhoneExpoMap() {
		return phoneExpoMap;
	}

	public String getPosterClientId() {
		return posterClientId;
	}

	public String getPosterEventId() {
		return posterEventId;
	}

	public String getPosterJson() {
		return posterJson;
	}

	/**
	 * The filters of the list: filter key to its label, from the config's JSON object; empty when
	 * none.
	 */
	public Map<String, String> getPresenterFilterMap() {
		// Parsed on every call through parseMap; invalid JSON in the column shows up here as an
		// empty map, not as an exception.
		return parseMap(presenterFilterMap);
	}

	/**
	 * Raw text of a column separate from presenterFilterMap; nothing here relates the two or
	 * checks one against the other.
	 */
	public String getPresenterFilters() {
		return presenterFilters;
	}

	/**
	 * The text is stored unchecked. Bad JSON surfaces only later, as an empty map from
	 * getPresenterFilterMap.
	 */
	public void setPresenterFilterMap(String presenterFilterMap) {
		this.presenterFilterMap = presenterFilterMap;
	}

	public void setPresenterFilters(String presenterFilters) {
		this.presenterFilters = presenterFilters;
	}

	/**
	 * The filters of the list: filter key to its label, from the config's JSON object; empty when
	 * none.
	 */
	public Map<String, String> getPosterPresenterFilterMap() {
		// Same parsing and empty-map fallback as getPresenterFilterMap, applied to the poster
		// presenter column.
		return parseMap(posterPresenterFilterMap);
	}

	public String getPosterPresenterFilters() {
		return posterPresenterFilters;
	}

	public String getPosterPresenterRoleLabel() {
		return posterPresenterRoleLabel;
	}

	public String getPosterQRscanner() {
		return posterQRscanner;
	}

	public String getPosterSort() {
		return posterSort;
	}

	public String getPosterZip() {
		return posterZip;
	}

	public String getPresNumberFormat() {
		return presNumberFormat;
	}

	public String getPresZip() {
		return presZip;
	}

	public String getPresentationJson() {
		return presentationJson;
	}

	public String getPresenterJson() {
		return presenterJson;
	}

	/**
	 * Tint of the question images of the setup screens; only used when hasQuestionImageTint().
	 */
	public int getQuestionImageTint() {
		// Falls back to black like the navigation background. hasQuestionImageTint() is not
		// consulted here, so a colour is returned even when that switch is off.
		return AppUtils.parseColorOrDefault(questionImageTint, Color.BLACK);
	}

	public String getRateAppProps() {
		return rateAppProps;
	}

	public String getScheduleZip() {
		return scheduleZip;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getSessionNumberFormat() {
		return sessionNumberFormat;
	}

	public String getSessionProfilePage() {
		return sessionProfilePage;
	}

	/**
	 * Returns the showPosterImages switch text as stored. The column has no boolean method, so a
	 * caller that needs a yes or no must interpret the text itself.
	 */
	public String getShowPosterImages() {
		return showPosterImages;
	}

	/**
	 * Raw switch text with no boolean method, like getShowPosterImages.
	 */
	public String getShowPosterPhotos() {
		return showPosterPhotos;
	}

	/**
	 * Raw text of the same column that showPosterPresenters() reads as a switch, so a value set
	 * through setShowPosterPresenters shows up in both.
	 */
	public String getShowPosterPresenters() {
		return showPosterPresenters;
	}

	/**
	 * Raw switch text with no boolean method, like getShowPosterImages.
	 */
	public String getShowPosterSessions() {
		return showPosterSessions;
	}

	public String getSkipAudioAutoPlay() {
		return skipAudioAutoPlay;
	}

	public String getSlideAccessLevel() {
		return slideAccessLevel;
	}

	public String getSlideDownloads() {
		return slideDownloads;
	}

	public String getSlideFmt() {
		return slideFmt;
	}

	public String getSlideURL() {
		return slideURL;
	}

	public String getSpeakerJson() {
		return speakerJson;
	}

	public String getSpeakerZip() {
		return speakerZip;
	}

	/**
	 * Raw sponsor entry. ConfigImagesTask splits it on commas and uses the third field as the
	 * banner file name, so the text needs at least three fields to produce a download.
	 */
	public String getSponsor1() {
		return sponsor1;
	}

	public String getSponsor2() {
		return sponsor2;
	}

	public String getSponsor3() {
		return sponsor3;
	}

	public String getSubmenuSpot1() {
		return submenuSpot1;
	}

	public String getSubmenuSpot2() {
		return submenuSpot2;
	}

	public String getSubmenuSpot3() {
		return submenuSpot3;
	}

	public String getSubmenuSpot4() {
		return submenuSpot4;
	}

	public String getSubmenuSpot5() {
		return submenuSpot5;
	}

	public String getTasksText() {
		return tasksText;
	}

	public String getTeamMemberBrowseByLabel() {
		return teamMemberBrowseByLabel;
	}

	public String getTermsConditionsButton() {
		return termsConditionsButton;
	}

	public String getTermsConditionsText() {
		return termsConditionsText;
	}

	public String getTermsConditionsTitle() {
		return termsConditionsTitle;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getTwitterHashtag() {
		return twitterHashtag;
	}

	public String getTwitterTextExhibitor() {
		return twitterTextExhibitor;
	}

	public String getTwitterTextPhoto() {
		return twitterTextPhoto;
	}

	public String getTwitterTextPoster() {
		return twitterTextPoster;
	}

	public String getTwitterTextPresenter() {
		return twitterTextPresenter;
	}

	public String getTwitterURL() {
		return twitterURL;
	}

	public String getUto() {
		return uto;
	}

	/**
	 * The filters of the list: filter key to its label, from the config's JSON object; empty when
	 * none.
	 */
	public Map<String, String> getWhoFilterMap() {
		// Same parseMap handling as the other filter maps: a new map per call, in JSON key order,
		// and an empty map for missing or invalid JSON.
		return parseMap(whoFilterMap);
	}

	public String getWhosWhoFilters() {
		return whosWhoFilters;
	}

	public String getWhosWhoLabel() {
		return whosWhoLabel;
	}

	public String getWhosWhoMode() {
		return whosWhoMode;
	}

	/**
	 * The switch methods from here down re-read their column on every call, with no cache, so a
	 * value stored by a setter takes effect on the next call. Each result depends only on what
	 * AppUtils.isYesValue accepts.
	 */
	public boolean hasAppUsers() {
		return AppUtils.isYesValue(hasAppUsers);
	}

	public boolean hasAttendees() {
		return AppUtils.isYesValue(hasAttendees);
	}

	public boolean hasAudienceResponseSystem() {
		return AppUtils.isYesValue(hasAudienceResponseSystem);
	}

	public boolean hasExhibitors() {
		return AppUtils.isYesValue(hasExhibitors);
	}

	public boolean hasNextGenVersion() {
		return AppUtils.isYesValue(hasNextGenVersion);
	}

	public boolean hasNotifications() {
		return AppUtils.isYesValue(hasNotifications);
	}

	public boolean hasPosters() {
		return AppUtils.isYesValue(hasPosters);
	}

	public boolean hasPresentationNumbers() {
		return AppUtils.isYesValue(hasPresentationNumbers);
	}

	public boolean hasPresentations() {
		return AppUtils.isYesValue(hasPresentations);
	}

	public boolean hasQuestionImageTint() {
		return AppUtils.isYesValue(hasQuestionImageTint);
	}

	public boolean hasSearchByDate() {
		return AppUtils.isYesValue(hasSearchByDate);
	}

	public boolean hasSocial() {
		return AppUtils.isYesValue(hasSocial);
	}

	public boolean hasSuperSessions() {
		return AppUtils.isYesValue(hasSuperSessions);
	}

	public boolean hasTasks() {
		return AppUtils.isYesValue(hasTasks);
	}

	public boolean hasVersionedSlides() {
		return AppUtils.isYesValue(hasVersionedSlides);
	}

	public boolean hasWhosWho() {
		return AppUtils.isYesValue(hasWhosWho);
	}

	public boolean hideAppUserEmail() {
		return AppUtils.isYesValue(hideAppUserEmail);
	}

	public boolean hideAppUserPhone() {
		return AppUtils.isYesValue(hideAppUserPhone);
	}

	public boolean hideExLogos() {
		return AppUtils.isYesValue(hideExLogos);
	}

	public boolean hideUserEmailReq() {
		return AppUtils.isYesValue(hideUserEmailReq);
	}

	public boolean killTraffic() {
		return AppUtils.isYesValue(killTraffic);
	}

	public boolean noExHub() {
		return AppUtils.isYesValue(noExHub);
	}

	public boolean requiresFrontMatterSigned() {
		return AppUtils.isYesValue(requiresFrontMatterSigned);
	}

	public boolean requiresTermsConditionsSigned() {
		return AppUtils.isYesValue(requiresTermsConditionsSigned);
	}

	public boolean showAAGlance() {
		return AppUtils.isYesValue(showAAGlance);
	}

	public boolean showAttendeeCity() {
		return AppUtils.isYesValue(showAttendeeCity);
	}

	public boolean showAttendeeCountry() {
		return AppUtils.isYesValue(showAttendeeCountry);
	}

	public boolean showAttendeeOrg() {
		return AppUtils.isYesValue(showAttendeeOrg);
	}

	public boolean showAttendeeSpecialty() {
		return AppUtils.isYesValue(showAttendeeSpecialty);
	}

	public boolean showAttendeeState() {
		return AppUtils.isYesValue(showAttendeeState);
	}

	public boolean showAudio() {
		return AppUtils.isYesValue(showAudio);
	}

	public boolean showBrowseByPosterDay() {
		return AppUtils.isYesValue(showBrowseByPosterDay);
	}

	public boolean showBrowseByPosterNumber() {
		return AppUtils.isYesValue(showBrowseByPosterNumber);
	}

	public boolean showBrowseByPosterPresenter() {
		return AppUtils.isYesValue(showBrowseByPosterPresenter);
	}

	public boolean showBrowseByPresentationNumber() {
		return AppUtils.isYesValue(showBrowseByPresentationNumber);
	}

	public boolean showBrowsebyDateTime() {
		return AppUtils.isYesValue(showBrowsebyDateTime);
	}

	public boolean showBrowsebyTopic() {
		return AppUtils.isYesValue(showBrowsebyTopic);
	}

	public boolean showCourses() {
		return AppUtils.isYesValue(showCourses);
	}

	public boolean showDownloadedPosters() {
		return AppUtils.isYesValue(showDownloadedPosters);
	}

	public boolean showExBooths() {
		return AppUtils.isYesValue(showExBooths);
	}

	public boolean showExCats() {
		return AppUtils.isYesValue(showExCats);
	}

	public boolean showHappeningNow() {
		return AppUtils.isYesValue(showHappeningNow);
	}

	public boolean showPosterFavs() {
		return AppUtils.isYesValue(showPosterFavs);
	}

	public boolean showPosterHN() {
		return AppUtils.isYesValue(showPosterHN);
	}

	/**
	 * Reads the same column that getShowPosterPresenters returns raw.
	 */
	public boolean showPosterPresenters() {
		return AppUtils.isYesValue(showPosterPresenters);
	}

	public boolean showPosterTimes() {
		return AppUtils.isYesValue(showPosterTimes);
	}

	public boolean showPosterTracks() {
		return AppUtils.isYesValue(showPosterTracks);
	}

	public boolean showPresAbstractBanner() {
		return AppUtils.isYesValue(showPresAbstractBanner);
	}

	public boolean showSessions() {
		return AppUtils.isYesValue(showSessions);
	}

	public boolean showSpeakerBios() {
		return AppUtils.isYesValue(showSpeakerBios);
	}

	public boolean showSpeakerPhotos() {
		return AppUtils.isYesValue(showSpeakerPhotos);
	}

	public boolean showThumbsPage() {
		return AppUtils.isYesValue(showThumbsPage);
	}

	public boolean showTracks() {
		return AppUtils.isYesValue(showTracks);
	}

	public boolean suppressCalSync() {
		return AppUtils.isYesValue(suppressCalSync);
	}

	public boolean suppressCamera() {
		return AppUtils.isYesValue(suppressCamera);
	}

	public boolean suppressShareUrl() {
		return AppUtils.isYesValue(suppressShareUrl);
	}

	public boolean supressSharing() {
		return AppUtils.isYesValue(supressSharing);
	}

	// setters used by the XML handler (one per column, taking the decoded text) ----------------

	public void setEventJson(String eventJson) {
		this.eventJson = eventJson;
		// Dropping the cached parse makes the next getEventJson parse the new text. Assigning the
		// field without this step would keep serving the old EventJson, including a cached empty
		// one.
		this.parsedEventJson = null;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
		// Clears the More Info cache for the same reason; the next getMoreInfo parses the new
		// text.
		this.parsedMoreInfo = null;
	}

	public void setMissions(String missions) {
		this.missions = missions;
		// Clears the missions cache so that getMissions does not keep returning the block parsed
		// from the previous text.
		this.parsedMissions = null;
	}

	/**
	 * The plain setters below store the text as given, null and blanks included. Nothing is parsed
	 * or checked until a getter reads the column, and bad text then turns into that getter's
	 * fallback.
	 */
	public void setAccountUpdateUrl(String accountUpdateUrl) {
		this.accountUpdateUrl = accountUpdateUrl;
	}

	public void setAltHomeScreenUrl(String altHomeScreenUrl) {
		this.altHomeScreenUrl = altHomeScreenUrl;
	}

	public void setAppUserAccessLevels(String appUserAccessLevels) {
		this.appUserAccessLevels = appUserAccessLevels;
	}

	/**
	 * Invalid JSON is accepted here and appears later only as an empty map from
	 * getAppUserFilterMap.
	 */
	public void setAppUserFilterMap(String appUserFilterMap) {
		this.appUserFilterMap = appUserFilterMap;
	}

	public void setAppUserImageFlag(String appUserImageFlag) {
		this.appUserImageFlag = appUserImageFlag;
	}

	public void setAppUserJson(String appUserJson) {
		this.appUserJson = appUserJson;
	}

	public void setAppUserZip(String appUserZip) {
		this.appUserZip = appUserZip;
	}

	public void setArsUrl(String arsUrl) {
		this.arsUrl = arsUrl;
	}

	public void setAttendeeZip(String attendeeZip) {
		this.attendeeZip = attendeeZip;
	}

	public void setAudioIntro(String audioIntro) {
		this.audioIntro = audioIntro;
	}

	public void setBcfo(String bcfo) {
		this.bcfo = bcfo;
	}

	public void setBoothJson(String boothJson) {
		this.boothJson = boothJson;
	}

	public void setByDaySorting(String byDaySorting) {
		this.byDaySorting = byDaySorting;
	}

	public void setCalenderInstructions(String calenderInstructions) {
		this.calenderInstructions = calenderInstructions;
	}

	public void setCannotFavMessage(String cannotFavMessage) {
		this.cannotFavMessage = cannotFavMessage;
	}

	public void setCannotUnfavMessage(String cannotUnfavMessage) {
		this.cannotUnfavMessage = cannotUnfavMessage;
	}

	/**
	 * No validation here; text that Long.parseLong rejects makes getCheckInMessageTime return 3000
	 * ms.
	 */
	public void setCheckInMessageTime(String checkInMessageTime) {
		this.checkInMessageTime = checkInMessageTime;
	}

	public void setCustomPresFields(String customPresFields) {
		this.customPresFields = customPresFields;
	}

	public void setDev1HomeScreenUrl(String dev1HomeScreenUrl) {
		this.dev1HomeScreenUrl = dev1HomeScreenUrl;
	}

	public void setDev2HomeScreenUrl(String dev2HomeScreenUrl) {
		this.dev2HomeScreenUrl = dev2HomeScreenUrl;
	}

	/**
	 * Stored as text; enforceStrictSessions() evaluates it on each call.
	 */
	public void setEnforceStrictSessions(String enforceStrictSessions) {
		this.enforceStrictSessions = enforceStrictSessions;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public void setEventWebsite(String eventWebsite) {
		this.eventWebsite = eventWebsite;
	}

	public void setExBrochureLabel(String exBrochureLabel) {
		this.exBrochureLabel = exBrochureLabel;
	}

	public void setExButtons(String exButtons) {
		this.exButtons = exButtons;
	}

	public void setExFloorFont(String exFloorFont) {
		this.exFloorFont = exFloorFont;
	}

	public void setExFloorFontCo(String exFloorFontCo) {
		this.exFloorFontCo = exFloorFontCo;
	}

	public void setExFloorTextColor(String exFloorTextColor) {
		this.exFloorTextColor = exFloorTextColor;
	}

	public void setExMapDim(String exMapDim) {
		this.exMapDim = exMapDim;
	}

	public void setExMapImage(String exMapImage) {
		this.exMapImage = exMapImage;
	}

	public void setExMapLogoMode(String exMapLogoMode) {
		this.exMapLogoMode = exMapLogoMode;
	}

	public void setExMapNameMode(String exMapNameMode) {
		this.exMapNameMode = exMapNameMode;
	}

	public void setExZip(String exZip) {
		this.exZip = exZip;
	}

	public void setExhibitorColors(String exhibitorColors) {
		this.exhibitorColors = exhibitorColors;
	}

	public void setExpoBrowseByImages(String expoBrowseByImages) {
		this.expoBrowseByImages = expoBrowseByImages;
	}

	public void setExpoHubJson(String expoHubJson) {
		this.expoHubJson = expoHubJson;
	}

	public void setExpoMenu(String expoMenu) {
		this.expoMenu = expoMenu;
	}

	public void setExpoText(String expoText) {
		this.expoText = expoText;
	}

	public void setFacebookURL(String facebookURL) {
		this.facebookURL = facebookURL;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public void setFrontMatterButton(String frontMatterButton) {
		this.frontMatterButton = frontMatterButton;
	}

	public void setFrontMatterText(String frontMatterText) {
		this.frontMatterText = frontMatterText;
	}

	public void setFrontMatterTitle(String frontMatterTitle) {
		this.frontMatterTitle = frontMatterTitle;
	}

	public void setGlobalCheckInRule(String globalCheckInRule) {
		this.globalCheckInRule = globalCheckInRule;
	}

	public void setHamburgerLabels(String hamburgerLabels) {
		this.hamburgerLabels = hamburgerLabels;
	}

	public void setHasAppUsers(String hasAppUsers) {
		this.hasAppUsers = hasAppUsers;
	}

	public void setHasAttendees(String hasAttendees) {
		this.hasAttendees = hasAttendees;
	}

	public void setHasAudienceResponseSystem(String hasAudienceResponseSystem) {
		this.hasAudienceResponseSystem = hasAudienceResponseSystem;
	}

	public void setHasExhibitors(String hasExhibitors) {
		this.hasExhibitors = hasExhibitors;
	}

	public void setHasNextGenVersion(String hasNextGenVersion) {
		this.hasNextGenVersion = hasNextGenVersion;
	}

	public void setHasNotifications(String hasNotifications) {
		this.hasNotifications = hasNotifications;
	}

	public void setHasPosters(String hasPosters) {
		this.hasPosters = hasPosters;
	}

	public void setHasPresentationNumbers(String hasPresentationNumbers) {
		this.hasPresentationNumbers = hasPresentationNumbers;
	}

	public void setHasPresentations(String hasPresentations) {
		this.hasPresentations = hasPresentations;
	}

	public void setHasQuestionImageTint(String hasQuestionImageTint) {
		this.hasQuestionImageTint = hasQuestionImageTint;
	}

	public void setHasSearchByDate(String hasSearchByDate) {
		this.hasSearchByDate = hasSearchByDate;
	}

	public void setHasSocial(String hasSocial) {
		this.hasSocial = hasSocial;
	}

	public void setHasSuperSessions(String hasSuperSessions) {
		this.hasSuperSessions = hasSuperSessions;
	}

	public void setHasTasks(String hasTasks) {
		this.hasTasks = hasTasks;
	}

	public void setHasVersionedSlides(String hasVersionedSlides) {
		this.hasVersionedSlides = hasVersionedSlides;
	}

	public void setHasWhosWho(String hasWhosWho) {
		this.hasWhosWho = hasWhosWho;
	}

	public void setHideAppUserEmail(String hideAppUserEmail) {
		this.hideAppUserEmail = hideAppUserEmail;
	}

	public void setHideAppUserPhone(String hideAppUserPhone) {
		this.hideAppUserPhone = hideAppUserPhone;
	}

	public void setHideExLogos(String hideExLogos) {
		this.hideExLogos = hideExLogos;
	}

	public void setHideUserEmailReq(String hideUserEmailReq) {
		this.hideUserEmailReq = hideUserEmailReq;
	}

	public void setHomeScreenUrl(String homeScreenUrl) {
		this.homeScreenUrl = homeScreenUrl;
	}

	/**
	 * Unparsable text is accepted here and makes getHomeScreenVersion return 1.
	 */
	public void setHomeScreenVersion(String homeScreenVersion) {
		this.homeScreenVersion = homeScreenVersion;
	}

	public void setINetKa(String iNetKa) {
		this.iNetKa = iNetKa;
	}

	public void setIncAuthorList(String incAuthorList) {
		this.incAuthorList = incAuthorList;
	}

	public void setIncDisclo(String incDisclo) {
		this.incDisclo = incDisclo;
	}

	public void setIncLearningObj(String incLearningObj) {
		this.incLearningObj = incLearningObj;
	}

	public void setInstagramURL(String instagramURL) {
		this.instagramURL = instagramURL;
	}

	public void setInsuffienctAccessMessage(String insuffienctAccessMessage) {
		this.insuffienctAccessMessage = insuffienctAccessMessage;
	}

	public void setKillTraffic(String killTraffic) {
		this.killTraffic = killTraffic;
	}

	public void setLabelBrowseByPosterDay(String labelBrowseByPosterDay) {
		this.labelBrowseByPosterDay = labelBrowseByPosterDay;
	}

	public void setLabelBrowseByPosterNumber(String labelBrowseByPosterNumber) {
		this.labelBrowseByPosterNumber = labelBrowseByPosterNumber;
	}

	public void setLabelBrowseByPosterSession(String labelBrowseByPosterSession) {
		this.labelBrowseByPosterSession = labelBrowseByPosterSession;
	}

	public void setLabelBrowseByPresentationNumber(String labelBrowseByPresentationNumber) {
		this.labelBrowseByPresentationNumber = labelBrowseByPresentationNumber;
	}

	public void setLabelEducationSection(String labelEducationSection) {
		this.labelEducationSection = labelEducationSection;
	}

	public void setLabelFacebook(String labelFacebook) {
		this.labelFacebook = labelFacebook;
	}

	public void setLabelFriends(String labelFriends) {
		this.labelFriends = labelFriends;
	}

	public void setLabelMyPlan(String labelMyPlan) {
		this.labelMyPlan = labelMyPlan;
	}

	public void setLabelPhoto(String labelPhoto) {
		this.labelPhoto = labelPhoto;
	}

	public void setLabelPosterBookmarked(String labelPosterBookmarked) {
		this.labelPosterBookmarked = labelPosterBookmarked;
	}

	public void setLabelPosterDwonloaded(String labelPosterDwonloaded) {
		this.labelPosterDwonloaded = labelPosterDwonloaded;
	}

	public void setLabelPosterTitle(String labelPosterTitle) {
		this.labelPosterTitle = labelPosterTitle;
	}

	public void setLabelPosterTrack(String labelPosterTrack) {
		this.labelPosterTrack = labelPosterTrack;
	}

	public void setLabelPresentationSection(String labelPresentationSection) {
		this.labelPresentationSection = labelPresentationSection;
	}

	public void setLabelPresentationTitles(String labelPresentationTitles) {
		this.labelPresentationTitles = labelPresentationTitles;
	}

	public void setLabelSearchByCourse(String labelSearchByCourse) {
		this.labelSearchByCourse = labelSearchByCourse;
	}

	public void setLabelSearchByDay(String labelSearchByDay) {
		this.labelSearchByDay = labelSearchByDay;
	}

	public void setLabelSearchBySpeaker(String labelSearchBySpeaker) {
		this.labelSearchBySpeaker = labelSearchBySpeaker;
	}

	public void setLabelSearchByTrack(String labelSearchByTrack) {
		this.labelSearchByTrack = labelSearchByTrack;
	}

	public void setLabelSocial(String labelSocial) {
		this.labelSocial = labelSocial;
	}

	public void setLabelTwitter(String labelTwitter) {
		this.labelTwitter = labelTwitter;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public void setLeaderboardURL(String leaderboardURL) {
		this.leaderboardURL = leaderboardURL;
	}

	public void setLinkedInURL(String linkedInURL) {
		this.linkedInURL = linkedInURL;
	}

	public void setMenusJson(String menusJson) {
		this.menusJson = menusJson;
	}

	/**
	 * The raw text is kept as is, so getNavBgColor returns exactly this value, while
	 * getNavigationBackgroundColor parses it when read.
	 */
	public void setNavBgColor(String navBgColor) {
		this.navBgColor = navBgColor;
	}

	public void setNavFgColor(String navFgColor) {
		this.navFgColor = navFgColor;
	}

	public void setNoExHub(String noExHub) {
		this.noExHub = noExHub;
	}

	public void setNoSlideAccessMessage(String noSlideAccessMessage) {
		this.noSlideAccessMessage = noSlideAccessMessage;
	}

	public void setPhoneExpoMap(String phoneExpoMap) {
		this.phoneExpoMap = phoneExpoMap;
	}

	public void setPosterClientId(String posterClientId) {
		this.posterClientId = posterClientId;
	}

	public void setPosterEventId(String posterEventId) {
		this.posterEventId = posterEventId;
	}

	public void setPosterJson(String posterJson) {
		this.posterJson = posterJson;
	}

	public void setPosterPresenterFilterMap(String posterPresenterFilterMap) {
		this.posterPresenterFilterMap = posterPresenterFilterMap;
	}

	public void setPosterPresenterFilters(String posterPresenterFilters) {
		this.posterPresenterFilters = posterPresenterFilters;
	}

	public void setPosterPresenterRoleLabel(String posterPresenterRoleLabel) {
		this.posterPresenterRoleLabel = posterPresenterRoleLabel;
	}

	public void setPosterQRscanner(String posterQRscanner) {
		this.posterQRscanner = posterQRscanner;
	}

	public void setPosterSort(String posterSort) {
		this.posterSort = posterSort;
	}

	public void setPosterZip(String posterZip) {
		this.posterZip = posterZip;
	}

	public void setPresNumberFormat(String presNumberFormat) {
		this.presNumberFormat = presNumberFormat;
	}

	public void setPresZip(String presZip) {
		this.presZip = presZip;
	}

	public void setPresentationJson(String presentationJson) {
		this.presentationJson = presentationJson;
	}

	public void setPresenterJson(String presenterJson) {
		this.presenterJson = presenterJson;
	}

	/**
	 * getPrivateBuildCode splits and trims this text on every read, so spaces around the commas
	 * are harmless.
	 */
	public void setPrivateBuildCode(String privateBuildCode) {
		this.privateBuildCode = privateBuildCode;
	}

	/**
	 * Stored as text; getQuestionImageTint parses it, with a black fallback.
	 */
	public void setQuestionImageTint(String questionImageTint) {
		this.questionImageTint = questionImageTint;
	}

	public void setRateAppProps(String rateAppProps) {
		this.rateAppProps = rateAppProps;
	}

	public void setRequiresFrontMatterSigned(String requiresFrontMatterSigned) {
		this.requiresFrontMatterSigned = requiresFrontMatterSigned;
	}

	public void setRequiresTermsConditionsSigned(String requiresTermsConditionsSigned) {
		this.requiresTermsConditionsSigned = requiresTermsConditionsSigned;
	}

	public void setScheduleZip(String scheduleZip) {
		this.scheduleZip = scheduleZip;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setSessionNumberFormat(String sessionNumberFormat) {
		this.sessionNumberFormat = sessionNumberFormat;
	}

	public void setSessionProfilePage(String sessionProfilePage) {
		this.sessionProfilePage = sessionProfilePage;
	}

	public void setShowAAGlance(String showAAGlance) {
		this.showAAGlance = showAAGlance;
	}

	public void setShowAttendeeCity(String showAttendeeCity) {
		this.showAttendeeCity = showAttendeeCity;
	}

	public void setShowAttendeeCountry(String showAttendeeCountry) {
		this.showAttendeeCountry = showAttendeeCountry;
	}

	public void setShowAttendeeOrg(String showAttendeeOrg) {
		this.showAttendeeOrg = showAttendeeOrg;
	}

	public void setShowAttendeeSpecialty(String showAttendeeSpecialty) {
		this.showAttendeeSpecialty = showAttendeeSpecialty;
	}

	public void setShowAttendeeState(String showAttendeeState) {
		this.showAttendeeState = showAttendeeState;
	}

	public void setShowAudio(String showAudio) {
		this.showAudio = showAudio;
	}

	public void setShowBrowseByPosterDay(String showBrowseByPosterDay) {
		this.showBrowseByPosterDay = showBrowseByPosterDay;
	}

	public void setShowBrowseByPosterNumber(String showBrowseByPosterNumber) {
		this.showBrowseByPosterNumber = showBrowseByPosterNumber;
	}

	public void setShowBrowseByPosterPresenter(String showBrowseByPosterPresenter) {
		this.showBrowseByPosterPresenter = showBrowseByPosterPresenter;
	}

	public void setShowBrowseByPresentationNumber(String showBrowseByPresentationNumber) {
		this.showBrowseByPresentationNumber = showBrowseByPresentationNumber;
	}

	public void setShowBrowsebyDateTime(String showBrowsebyDateTime) {
		this.showBrowsebyDateTime = showBrowsebyDateTime;
	}

	public void setShowBrowsebyTopic(String showBrowsebyTopic) {
		this.showBrowsebyTopic = showBrowsebyTopic;
	}

	public void setShowCourses(String showCourses) {
		this.showCourses = showCourses;
	}

	public void setShowDownloadedPosters(String showDownloadedPosters) {
		this.showDownloadedPosters = showDownloadedPosters;
	}

	public void setShowExBooths(String showExBooths) {
		this.showExBooths = showExBooths;
	}

	public void setShowExCats(String showExCats) {
		this.showExCats = showExCats;
	}

	public void setShowHappeningNow(String showHappeningNow) {
		this.showHappeningNow = showHappeningNow;
	}

	public void setShowPosterFavs(String showPosterFavs) {
		this.showPosterFavs = showPosterFavs;
	}

	public void setShowPosterHN(String showPosterHN) {
		this.showPosterHN = showPosterHN;
	}

	public void setShowPosterImages(String showPosterImages) {
		this.showPosterImages = showPosterImages;
	}

	public void setShowPosterPhotos(String showPosterPhotos) {
		this.showPosterPhotos = showPosterPhotos;
	}

	public void setShowPosterPresenters(String showPosterPresenters) {
		this.showPosterPresenters = showPosterPresenters;
	}

	public void setShowPosterSessions(String showPosterSessions) {
		this.showPosterSessions = showPosterSessions;
	}

	public void setShowPosterTimes(String showPosterTimes) {
		this.showPosterTimes = showPosterTimes;
	}

	public void setShowPosterTracks(String showPosterTracks) {
		this.showPosterTracks = showPosterTracks;
	}

	public void setShowPresAbstractBanner(String showPresAbstractBanner) {
		this.showPresAbstractBanner = showPresAbstractBanner;
	}

	public void setShowSessions(String showSessions) {
		this.showSessions = showSessions;
	}

	public void setShowSpeakerBios(String showSpeakerBios) {
		this.showSpeakerBios = showSpeakerBios;
	}

	public void setShowSpeakerPhotos(String showSpeakerPhotos) {
		this.showSpeakerPhotos = showSpeakerPhotos;
	}

	public void setShowThumbsPage(String showThumbsPage) {
		this.showThumbsPage = showThumbsPage;
	}

	public void setShowTracks(String showTracks) {
		this.showTracks = showTracks;
	}

	public void setSkipAudioAutoPlay(String skipAudioAutoPlay) {
		this.skipAudioAutoPlay = skipAudioAutoPlay;
	}

	public void setSlideAccessLevel(String slideAccessLevel) {
		this.slideAccessLevel = slideAccessLevel;
	}

	public void setSlideDownloads(String slideDownloads) {
		this.slideDownloads = slideDownloads;
	}

	public void setSlideFmt(String slideFmt) {
		this.slideFmt = slideFmt;
	}

	public void setSlideURL(String slideURL) {
		this.slideURL = slideURL;
	}

	public void setSpeakerJson(String speakerJson) {
		this.speakerJson = speakerJson;
	}

	public void setSpeakerZip(String speakerZip) {
		this.speakerZip = speakerZip;
	}

	/**
	 * The three sponsor setters take the comma lists that ConfigImagesTask later splits to find
	 * the banner file names.
	 */
	public void setSponsor1(String sponsor1) {
		this.sponsor1 = sponsor1;
	}

	public void setSponsor2(String sponsor2) {
		this.sponsor2 = sponsor2;
	}

	public void setSponsor3(String sponsor3) {
		this.sponsor3 = sponsor3;
	}

	public void setSubmenuSpot1(String submenuSpot1) {
		this.submenuSpot1 = submenuSpot1;
	}

	public void setSubmenuSpot2(String submenuSpot2) {
		this.submenuSpot2 = submenuSpot2;
	}

	public void setSubmenuSpot3(String submenuSpot3) {
		this.submenuSpot3 = submenuSpot3;
	}

	public void setSubmenuSpot4(String submenuSpot4) {
		this.submenuSpot4 = submenuSpot4;
	}

	public void setSubmenuSpot5(String submenuSpot5) {
		this.submenuSpot5 = submenuSpot5;
	}

	public void setSuppressCalSync(String suppressCalSync) {
		this.suppressCalSync = suppressCalSync;
	}

	public void setSuppressCamera(String suppressCamera) {
		this.suppressCamera = suppressCamera;
	}

	public void setSuppressShareUrl(String suppressShareUrl) {
		this.suppressShareUrl = suppressShareUrl;
	}

	public void setSupressSharing(String supressSharing) {
		this.supressSharing = supressSharing;
	}

	public void setTasksText(String tasksText) {
		this.tasksText = tasksText;
	}

	public void setTeamMemberBrowseByLabel(String teamMemberBrowseByLabel) {
		this.teamMemberBrowseByLabel = teamMemberBrowseByLabel;
	}

	public void setTermsConditionsButton(String termsConditionsButton) {
		this.termsConditionsButton = termsConditionsButton;
	}

	public void setTermsConditionsText(String termsConditionsText) {
		this.termsConditionsText = termsConditionsText;
	}

	public void setTermsConditionsTitle(String termsConditionsTitle) {
		this.termsConditionsTitle = termsConditionsTitle;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTwitterHashtag(String twitterHashtag) {
		this.twitterHashtag = twitterHashtag;
	}

	public void setTwitterTextExhibitor(String twitterTextExhibitor) {
		this.twitterTextExhibitor = twitterTextExhibitor;
	}

	public void setTwitterTextPhoto(String twitterTextPhoto) {
		this.twitterTextPhoto = twitterTextPhoto;
	}

	public void setTwitterTextPoster(String twitterTextPoster) {
		this.twitterTextPoster = twitterTextPoster;
	}

	public void setTwitterTextPresenter(String twitterTextPresenter) {
		this.twitterTextPresenter = twitterTextPresenter;
	}

	public void setTwitterURL(String twitterURL) {
		this.twitterURL = twitterURL;
	}

	/**
	 * An entry that is not a number affects only its own update kind; getUpdateTimer gives that
	 * kind one hour and still parses the others.
	 */
	public void setUpdateTimers(String updateTimers) {
		this.updateTimers = updateTimers;
	}

	public void setUto(String uto) {
		this.uto = uto;
	}

	/**
	 * Stored unchecked, like the other filter map setters; invalid JSON appears later as an empty
	 * map.
	 */
	public void setWhoFilterMap(String whoFilterMap) {
		this.whoFilterMap = whoFilterMap;
	}

	public void setWhosWhoFilters(String whosWhoFilters) {
		this.whosWhoFilters = whosWhoFilters;
	}

	public void setWhosWhoLabel(String whosWhoLabel) {
		this.whosWhoLabel = whosWhoLabel;
	}

	public void setWhosWhoMode(String whosWhoMode) {
		this.whosWhoMode = whosWhoMode;
	}


	/**
	 * Shared by the four filter map getters. It turns JSON object text into a string-to-string map
	 * and returns a non-null map in every case.
	 */
	private static Map<String, String> parseMap(String json) {
		Map<String, String> map = null;
		// Empty text skips Gson entirely and leads straight to the empty map below.
		if (AppUtils.hasText(json)) {
			try {
				// The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson
				// builds a LinkedHashMap that preserves the key order of the JSON.
				map = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
			} catch (JsonParseException e) {
				// Parse failures get the same result as empty text: the empty map returned below.
				map = null;
			} catch (IllegalStateException e) {
				map = null;
			}
		}
		// A null map here comes from empty text, a failed parse or the JSON literal null. In each
		// case the caller still gets a new empty map it can iterate.
		return map != null ? map : new LinkedHashMap<String, String>();
	}

	/**
	 * Shared by the three lazy getters. It returns null for empty text or a parse failure and
	 * leaves the fallback to the caller: getEventJson substitutes an empty EventJson, while
	 * getMoreInfo and getMissions return the null.
	 */
	private static <J> J parseJson(String json, Class<J> type) {
		if (!AppUtils.hasText(json)) {
			// Empty text gives null without calling Gson, so the caller's fallback applies.
			return null;
		}
		try {
			// A new Gson per call keeps the method free of shared state. Gson matches the JSON
			// keys to the fields of the given class.
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			// Malformed or mismatched JSON gives null, the same result as empty text, so getters
			// never pass the exception on.
			return null;
		} catch (IllegalStateException e) {
			return null;
		}
	}
}

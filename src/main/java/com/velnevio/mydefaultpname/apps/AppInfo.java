/*
 * Holds one event's configuration as an ORMLite-mapped row that is also Java-serializable. Most
 * accessors return the raw column strings, while a few derive values. Color getters turn stored
 * strings into ints through AppUtils.parseColorWithFallback, the URL getters normalise the server
 * and login parts before getLaunchpadUrl joins them, and flag getters pass stored strings to
 * AppUtils.isYesValue. isCurrentlyGoingOn compares today against the stored start and end
 * timestamps. LoginService2 loads an instance by its eventID column and routes on isLoggedIn,
 * getTurboLogin and getEventLoginStyle.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.HeaderBannerJson;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTimeComparator;

public class AppInfo implements Serializable {

	/**
	 * Labels for the login flow kept in eventLoginStyle; LoginService2 compares the stored value
	 * to SINGLE_SCREEN_LOGIN with equals, so the text must match exactly, including case and
	 * spacing.
	 */
	public static final String LOGIN_WITH_CREATE_ACCOUNT = "Login / Create Account";
	public static final String CREATE_ACCOUNT_WITH_LOGIN = "Create Account / Login";
	public static final String CREATE_ACCOUNT_WITH_EVENTCODE_AND_LOGIN = "Create Account + Event Code / Login";
	public static final String LOGIN_WITH_CREATE_ACCOUNT_AND_EVENTCODE = "Login / Create Account + Event Code";
	public static final String EVENT_CODE = "Event Code";
	public static final String LOGIN_ONLY = "Login only";
	public static final String CREATE_ACCOUNT = "Create Account";
	public static final String SINGLE_SCREEN_LOGIN = "Single Screen Login";
	/**
	 * Bucket name that getEventBucket returns when no bucket text is stored.
	 */
	public static final String OTHER_EVENTS = "Other Events";
	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 47820109315131254L;
	
	/**
	 * ORMLite fills this key when the row is created; the field holds 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	/**
	 * LoginService2 uses this column name as the query key when loading an event by id.
	 */
	@DatabaseField(columnName = "eventID")
	private String eventID = null;

	/**
	 * Together with eventID, saved by LoginService2 and used there to find the logged-in account
	 * row.
	 */
	@DatabaseField(columnName = "clientID")
	private String clientID = null;

	/**
	 * Shown in bold as the title by AppInfoListItem.
	 */
	@DatabaseField(columnName = "eventName")
	private String eventName = null;

	@DatabaseField(columnName = "eventCity")
	private String eventCity = null;

	@DatabaseField(columnName = "eventState")
	private String eventState = null;

	@DatabaseField(columnName = "eventWebsite")
	private String eventWebsite = null;

	/**
	 * AppInfoListItem shows this text as the list date.
	 */
	@DatabaseField(columnName = "eventDate")
	private String eventDate = null;

	@DatabaseField(columnName = "eventStartDate")
	private String eventStartDate = null;

	@DatabaseField(columnName = "eventEndDate")
	private String eventEndDate = null;
	
	/**
	 * Epoch seconds kept as text; isCurrentlyGoingOn parses it with Long.parseLong, so it must be
	 * a plain integer string.
	 */
	@DatabaseField(columnName = "startUnixTimeStamp")
	private String startUnixTimeStamp = null;
	
	@DatabaseField(columnName = "endUnixTimeStamp")
	private String endUnixTimeStamp = null;

	/**
	 * AppInfoListItem hands this to the list as the image URL.
	 */
	@DatabaseField(columnName = "eventAlbumCover")
	private String eventAlbumCover = null;

	@DatabaseField(columnName = "eventDescription")
	private String eventDescription = null;

	@DatabaseField(columnName = "eventLoginStyle")
	private String eventLoginStyle = null;
	
	@DatabaseField(columnName = "eventAudience")
	private String eventAudience = null;
	
	@DatabaseField(columnName = "eventTopic")
	private String eventTopic = null;

	@DatabaseField(columnName = "portBanner")
	private String portBanner = null;

	@DatabaseField(columnName = "landBanner")
	private String landBanner = null;

	@DatabaseField(columnName = "portSplash")
	private String portSplash = null;

	@DatabaseField(columnName = "landSplash")
	private String landSplash = null;

	@DatabaseField(columnName = "portMenu")
	private String portMenu = null;

	@DatabaseField(columnName = "landMenu")
	private String landMenu = null;

	@DatabaseField(columnName = "portSponsorSplash")
	private String portSponsorSplash = null;

	@DatabaseField(columnName = "landSponsorSplash")
	private String landSponsorSplash = null;

	@DatabaseField(columnName = "timers")
	private String timers = null;

	/**
	 * Field and column names differ here (altLogInUrl against altLoginUrl), as they do for
	 * loginBtnColor, navBgColor, navFgColor and order; query parameters must use the column name.
	 */
	@DatabaseField(columnName = "altLoginUrl")
	private String altLogInUrl;
	
	@DatabaseField(columnName = "createAccountUrl")
	private String createAccountUrl;
	
	@DatabaseField(columnName = "createAccountPW")
	private String createAccountPW;

	/**
	 * Chooses the branch in LoginService2.launch: true goes straight to SplashActivity with the
	 * saved account.
	 */
	@DatabaseField(columnName = "loggedIn")
	private boolean loggedIn = false;
	
	@DatabaseField(columnName = "loginLabels")
	private String loginLabels = null;
	
	@DatabaseField(columnName = "eventCode")
	private String eventCode = null;
	
	/**
	 * Mapped to the column ordering; ORDER is an SQL reserved word.
	 */
	@DatabaseField(columnName = "ordering")
    private String order = null;
	
	@DatabaseField(columnName = "eventCreateAccStyle")
	private String eventCreateAccStyle = null;
	
	@DatabaseField(columnName = "loginPWcase")
	private String loginPWcase = null;
	
	@DatabaseField(columnName = "loginPWhide")
	private String loginPWhide = null;
	
	@DatabaseField(columnName = "eventBucket")
	private String eventBucket = null;
	
	@DatabaseField(columnName = "loginButtonColor")
	private String loginBtnColor = null;
	
	@DatabaseField(columnName = "navBackgroundColor")
	private String navBgColor = null;
	
	@DatabaseField(columnName = "navForegroundColor")
	private String navFgColor = null;
	
	@DatabaseField(columnName = "loginQr")
	private String loginQr = null;
	
	@DatabaseField(columnName = "bannerJson")
	private String bannerJson = null;
	
	@DatabaseField(columnName = "turboLogin")
	private String turboLogin = null;
	
	/**
	 * Unlike the other flags these two start non-null, "1" here and "0" for skipEvent, and this
	 * class reads them only through AppUtils.isYesValue in showForgotPassword and skipEvent.
	 */
	@DatabaseField(columnName = "showForgotPassword")
	private String showForgotPassword = "1";
	
	@DatabaseField(columnName = "skipEvent")
	private String skipEvent = "0";
	
	@DatabaseField(columnName = "serverUrl")
	private String serverUrl = null;
	
	@DatabaseField(columnName = "loginUrl")
	private String loginUrl = null;
	
	@DatabaseField(columnName = "forgotPasswordUrl")
	private String forgotPasswordUrl = null;
	
	@DatabaseField(columnName = "openingImageTint")
	private String openingImageTint = null;
	
	@DatabaseField(columnName = "wifiPassword")
	private String wifiPassword = null;
	
	@DatabaseField(columnName = "eventFilterCode")
	private String eventFilterCode = null;
	
	@DatabaseField(columnName = "janusEventId")
	private String janusEventId = null;

	/**
	 * Has no DatabaseField annotation, so ORMLite does not store this value with the row.
	 */
	private HeaderBannerJson headerBannerJson = null;
	
	public String getAltLogInUrl() {
		return altLogInUrl;
	}
	
	public String getBannerJson() {
		return bannerJson;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCreateAccountPW() {
		return createAccountPW;
	}

	public String getCreateAccountUrl() {
		return createAccountUrl;
	}

	public String getEndUnixTimeStamp() {
		return endUnixTimeStamp;
	}

	public String getEventAlbumCover() {
		return eventAlbumCover;
	}
	
	public String getEventAudience() {
		return eventAudience;
	}
	
	/**
	 * Falls back to OTHER_EVENTS whenever AppUtils.hasText rejects the stored value, so callers
	 * never get a null from this getter.
	 */
	public String getEventBucket() {
		String bucket = OTHER_EVENTS;
		if (AppUtils.hasText(eventBucket))
		{
			bucket = eventBucket;
		}
		return bucket;
	}

	public String getEventCity() {
		return eventCity;
	}

	public String getEventCode() {
		return eventCode;
	}

	public String getEventCreateAccStyle() {
		return eventCreateAccStyle;
	}

	public String getEventDate() {
		return eventDate;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public String getEventEndDate() {
		return eventEndDate;
	}

	public String getEventFilterCode() {
		return eventFilterCode;
	}

	public String getEventID() {
		return eventID;
	}

	public String getEventLoginStyle() {
		return eventLoginStyle;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventStartDate() {
		return eventStartDate;
	}

	public String getEventState() {
		return eventState;
	}
	
	public String getEventTopic() {
		return eventTopic;
	}

	public String getEventWebsite() {
		return eventWebsite;
	}

	public String getForgotPasswordUrl() {
		return forgotPasswordUrl;
	}

	public long getId() {
		return id;
	}

	public String getJanusEventId() {
		return janusEventId;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public String getLandMenu() {
		return landMenu;
	}

	public String getLandSplash() {
		return landSplash;
	}

	public String getLandSponsorSplash() {
		return landSponsorSplash;
	}

	public String getLaunchpadUrl() {
		return String.format("%s%s", getServerUrl(), getLoginUrl());
	}

	/**
	 * The stored string goes to AppUtils.parseColorWithFallback with a fixed fallback string, so
	 * callers get an int either way; hasLoginButtonColor tells whether any color text is stored.
	 */
	public int getLoginBtnColor() {
		return AppUtils.parseColorWithFallback(loginBtnColor, "#ff00ff");
	}

	public String getLoginLabels() {
		return loginLabels;
	}
	
	public String getLoginPWcase() {
		return loginPWcase;
	}
	
	public String getLoginPWhide() {
		return loginPWhide;
	}
	
	public String getLoginQr() {
		return loginQr;
	}
	
	/**
	 * The stored path goes through ensureLeadingSlash before valueOrDefault supplies a fixed path,
	 * so the result can follow getServerUrl directly in getLaunchpadUrl.
	 */
	public String getLoginUrl() {
		return AppUtils.valueOrDefault(
				AppUtils.ensureLeadingSlash(loginUrl),
				"/app/accounts/launchpad2019-02.asp"
		);
	}

	/**
	 * Same fallback handling as getLoginBtnColor, with no matching has-check for this color.
	 */
	public int getNavBgColor() {
		return AppUtils.parseColorWithFallback(navBgColor, "#ff00ff");
	}

	public int getNavFgColor() {
		return AppUtils.parseColorWithFallback(navFgColor, "#ff00ff");
	}

	public int getOpeningImageTint() {
		return AppUtils.parseColorWithFallback(openingImageTint, "#ff00ff");
	}

	public String getOrder() {
		return order;
	}

	public String getPortBanner() {
		return portBanner;
	}
	
	public String getPortMenu() {
		return portMenu;
	}

	public String getPortSplash() {
		return portSplash;
	}

	public String getPortSponsorSplash() {
		return portSponsorSplash;
	}

	/**
	 * Strips a trailing slash before valueOrDefault supplies a fixed host, so joining with the
	 * slash-led login path in getLaunchpadUrl does not double the slash.
	 */
	public String getServerUrl() {
		return AppUtils.valueOrDefault(
				AppUtils.removeTrailingSlash(serverUrl),
				"https://www.conference-host.example"
		);
	}

	public String getStartUnixTimeStamp() {
		return startUnixTimeStamp;
	}

	public String getTimers() {
		return timers;
	}
	
	public String getTurboLogin() {
		return turboLogin;
	}
	
	public String getWifiPassword() {
		return wifiPassword;
	}

	/**
	 * Checks the raw string, not the parsed int, since getLoginBtnColor returns an int even when
	 * nothing is stored.
	 */
	public boolean hasLoginButtonColor() {
		return AppUtils.hasText(loginBtnColor);
	}
	
	/**
	 * Unlike the other has-methods, this is a yes/no flag test through isYesValue, not a
	 * text-presence test.
	 */
	public boolean hasLoginQr() {
		return AppUtils.isYesValue(loginQr);
	}
	
	public boolean hasOpeningImageTint() {
		return AppUtils.hasText(openingImageTint);
	}
	
	/**
	 * Compares dates only, ignoring time of day, and counts both boundary days as inside the range
	 * (>= and <=). With padding each bound moves outward by 86400 seconds, one day: a start of
	 * 1000000 becomes 913600 and an end of 2000000 becomes 2086400 before conversion to
	 * milliseconds. A null or non-numeric timestamp makes Long.parseLong throw
	 * NumberFormatException, which is not caught here.
	 */
	public boolean isCurrentlyGoingOn(boolean withPadding) {
		DateTimeComparator dtc = DateTimeComparator.getDateOnlyInstance();
		int pad = withPadding ? 86400 : 0;
		Date current = new Date();
		// Padding is applied in seconds first, then the total is scaled by 1000 to the
		// milliseconds that Date expects.
		Date startDate = new Date((Long.parseLong(getStartUnixTimeStamp()) - pad) * 1000L);
		Date endDate = new Date((Long.parseLong(getEndUnixTimeStamp()) + pad) * 1000L);

		boolean afterStart = dtc.compare(current, startDate) >= 0;
		boolean beforeEnd = dtc.compare(current, endDate) <= 0;
		
		return (afterStart && beforeEnd);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	public void setAltLogInUrl(String altLogInUrl) {
		this.altLogInUrl = altLogInUrl;
	}

	public void setBannerJson(String bannerJson) {
		this.bannerJson = bannerJson;
	}
	
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	
	public void setCreateAccountPW(String createAccountPW) {
		this.createAccountPW = createAccountPW;
	}

	public void setCreateAccountUrl(String createAccountUrl) {
		this.createAccountUrl = createAccountUrl;
	}

	public void setEndUnixTimeStamp(String endUnixTimeStamp) {
		this.endUnixTimeStamp = endUnixTimeStamp;
	}
	
	public void setEventAlbumCover(String eventAlbumCover) {
		this.eventAlbumCover = eventAlbumCover;
	}
	
	public void setEventAudience(String eventAudience) {
		this.eventAudience = eventAudience;
	}

	public void setEventBucket(String eventBucket) {
		this.eventBucket = eventBucket;
	}
	
	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public void setEventCreateAccStyle(String eventCreateAccStyle) {
		this.eventCreateAccStyle = eventCreateAccStyle;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public void setEventEndDate(String eventEndDate) {
		this.eventEndDate = eventEndDate;
	}

	public void setEventFilterCode(String eventFilterCode) {
		this.eventFilterCode = eventFilterCode;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public void setEventLoginStyle(String eventLoginStyle) {
		this.eventLoginStyle = eventLoginStyle;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	public void setEventTopic(String eventTopic) {
		this.eventTopic = eventTopic;
	}
	
	public void setEventWebsite(String eventWebsite) {
		this.eventWebsite = eventWebsite;
	}

	public void setForgotPasswordUrl(String forgotPasswordUrl) {
		this.forgotPasswordUrl = forgotPasswordUrl;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void setJanusEventId(String janusEventId) {
		this.janusEventId = janusEventId;
	}

	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	public void setLandMenu(String landMenu) {
		this.landMenu = landMenu;
	}

	public void setLandSplash(String landSplash) {
		this.landSplash = landSplash;
	}

	public void setLandSponsorSplash(String landSponsorSplash) {
		this.landSponsorSplash = landSponsorSplash;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setLoginBtnColor(String loginBtnColor) {
		this.loginBtnColor = loginBtnColor;
	}

	public void setLoginLabels(String loginLabels) {
		this.loginLabels = loginLabels;
	}

	public void setLoginPWcase(String loginPWcase) {
		this.loginPWcase = loginPWcase;
	}

	public void setLoginPWhide(String loginPWhide) {
		this.loginPWhide = loginPWhide;
	}

	public void setLoginQr(String loginQr) {
		this.loginQr = loginQr;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setNavBgColor(String navBgColor) {
		this.navBgColor = navBgColor;
	}

	public void setNavFgColor(String navFgColor) {
		this.navFgColor = navFgColor;
	}
	
	public void setOpeningImageTint(String openingImageTint) {
		this.openingImageTint = openingImageTint;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	public void setPortMenu(String portMenu) {
		this.portMenu = portMenu;
	}

	public void setPortSplash(String portSplash) {
		this.portSplash = portSplash;
	}

	public void setPortSponsorSplash(String portSponsorSplash) {
		this.portSponsorSplash = portSponsorSplash;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setShowForgotPassword(String showForgotPassword) {
		this.showForgotPassword = showForgotPassword;
	}
	
	public void setSkipEvent(String skipEvent) {
		this.skipEvent = skipEvent;
	}

	public void setStartUnixTimeStamp(String startUnixTimeStamp) {
		this.startUnixTimeStamp = startUnixTimeStamp;
	}

	public void setTimers(String timers) {
		this.timers = timers;
	}
	
	public void setTurboLogin(String turboLogin) {
		this.turboLogin = turboLogin;
	}
	
	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}
	
	/**
	 * True only when AppUtils.isYesValue accepts the stored string; the default "1" applies until
	 * setShowForgotPassword replaces it.
	 */
	public boolean showForgotPassword() {
		return AppUtils.isYesValue(showForgotPassword);
	}

	/**
	 * Same test for skipEvent, whose default is "0".
	 */
	public boolean skipEvent() {
		return AppUtils.isYesValue(skipEvent);
	}
		
}

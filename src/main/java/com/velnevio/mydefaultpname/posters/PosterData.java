/*
 * Holds one poster's feed fields as strings and derives everything else from them: remote image
 * and thumbnail URLs from the harvester ID plus client and event IDs, cache state through
 * ImageCache, the audio source from a local file, the assets or the feed, and "@@@"-joined
 * payloads for bookmark and note syncing. Client and event IDs come from the config's poster IDs
 * first and this row's app IDs second. Every URL and the local audio file name use that same
 * choice, so a downloaded image is found again only while that choice gives the same IDs.
 * Ordering, equality and hashing are the only members that compare posters.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.interfaces.AlphaNumSortable;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * ORMLite row for one poster of the poster feed (see PosterXmlHandler); posterID is the primary
 * key. Column names are the ones the poster screens and DAOs query.
 */
@DatabaseTable(tableName = "posterdata")
public class PosterData implements AlphaNumSortable, Serializable, Comparable<PosterData> {

	/**
	 * Fixed so Java serialization of this Serializable class keeps matching across compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 4417706893720148921L;

	/**
	 * Client, event, poster harvester ID and quality, for example "c1-e2-P12-2400.jpg".
	 */
	private static final String POSTER_FILENAME = "%s-%s-%s-%s.jpg";
	/**
	 * Same pattern as POSTER_FILENAME with a "U-" prefix, chosen when getFilenameURL is asked for
	 * the updated image.
	 */
	private static final String UPDATED_POSTER_FILENAME = "U-%s-%s-%s-%s.jpg";
	/**
	 * Thumbnails sit in a thumbs/ folder under the same posters base; the last value is the size
	 * passed to getThumbnailURL.
	 */
	private static final String THUMBNAIL_FILENAME = "thumbs/%s-%s-%s-%s.jpg";
	/**
	 * Local audio name has no quality part: client, event and harvester ID, e.g. "c1-e2-P12.mp3".
	 */
	private static final String AUDIO_FILENAME = "%s-%s-%s.mp3";

	/**
	 * ORMLite stores the whole list as one serialized value (DataType.SERIALIZABLE), so Assets
	 * must stay serializable and compatible or stored rows can't be read back; null means no
	 * assets were stored.
	 */
	@DatabaseField(columnName = "posterAudio", dataType = DataType.SERIALIZABLE)
	private ArrayList<Assets> posterAudio = null;

	/**
	 * Primary key; equals and hashCode look only at this, so two rows with the same posterID are
	 * equal whatever their other fields hold.
	 */
	@DatabaseField(columnName = "posterID", id = true)
	private String id = null;

	@DatabaseField(columnName = "changeToken")
	private String changeToken = null;

	/**
	 * Raw feed flag read by bmpExists through AppUtils.isYesValue; downloadPoster does nothing
	 * unless it is a yes value.
	 */
	@DatabaseField(columnName = "posterExists")
	private String exists = null;

	/**
	 * Harvester poster ID: the third part of every image, thumbnail and local audio file name.
	 */
	@DatabaseField(columnName = "posterHarvesterPID")
	private String harvPID = null;

	@DatabaseField(columnName = "posterTrack")
	private String track = null;

	@DatabaseField(columnName = "posterNumber")
	private String number = null;

	/**
	 * Preferred by getAlphaNum over posterNumber for the alphanumeric ordering.
	 */
	@DatabaseField(columnName = "posterNumberNumeric")
	private String numberNumeric = null;

	@DatabaseField(columnName = "posterDate")
	private String date = null;

	@DatabaseField(columnName = "posterStartTimeUNIX")
	private String startUNIX = null;

	@DatabaseField(columnName = "endUNIX")
	private String endUNIX = null;

	@DatabaseField(columnName = "posterStartTime")
	private String start = null;

	@DatabaseField(columnName = "posterEndTime")
	private String end = null;

	@DatabaseField(columnName = "posterTitle")
	private String title = null;

	@DatabaseField(columnName = "posterAbstract")
	private String posterAbstract = null;

	@DatabaseField(columnName = "posterKeywords")
	private String keywords = null;

	@DatabaseField(columnName = "posterPresenterName")
	private String name = null;

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String fn = null;

	@DatabaseField(columnName = "posterPresenterLastname")
	private String ln = null;

	@DatabaseField(columnName = "posterPresenterPosition")
	private String position = null;

	@DatabaseField(columnName = "posterPresenterOrganization")
	private String org = null;

	@DatabaseField(columnName = "posterPresenterBiography")
	private String biography = null;

	/**
	 * Presenter photo file name, appended by getPresenterPhotoUri to photoUrl or to the default
	 * photo base.
	 */
	@DatabaseField(columnName = "posterPresenterPhoto")
	private String photo = null;

	@DatabaseField(columnName = "authorList")
	private String authorList = null;

	@DatabaseField(columnName = "posterPresenterID")
	private String harvPresenterID = null;

	/**
	 * Written as "1" or "0" by toggleBookmark, read through AppUtils.isYesValue.
	 */
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = null;

	@DatabaseField(columnName = "notes")
	private String notes = null;

	/**
	 * compareTo uses this ahead of the title whenever it has text.
	 */
	@DatabaseField(columnName = "posterTitleSorting")
	private String titleSorting = null;

	@DatabaseField(columnName = "posterSessionName")
	private String session = null;

	/**
	 * Feed audio flag; a yes value here makes hasAudio true without looking at posterAudio.
	 */
	@DatabaseField(columnName = "posterHasAudio")
	private String audio = null;

	/**
	 * Feed audio file name or URL, used by getAudioUri only when no asset names an audio file.
	 */
	@DatabaseField(columnName = "posterAudioFile")
	private String audioFile = null;

	@DatabaseField(columnName = "posterButtons")
	private String buttons = null;

	@DatabaseField(columnName = "topic")
	private String topic = null;

	@DatabaseField(columnName = "posterPresenterCity")
	private String city = null;

	@DatabaseField(columnName = "posterPresenterState")
	private String state = null;

	@DatabaseField(columnName = "country")
	private String country = null;

	@DatabaseField(columnName = "synchStamp")
	private String synchStamp = null;

	@DatabaseField(columnName = "speakerBookmarked")
	private String speakerBookmarked = null;

	@DatabaseField(columnName = "handout")
	private String handout = null;

	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts = null;

	/**
	 * Base for the presenter photo; getPresenterPhotoUri puts "/" between it and the file name.
	 */
	@DatabaseField(columnName = "photoUrl")
	private String photoUrl = null;

	@DatabaseField(columnName = "badges")
	private String badges = null;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;

	@DatabaseField(columnName = "username")
	private String username = null;

	@DatabaseField(columnName = "email")
	private String email = null;

	@DatabaseField(columnName = "twitter")
	private String twitter = null;

	@DatabaseField(columnName = "twitterHand")
	private String twitterHand = null;

	@DatabaseField(columnName = "fb")
	private String fb = null;

	@DatabaseField(columnName = "lin")
	private String lin = null;

	@DatabaseField(columnName = "inst")
	private String inst = null;

	@DatabaseField(columnName = "pint")
	private String pint = null;

	@DatabaseField(columnName = "youTube")
	private String youTube = null;

	@DatabaseField(columnName = "web")
	private String web = null;

	@DatabaseField(columnName = "web2")
	private String web2 = null;

	@DatabaseField(columnName = "room")
	private String room = null;

	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter = null;

	@DatabaseField(columnName = "videoLink")
	private String videoLink = null;

	@DatabaseField(columnName = "scanned")
	private String scanned = null;

	/**
	 * Fallback client ID for file names, and the client field of both sync payloads, which always
	 * use this and never the config's poster client ID.
	 */
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Fallback event ID for file names, and the event field of both sync payloads.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;


	public String getId() {
		return id;
	}

	/**
	 * getId and getPosterID read the same primary key.
	 */
	public String getPosterID() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * setId and setPosterID both write the primary key.
	 */
	public void setPosterID(String id) {
		this.id = id;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setExists(String exists) {
		this.exists = exists;
	}

	public String getPosterHarvesterPID() {
		return harvPID;
	}

	public void setHarvPID(String harvPID) {
		this.harvPID = harvPID;
	}

	public String getPosterTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getNumber() {
		return number;
	}

	public String getPosterNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPosterNumberNumeric() {
		return numberNumeric;
	}

	public void setNumberNumeric(String numberNumeric) {
		this.numberNumeric = numberNumeric;
	}

	public String getDate() {
		return date;
	}

	public String getPosterDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartTimeUNIX() {
		return startUNIX;
	}

	public void setStartUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}

	public void setEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}

	public String getStartTime() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEndTime() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getTitle() {
		return title;
	}

	public String getPosterTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPosterAbstract() {
		return posterAbstract;
	}

	public void setAbstract(String posterAbstract) {
		this.posterAbstract = posterAbstract;
	}

	public String getPosterKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getPresenterFullName() {
		return name;
	}

	public String getPosterPresenterName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosterPresenterFirstName() {
		return fn;
	}

	public void setFn(String fn) {
		this.fn = fn;
	}

	public String getPosterPresenterLastname() {
		return ln;
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public String getPresenterPosition() {
		return position;
	}

	public String getPosterPresenterPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPresenterOrganization() {
		return org;
	}

	public String getPosterPresenterOrganization() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getPresenterBiography() {
		return biography;
	}

	public String getPosterPresenterBiography() {
		return biography;
	}

	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getPresenterPhotoFileName() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setAuthorList(String authorList) {
		this.authorList = authorList;
	}

	public String getHarvPresenterID() {
		return harvPresenterID;
	}

	public String getPosterPresenterID() {
		return harvPresenterID;
	}

	public void setHarvPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getPosterTitleSorting() {
		return titleSorting;
	}

	public void setTitleSorting(String titleSorting) {
		this.titleSorting = titleSorting;
	}

	public String getPosterSessionName() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudioFile(String audioFile) {
		this.audioFile = audioFile;
	}

	public String getPosterButtons() {
		return buttons;
	}

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getPosterPresenterCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPosterPresenterState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setSynchStamp(String synchStamp) {
		this.synchStamp = synchStamp;
	}

	public String getSpeakerBookmarked() {
		return speakerBookmarked;
	}

	public void setSpeakerBookmarked(String speakerBookmarked) {
		this.speakerBookmarked = speakerBookmarked;
	}

	public String getHandout() {
		return handout;
	}

	public void setHandout(String handout) {
		this.handout = handout;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getBadges() {
		return badges;
	}

	public void setBadges(String badges) {
		this.badges = badges;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setTwitterHand(String twitterHand) {
		this.twitterHand = twitterHand;
	}

	public String getFB() {
		return fb;
	}

	public void setFB(String fb) {
		this.fb = fb;
	}

	public String getLin() {
		return lin;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public void setPint(String pint) {
		this.pint = pint;
	}

	public void setYouTube(String youTube) {
		this.youTube = youTube;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getWeb2() {
		return web2;
	}

	public void setWeb2(String web2) {
		this.web2 = web2;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}

	public void setBuildCodeFilter(String buildCodeFilter) {
		this.buildCodeFilter = buildCodeFilter;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}


	public ArrayList<Assets> getPosterAudio() {
		return posterAudio;
	}

	public void setPosterAudio(ArrayList<Assets> posterAudio) {
		this.posterAudio = posterAudio;
	}

	/**
	 * A handout link is there when the feed gives one.
	 */
	public boolean hasHandout() {
		return AppUtils.hasText(handout);
	}

	/**
	 * The poster image exists on the server when the feed marks it with "1".
	 */
	public boolean bmpExists() {
		return AppUtils.isYesValue(exists);
	}

	/**
	 * Audio is there when the feed flags it or when the assets call stored an audio asset.
	 */
	public boolean hasAudio() {
		// The feed flag decides at once; the asset scan runs only when it is not a yes value.
		if (AppUtils.isYesValue(audio)) {
			return true;
		}
		if (posterAudio != null) {
			for (Assets asset : posterAudio) {
				// An asset counts only when its audio flag is exactly 1 and it names a file, so an
				// asset with audio 1 and an empty file name is skipped.
				if (asset.getAudio() == 1 && AppUtils.hasText(asset.getAudioFile())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the bookmark flag to "1" or "0".
	 */
	public void toggleBookmark(AccountDetails account, boolean bookmark) {
		// Changes only the in-memory flag; saving the row and queuing the bookmark sync are left
		// to the caller.
		bookmarked = bookmark ? "1" : "0";
	}

	/**
	 * Flips the bookmark flag.
	 */
	public void toggleBookmark(AccountDetails account) {
		// Anything that is not a yes value, null included, counts as not bookmarked, so the first
		// toggle sets "1".
		toggleBookmark(account, !AppUtils.isYesValue(bookmarked));
	}

	/**
	 * Posters are harvested under the config's poster client and event IDs when it has them.
	 */
	private String getFileClientId() {
		// The config's poster client ID wins when it has text: config "c9" and row "c1" give "c9".
		String id = EventScribeApplication.getConfigInfo().getPosterClientId();
		return AppUtils.hasText(id) ? id : appClientID;
	}

	private String getFileEventId() {
		String id = EventScribeApplication.getConfigInfo().getPosterEventId();
		// Same rule as getFileClientId, for the event ID.
		return AppUtils.hasText(id) ? id : appEventID;
	}

	private static String getPosterBaseUrl() {
		String base = EventScribeApplication.getConfigInfo().getSlideURL();
		// The slash is added only when the slide URL lacks one, so "base" and "base/" both give
		// "base/posters/".
		return base.endsWith("/") ? base + "posters/" : base + "/posters/";
	}

	/**
	 * URL of the thumbnail in the given size.
	 */
	public String getThumbnailURL(String size) {
		// Example: client c1, event e2, harvester P12 and size 150 give the posters base plus
		// "thumbs/c1-e2-P12-150.jpg".
		return getPosterBaseUrl() + String.format(THUMBNAIL_FILENAME, getFileClientId(), getFileEventId(), harvPID, size);
	}

	/**
	 * URL of the full poster image in the given quality ("0800", "2400" or "3200"); an empty
	 * quality takes the account's. The settings and the third argument do not change the URL, so
	 * every caller gets the same cache key.
	 */
	public String getFilenameURL(AccountDetails account, SettingsInfo settings, String unused, String quality,
			boolean updated) {
		// An empty or null quality takes the account's poster quality. With a null account it
		// stays as given, and String.format writes a null quality as "null".
		if (!AppUtils.hasText(quality) && account != null) {
			quality = account.getPosterQuality();
		}
		// The "U-" name is used only for the updated image; both names share the base and the ID
		// parts.
		String pattern = updated ? UPDATED_POSTER_FILENAME : POSTER_FILENAME;
		return getPosterBaseUrl() + String.format(pattern, getFileClientId(), getFileEventId(), harvPID, quality);
	}

	/**
	 * True when the poster image in this quality is in the image cache.
	 */
	public boolean posterDownloaded(AccountDetails account, String quality) {
		// Always checks the non-updated image name, so a cached updated image is not seen here.
		File file = ImageCache.getCachedFile(getFilenameURL(account, null, null, quality, false));
		return file != null && file.exists();
	}

	/**
	 * Size in bytes of the cached poster image in the account's quality, 0 when not downloaded.
	 */
	public long getFilesize() {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// Takes the current account's quality, so after the quality setting changes, an image
		// cached in the old quality reports 0. The account is used directly, so one must be
		// available.
		File file = ImageCache.getCachedFile(getFilenameURL(account, null, null, account.getPosterQuality(), false));
		return (file != null && file.exists()) ? file.length() : 0L;
	}

	/**
	 * Deletes the cached poster image and the local audio file. Returns true when the image was
	 * deleted.
	 */
	public boolean deleteDownloads(ConfigInfo config, String quality) {
		// Audio goes first and its delete result is ignored; only the image delete decides the
		// return value.
		File audioFile = getLocalAudioFile();
		if (audioFile.exists()) {
			audioFile.delete();
		}
		File file = ImageCache.getCachedFile(getFilenameURL(EventScribeApplication.getAccountDetails(), null, null, quality, false));
		// False when the cache has no file or the delete fails. The quality must match the one
		// downloaded, since the URL, and so the cache entry, depends on it.
		return file != null && file.delete();
	}

	/**
	 * Starts fetching the full poster image into the disk cache when it exists and is not cached
	 * yet.
	 */
	public void downloadPoster(AccountDetails account) {
		// Skips when the server has no image or this quality is already cached, so repeated calls
		// don't fetch again.
		if (!bmpExists() || posterDownloaded(account, account.getPosterQuality())) {
			return;
		}
		// Disk-only caching keeps the file for later use without holding a bitmap in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
		// No listener is passed, so the caller learns that the file arrived only by checking
		// posterDownloaded later.
		ImageLoader.getInstance().loadImage(getFilenameURL(account, null, null, account.getPosterQuality(), false), options, null);
	}

	private File getLocalAudioFile() {
		// Kept in the app's internal files directory; deleteDownloads and getAudioUri build this
		// same path.
		return new File(EventScribeApplication.getInstance().getFilesDir(),
				String.format(AUDIO_FILENAME, getFileClientId(), getFileEventId(), harvPID));
	}

	/**
	 * A file URI when the audio is stored locally, else the remote URL of the first audio asset
	 * (or of the feed's audio file).
	 */
	public String getAudioUri(ConfigInfo config) {
		File local = getLocalAudioFile();
		if (local.exists()) {
			// A local copy always wins over any remote source.
			return "file://" + local.getAbsolutePath();
		}
		// The feed's audio file is the default; the first asset that names a file replaces it.
		String file = audioFile;
		if (posterAudio != null) {
			for (Assets asset : posterAudio) {
				if (AppUtils.hasText(asset.getAudioFile())) {
					file = asset.getAudioFile();
					break;
				}
			}
		}
		// Null, or anything starting with "http", is returned as is. Other values are file names
		// under posters/audio/ of the config's slide URL: "a.mp3" gives the base plus
		// "/posters/audio/a.mp3".
		if (file == null || file.startsWith("http")) {
			return file;
		}
		String base = config.getSlideURL();
		return (base.endsWith("/") ? base + "posters/audio/" : base + "/posters/audio/") + file;
	}

	/**
	 * URL of the presenter photo: the photo file on the photo server, or under the feed's
	 * photoURL when one is given.
	 */
	public String getPresenterPhotoUri() {
		if (AppUtils.hasText(photoUrl)) {
			return photoUrl + "/" + photo;
		}
		return "http://www.photo-server.example/Uploads/photos/" + photo;
	}

	/**
	 * City and state joined by ", ", leaving out the empty ones.
	 */
	public String getCityState() {
		// Empty parts are dropped so no stray separator appears: a city with no state gives just
		// the city, and both empty give "".
		ArrayList<String> parts = new ArrayList<String>();
		if (AppUtils.hasText(city)) {
			parts.add(city);
		}
		if (AppUtils.hasText(state)) {
			parts.add(state);
		}
		return TextUtils.join(", ", parts);
	}

	/**
	 * Nine "@@@" fields in the order of PosterBookmarkSyncer's URL: event, client, account,
	 * poster, key, bookmark, first name, last name, email.
	 */
	public String getSyncPostData(AccountDetails account) {
		// The order is what the receiving syncer expects, so inserting or reordering an entry
		// shifts every later field.
		ArrayList<String> output = new ArrayList<String>();
		output.add(appEventID);
		output.add(appClientID);
		output.add(account.getAccountID());
		output.add(id);
		output.add(account.getAccountKey());
		// Normalized to "1" or "0" whatever yes value the column holds.
		output.add(AppUtils.isYesValue(bookmarked) ? "1" : "0");
		output.add(account.getAccountFirstName());
		output.add(account.getAccountLastName());
		output.add(account.getAccountEmail());
		// TextUtils.join writes a null entry as the text "null", so a missing ID goes out as that
		// word.
		return TextUtils.join("@@@", output);
	}

	/**
	 * Nine "@@@" fields in the order PosterNotesPushTask maps them: account, first name, last
	 * name, key, email, client, event, poster, notes.
	 */
	public String getSyncPostNotesData(AccountDetails account) {
		ArrayList<String> output = new ArrayList<String>();
		output.add(account.getAccountID());
		output.add(account.getAccountFirstName());
		output.add(account.getAccountLastName());
		output.add(account.getAccountKey());
		output.add(account.getAccountEmail());
		output.add(appClientID);
		output.add(appEventID);
		output.add(id);
		// Null notes become "". The notes come last, so an "@@@" inside them yields extra parts
		// after the ninth.
		output.add(notes == null ? "" : notes);
		return TextUtils.join("@@@", output);
	}

	/**
	 * The numeric poster number, else the poster number, for AlphaNumEntryComparator ("2" before
	 * "10").
	 */
	@Override
	public String getAlphaNum() {
		// A numeric "12" with number "A-12" gives "12"; with no numeric value it gives "A-12",
		// which may itself be null.
		return AppUtils.hasText(numberNumeric) ? numberNumeric : number;
	}

	/**
	 * Orders by the sorting title, then by the title.
	 */
	@Override
	public int compareTo(PosterData another) {
		// A null title counts as "", so comparing posters with no title or sorting title does not
		// throw.
		String mine = AppUtils.hasText(titleSorting) ? titleSorting : (title == null ? "" : title);
		String theirs = AppUtils.hasText(another.titleSorting) ? another.titleSorting
				: (another.title == null ? "" : another.title);
		// Case is ignored, so "beta" and "Beta" compare as equal.
		return mine.compareToIgnoreCase(theirs);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PosterData)) {
			return false;
		}
		// Two different rows whose ids are both null are not equal.
		return id != null && id.equals(((PosterData) o).id);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}
}

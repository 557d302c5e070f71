/*
 * Wraps a PresentationData record and its Conference to answer display, sorting, access and file
 * questions about one presentation. Slide, audio and PDF locations are built from format strings;
 * the choice depends on the conference slide format, the per-speaker slide versions, the updated
 * flag and the retina setting. The slide URLs also serve as ImageCache keys when slides are
 * checked, queued for download, measured or deleted. Bookmarking writes the flag into the data,
 * may sync the device calendar, and queues slide and schedule PDF downloads. The schedule row is
 * loaded from the database on first need, and initPresentationValues copies it into the data.
 */
package com.velnevio.mydefaultpname.presentations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.interfaces.AlphaNumSortable;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleDataDao;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionStore;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model class for presentations, wrapping a PresentationData object.
 */
public class Presentation implements AlphaNumSortable, Serializable, Comparable<Presentation> {

	/**
	 * Each slide format takes three text ids and a slide number zero-padded to three digits by
	 * %03d, so slide 5 ends in 005.
	 */
	public static final String PRESENTATION_FILENAME = "%s-%s-%s-%03d.PNG"; //EPID-AEID-PID-000.PNG
	public static final String PRESENTATION_FILENAME2x = "%s-%s-%s-%03d@2x.PNG"; //EPID-AEID-PID-000@2x.PNG
	/**
	 * Used for per-speaker versioned slides: harvester id, speaker id, then slide version and
	 * slide number, both padded. For example, harvester id P12, speaker 7, version 2 and slide 5
	 * give P12-7-002-005.PNG.
	 */
	public static final String PRESENTATION_FILENAME_VERSIONED = "%s-%s-%03d-%03d.PNG"; //PID-00-000-000.PNG
	public static final String UPDATED_PRESENTATION_FILENAME = "U-%s-%s-%03d.jpg"; //U-AEID-PID-000.jpg
	public static final String PRESENTATION_THUMBNAIL_FILENAME = "%s-%s-%s-%03d.jpg"; //EPID-AEID-PID-000.jpg
	public static final String UPDATED_PRESENTATION_THUMBNAIL_FILENAME = "U-%s-%s-%03d.jpg"; //U-AEID-PID-000.jpg
	public static final String UPDATED_PRESENTATION_FILENAME2x = "U-%s-%s-%03d.PNG";
	public static final String PRESENTATION_FILENAME_2014 = "%s-%s-%03d.jpg";
	public static final String PRESENTATION_FILENAME2x_2014 = "%s-%s-%03d.PNG";
	/**
	 * Compared with the presentation's pdf field. hasPdf accepts either value, and getPDFUrl picks
	 * a fixed handouts host only for this one.
	 */
	public static final String CADMIUM_SERVER_PDF = "2";
	public static final String RACKSPACE_SERVER_PDF = "1";
	public static final String SCHEDULE_CODE_P = "P";
	public static final String SCHEDULE_CODE_M = "M";
	public static final String SCHEDULE_CODE_G = "G";
	/**
	 * Holds only the P and M codes; SCHEDULE_CODE_G is not part of this array.
	 */
	public static final String[] SCHEDULE_CODES = new String[] {SCHEDULE_CODE_P, SCHEDULE_CODE_M};
	/**
	 * The wrapped record that nearly every method reads. It is null after the conference-only
	 * constructor until setPresentationData is called.
	 */
	protected PresentationData presentation = null;
	protected Conference conference = null;
	/**
	 * Schedule row for this presentation. It stays null until loadSchedule finds one, and a null
	 * result is retried on the next call that needs it.
	 */
	protected ScheduleData schedule = null;
	/**
	 * Only read and written through its accessor pair; nothing in this class changes it during a
	 * download.
	 */
	private boolean isDownloadingData = false;

	public Presentation(PresentationData presentation, Conference conference) {
		this.presentation = presentation;
		this.conference = conference;
	}
	public Presentation(PresentationData presentation, String eid) {
		this.presentation = presentation;
		// Looks the conference up by event id instead of taking it directly, so it depends on that
		// conference already being known to Conference.getConference.
		this.conference = Conference.getConference(eid);
	}
	/**
	 * Leaves the presentation record null, so setPresentationData must be called before any
	 * accessor that reads it.
	 */
	public Presentation(Conference conference) {
		this.conference = conference;
	}

	@Override
	public String getAlphaNum() {
		// The dedicated sort number wins when it has text, so lists sorted through
		// AlphaNumSortable may order differently from the displayed number.
		if(AppUtils.hasText(presentation.getNumberSorting()))
			return presentation.getNumberSorting();
		else
			return presentation.getNumber();
	}

	public int compareNumbers(Presentation presentation) {
		// Compares the displayed numbers ignoring case, with no alphanumeric logic, so "10" sorts
		// before "9".
		return this.getNumber().compareToIgnoreCase(presentation.getNumber());
	}

	public String getTitleSorting() {
		if(AppUtils.hasText(presentation.getTitleSorting()))
			return presentation.getTitleSorting();
		else
			return presentation.getTitle();
	}

	@Override
	public int compareTo(Presentation presentation) {
		// Natural ordering is by sort title ignoring case, not by number. Code that needs number
		// order must use compareNumbers or getAlphaNum.
		return this.getTitleSorting().compareToIgnoreCase(presentation.getTitleSorting());
	}

	public boolean userHasCorrectUnlockCode() {
		// A presentation with no PDF unlock code is open to everyone. Otherwise the account's PDF
		// codes must contain the presentation's code.
		return !AppUtils.hasText(presentation.getPdfUnlockCodes()) ||
				conference.getAccount().getAccountUCodesPDF().contains(presentation.getPdfUnlockCodes());
	}

	public boolean userHasCorrectAudioUnlockCode() {
		return !AppUtils.hasText(presentation.getAudioUnlockCodes()) ||
				conference.getAccount().getAccountUCodesMp3().contains(presentation.getAudioUnlockCodes());
	}

	public boolean hasDownloadedFiles(boolean updated) {
		// Starts at slide 2 because slide 1 is also the thumbnail (see deleteThumbnail), so a
		// cached thumbnail alone does not count as downloaded. Returns true as soon as any one
		// later slide is cached.
		for(int i=2; i<=getSlidesCount(updated); i++) {
			if (!getConference().getConfig().hasVersionedSlides()) {
				if(ImageCache.getCachedFile(getFilenameURL(""+i, updated)) != null)
					return true;
			} else {
				// With versioned slides each speaker has separate files, so the check tries every
				// speaker's URL for the slide. If there is no speaker data, nothing is checked and
				// the loop falls through to false.
				if (presentation.getSlideSpeakerData() != null) {
					for (SlideSpeakerData slideSpeakerData : presentation.getSlideSpeakerData()) {
						if (ImageCache.getCachedFile(getFilenameURL("" + i, updated, slideSpeakerData.getId())) != null) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public String getBitly() {
		return presentation.getBitly();
	}

	public String getCategory() {
		return presentation.getCategory();
	}

	public String getTrackBackgroundColor() {
		return presentation.getTrackBG();
	}

	public boolean hasTrackBackgroundColor() {
		return AppUtils.hasText(presentation.getTrackBG());
	}

	public String getTrackForegroundColor() {
		return presentation.getTrackFG();
	}

	public boolean hasTrackForegroundColor() {
		return AppUtils.hasText(presentation.getTrackFG());
	}

	public boolean isBookmarked() {
		return AppUtils.isYesValue(presentation.getBookmarked());
	}

	/**
	 * Turns the bookmark on only when the stored flag is exactly "0". Any other stored value turns
	 * it off.
	 */
	public void toggleBookmark() { toggleBookmark(presentation.getBookmarked().equals("0")); }
	/**
	 * Toggles the bookmark state for the presentation.
	 * @param on
	 */
	public void toggleBookmark(boolean on) {
		// Checked once up front because both the add and the remove calendar paths need it.
		// Without the permission, the flag still changes but the calendar is left alone.
		boolean hasWriteCalPermission = ContextCompat
				.checkSelfPermission(EventScribeApplication.getInstance(),
						Manifest.permission.WRITE_CALENDAR)
				== PackageManager.PERMISSION_GRANTED;
		if (on) {
			presentation.setBookmarked("1");
			// Adds a calendar entry only if one is not already recorded and both UNIX times are
			// present, so bookmarking twice does not create duplicate entries.
			if (hasWriteCalPermission &&
					conference.getSettings().getCalendarFavsOption() != 0 &&
					!conference.getConfig().suppressCalSync() &&
					AppUtils.isBlank(presentation.getEventCalendarID()) &&
					AppUtils.hasText(presentation.getStartUNIX()) &&
					AppUtils.hasText(presentation.getEndUNIX())) {
				ShareHelper.syncPresentationToCalendar(this, conference.getAccount(), conference.getSettings(), conference.getApp().getEventName());
			}


			//check slides
			if (presentation.getSlideSpeakerData() != null) {
				for (SlideSpeakerData slideSpeakerData : presentation.getSlideSpeakerData()) {
					downloadSlides(false, slideSpeakerData.getId());
				}
			} else {
				downloadSlides(false, -1);
			}

			//check schedule pdf
			if (schedule == null) {
				loadSchedule();
			}
			// The PDF is fetched only when the schedule row has a URL, settings are present, the
			// wifi-only rule is met, the file is not already in the public Downloads folder and
			// storage permissions are held.
			if (schedule != null && AppUtils.hasText(schedule.getPdfUrl())) {
				ScheduleCacheKey scheduleCacheKey = new ScheduleCacheKey(schedule.getPdfToken(), schedule.getPdfUrl());

				//if pdf isn't already downloaded, do it. (wifi check, download and saved to expected location)
				if (EventScribeApplication.getSettingsInfo() != null && (!EventScribeApplication.getSettingsInfo().isWifiOnly() || AppUtils.isWifiConnected(EventScribeApplication.getInstance()))) {
					//at this point, we have a schedulePDF, and we are allowed to store it
					String filename = scheduleCacheKey.buildKey();

					// The file name comes from the cache key built from the token and URL, so the
					// same schedule PDF maps to the same file and is not downloaded twice.
					final File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					final File downloadFile = new File(publicDir, filename);

					if (!downloadFile.exists() && AppUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
						// Runs the network download off the calling thread. The runnable reads the
						// schedule field when it runs, not when it is queued.
						BackgroundExecutor.instance.execute(new Runnable() {
							@Override
							public void run() {
								FileDownloader.download(schedule.getPdfUrl(), downloadFile.getAbsolutePath());
							}
						});
					}
				}
			}
		} else {
			presentation.setBookmarked("0");
			// Removes the calendar entry only when an id was stored, and clears the id afterwards
			// so a later bookmark can create a new entry.
			if(hasWriteCalPermission &&
					!conference.getConfig().suppressCalSync() &&
					AppUtils.hasText(presentation.getEventCalendarID())) {
				ShareHelper.removeFromCalendar(this, conference.getAccount(), conference.getApp().getEventName());
				presentation.setEventCalendarID(null);
			}
		}
	}

	public boolean hasBadges() {
		return AppUtils.hasText(presentation.getBadges());
	}

	public List<Badge> getBadges() {
		// Parses the badge JSON with Gson on every call. A null or empty badge list gives
		// Collections.emptyList(), which cannot be modified.
		if (hasBadges()) {
			Gson gson = new Gson();
			Badges badgesObj = gson.fromJson(presentation.getBadges(), Badges.class);
			List<Badge> badges = badgesObj.getBadges();
			if (badges != null && badges.size() > 0) {
				return badges;
			}
		}
		return Collections.emptyList();
	}

	public void setBookmarkSource(String bookmarkSource) {
		this.presentation.setFavSource(bookmarkSource);
	}

	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	public boolean isPortraitImage() {
		return AppUtils.isYesValue(presentation.isPortraitImage());
	}

	public boolean timeDisplay() {
		return AppUtils.isYesValue(presentation.getTimeDisplay());
	}

	public boolean isBlockFav() {
		return AppUtils.isYesValue(presentation.getBlockFav());
	}

	/**
	 * Indicates whether slides have already been downloaded and exist in the image cache.
	 *
	 * @param updated - if false, checks standard version, else checks updated version
	 * @param speakerId the speaker whose slides are checked, or -1
	 * @return true if the slides exist
	 */
	public boolean slidesDownloaded(boolean updated, int speakerId) {
		// Slide 1 (the thumbnail) is not required. With fewer than two slides the loop does not
		// run and the result is true, which includes the no-PDF-access case where the count is 1.
		for(int i=2; i<=getSlidesCount(updated, speakerId); i++) {
			if (ImageCache.getCachedFile(getFilenameURL(""+i, updated, speakerId)) == null) {
				return false;
			}
		}
		return true;
	}

	public boolean bmpExists() {
		// Uses the standard slide count, not the per-speaker count.
		return getSlidesCount(false) > 0;
	}

	public int getSlidesCount(boolean updated, int speakerId) {
		// Without PDF access only one slide is counted, so the download, check and delete loops
		// limit themselves to slide 1.
		if(hasPdfAccess()) {
			return presentation.getSlidesCount(updated, speakerId, conference);
		} else {
			return 1;
		}
	}

	public int getSlidesCount(boolean updated) {
		return presentation.getSlidesCount(updated, conference);
	}

	public Bitmap getSlideBitmap(int pos, boolean updated, ImageOptions imageOptions, int speakerId) throws SlideNotDownloadedException {
		// A zero standard slide count shows the bundled no-slides image instead of throwing, even
		// when updated slides were asked for.
		if(getSlidesCount(updated) == 0) {
			return BitmapFactory.decodeResource(EventScribeApplication.getInstance().getResources(), R.drawable.noslides_big);
		}

		File selectedFile = ImageCache.getCachedFile(getFilenameURL(""+pos, updated, speakerId));
		Bitmap bitmap = null;
		// The URL serves both as the ImageCache key and as the ImageLoader source, so a cached
		// file means the synchronous load can read from disk.
		if(selectedFile != null && selectedFile.exists()) {
			bitmap = ImageLoader.getInstance().loadImageSync(getFilenameURL(""+pos, updated, speakerId), null, imageOptions.getDisplayOptions());
		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
		return bitmap;
	}

	public BitmapFactory.Options getSlideDims(int pos, boolean updated) throws SlideNotDownloadedException {
		File selectedFile = ImageCache.getCachedFile(getFilenameURL(""+pos, updated));
		BitmapFactory.Options dim;
		if(selectedFile != null && selectedFile.exists()) {
			// inJustDecodeBounds fills only outWidth, outHeight and the MIME type, without
			// allocating pixel memory, so callers can size views cheaply.
			dim = new BitmapFactory.Options();
			dim.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), dim);
		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
		return dim;
	}

	public BitmapFactory.Options getSlideDims(int pos, int speakerId, boolean updated) throws SlideNotDownloadedException {
		File selectedFile = null;
		// Only slide format "3" uses the speaker-specific file name. Other formats use the
		// speaker-less name, which may be versioned only if speaker -1 has speaker data.
		if (conference.getConfig().getSlideFmt().equals("3")) {
			selectedFile = ImageCache.getCachedFile(getFilenameURL(String.valueOf(pos), updated, speakerId));
		} else {
			selectedFile = ImageCache.getCachedFile(getFilenameURL(String.valueOf(pos), updated));
		}
		BitmapFactory.Options dim;
		if(selectedFile != null && selectedFile.exists()) {
			dim = new BitmapFactory.Options();
			dim.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), dim);
		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
		return dim;
	}

	public void downloadSlides(boolean updated, int speakerId) {
		// Queues nothing unless the account may view the presentation. It then lists slides 1
		// through the count whose URL is not yet cached.
		if(conference.getConfig() != null && ShareHelper.canViewPresentation(conference.getAccount(), conference.getConfig(), this)) {
			ArrayList<String> imgs = new ArrayList<String>(getSlidesCount(updated, speakerId));

			for(int i=1; i<=getSlidesCount(updated, speakerId); i++) {
				String url = getFilenameURL(""+i, updated, speakerId);
				if(ImageCache.getCachedFile(url) == null) {
					imgs.add(url);
				}
			}

			// The service is started even when every slide is already cached, and gets an empty
			// list. The wifi-only setting and the updated flag travel with the URLs.
			Intent queueUpdate = new Intent(EventScribeApplication.getInstance(), QueueService.class);
			queueUpdate.putExtra("serviceableExtra", 1);
			queueUpdate.putExtra("wifiOnly",conference.getSettings().isWifiOnly());
			queueUpdate.putExtra("imageUris", imgs);
			queueUpdate.putExtra("updatedSlides", updated);

			EventScribeApplication.getInstance().startService(queueUpdate);
		}
	}

	/**
	 * Downloads all slides for a presentation.  This takes into consideration slidespeakerdata
	 * @param updated
	 * @param slideSpeakerDataList
	 */
	public void downloadSlidesForAllSpeakers (boolean updated, List<SlideSpeakerData> slideSpeakerDataList) {
		// Whether speaker data exists is checked on this presentation, but the loop runs over the
		// list passed in. Callers should pass this presentation's speaker list.
		if (!presentation.hasSlideSpeakerData()) {
			downloadSlides(updated, -1);
		} else {
			for (SlideSpeakerData slideSpeakerData : slideSpeakerDataList) {
				downloadSlides(updated, slideSpeakerData.getId());
			}
		}
	}

	public void deleteDownload(boolean updated, int speakerId) {
		// Removes slides 1 through the count, so unlike the downloaded checks this also drops the
		// thumbnail slide.
		for(int i=1; i<=getSlidesCount(updated, speakerId); i++) {
			ImageCache.remove(getFilenameURL(i+"", updated, speakerId));
		}
	}

	public void deleteThumbnail() {
		// Slide 1 is the thumbnail. Both the updated and the standard copy are removed, using the
		// non-speaker (-1) names.
		ImageCache.remove(getFilenameURL("1", true));
		ImageCache.remove(getFilenameURL("1", false));
	}

	/**
	 * Delete all downloads, including all versions of slides for all speakers
	 */
	public void deleteDownloads() {
		// Clears both the standard and the updated sets for each speaker, or for -1 when there is
		// no speaker data.
		if (presentation.getSlideSpeakerData() == null) {
			deleteDownload(true, -1);
			deleteDownload(false, -1);
		} else {
			for (SlideSpeakerData slideSpeakerData : presentation.getSlideSpeakerData()) {
				int speakerId = slideSpeakerData.getId();
				deleteDownload(true, speakerId);
				deleteDownload(false, speakerId);
			}
		}
	}

	public String getThumbnailURL() {
		return getPresentationData().getThumbnailUrl();
	}

	public int getSlideVersionForSpeaker(int speakerId) {
		// Version 0 means no speaker, or no speaker data for that id.
		if (speakerId != -1 && getPresentationData().getSlideSpeakerDataForSpeaker(speakerId) != null) {
			return getPresentationData().getSlideSpeakerDataForSpeaker(speakerId).getSlideVersion();
		} else {
			return 0;
		}
	}

	public String getFilename(String value, boolean updated, int speakerId) {
		// Order of choice: per-speaker data gives the versioned name with the real version;
		// otherwise format "1" gives the full PNG name; otherwise format "3" gives the versioned
		// name with version 1; otherwise updated picks the U- name and standard picks the short
		// name.
		SlideSpeakerData slideSpeakerData = presentation.getSlideSpeakerDataForSpeaker(speakerId);
		if (slideSpeakerData != null) {
			// value must parse as an int, or Integer.parseInt throws NumberFormatException. A %s
			// field accepts the int speaker id.
			return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, presentation.getSlideSpeakerDataForSpeaker(speakerId).getSlideVersion(), Integer.parseInt(value));
		} else {
			if (conference.getConfig().getSlideFmt().equals("1")) {
				return String.format(PRESENTATION_FILENAME, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.parseInt(value));
			} else {
				if(updated) {
					if (conference.getConfig().getSlideFmt().equals("3")) {
						return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, 1, Integer.parseInt(value));
					}
					return String.format(UPDATED_PRESENTATION_FILENAME, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(value));
				} else {
					if (conference.getConfig().getSlideFmt().equals("3")) {
						return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, 1, Integer.parseInt(value));
					}
					return String.format(PRESENTATION_FILENAME_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(value));
				}
			}
		}

	}

	public String getFilename2x(String value, boolean updated, int speakerId) {
		// Same choice as getFilename, but uses PNG names for retina images. Here format "3"
		// without speaker data is not treated separately and falls to the U- or short PNG names.
		SlideSpeakerData slideSpeakerData = presentation.getSlideSpeakerDataForSpeaker(speakerId);
		if (slideSpeakerData != null) {
			return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, presentation.getSlideSpeakerDataForSpeaker(speakerId).getSlideVersion(), Integer.parseInt(value));
		} else {
			if (conference.getConfig().getSlideFmt().equals("1")) {
				return String.format(PRESENTATION_FILENAME2x, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.parseInt(value));
			} else {
				if(updated) {
					return String.format(UPDATED_PRESENTATION_FILENAME2x, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(value));
				} else {
					return String.format(PRESENTATION_FILENAME2x_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(value));
				}
			}
		}

	}

	public String getFilenameURL(String value, boolean updated) {
		return getFilenameURL(value, updated, -1); //defaulting speakerId to -1
	}

	/**
	 * Use this method to fetch the URL for the slide.  This handles:
	 * -Versioned
	 * -Retina
	 * -Updated
	 * @param value
	 * @param updated
	 * @param speakerId
	 * @return the URL in full, with the slide base URL and filename.
	 */
	public String getFilenameURL(String value, boolean updated, int speakerId) {
		// Retina names are used only when the user setting allows them and the presentation's
		// standard size flag is yes. The updated size flag is not read here.
		if (conference.getSettings().isRetinaSlidesWhenAvailable() && AppUtils.isYesValue(presentation.getSize())) {
			return ShareHelper.getSlideBaseUrl(conference) + getFilename2x(value, updated, speakerId);
		} else {
			return ShareHelper.getSlideBaseUrl(conference) + getFilename(value, updated, speakerId);
		}
	}
	/**
	 * Same as {@link #getFilenameURL(String, boolean, int)}.
	 * @param value
	 * @param updated
	 * @param speakerId
	 * @return the URL in full, with the slide base URL and filename.
	 */
	public String getFilenameURLv3(String value, boolean updated, int speakerId) {
		return getFilenameURL(value, updated, speakerId);
	}

	//returns a file URI for the audio file if it is stored locally, else its remote URL
	public String getSlideAudioURI(int position, boolean updated, int speakerId) {
		File soundFile;
		if (conference.getConfig().getSlideFmt().equals("3")) {
			// Audio is stored flat in the app's private files directory, named exactly as on the
			// server, so the same name serves for the local check and the remote URL.
			soundFile = new File(EventScribeApplication.getInstance().getFilesDir()+"/"+getVersionedAudioFilename(position, speakerId));
		} else {
			soundFile = new File(EventScribeApplication.getInstance().getFilesDir()+"/"+getAudioFilename(position, updated));
		}
		if (soundFile.exists()) {
			return "file://" + soundFile.getAbsolutePath();
		} else {
			if (conference.getConfig().getSlideFmt().equals("3")) {
				return getAudioFileURL(position, updated, speakerId);
			} else {
				return getAudioFileURL(position, updated);
			}
		}
	}

	//returns the URL for the audio file
	public String getAudioFileURL(int position, boolean updated, int speakerId) {
		// Adds a slash only if the base URL lacks one, so bases ending with or without "/" give
		// one separator.
		if (getBaseUrl().endsWith("/")) {
			return getBaseUrl() + getVersionedAudioFilename(position, speakerId);
		} else {
			return getBaseUrl() + "/" + getVersionedAudioFilename(position, speakerId);
		}

	}

	@SuppressLint("DefaultLocale")
	private String getVersionedAudioFilename(int slidePosition, int speakerId) {
		// Requires slide speaker data for speakerId, since the lookup result is used without a
		// null check; a speaker id of -1 only works if data exists under that id.
		int slideVersion = presentation.getSlideSpeakerDataForSpeaker(speakerId).getSlideVersion();
		return String.format("%s-%s-%03d-%03d.mp3", presentation.getHarvPID(), speakerId, slideVersion, slidePosition);
	}

	//returns the URL for the audio file
	public String getAudioFileURL(int position, boolean updated) {
		if (getBaseUrl().endsWith("/")) {
			return getBaseUrl() + getAudioFilename(position, updated);
		} else {
			return getBaseUrl() + "/" + getAudioFilename(position, updated);
		}

	}

	//returns the filename for the audio file
	public String getAudioFilename(int position, boolean updated) {
		String temp = "";
		if (updated) {
			// Unlike slide names, the position is not padded. Client C, event E, harvester H and
			// position 3 give C-E-H-3.mp3, or U-C-E-H-3.mp3 when updated.
			temp = String.format("U-%s-%s-%s-%s.mp3", presentation.getAppClientID(), presentation.getAppEventID(), presentation.getHarvPID(), "" + position);
		} else {
			temp = String.format("%s-%s-%s-%s.mp3", presentation.getAppClientID(), presentation.getAppEventID(), presentation.getHarvPID(), "" + position);
		}

		return temp;
	}

	public String getSessionId() {
		return presentation.getSessionID();
	}

	public String getSessionName() {
		return presentation.getSessionName();
	}

	public String getNumber() {
		return presentation.getNumber();
	}

	public String getId() {
		return presentation.getId();
	}

	public String getHarvesterId() {
		return presentation.getHarvPID();
	}

	public String getAppEventId() {
		return presentation.getAppEventID();
	}

	public String getAppClientId() {
		return presentation.getAppClientID();
	}

	public String getDate() {
		return presentation.getDate();
	}
	public String getStartTime() {
		// falls back to the session header start time when the start time is blank
		if(presentation.getStart() != null && !presentation.getStart().equals(""))
			return presentation.getStart();
		else
			return presentation.getSessionHeaderStart();
	}
	public String getStartUNIX() {
		return presentation.getStartUNIX();
	}

	public String getEndTime() {
		return presentation.getEnd();
	}
	public String getTimeLength() {
		try	{
			// The UNIX times are in seconds, so the difference divided by 60 gives whole minutes,
			// rounded down: starts 1000 and 4600 give "60 minutes". A missing or non-numeric time
			// throws NumberFormatException, which gives "".
			long unixLength = Long.parseLong(presentation.getEndUNIX()) - Long.parseLong(presentation.getStartUNIX());
			return unixLength/60+ " minutes";
		} catch (NumberFormatException e) { }
		return "";
	}

	public String getEndUnix() {
		return presentation.getEndUNIX();
	}
	public String getStartUnix() {
		return presentation.getStartUNIX();
	}

	public String getSharePDFUrl(int pos) {
		// Joins base and file name with no separator, so this relies on the base URL ending in
		// "/".
		return getBaseUrl() + presentation.getSlidePdfFileName(pos);
	}

	public String getPDFUrl() {
		if(CADMIUM_SERVER_PDF.equals(presentation.getPdf())) {
			return "http://www.handouts-host.example/uploads/handouts/" + presentation.getHarvPID() + ".pdf";
		} else {
			return getBaseUrl()+presentation.getHarvPID()+".pdf";
		}
	}

	@SuppressLint("DefaultLocale")
	public String getPDFUrl(String pos, int slideVersion) {
		String pdfUrl = null;
		// Format "3" takes its file name from the presentation's handout name, and pos must be
		// numeric. Versioned slides build the name from pos and the padded version. Anything else
		// uses the whole-deck PDF.
		if (conference.getConfig().getSlideFmt().equals("3")) {
			pdfUrl = getBaseUrl() + presentation.getHandoutPdfFileName(Integer.parseInt(pos));
		} else if (conference.getConfig().hasVersionedSlides()) {
			// For example, pos "3" and version 2 give "<base>P12-3-002.pdf" (the base ends in "/").
			pdfUrl = String.format("%s%s-%s-%03d.pdf", getBaseUrl(), presentation.getHarvPID(), pos, slideVersion);
		} else {
			pdfUrl = getPDFUrl();
		}
		return pdfUrl;
	}

	public boolean hasPdf() {
		return RACKSPACE_SERVER_PDF.equals(presentation.getPdf()) || CADMIUM_SERVER_PDF.equals(presentation.getPdf());
	}

	public boolean hasPdfAccess() {
		// Matches userHasCorrectUnlockCode but first requires ShareHelper to allow viewing, so it
		// can be false even with no unlock code.
		if(ShareHelper.canViewPresentation(conference.getAccount(), conference.getConfig(), this)) {
			if(AppUtils.hasText(presentation.getPdfUnlockCodes())) {
				return conference.getAccount().getAccountUCodesPDF().contains(presentation.getPdfUnlockCodes());
			} else {
				return true;
			}
		}
		else {
			return false;
		}
	}

	private String getBaseUrl() {
		return ShareHelper.getSlideBaseUrl(conference);
	}

	public String getTitle() {
		return presentation.getTitle();
	}

	public String getNotes() {
		return presentation.getNotes();
	}

	public String getRoom() {
		return presentation.getRoom();
	}

	public String getTrack() {
		// Turns both "@@@" and "|" separators into ", ", so "A@@@B|C" becomes "A, B, C".
		return presentation.getTrackName().replace("@@@", ", ").replace("|", ", ");
	}

	public String getAbstract() {
		return presentation.getAbstract();
	}

	public String getPresenters() {
		return presentation.getPresenters();
	}

	public String getAuthorsDisplay() {
		return presentation.getAuthorsDisplay();
	}

	/**
	 * Returns the display date, without the year.
	 */
	public String getDisplayDate() {
		return getDateNoYear();
	}

	/**
	 * Gets the date without a trailing year.
	 * @return
	 */
	public String getDateNoYear() {
		// Removes only a final ", " followed by a year from 2010 to 2099. Other date strings are
		// returned unchanged.
		return presentation.getDate().replaceFirst(", 20[1-9][0-9]$", "");
	}

	public String getSyncPostData() {
		ArrayList<String> output = new ArrayList<String>();
		// Field order is account key, event id, account id, presentation id, bookmark flag, joined
		// with "@@@"; for example k, e, a, 42 and 1 give "k@@@e@@@a@@@42@@@1".
		output.add(conference.getAccount().getAccountKey());
		output.add(conference.getAccount().getAppEventID());
		output.add(conference.getAccount().getAccountID());
		output.add(presentation.getId());
		output.add(presentation.getBookmarked());

		return TextUtils.join("@@@", output);
	}

	public String getCustomPresValues() {
		return presentation.getCustomPresValues();
	}

	public String getScheduleCode() {
		return presentation.getScheduleCode();
	}

	public String getButtons() {
		return presentation.getButtons();
	}

	public String getBadgeJson() {
		return presentation.getBadges();
	}

	public String getCourseName() {
		return presentation.getCourseName();
	}

	public long getFilesize() {
		return presentation.getFilesize();
	}

	public boolean hasAudio(boolean updated, PresentationData presentationData){
		// No audio unless the account's access level meets the slide access level and the PDF
		// unlock code matches. The updated flag is not read.
		if (ShareHelper.accessLevelAllows(conference.getAccount().getAccountAccessLevel(), conference.getConfig().getSlideAccessLevel()) &&
				userHasCorrectUnlockCode()) {
			// For format "3" with speaker data, each speaker's audio flag is reset to exactly 1 or
			// 0, so any value other than 1 becomes 0. The result is true if any speaker has 1.
			if (conference.getConfig().getSlideFmt().equals("3") && presentationData.getSlideSpeakerData() != null) {
				boolean hasAudio = false;
				for (SlideSpeakerData slideSpeakerData : presentationData.getSlideSpeakerData()) {
					if (slideSpeakerData.getSlidesAudio() == 1) {
						slideSpeakerData.setSlidesAudio(1);
						hasAudio = true;
					} else {
						slideSpeakerData.setSlidesAudio(0);
					}
				}
				return hasAudio;
			} else {
				try {
					// Otherwise needs the presentation's audio-level string to contain the
					// account's level, and either the standard or the updated MP3 segment flag set
					// to yes.
					return AppUtils.hasText(presentation.getAal())
							&& AppUtils.hasText(conference.getAccount().getAccountAccessLevel())
							&& (presentation.getAal().contains(conference.getAccount().getAccountAccessLevel()))
							&& (AppUtils.isYesValue(presentation.getMp3Segs()) || AppUtils.isYesValue(presentation.getUpdatedMp3Segs()));
				}
				catch(NullPointerException e) {
					// A null anywhere in that chain is logged to Crashlytics, with whether the
					// account was null, and the result is false. The inner catch keeps reporting
					// failures from escaping.
					Crashlytics.log("account is null: " + (conference.getAccount() == null));
					if(conference.getAccount() != null) {
						Crashlytics.log("account access level: " + conference.getAccount().getAccountAccessLevel());
					}
					try {
						Crashlytics.logException(new ReportingException("presentation has audio blew up"));
						return false;
					} catch(Exception ee) {
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Indicates whether this presentation has segmented MP3s.
	 * @param updated If true, checks segments based on the updated slides.  Else standard slides.
	 * @return
	 */
	public boolean hasMp3Segments(boolean updated) {
		return AppUtils.isYesValue(updated ? presentation.getUpdatedMp3Segs() : presentation.getMp3Segs());
	}

	/**
	 * Fills the presentation data with values from the stored schedule data.
	 */
	public void initPresentationValues() {
		// Loads the schedule on first use. If no row exists the method returns without changing
		// anything.
		if(schedule == null) {
			loadSchedule();
		}
		if(schedule == null) {
			return;
		}
		// Copies slide counts, 2x size flags, MP3 segment flags and the pdf flag from the
		// schedule, in standard and updated pairs. Slide counts and file names depend on these
		// values.
		presentation.setSlideCount(schedule.getPresentationSlideCount());
		presentation.setUpdatedSlideCount(schedule.getPresentationSlideCountUpdated());
		presentation.setSize(schedule.getPresentation2xSize());
		presentation.setUpdatedSize(schedule.getP2xu());
		presentation.setMp3Segs(schedule.getPresentationAudioMP3Segments());
		presentation.setUpdatedMp3Segs(schedule.getPamsu());
		presentation.setPdf(schedule.getPresentationPdf());

		// Also updates the owning session: super-session label and order when the conference uses
		// them, and always the date. The session is then saved back through the store.
		if(AppUtils.hasText(getSessionId())) {
			SessionStore store = new SessionStore(EventScribeApplication.getInstance(), conference);
			Session thisSession = store.getSession(getSessionId());
			if(thisSession != null) {
				if(conference.getConfig().hasSuperSessions()) {
					thisSession.setSuperSessionLabel(schedule.getSsLabel());
					thisSession.setSuperSessionOrder(schedule.getSsOrder());
				}
				thisSession.setDate(presentation.getDate());

				store.save(thisSession.getSessionData());
			}
		}
	}

	private void loadSchedule() {
		BaseDao dao = new ScheduleDataDao(EventScribeApplication.getInstance());
		QueryParams params = new QueryParams();
		// Matches on both the event id and the presentation id and keeps the first row. A miss
		// leaves schedule null.
		params.put("appEventID", conference.getEventId());
		params.put("schedulePresentationID", presentation.getId());

		schedule = (ScheduleData) dao.findFirst(params);
	}

	/**
	 * Indicates whether the presentation data is currently being downloaded.
	 * @return
	 */
	public boolean isDownloadingData() {
		return isDownloadingData;
	}

	public void setDownloadingData(boolean isDownloadingData) {
		this.isDownloadingData = isDownloadingData;
	}

	public PresentationData getPresentationData() {
		return presentation;
	}

	public void setPresentationData(PresentationData presentationData) {
		this.presentation = presentationData;
	}

	public String getEvalUrl() {
		return presentation.getUrlEval();
	}

	public String getUrlOther() {
		return presentation.getUrlOther();
	}

	public String getUrlVideo() {
		return presentation.getUrlVideo();
	}

	public void calculateDownloadedFiles () {
		// Each call to calculateFilesize replaces the stored size, so with several speakers the
		// value left is the one computed for the last speaker in the list.
		if (presentation.getSlideSpeakerData() != null) { //if there are slide speakers
			for (SlideSpeakerData slideSpeakerData : presentation.getSlideSpeakerData()) {
				calculateFilesize(slideSpeakerData.getId());
			}
		} else {
			calculateFilesize(-1); //sending in -1 for non versioned
		}
	}

	/**
	 * Calculates the total size of all downloaded files (slides and audio)
	 * and stores it in the presentation data.
	 */
	private void calculateFilesize(int speakerId) {
		long filesize = 0L;
		File thisFile;

		// Slide sizes count from slide 2 for both the standard and updated sets, so the thumbnail
		// is left out. The loops use the speaker-less counts with speaker-specific URLs.
		for(int i=2; i<=getSlidesCount(false); i++) {
			if((thisFile = ImageCache.getCachedFile(getFilenameURL(""+i, false, speakerId))) != null) {
				filesize += thisFile.length();
			}
		}
		for(int i=2; i<=getSlidesCount(true); i++) {
			if((thisFile = ImageCache.getCachedFile(getFilenameURL(""+i, true, speakerId))) != null) {
				filesize += thisFile.length();
			}
		}
		// Audio is counted from position 1 using the non-versioned audio names, for both the
		// standard and updated sets, and only if the data reports audio for this speaker. Missing
		// files add nothing.
		if(presentation.hasAudio(speakerId)) {
			File soundFile;
			for(int i=1; i<=getSlidesCount(false); i++) {
				soundFile = new File(EventScribeApplication.getInstance().getFilesDir()+"/"+getAudioFilename(i, false));
				if(soundFile.exists()) {
					filesize += soundFile.length();
				}
			}
		}
		if(presentation.hasAudio(speakerId)) {
			File soundFile;
			for(int i=1; i<=getSlidesCount(true); i++) {
				soundFile = new File(EventScribeApplication.getInstance().getFilesDir()+"/"+getAudioFilename(i, true));
				if(soundFile.exists()) {
					filesize += soundFile.length();
				}
			}
		}

		presentation.setFilesize(filesize);
	}

	public String getScheduleCode3() {
		// Returns the same value as getScheduleCode2.
		return presentation.getScheduleCode2();
	}

	public String getScheduleCode2() { return presentation.getScheduleCode2(); }

	public String getScheduleCodeApp() {
		return presentation.getScheduleCodeApp();
	}

	public String getEventCalendarId() {
		return presentation.getEventCalendarID();
	}
	public void setEventCalendarID(String eventCalendarID) {
		presentation.setEventCalendarID(eventCalendarID);
	}

	public Conference getConference() {
		return conference;
	}
}

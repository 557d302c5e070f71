/*
 * Holds one booth note as an ORMLite row and a Serializable object: its identifiers, text and
 * audio metadata. The audio file name is built from the client, event, company and booth IDs, so
 * the recorder, player and uploader all find the same file under a given storage directory.
 * getSyncPostData flattens account details and note fields into the '@@@'-joined string that
 * ExhibitorNotesUploader parses by position.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ExhibitorNotesData implements Serializable {
	
	private static final long serialVersionUID = -3896835344107963092L;

	/**
	 * The four placeholders take the client, event, company and booth IDs, so C1, E2, CO3 and B4
	 * give "C1-E2-CO3-B4.m4a"; a null ID is formatted as "null".
	 */
	public static final String 	SAVED_AUDIO_FILENAME 	            = "%s-%s-%s-%s.m4a";
	
	/**
	 * Primary key, which createOrUpdate in ExhibitorNotesDao uses to match rows.
	 */
	@DatabaseField(columnName="notesID",id=true)
	private String notesID           					= null;					

	/**
	 * This column and appClientID may not be null, so both must be set before a save; the activity
	 * and the XML parser set them on every new note.
	 */
	@DatabaseField(columnName="appEventID",canBeNull=false)	
	private String appEventID        					= null;

	@DatabaseField(columnName="appClientID",canBeNull=false)	
	private String appClientID        					= null;
	
	@DatabaseField(columnName="notesUNIXstamp")	
	private String notesUNIXstamp        				= null;	

	@DatabaseField(columnName="notesEventID")	
	private String notesEventID        					= null;
 
	@DatabaseField(columnName="notesClientID")	
	private String notesClientID       					= null;

	@DatabaseField(columnName="notesAccountID")
	private String notesAccountID      					= null;

	@DatabaseField(columnName="notesBoothID")
	private String notesBoothID      					= null;
	
	@DatabaseField(columnName="notesCompanyID")
	private String notesCompanyID      					= null;

	@DatabaseField(columnName="notesText")
	private String notesText      						= null; 

	@DatabaseField(columnName="notesAudioFileName")
	private String notesAudioFileName  					= null;
	
	@DatabaseField(columnName="notesAudioSize")
	private String notesAudioSize       				= null;
	
	@DatabaseField(columnName="notesAudioLocation")
	private String notesAudioLocation   				= null;


	public ExhibitorNotesData() {
		super();
	}

	public String getNotesID() {
		return notesID;
	}

	public void setNotesID(String noteID) {
		this.notesID = noteID;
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

	public String getNotesUNIXstamp() {
		return notesUNIXstamp;
	}

	public void setNotesUNIXstamp(String notesUNIXstamp) {
		this.notesUNIXstamp = notesUNIXstamp;
	}

	public String getNotesEventID() {
		return notesEventID;
	}

	public void setNotesEventID(String questionEventID) {
		this.notesEventID = questionEventID;
	}

	public String getNotesClientID() {
		return notesClientID;
	}

	public void setNotesClientID(String questionClientID) {
		this.notesClientID = questionClientID;
	}

	public String getNotesAccountID() {
		return notesAccountID;
	}

	public void setNotesAccountID(String questionAccountID) {
		this.notesAccountID = questionAccountID;
	}
	
	public String getNotesBoothID() {
		return notesBoothID;
	}
	
	public void setNotesBoothID(String notesBoothID) {
		this.notesBoothID = notesBoothID;
	}

	public void setNotesCompanyID(String notesCompanyID) {
		this.notesCompanyID = notesCompanyID;
	}
	
	public String getNotesCompanyID() {
		return notesCompanyID;
	}

	// set and get text note
	public String getNotesText() {
		return notesText;
	}
	
	public void setNotesText(String questionText) {
		this.notesText = questionText;
	}


	public String getNotesAudioFileName() {
		return notesAudioFileName;
	}

	public void setNotesAudioFileName(String audio_path) {
		this.notesAudioFileName = audio_path;
	}

	public String getNotesAudioSize() {
		return notesAudioSize;
	}

	public void setNotesAudioSize(String audio_size) {
		this.notesAudioSize = audio_size;
	}

	public String getNotesAudioLocation() {
		return notesAudioLocation;
	}

	public void setNotesAudioLocation(String audio_location) {
		this.notesAudioLocation = audio_location;
	}


	/**
	 * True only when a file named by getAudioFilename() exists in the given directory, since
	 * getFileAudioURI returns null otherwise.
	 */
	public boolean hasAudio(String internalStorageFilepath) {
		return AppUtils.hasText(getFileAudioURI(internalStorageFilepath)) || AppUtils.hasText(getFileAudioURI(internalStorageFilepath));
	}


	public String getAudioFilename() {
		return String.format(
			ExhibitorNotesData.SAVED_AUDIO_FILENAME,
			getAppClientID(),
			getAppEventID(),
			getNotesCompanyID(),
			getNotesBoothID()
		);
	}

	/**
	 * Joins notesAudioLocation and the file name with exactly one slash, so "loc" and "loc/" both
	 * give "loc/C1-E2-CO3-B4.m4a"; the location must be non-null.
	 */
	public String getAudioFileURL() {
		if (getNotesAudioLocation().endsWith("/")) {
			return getNotesAudioLocation() + getAudioFilename();
		} else {
			return getNotesAudioLocation() + "/" + getAudioFilename();
		}
	}

	/**
	 * The ten values are joined in a fixed order that ExhibitorNotesUploader reads by index, from
	 * 0 for the account ID through 9 for the note text. Adding or reordering entries must be
	 * mirrored there, and a null entry is joined as the text "null".
	 */
	public String getSyncPostData(AccountDetails details) {


		ArrayList<String> postData = new ArrayList<>();
		postData.add(details.getAccountID());
		postData.add(details.getAccountFirstName());
		postData.add(details.getAccountLastName());
		postData.add(details.getAccountKey());
		postData.add(details.getAccountEmail());
		postData.add(details.getAppClientID());
		postData.add(details.getAppEventID());
		postData.add(getNotesBoothID());
		postData.add(getNotesCompanyID());
		postData.add(getNotesText());

		return TextUtils.join("@@@", postData);
	}


	public String getFileAudioURI(String internalStorageFilepath) {
		// The path is the directory plus "/" plus the derived file name.
		File file = new File(new StringBuilder(internalStorageFilepath).append("/").append(getAudioFilename()).toString());
		if (file.exists()) {
			// An existing file is made readable by all users before its absolute path is returned,
			// and a missing file yields null.
			file.setReadable(true, false);
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * Returns the existing file's path when one exists, and otherwise the path where a new
	 * recording would go; both are the same directory-plus-file-name string, which record and play
	 * both rely on.
	 */
	public String getAudioURI(String internalStorageFilepath) {
		if (hasAudio(internalStorageFilepath)) {
			String uri = getFileAudioURI(internalStorageFilepath);
			if (uri != null) {
				return uri;
			} else {
				return getAudioFileURL();
			}
		} else {
			return new StringBuilder(internalStorageFilepath).append("/").append(getAudioFilename()).toString();
		}
	}

}

/*
 * Queues an account's fields for a later upload rather than sending them. syncAccount writes one
 * SyncData header row, then a SyncFile row when a photo path is given, and finally one SyncParam
 * row per field, all through the three DAOs passed in. The header is created first because every
 * param and file is built around it. Within one call a photo is either flagged for deletion or
 * queued for upload, never both.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import java.util.ArrayList;
import java.util.List;

/**
 * An AccountSyncer syncs an account's information to the server.
 */
public class AccountSyncer {
	
	/**
	 * Stores the header row that every param and file row refers to.
	 */
	private final SyncDataDao syncClient;
	private final SyncParamDao paramWriter;
	private final SyncFileDao fileUploader;
	
	/**
	 * The three DAOs are kept as given; nothing here opens or closes them.
	 */
	public AccountSyncer (SyncDataDao syncer, SyncParamDao writer, 
			                           SyncFileDao uploader) {
		syncClient = syncer;
		paramWriter = writer;
		fileUploader = uploader;
	}
	
	/**
	 * Stores the given account information so it can be synced to the server.
	 */
	public void syncAccount(AccountDetails details, String photoPath, 
			                                   boolean deletePhoto) {
		// Save out sync object
		SyncData sd = new SyncData();
		// The header gets the account id and the type string AccountSyncable before create, so the
		// stored row carries both.
		sd.setDataId(details.getAccountID());
		sd.setDataType("AccountSyncable");
		syncClient.create(sd);
		
		// Create param objects and save out
		List<SyncParam> params = new ArrayList<SyncParam>(35);
		// Each param is a name/value pair tied to sd, and the names are the keys stored in the
		// queue. eventID is the one SyncResultListener later reads back.
		params.add(new SyncParam(sd, "accountID", details.getAccountID()));
		params.add(new SyncParam(sd, "eventID", details.getAccountEventID()));
		params.add(new SyncParam(sd, "clientID", details.getAccountClientID()));
		params.add(new SyncParam(sd, "firstName", details.getAccountShareFirstName()));
		params.add(new SyncParam(sd, "lastName", details.getAccountShareLastName()));
		params.add(new SyncParam(sd, "position", details.getAccountSharePosition()));
		params.add(new SyncParam(sd, "org", details.getAccountShareOrganization()));
		params.add(new SyncParam(sd, "city", details.getAccountShareCity()));
		params.add(new SyncParam(sd, "state", details.getAccountShareState()));
		params.add(new SyncParam(sd, "country", details.getAccountShareCountry()));
		params.add(new SyncParam(sd, "cellPhone", details.getAccountShareTelephoneCell()));
		params.add(new SyncParam(sd, "officePhone", details.getAccountShareTelephoneOffice()));
		params.add(new SyncParam(sd, "email", details.getAccountShareEmail()));
		params.add(new SyncParam(sd, "asf", details.getAccountShareFlag()));
		params.add(new SyncParam(sd, "custom1", details.getAccountCustom1()));
		params.add(new SyncParam(sd, "custom2", details.getAccountCustom2()));
		params.add(new SyncParam(sd, "custom3", details.getAccountCustom3()));
		params.add(new SyncParam(sd, "custom4", details.getAccountCustom4()));
		params.add(new SyncParam(sd, "custom5", details.getAccountCustom5()));
		params.add(new SyncParam(sd, "custom6", details.getAccountCustom6()));
		params.add(new SyncParam(sd, "custom7", details.getAccountCustom7()));
		params.add(new SyncParam(sd, "custom8", details.getAccountCustom8()));
		params.add(new SyncParam(sd, "custom9", details.getAccountCustom9()));
		params.add(new SyncParam(sd, "custom10", details.getAccountCustom10()));
		params.add(new SyncParam(sd, "biography", details.getAccountBiography()));
		params.add(new SyncParam(sd, "linkedin", details.getAccountLinkedIn()));
		params.add(new SyncParam(sd, "facebook", details.getAccountFacebook()));
		params.add(new SyncParam(sd, "twitter", details.getAccountTwitter()));
		params.add(new SyncParam(sd, "blog", details.getAccountBlog()));
		params.add(new SyncParam(sd, "website", details.getAccountWebsite()));
		// The share flag is stored twice with the same value, once under asf above and once under
		// AccountShareFlag here.
		params.add(new SyncParam(sd, "AccountShareFlag", details.getAccountShareFlag()));
		// Flag to indicate photo delete necessity
		if (deletePhoto) {
			// ignore whatever photo path was given, just set the delete flag
			params.add(new SyncParam(sd, "PhotoDeleteFlag", "1"));
		} else {
			// Just save out any given photo path for uploading
			if (AppUtils.hasText(photoPath)) {
				// Save out a photo file to be uploaded
				SyncFile file = new SyncFile(sd, "zzz",
						                         photoPath, 1000000, 600);
				// The file row is written before any param row, because the params are only
				// collected at this point. With deletePhoto true or a blank path, no file row
				// exists.
				fileUploader.create(file);
			}
		}
		
		// Save out collected params
		for (int x = 0; x < params.size(); x++) {
			SyncParam param = params.get(x);
			// Params are written in list order, so the photo delete flag, when present, is the
			// last one.
			paramWriter.create(param);
		}
	}
}

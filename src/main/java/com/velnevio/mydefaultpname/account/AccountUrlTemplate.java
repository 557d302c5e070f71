/*
 * Fills placeholders of the form @@@@NAME@@@@ in a URL template with values from an account and,
 * depending on the constructor, from a presenter, presentation, contact or poster. Each
 * constructor first replaces its own object's placeholders and then, except the poster one, calls
 * fillFromDetails. A replaced placeholder is gone, so the earlier value wins. Every value passes
 * through replacePlaceholder, which either URL-encodes it or blanks the placeholder.
 */
package com.velnevio.mydefaultpname.account;

import android.util.Base64;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.contacts.ContactInfo;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Represents a URL template that can be filled with data from various other 
 * objects. Template replacement strings are URL encoded.
 */
public class AccountUrlTemplate {
	/**
	 * Rewritten in place by each replacement; getTemplate returns whatever state it has reached.
	 */
	private String template;
	
	/**Returns the template, which could be the original or filled in.*/
	public String getTemplate() {
		return template;
	}	
	
	private void fillFromDetails(AccountDetails details) {
		// Fill in template with data from details
		replacePlaceholder("@@@@FIRSTNAME@@@@", details.getAccountFirstName());
		replacePlaceholder("@@@@LASTNAME@@@@", details.getAccountLastName());
		replacePlaceholder("@@@@EMAIL@@@@", details.getAccountEmail());
		if (AppUtils.hasText(details.getAccountEmail())) {
		     // The Base64 text of the email may end with = padding and the newline that
		     // Base64.DEFAULT adds, and replacePlaceholder strips both after URL-encoding. With no
		     // email, the EMAIL64 placeholder stays in the template as is, unlike MEMBERID64
		     // below.
		     replacePlaceholder("@@@@EMAIL64@@@@", Base64.encodeToString(details.getAccountEmail().getBytes(), Base64.DEFAULT));
		}
		replacePlaceholder("@@@@KEY@@@@", details.getAccountKey());
		replacePlaceholder("@@@@ACCOUNTID@@@@", details.getAccountID());
		if (AppUtils.hasText(details.getAccountID())) {
		     replacePlaceholder("@@@@ACCOUNTID64@@@@", Base64.encodeToString(details.getAccountID().getBytes(), Base64.DEFAULT));
		}
		
		replacePlaceholder("@@@@LEVEL@@@@", details.getAccountAccessLevel());
		replacePlaceholder("@@@@CUSTOM1@@@@", details.getAccountCustom1());
		replacePlaceholder("@@@@CUSTOM2@@@@", details.getAccountCustom2());
		replacePlaceholder("@@@@CUSTOM3@@@@", details.getAccountCustom3());
		replacePlaceholder("@@@@CUSTOM4@@@@", details.getAccountCustom4());
		replacePlaceholder("@@@@CUSTOM5@@@@", details.getAccountCustom5());
		replacePlaceholder("@@@@CUSTOM6@@@@", details.getAccountCustom6());
		replacePlaceholder("@@@@CUSTOM7@@@@", details.getAccountCustom7());
		replacePlaceholder("@@@@CUSTOM8@@@@", details.getAccountCustom8());
		replacePlaceholder("@@@@CUSTOM9@@@@", details.getAccountCustom9());
		replacePlaceholder("@@@@CUSTOM10@@@@", details.getAccountCustom10());
		
		replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", details.getAccountAssocID());
		replacePlaceholder("@@@@ACCOUNTREGID@@@@", details.getAccountRegID());
		// PROFILEEMAIL gets the same email as EMAIL, and MEMBERID below gets the same value as
		// ACCOUNTASSOCID.
		replacePlaceholder("@@@@PROFILEEMAIL@@@@", details.getAccountEmail());
		replacePlaceholder("@@@@EVENTID@@@@", details.getAccountEventID());
		replacePlaceholder("@@@@MEMBERID@@@@", details.getAccountAssocID());
		if (AppUtils.hasText(details.getAccountAssocID())) {
		     replacePlaceholder("@@@@MEMBERID64@@@@", Base64.encodeToString(details.getAccountAssocID().getBytes(), Base64.DEFAULT));
		} else {
		     // Passing an empty value blanks the placeholder, so MEMBERID64 never survives a fill.
		     replacePlaceholder("@@@@MEMBERID64@@@@", "");
		}
		
		replacePlaceholder("@@@@POSITION@@@@", details.getAccountPosition());
		replacePlaceholder("@@@@ORGANIZATION@@@@", details.getAccountOrganization());
	}
	
	/**
     * Fills the template with the given account's details.
     */
    public AccountUrlTemplate(AccountDetails details, String template) {
		this.template = template;
		fillFromDetails(details);
	}

	public AccountUrlTemplate(AccountDetails details, String template, Presenter presenter) {     
	     this.template = template;
	     replacePlaceholder("@@@@HARVESTERID@@@@", presenter.getHarvestId());
	     replacePlaceholder("@@@@USERNAME@@@@", presenter.getUsername());
	     fillFromDetails(details);
	}
	
	public AccountUrlTemplate(AccountDetails details, String template, Presentation presentation) {     
	     this.template = template;
         replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.getId());
	     replacePlaceholder("@@@@HARVESTERID@@@@", presentation.getHarvesterId());
	     fillFromDetails(details);
	  }
	
	public AccountUrlTemplate(AccountDetails details, String template, ContactInfo contactInfo) {
	     this.template = template;
	     // This runs before fillFromDetails, so the contact's account id, or an empty string if it
	     // has none, takes the ACCOUNTID slot and the details' id is not used there. ACCOUNTID64
	     // is still filled from details.
	     replacePlaceholder("@@@@ACCOUNTID@@@@", contactInfo.getAccountId());
	     replacePlaceholder("@@@@USERNAME@@@@", contactInfo.getUsername());
	     replacePlaceholder("@@@@HARVESTERID@@@@", contactInfo.getHarvesterId());
	     
	     fillFromDetails(details);
	  }
	
	public AccountUrlTemplate(String template, PosterData poster) {
	     this.template = template;
	     // There is no fillFromDetails call here, so any account placeholders stay in the template
	     // unfilled.
	     replacePlaceholder("@@@@HARVESTERID@@@@", poster.getPosterHarvesterPID());
	}
	
	/**
	 * Replaces every occurrence of the placeholder. Example: "a b=c" encodes to a+b%3Dc and ends
	 * up as a%20bc. A value without text, as judged by AppUtils.hasText, blanks the placeholder.
	 */
	protected void replacePlaceholder(String placeholder, String value) {
		if (AppUtils.hasText(value)) {
			// If the replacement value has text, URL-encode it
			try {
				value = URLEncoder.encode(value, "UTF-8");
				// Encoded spaces become %20; encoded '=' and newlines are dropped
				value = value.replaceAll("\\+", "%20");
				value = value.replaceAll("%3D", "");
				value = value.replaceAll("%0A", "");
				// Perform the replacement
				template = template.replace(placeholder, value);
			} catch (UnsupportedEncodingException e) {
				// If encoding throws, the placeholder is left unreplaced in the template.
				e.printStackTrace();
			}
		} else {
			// Replace with empty string
			template = template.replace(placeholder, "");
		}
	}
}

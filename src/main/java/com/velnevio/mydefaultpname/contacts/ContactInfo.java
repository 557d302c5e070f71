/*
 * A Serializable holder for one person's contact fields, filled by ContactLoader and read by menu
 * code. Every field starts null and stays null unless its setter is called, so readers treat null
 * as not available. The name, position and organization fields have setters only, so this class
 * offers no way to read them back.
 */
package com.velnevio.mydefaultpname.contacts;

import java.io.Serializable;

/**
 * Contact details of a person shown with a secondary menu (booth contact, poster presenter, app
 * user): the menu items read the email, phones and SMS text, and AccountUrlTemplate the IDs. A
 * value the viewer's role may not see is left null by ContactLoader.
 */
public class ContactInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable across compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 3180871771349815624L;

	/**
	 * Set only when a loader copies it: booth contacts always, app users only with includeAccount,
	 * poster presenters never.
	 */
	private String accountId = null;
	private String username = null;
	private String harvesterId = null;
	private String firstName = null;
	private String lastName = null;
	private String fullName = null;
	private String position = null;
	private String organization = null;
	private String email = null;
	private String cellPhone = null;
	private String officePhone = null;
	private String textMessage = null;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHarvesterId() {
		return harvesterId;
	}

	public void setHarvesterId(String harvesterId) {
		this.harvesterId = harvesterId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

}

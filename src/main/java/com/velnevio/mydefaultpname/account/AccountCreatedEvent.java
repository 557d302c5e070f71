/*
 * Event object carrying the AccountDetails it was built with; the value is fixed at construction
 * and is not checked for null.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Posted when the server created or returned the user's account.
 */
public class AccountCreatedEvent {

	private final AccountDetails accountDetails;

	public AccountCreatedEvent(AccountDetails accountDetails) {
		this.accountDetails = accountDetails;
	}

	public AccountDetails getAccountDetails() {
		return accountDetails;
	}
}

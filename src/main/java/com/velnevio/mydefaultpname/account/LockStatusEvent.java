/*
 * Immutable event pairing the account's lock tokens with the id of the event they belong to; both
 * are fixed at construction.
 */
package com.velnevio.mydefaultpname.account;

/**
 * Posted after an account update when the account carries lock data: the lock tokens and the
 * event they belong to.
 */
public class LockStatusEvent {

	private final AccountTokens accountTokens;
	private final String eventId;

	public LockStatusEvent(AccountTokens accountTokens, String eventId) {
		this.accountTokens = accountTokens;
		this.eventId = eventId;
	}
}

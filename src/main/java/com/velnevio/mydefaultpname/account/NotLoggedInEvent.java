package com.velnevio.mydefaultpname.account;

/**
 * Posted when the account update could not be sent, so the login could not be confirmed.
 */
public class NotLoggedInEvent {
}

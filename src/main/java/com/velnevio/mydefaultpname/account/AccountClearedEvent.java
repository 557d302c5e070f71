package com.velnevio.mydefaultpname.account;

/**
 * Posted after the user's data was deleted on logout.
 */
public class AccountClearedEvent {
}

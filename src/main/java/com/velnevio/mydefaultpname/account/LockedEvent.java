package com.velnevio.mydefaultpname.account;

/**
 * Posted after an account update when the account has no valid lock data, so locked content stays
 * locked.
 */
public class LockedEvent {
}

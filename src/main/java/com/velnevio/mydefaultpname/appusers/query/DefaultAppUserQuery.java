/*
 * A concrete AppUserQuery that is built from a Builder; its constructor only hands that builder up
 * to the parent.
 */
package com.velnevio.mydefaultpname.appusers.query;

import com.velnevio.mydefaultpname.appusers.list.AppUserQuery;

/**
 * Adds nothing; AppUserQuery's filters, columns and ordering apply unchanged.
 */
public class DefaultAppUserQuery extends AppUserQuery {
	public DefaultAppUserQuery(Builder builder) {
		super(builder);
	}
}

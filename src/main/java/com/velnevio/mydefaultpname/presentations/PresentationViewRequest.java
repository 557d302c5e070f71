/*
 * Holds a presentation, an account and a raw link. buildUrl hands them to AccountUrlTemplate,
 * using the three-argument form when a presentation is set and the two-argument form otherwise. A
 * null link returns null before any template is built.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountUrlTemplate;

/**
 * A link of a presentation (video, other materials) opened for the current account: the
 * account and presentation placeholders of the link are filled in.
 */
public class PresentationViewRequest {

	private final Presentation presentation;
	private final AccountDetails account;
	private final String url;

	/**
	 * @param presentation the presentation the link belongs to, or null for a link of another
	 *                     item (a poster video), which fills only the account placeholders
	 */
	public PresentationViewRequest(Presentation presentation, AccountDetails account, String url) {
		this.presentation = presentation;
		this.account = account;
		this.url = url;
	}

	public String buildUrl() {
		if (url == null) {
			return null;
		}
		if (presentation != null) {
			return new AccountUrlTemplate(account, url, presentation).getTemplate();
		}
		return new AccountUrlTemplate(account, url).getTemplate();
	}
}

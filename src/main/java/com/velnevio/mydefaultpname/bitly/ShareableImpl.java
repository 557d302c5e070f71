/*
 * Supplies default answers for three Shareable methods; subclasses still provide the ids, texts,
 * file and remaining flags.
 */
package com.velnevio.mydefaultpname.bitly;

/**
 * Base for Shareable classes. No recipients are preset, LinkedIn is offered only when a subclass
 * says so, and the LinkedIn text is the Facebook text.
 */
public abstract class ShareableImpl implements Shareable {

	private static final long serialVersionUID = 1L;

	@Override
	public String[] getEmailsTo() {
		// A null recipient array is what ShareableActivity passes to ShareHelper.sendHtmlEmail for
		// email.
		return null;
	}

	@Override
	public String getLinkedinExtra() {
		return getFacebookExtra();
	}

	@Override
	public boolean hasLinkedIn() {
		return false;
	}
}

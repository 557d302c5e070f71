/*
 * Turns one queued send into a GET request. The post data is split on its separator into eight
 * positional fields, and each field is URL-encoded into the query string. The send counts as done
 * only when FileDownloader.download gets a 2xx answer, and the boolean goes back to the caller's
 * sync machinery.
 */
package com.velnevio.mydefaultpname.messages;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.Syncer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends a queued "MessageData" row. Its post data holds, joined by "@@@": sender account ID,
 * event ID, client ID, recipient account ID, title, message, an empty field and a UUID (see
 * SendMessageActivity and MessageDetailsActivity.sendReply).
 *
 * The first commit contains no address for this upload; the path below follows the server's
 * naming of the other push pages and must be checked against the server.
 */
public class MessageSyncer implements Syncer {

	private static final String URL_FORMAT = "%s/app/messages/messagePush.asp?accountID=%s&eventID=%s&clientID=%s&toID=%s&title=%s&msg=%s&link=%s&guid=%s&source=android";

	@Override
	public boolean sync(SyncData syncData, String urlBase) {
		// -1 keeps the empty link field, so all eight fields are present.
		String[] post = syncData.getPostData().split("@@@", -1);
		// With fewer than eight fields the query cannot be filled, so the row is reported as
		// failed instead of sent with gaps. Fields past the eighth are ignored.
		if (post.length < 8) {
			return false;
		}
		String url = String.format(URL_FORMAT, urlBase, encode(post[0]), encode(post[1]), encode(post[2]),
				encode(post[3]), encode(post[4]), encode(post[5]), encode(post[6]), encode(post[7]));
		return FileDownloader.download(url);
	}

	private static String encode(String value) {
		try {
			// Null becomes an empty parameter. Every Java platform must support UTF-8, so the
			// catch is not expected to run.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}

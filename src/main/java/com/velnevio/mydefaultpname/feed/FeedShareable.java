/*
 * Adapts a feed item to the sharing interface. The email subject and body come from its comments,
 * the social-network extras from its text, and the share file from the cached photo when one
 * exists. The data type is a fixed string, and bitly data is ignored.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedShareable extends ShareableImpl {

	private final String eventName;
	private final FeedData feedData;
	private final String url;
	public FeedShareable(FeedData feedData, String eventName, String url) {
		this.feedData = feedData;
		this.eventName = eventName;
		this.url = url;
	}

	@Override
	public String getAppEventId() {
		return feedData.getAppEventID();
	}

	@Override
	public String getDataId() {
		return feedData.getGuid();
	}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getEmailBody() {
		// Builds an HTML body with the event name and link, then one paragraph per comment. Times,
		// authors and texts are matched by index: times come from splitting getCommentTimes on
		// "@@@", and the author is looked up by the comment account id at the same index. A time
		// in the month/day/year 12-hour format is shown as a full weekday date plus a short time.
		StringBuilder body = new StringBuilder(250);

		body.append(String.format("<body><p>Event Name: <b>%s</b><br>%s</p>", eventName, url))
		        .append("<p></p>");

		SimpleDateFormat formatMillis = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		SimpleDateFormat formatDate = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
		SimpleDateFormat formatTime = new SimpleDateFormat("h:mm a", Locale.US);

		String[] times = feedData.getCommentTimes().split("@@@");
		for (int i = 0; i < feedData.getComments().length; i++) {
			String comment = feedData.getComments()[i];
			AppUser user = feedData.getAppUsersMap().get(feedData.getCommentIds().get(i));

			String display = "";
			String dateStr = "";
			// A missing or unparseable time, including an index past the end of the split array,
			// is caught. The date and time stay empty, and the paragraph still reads " at ".
			try {
				Date date = formatMillis.parse(times[i]);
				display = formatTime.format(date);
				dateStr = formatDate.format(date);
			} catch (Exception e) {
				// Whoops, no dates/times.
			}

			// A comment whose account isn't in the user map gets an empty author.
			String author = user != null ? user.getFirstName() + " " + user.getLastName() : "";
			body.append("<p>").append(dateStr).append(" at ").append(display).append("<br>").append(author).append(" said \"<b>")
			        .append(comment).append("</b>\"").append("</p>").append("<p></p>");
		}

		body.append("</body>");

		return body.toString();
	}

	@Override
	public String getEmailSubject() {
		// Needs at least one comment; an empty comments array throws.
		return feedData.getComments()[0];
	}

	@Override
	public String getFacebookExtra() {
		return feedData.getText();
	}

	@Override
	public String getLinkedinExtra() {
		return feedData.getText();
	}

	@Override
	public File getShareFile() {
		// Returns null when the item has no photo; otherwise returns the file cached under the
		// photo value.
		return AppUtils.hasText(feedData.getPhoto()) ? ImageCache.getCachedFile(feedData.getPhoto()) : null;
	}

	@Override
	public String getTweetExtra() {
		String twitterHash = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		// Joins the photo tweet text, the configured hashtag and the item text, separated by
		// single spaces.
		String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPhoto() + " " + twitterHash + " " + feedData.getText();
		return twitterText;
	}

	@Override
	public boolean hasFacebookImage() {
		return AppUtils.hasText(feedData.getPhoto());
	}

	@Override
	public boolean hasPhotoRoll() {
		return AppUtils.hasText(feedData.getPhoto());
	}

	@Override
	public boolean hasLinkedIn() {
		return true;
	}

	@Override
	public void setBitlyData(BitlyData data) {
	}
}

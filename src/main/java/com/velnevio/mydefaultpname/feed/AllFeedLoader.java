/*
 * get builds one query from the event, the optional channel and the subclass's narrow conditions.
 * It then loads all of the event's users once and fills each item from that map. Comments,
 * commenter ids and likers come from joined strings on the item, and only users found in the map
 * are attached.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.util.Supplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the stored feed items of an event (and channel, when one is given), newest first, and
 * fills each item's comments, comment authors and the app users they refer to. Subclasses narrow
 * the query (My posts, My likes).
 */
public class AllFeedLoader implements Supplier<List<FeedData>> {

	protected final FeedDataDao feedRepository;
	protected final AppUserDao appUserStore;
	protected final String eventId;
	protected final String channel;

	public AllFeedLoader(FeedDataDao feedRepository, AppUserDao appUserStore, String eventId, String channel) {
		this.feedRepository = feedRepository;
		this.appUserStore = appUserStore;
		this.eventId = eventId;
		this.channel = channel;
	}

	/** Adds this loader's own conditions to the query. */
	protected void narrow(QueryParams params) {
	}

	@Override
	public List<FeedData> get() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		// A null channel leaves the query covering every channel of the event.
		if (channel != null) {
			params.put("channel", channel);
		}
		// Subclass conditions are added after the base ones and before the ordering.
		narrow(params);
		params.orderBy("timeMills DESC");
		List<FeedData> items = feedRepository.query(params);

		// Users are loaded once per call, not once per item, and shared by all items.
		Map<String, AppUser> users = loadUsers();
		for (FeedData item : items) {
			fill(item, users);
		}
		return items;
	}

	/** All app users of the event, by account id. */
	private Map<String, AppUser> loadUsers() {
		QueryParams params = new QueryParams();
		params.put("appEventID", eventId);
		Map<String, AppUser> users = new HashMap<String, AppUser>();
		for (AppUser user : appUserStore.query(params)) {
			// If two users share an account id, the later one wins.
			users.put(user.getAccountID(), user);
		}
		return users;
	}

	/**
	 * comments / commentIds come from the "@@@"-joined commentText / commentAccounts; a post made
	 * on this device has no comment accounts yet, so its author stands for the first one.
	 */
	private void fill(FeedData item, Map<String, AppUser> users) {
		String[] comments = split(item.getCommentText());
		List<String> commentIds = new ArrayList<String>(Arrays.asList(split(item.getCommentAccounts())));
		// Example: commentText a@@@b, no commentAccounts, author u1: ids become [u1], and comments
		// are cut to [a] below.
		if (commentIds.isEmpty() && comments.length > 0 && AppUtils.hasText(item.getAccountId())) {
			commentIds.add(item.getAccountId());
		}
		// Comments without a known author id are dropped, so both lists stay index-aligned.
		if (comments.length > commentIds.size()) {
			// Only comments are trimmed: comments [a, b, c] with ids [u1, u2] give [a, b]; extra
			// ids are kept.
			comments = Arrays.copyOf(comments, commentIds.size());
		}
		item.setComments(comments);
		item.setCommentIds(commentIds);

		// Insertion order puts the author first, then commenters, then likers; a user seen again
		// keeps its first place, so allAppUsers has no duplicates.
		Map<String, AppUser> itemUsers = new LinkedHashMap<String, AppUser>();
		addUser(itemUsers, users, item.getAccountId());
		for (String id : commentIds) {
			addUser(itemUsers, users, id);
		}
		for (String id : split(item.getLikeAccounts())) {
			addUser(itemUsers, users, id);
		}
		item.setAppUsersMap(itemUsers);
		item.setAllAppUsers(new ArrayList<AppUser>(itemUsers.values()));
	}

	private static void addUser(Map<String, AppUser> target, Map<String, AppUser> users, String id) {
		// Null ids and ids missing from the event's users are skipped.
		if (id != null && users.containsKey(id)) {
			target.put(id, users.get(id));
		}
	}

	private static String[] split(String joined) {
		// Anything AppUtils.hasText rejects gives an empty array.
		if (!AppUtils.hasText(joined)) {
			return new String[0];
		}
		// @@@ has no regex meaning, so the split is on the literal text; String.split drops
		// trailing empty parts, e.g. u1@@@ gives [u1].
		return joined.split("@@@");
	}
}

/*
 * Adapts one PlayerData to the list item interface for the leaderboard. It always shows image,
 * points, rank and tasks text, is never clickable, and highlights the rank of the signed-in
 * account.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.tasks.TaskTextItem;

public class PlayerListItem extends ListableItem {

	private PlayerData player = null;
	private String tasksText = null;

	public PlayerListItem(PlayerData playerData, Conference cd, int type) {
		super(cd, type);
		player = playerData;
		// The tasks text is read once here from the event config and returned unchanged by
		// getTasksText2.
		tasksText = new TaskTextItem(cd.getConfig().getTasksText()).getField(13);
	}

	@Override
	public int getViewType() {
		return 4;
	}
	
	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public boolean hasImage() {
		return true;
	}
	
	@Override
	public boolean hasPoints() {
		return true;
	}

	@Override
	public boolean showsRank() {
		return true;
	}

	@Override
	public boolean showsTasks() {
		return true;
	}

	@Override
	public String formatRank(int rank) {
		// When the player id equals the account id, rank 3 becomes the string 3 wrapped in a font
		// tag with color #f8d800; any other player's rank 3 becomes plain 3.
		if(player.getId().equals(conference.getAccount().getAccountID())) {
			return "<font color='#f8d800'>" + rank + "</font>";
		} else {
			return rank + "";
		}
	}

	@Override
	public String getImageUrl() {
		return player.getPhotoUri();
	}

	@Override
	public String getTasksText2() {
		return tasksText;
	}

	@Override
	public String getPoints() {
		return player.getPoints();
	}

	@Override
	public String getTitle() {
		// Joins first and last name with one space; a null part appears as the text null.
		return player.getFirstName() + " " + player.getLastName();
	}

}

/*
 * A ListableFactory whose create casts each list object to PlayerData, so it must only be fed
 * player rows. It wraps each row with the factory's conference and options.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableFactory;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Builds the leaderboard rows: each PlayerData becomes a PlayerListItem.
 */
public class PlayerRowFactory extends ListableFactory {

    public PlayerRowFactory(Conference event, int position) {
        super(event, position);
    }

    @Override public ListableItem create(Object object) {
        PlayerData data = (PlayerData) object;
        return new PlayerListItem(data, this.conference, this.options);
    }
}

/*
 * Lists a conference's posters from PosterDao. A builder supplies the DAO, event id and optional
 * search text, and the constructor copies them. Each getItems call then rebuilds one reusable
 * QueryParams with the event filter, selected columns, search matches, bookmark filter and title
 * ordering before running it.
 */
package com.velnevio.mydefaultpname.posters.query;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;

import java.util.List;

public abstract class PosterQuery implements ItemsProvider<PosterData> {
    private QueryParams query;
    private PosterDao repository;
    private String appEventId;
    private CharSequence searchText;
    private boolean bookmarkedOnly;

    /**
     * Builder values are copied here, so changing the builder afterwards does not affect this
     * query.
     */
    protected PosterQuery(PosterQueryBuilder posterQueryBuilder) {
        query = new QueryParams();
        repository = posterQueryBuilder.repository;
        appEventId = posterQueryBuilder.appEventId;
        bookmarkedOnly = posterQueryBuilder.bookmarkedOnly;
        searchText = posterQueryBuilder.searchText;
    }

    public static class PosterQueryBuilder {
        private PosterDao repository;
        private String appEventId;
        private CharSequence searchText;
        private boolean bookmarkedOnly = false;

        public PosterQueryBuilder setSearchText(CharSequence searchText) {
            this.searchText = searchText;
            return this;
        }

        public PosterQueryBuilder setRepository(PosterDao repository) {
            this.repository = repository;
            return this;
        }

        public PosterQueryBuilder setAppEventId(String appEventId) {
            this.appEventId = appEventId;
            return this;
        }
    }

    @Override
    public List<PosterData> getItems() {
        // The same QueryParams object is reused across calls, so clearing it first stops
        // conditions from earlier calls piling up.
        query.clear();
        query.put("appEventID", appEventId);
        query.selectColumns("posterID", "bookmarked", "posterNumber", "posterNumberNumeric", "posterTitle", "posterTitleSorting", "posterHasAudio", "posterPresenterFirstName", "posterPresenterLastname", "posterStartTime", "posterDate", "posterExists", "posterHarvesterPID");

        // Search runs only when AppUtils.hasText accepts the text. The text is then matched with
        // orLike against title, number, presenter names, keywords, track, topic and abstract.
        if (AppUtils.hasText(searchText)) {
            String search = searchText.toString();
            query.orLike("posterTitleSorting", search);
            query.orLike("posterNumber", search);
            query.orLike("posterPresenterName", search);
            query.orLike("posterKeywords", search);
            query.orLike("posterPresenterFirstName", search);
            query.orLike("posterPresenterLastname", search);
            query.orLike("posterTrack", search);
            query.orLike("topic", search);
            query.orLike("posterAbstract", search);
            query.orLike("posterKeywords", search);
        }

        if (bookmarkedOnly) {
            query.put("bookmarked", "1");
        }

        // SQLite NOCASE collation ignores ASCII case, so "apple" sorts before "Banana".
        query.orderBy(String.format("%s COLLATE NOCASE", "posterTitleSorting"));
        return repository.query(query);
    }
}

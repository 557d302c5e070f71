/*
 * Builds and runs a people query for one event, supplying the rows as list items. Builder collects
 * the repository, event id and search text, and build picks the concrete subclass from an integer
 * code. getItems reuses a single QueryParams held by the instance: it clears it, then adds the
 * event, the selected columns, optional text and bookmark filters, and the sort order, and hands
 * it to the repository.
 */
package com.velnevio.mydefaultpname.whoswho.interactor;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;

import java.util.List;

public abstract class AbstractWhoInteractor implements ItemsProvider<WhoData> {
    private WhoRepository repository;
    private String appEventId;
    private CharSequence searchText;
    private boolean bookmarkedOnly;

    /**
     * Shared by every getItems call; it is cleared at the start of each call so filters from an
     * earlier call never carry over.
     */
    private QueryParams query = new QueryParams();

    protected AbstractWhoInteractor(Builder builder) {
        this.repository = builder.repository;
        this.appEventId = builder.appEventId;
        this.bookmarkedOnly = builder.bookmarkedOnly;
        this.searchText = builder.searchText;
    }

    @Override
    public List<WhoData> getItems() {
        query.clear();

        query.put("appEventID", appEventId);
        query.selectColumns(
                "id",
                "bookmarked",
                "firstName",
                "lastName",
                "photo"
        );

        // With text, the same filter is added with orLike for five columns; with null or no text,
        // no text filter is added and only the event and bookmark conditions apply.
        if (AppUtils.hasText(searchText)) {
            final String filter = searchText.toString();

            query.orLike("firstName", filter);
            query.orLike("lastName", filter);
            query.orLike("organization", filter);
            query.orLike("country", filter);
            query.orLike("specialty", filter);
        }

        if (bookmarkedOnly) {
            // The bookmarked column is matched against the string "1", not a boolean.
            query.put("bookmarked", "1");
        }

        // Passed as raw SQL; COLLATE NOCASE binds only to firstName, so lastName sorts with its
        // column's default collation.
        query.orderBy("lastName, firstName COLLATE NOCASE");

        return repository.query(query);
    }

    public static class Builder {
        private WhoRepository repository;
        private String appEventId;
        private CharSequence searchText;
        private boolean bookmarkedOnly = false;

        public Builder setSearchText(CharSequence searchText) {
            this.searchText = searchText;
            return this;
        }

        public Builder setRepository(WhoRepository repository) {
            this.repository = repository;
            return this;
        }

        public Builder setAppEventId(String appEventId) {
            this.appEventId = appEventId;
            return this;
        }


        /**
         * Only code 1 maps to a subclass; any other code throws a RuntimeException.
         */
        public AbstractWhoInteractor build(int interactorCode) {
            switch (interactorCode) {
                case 1:
                    return new WhoInteractor(this);
            }
            throw new RuntimeException("Illegal interactor request");
        }

    }
}

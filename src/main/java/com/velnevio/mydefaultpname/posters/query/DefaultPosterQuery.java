/*
 * Concrete subclass that adds nothing, letting callers instantiate the abstract PosterQuery.
 */
package com.velnevio.mydefaultpname.posters.query;

public class DefaultPosterQuery extends PosterQuery {
    public DefaultPosterQuery(PosterQueryBuilder posterQueryBuilder) {
        super(posterQueryBuilder);
    }
}

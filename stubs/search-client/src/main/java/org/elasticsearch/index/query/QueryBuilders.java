package org.elasticsearch.index.query;

/**
 * Stand-in for the search engine's query factory, with the match query.
 */
public final class QueryBuilders {

    private QueryBuilders() {
    }

    public static MatchQueryBuilder matchQuery(String name, Object text) {
        return new MatchQueryBuilder(name, text);
    }
}

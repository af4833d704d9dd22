package org.elasticsearch.index.query;

/**
 * Stand-in for the search engine's match query: a field and the text whose words it looks for.
 */
public class MatchQueryBuilder {

    private final String fieldName;
    private final Object value;

    public MatchQueryBuilder(String fieldName, Object value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getValue() {
        return value;
    }
}

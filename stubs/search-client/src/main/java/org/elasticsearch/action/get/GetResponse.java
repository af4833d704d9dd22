package org.elasticsearch.action.get;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * Stand-in for the search engine's get response.
 */
public class GetResponse {

    private final Map<String, Object> source;

    GetResponse(Map<String, Object> source) {
        this.source = source;
    }

    /**
     * The document as JSON, or null when there is none.
     */
    public String getSourceAsString() {
        try {
            return source == null ? null : new ObjectMapper().writeValueAsString(source);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}

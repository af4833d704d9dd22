package org.elasticsearch.common.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the search engine's client settings: text values by key.
 */
public final class Settings {

    private final Map<String, String> values;

    private Settings(Map<String, String> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns null for a key that was not put.
     */
    public String get(String key) {
        return values.get(key);
    }

    public static final class Builder {

        private final Map<String, String> values = new HashMap<>();

        public Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder put(String key, boolean value) {
            return put(key, String.valueOf(value));
        }

        public Settings build() {
            return new Settings(new HashMap<>(values));
        }
    }
}

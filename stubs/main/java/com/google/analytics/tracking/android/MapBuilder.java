// Stand-in for the Google Analytics v3 SDK's MapBuilder, which no registry serves: it builds the
// fields of an event hit for the stand-in Tracker to log.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> fields = new HashMap<>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.fields.put("category", category);
        builder.fields.put("action", action);
        builder.fields.put("label", label);
        builder.fields.put("value", String.valueOf(value));
        return builder;
    }

    public Map<String, String> build() {
        return fields;
    }
}

package no.dravanor.loyaltyapp.components.dmp.tracker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Params of one event, or of every event the tracker sends. A null value is kept and sent as null.
 */
public final class TrackerParams {
    final Map<String, Object> values = new LinkedHashMap<>();

    public TrackerParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public TrackerParams put(String key, Integer value) {
        values.put(key, value);
        return this;
    }

    public TrackerParams put(String key, List<String> value) {
        values.put(key, value);
        return this;
    }
}

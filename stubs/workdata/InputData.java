/*
 * Replacement for WorkManager's Data: the key/value input of a work request.
 */
package workdata;

import java.util.Map;

public final class InputData {
    public final Map<String, Object> values;

    public InputData(Map<String, Object> values) {
        this.values = values;
    }

    public int getInt(String key, int defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}

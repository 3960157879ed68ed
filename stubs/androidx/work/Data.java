/*
 * Replacement for WorkManager's Data: the key/value input of a work request.
 */
package androidx.work;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Data {
    // Booleans, numbers and strings, alone or in arrays (the primitive types only as arrays).
    private static final List<Class<?>> TYPES = Arrays.asList(Boolean.class, Byte.class, Integer.class, Long.class, Float.class, Double.class, String.class,
            boolean.class, byte.class, int.class, long.class, float.class, double.class);

    public final Map<String, Object> values;

    public Data(Map<String, Object> values) {
        this.values = values;
    }

    public int getInt(String key, int defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * Checks that the data can be stored as work input. The real method also returns the stored
     * bytes, which no caller here reads, so this stand-in makes none.
     *
     * @throws IllegalArgumentException for a value of a type that work input can't carry; null is
     *         allowed.
     */
    public static void toByteArrayInternal(Data data) {
        for (Map.Entry<String, Object> entry : data.values.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            Class<?> type = value.getClass().isArray() ? value.getClass().getComponentType() : value.getClass();
            if (!TYPES.contains(type)) {
                throw new IllegalArgumentException("Key " + entry.getKey() + " has an unsupported type " + value.getClass().getName());
            }
        }
    }
}

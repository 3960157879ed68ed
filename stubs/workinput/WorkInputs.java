/*
 * Replacement for WorkManager's check of a work input: a value must be one that work input can
 * carry.
 */
package workinput;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import workdata.InputData;

public final class WorkInputs {
    // Booleans, numbers and strings, alone or in arrays (the primitive types only as arrays).
    private static final List<Class<?>> TYPES = Arrays.asList(Boolean.class, Byte.class, Integer.class, Long.class, Float.class, Double.class, String.class,
            boolean.class, byte.class, int.class, long.class, float.class, double.class);

    private WorkInputs() {
    }

    /**
     * @throws IllegalArgumentException for a value of any other type; null is allowed.
     */
    public static void validate(InputData data) {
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

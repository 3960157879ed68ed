package util;

public final class HashHelper {
    private HashHelper() {
    }

    /**
     * One step of the usual 31-based field hash: adds the field's hash to the running value, then
     * multiplies by the factor for the next field.
     */
    public static int combine(int acc, int factor, String text) {
        return (acc + text.hashCode()) * factor;
    }
}

/*
 * Replacement for an outside string helper, handing on to kotlin-stdlib.
 */
package d7;

import kotlin.text.StringsKt;

public final class e_2 {
    private e_2() {
    }

    /**
     * The text before the first ':', or the whole text when it has none.
     */
    public static String v0(String text) {
        return StringsKt.substringBefore(text, ":", text);
    }
}

package textescape;

import android.text.TextUtils;

public final class TextEscaper {
    private TextEscaper() {
    }

    /**
     * Escapes the characters that markup would read (&lt; &gt; &amp; and quotes). The calendar's
     * rows show their text through Html.fromHtml, so a memo then reads as it was typed.
     */
    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }
}

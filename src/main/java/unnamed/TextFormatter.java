package unnamed;

import android.text.Html;

/**
 * Text from the panel as shown on screen: markup and entities (&amp;, &#39;, ...) in a guide title
 * become plain characters.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        // null is shown as empty text; legacy mode separates block elements by blank lines.
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }
}

package app.common.text.util;

/**
 * Starts a StringBuilder with the given texts, for callers that append to it.
 */
public class TextBuilder {
    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}

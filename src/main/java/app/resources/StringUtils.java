/*
 * Builder helpers for log text: one starts a StringBuilder, the other appends two strings and
 * returns the result.
 */
package app.resources;

public class StringUtils {

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}

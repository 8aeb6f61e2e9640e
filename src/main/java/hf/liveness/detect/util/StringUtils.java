/*
 * Treats null, empty and whitespace-only strings as blank; for example, "  " is blank.
 */
package hf.liveness.detect.util;

public class StringUtils {
    public static boolean isBlank(String aString) {
        return aString == null || aString.trim().length() == 0;
    }
}

package com.mediatek.calendarimporter;

/**
 * String helpers used by CalendarManager and DateTime.
 */
public class StringUtil {
    /**
     * @param str the string to check.
     * @return true if str is null or has no characters.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

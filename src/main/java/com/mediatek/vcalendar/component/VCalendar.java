package com.mediatek.vcalendar.component;

/**
 * The calendar being read: its VERSION and, for version 1.0, its calendar-wide TZ value.
 */
public class VCalendar {
    private static String sVersion = "";
    private static String sV10TimeZone;

    public static String getVCalendarVersion() {
        return sVersion;
    }

    public static void setVCalendarVersion(String version) {
        sVersion = version;
    }

    /**
     * @return the version 1.0 TZ value, such as "+08:00", or null when the calendar has none.
     */
    public static String getV10TimeZone() {
        return sV10TimeZone;
    }

    public static void setV10TimeZone(String timezone) {
        sV10TimeZone = timezone;
    }
}

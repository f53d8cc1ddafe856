package com.mediatek.vcalendar.valuetype;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * Timezone lookups for vCalendar DATE-TIME values.
 */
public class DateTime {
    /**
     * @param tz a version 1.0 TZ value, a UTC offset such as "+08:00", "-05" or "+0530".
     * @return the fixed-offset zone id, e.g. "GMT+08:00".
     */
    public static String getPossibleTimezoneV1(String tz) {
        return TimeZone.getTimeZone("GMT" + tz.trim()).getID();
    }

    /**
     * @param time the DATE-TIME value; one ending in "Z" is UTC.
     * @param tzid the TZID parameter value.
     * @return "UTC" for a UTC time or a TZID that Java doesn't know, else the TZID.
     */
    public static String getPossibleTimezone(String time, String tzid) {
        if (time != null && time.endsWith("Z")) {
            return "UTC";
        }
        if (Arrays.asList(TimeZone.getAvailableIDs()).contains(tzid)) {
            return tzid;
        }
        return "UTC";
    }
}

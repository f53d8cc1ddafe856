/*
 * Picks the option index and the timezone id used when reading vCalendar times: the index is fixed
 * at 0, and the timezone comes from the TZID parameter, the version 1.0 calendar-wide timezone, or
 * UTC.
 */
package com.mediatek.vcalendar.option;

import com.mediatek.vcalendar.component.VCalendar;
import com.mediatek.vcalendar.parameter.TzId;
import com.mediatek.vcalendar.utils.LogUtil;
import com.mediatek.vcalendar.valuetype.DateTime;

/**
 * The common implementation of this class.
 */
public class OptionUtil {
    /**
     * Always returns 0 and logs that value.
     */
    public static int getOptionIndex() {
        LogUtil.d("OptionUtil common", "getOptionIndex 0");
        return 0;
    }

    /**
     * Get local timezone.
     * 1. vCalendar version 1.0. if TzId is null, should use value
     * of local timezone of v1.0.
     *  If local timezone of v1.0 is null, should take as UTC.
     * 2. Other vCalendar versions. if TzId is null, should use UTC.
     * if TzId is not null, timezone is display by TzId.
     * @param tzid TZID parameter value
     * @param time the time value the TZID applies to
     * @return the resolved timezone id
     */
    public static String getLocalTimezone(TzId tzid, String time) {
        // UTC remains the result when TZID is absent and the calendar is not version 1.0 or has no
        // v1.0 timezone.
        String timezone = "UTC";
        if (tzid == null) {
            // A substring match, so any version string containing 1.0 takes this branch.
            if (VCalendar.getVCalendarVersion().contains("1.0")) {
                if (VCalendar.getV10TimeZone() != null) {
                    timezone = DateTime.getPossibleTimezoneV1(VCalendar
                            .getV10TimeZone());
                }
            }
        } else {
            String tzidValue = tzid.getValue();
            // The time is passed with the TZID value, and whatever DateTime returns is used
            // unchanged.
            timezone = DateTime.getPossibleTimezone(time, tzidValue);
        }
        LogUtil.d("OptionUtil common", "getLocalTimezone(): "
                + "Local time(from tzid or tz) is " + timezone);
        return timezone;
    }

}

package com.mediatek.calendarimporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Supply the operation methods of calendar time.
 */
public class DateTime {
    /**
     * Static date helpers. Each call builds its own SimpleDateFormat, so no formatter is shared
     * between calls. Pattern-based methods use the default timezone and locale.
     */
    public static final String FMT_0 = "yyyy-MM-dd-HH-mm-ss";
    public static final String FMT_1 = "yyyyMMdd'T'HHmmss'Z'";
    public static final String FMT_2 = "yyyyMMdd";
    public static final String FMT_3 = "yyyy-MM-dd";
    public static final String FMT_4 = "yyyy-MM-dd HH:mm:ss";
    /**
     * CalendarManager.setEvent treats a dtend below this value as unset.
     */
    public static final long DT_MIN = 946656000000L;  /* DateTime which at least is 2000-01-01-00-00-00 (GMT+8). */

    /**
     * Get string-type date from Date.
     * @param dt Date
     * @param fmt string format
     * @return string-type date from Date.
     */
    public static String dtToString(Date dt, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);

        return sdf.format(dt);
    }

    /**
     * Get string-type date from Date.
     * @param dt long-type date
     * @param fmt string format
     * @return string-type date from Date.
     */
    public static String dtToString(long dt, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);

        return sdf.format(new Date(dt));
    }

    /**
     * Get long-type date from string date.
     * @param date string date
     * @param fmt string format
     * @return long-tpe date 
     */
    public static long dtToLong(String date, String fmt) {
        long time;
        
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);

        try {
            Date dt = sdf.parse(date);
            time = dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0, which looks the same as the epoch itself.
            time = 0;
        }
        
        return time;
    }

    /**
     * Get Date FROM string-type date 
     * @param date string date
     * @param fmt string format
     * @return date
     * @throws ParseException
     */
    public static Date stringToDt(String date, String fmt) 
        throws ParseException {
        // Unlike dtToLong, a parse failure is thrown to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);

        return sdf.parse(date);
    }

    /**
     * Get year from long-type date.
     * @param dt long-type date 
     * @return year
     */
    public static String getYear(long dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

        return sdf.format(new Date(dt));
    }

    /**
     * Get year from Date.
     * @param dt Date type
     * @return year
     */
    public static String getYear(Date dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

        return sdf.format(dt);
    }

    /**
     * Get month from long-type date
     * @param dt long-type date
     * @return month
     */
    public static String getMonth(long dt) {
        // "M" and "d" are not zero-padded, e.g. March gives "3" and the 5th gives "5".
        SimpleDateFormat sdf = new SimpleDateFormat("M");

        return sdf.format(new Date(dt));
    }

    /**
     * Get month from Date
     * @param dt Date type
     * @return month
     */
    public static String getMonth(Date dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("M");

        return sdf.format(dt);
    }

    /**
     * Get day from long-type date
     * @param dt long type date
     * @return day 
     */
    public static String getDay(long dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("d");

        return sdf.format(new Date(dt));
    }

    public static String getDay(Date dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("d");

        return sdf.format(dt);
    }

    /**
     * Returns the source time unchanged.
     */
    public static long getTime(long srcTime, String srcTzName, String dstTzName) {
        // Both timezone names are ignored.
        return srcTime;
    }
    public static long getAlldayTime(long srcTime, String srcTzName) {
        // Formats the instant as wall-clock fields in srcTzName, then reads those same fields back
        // in the device's default zone. The result differs from srcTime by the offset between the
        // two zones.
        return DateTime.getGMT(DateTime.getGMT(srcTime, srcTzName), TimeZone.getDefault().getID());
    }

    /**
     * Summary: Convert local time of specify timezone to GMT.
     * @param  Date: yyyyMMdd'T'HHmmss'Z'
     * @param  timezone
     * @return 
     * <ol>
     * <li>long type UTC value.</li>
     * </ol>
     */
    public static long getGMT(String date, String timezone) {
        // Fixed offsets are used: yyyyMMdd at 0-8, one separator at 8, HHmmss at 9-15, and
        // anything after is ignored. "20110101T093000Z" gives 2011-01-01 09:30:00 in the given
        // zone. Strings shorter than 15 characters throw.
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(4, 6));
        int day = Integer.valueOf(date.substring(6, 8));

        int hour = Integer.valueOf(date.substring(9, 11));
        int minute = Integer.valueOf(date.substring(11, 13));
        int second = Integer.valueOf(date.substring(13, 15));
        
        TimeZone tz = TimeZone.getTimeZone(timezone);

        Calendar gc = GregorianCalendar.getInstance(tz);

        // Calendar months are 0-based.
        gc.set(year, (month - 1), day, hour, minute, second);
        
        // set() leaves the millisecond field at its current value, so the result is truncated to
        // whole seconds.
        return gc.getTimeInMillis() / 1000 * 1000;
    }

    /**
     * Summary: Convert UTC time to local time of specify timezone.
     * @param  Date: mills of long.
     * @param  timezone
     * @return 
     * <ol>
     * <li>yyyyMMdd'T'HHmmss'Z'</li>
     * </ol>
     */
    public static String getGMT(long date, String timezone) {
        TimeZone tz;
        
        // A null or empty timezone falls back to the device default.
        if (StringUtil.isNullOrEmpty(timezone)) {
            tz = TimeZone.getDefault();
        } else {
            tz = TimeZone.getTimeZone(timezone);
        }
        
        Calendar gc = GregorianCalendar.getInstance(tz);

        gc.setTimeInMillis(date);     
        
        // Produces the 16-character form read by getGMT(String, String), e.g. "20110101T093000Z".
        // The trailing Z is a fixed letter, not a zone marker.
        return 
                String.format("%04d", gc.get(Calendar.YEAR))
                + String.format("%02d", gc.get(Calendar.MONTH) + 1)
                + String.format("%02dT", gc.get(Calendar.DATE))
                + String.format("%02d", gc.get(Calendar.HOUR_OF_DAY))
                + String.format("%02d", gc.get(Calendar.MINUTE))
                + String.format("%02dZ", gc.get(Calendar.SECOND));

    }

    /**
     * Summary: Convert all-day local time to UTC time.
     * @param  Date: Time of all-day event,like 20110101.
     * @return 
     * <ol>
     * <li> long type UTC value.</li>
     * </ol>
     */
    public static long getUTC(String date) {
        // Only the date part is read. The time is fixed at 08:00 in the zone below, and
        // milliseconds are truncated as in getGMT(String, String).
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(4, 6));
        int day = Integer.valueOf(date.substring(6, 8));

        TimeZone tz = TimeZone.getTimeZone("Asia/Hong_Kong");

        Calendar gc = GregorianCalendar.getInstance(tz);

        gc.set(year, (month - 1), day, 8, 0, 0);
        
        return gc.getTimeInMillis() / 1000 * 1000;
    }

    /**
     * Summary: Convert UTC time to all-day local time.
     * @param  Date: mills of long.
     * @return 
     * <ol>
     * <li>yyyyMMdd'T'HHmmss'Z' (all-day is always with 00:00:00 time)</li>
     * </ol>
     */
    public static String getUTC(long date) {
        // The date is taken in this zone and the time is always written as 000000, so
        // getGMT(String, tz) on the result gives midnight of that date in tz.
        TimeZone tz = TimeZone.getTimeZone("Asia/Hong_Kong");

        Calendar gc = GregorianCalendar.getInstance(tz);

        gc.setTimeInMillis(date);     
        
        return 
                String.format("%04d", gc.get(Calendar.YEAR))
                + String.format("%02d", gc.get(Calendar.MONTH) + 1)
                + String.format("%02dT", gc.get(Calendar.DATE))
                + String.format("%02d", 0)
                + String.format("%02d", 0)
                + String.format("%02dZ", 0);

    }
}

package com.mediatek.vcalendar.utils;

import android.util.Log;

/**
 * Log helper of the vCalendar classes; writes to Android's log.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

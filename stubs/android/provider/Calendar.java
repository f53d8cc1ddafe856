/*
 * Stand-in for the older platform's calendar contract, which SDK 35 no longer has: only the
 * content URIs that CalendarManager uses, under the authority com.android.calendar.
 */
package android.provider;

import android.net.Uri;

public final class Calendar {
    public static final String AUTHORITY = "com.android.calendar";

    public static final class Calendars {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/calendars");
    }

    public static final class Events {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/events");
    }

    public static final class Reminders {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/reminders");
    }

    public static final class Attendees {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/attendees");
    }
}

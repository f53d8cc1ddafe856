/*
 * Runs the importer the way a host app would: installs the calendar provider at its authority and
 * inserts one calendar. It then adds an event with two reminders and two attendees through
 * CalendarManager, reads it back with a query on the event's key, modifies it and deletes it,
 * printing each result. One resolver serves every step. The order matters because addItem sets the
 * item's key and modifyItem replaces it, so each later step reads getKey afresh.
 */
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.Calendar;

import com.android.calendar.CalendarProvider;
import com.mediatek.calendarimporter.CalendarItem;
import com.mediatek.calendarimporter.CalendarManager;
import com.mediatek.calendarimporter.DateTime;
import com.mediatek.calendarimporter.RAttendee;
import com.mediatek.vcalendar.option.OptionUtil;
import com.mediatek.vcalendar.parameter.TzId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the library as a caller would, under Robolectric as the Android host:
 * mvn -B -q test -Dtest=CalendarExample
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarExample {
    @Test
    public void run() {
        // The host's part: the calendar provider and one calendar.
        Robolectric.setupContentProvider(CalendarProvider.class, Calendar.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put("displayName", "Personal");
        // The calendar row goes in before any event, so the event has a calendar whose display
        // name the read-back can print.
        resolver.insert(Calendar.Calendars.CONTENT_URI, calendar);

        CalendarManager manager = new CalendarManager();
        CalendarItem item = new CalendarItem();
        item.setTitle("Team lunch");
        item.setLocation("Cafe");
        item.setDtStart(DateTime.getGMT("20250314T120000Z", "Europe/Paris"));
        item.setDtEnd(DateTime.getGMT("20250314T133000Z", "Europe/Paris"));
        // Reminders are minutes as text; no reminder method is set, and CalendarManagerTest
        // expects addItem to fill in method 1 in that case.
        item.addReminder("15");
        item.addReminder("60");
        item.addAttendee(1, 1, 1, "Ann", "ann@example.com");
        item.addAttendee(0, 0, 1, "Bob", "bob@example.com");
        System.out.println("addItem: " + manager.addItem(item, resolver) + ", key " + item.getKey());

        CalendarItem read;
        try (Cursor cursor = resolver.query(Calendar.Events.CONTENT_URI, null, "_id=?",
                new String[] {item.getKey()}, null)) {
            // getFirstItem reads the row the cursor is on, so the cursor is moved to the first
            // match before the call.
            cursor.moveToFirst();
            read = manager.getFirstItem(cursor, resolver);
        }
        System.out.println("read: \"" + read.getTitle() + "\" at " + read.getLocation()
                + " in calendar " + read.getCalendarDisplayName() + ", "
                + DateTime.getGMT(read.getDtStart(), "UTC") + " to "
                + DateTime.getGMT(read.getDtEnd(), "UTC"));
        System.out.println("reminders: " + read.getReminders() + " (method " + read.getRemMethod()
                + ")");
        for (RAttendee attendee : read.getmAttendees()) {
            System.out.println("attendee: " + attendee.mName + " <" + attendee.mEmail + ">");
        }

        // The modify stores the item under a new key, so the delete below uses the key read after
        // it.
        item.setTitle("Team lunch (moved)");
        System.out.println("modifyItem: " + manager.modifyItem(item, resolver) + ", new key "
                + item.getKey());
        System.out.println("deleteItem: " + manager.deleteItem(item.getKey(), resolver));

        System.out.println("DateTime.getGMT(\"20250314T120000Z\", \"Europe/Paris\") = "
                + item.getDtStart() + "; OptionUtil.getLocalTimezone(Asia/Tokyo) = "
                + OptionUtil.getLocalTimezone(new TzId("Asia/Tokyo"), "20250314T120000"));
    }
}

/*
 * Tests CalendarManager against the in-memory calendar provider: each test installs the provider
 * with one calendar, adds items through the manager, then checks them by reading the item back
 * through getFirstItem or by querying provider rows directly. Covered are a timed round trip with
 * reminders and attendees, an all-day recurring event stored as a duration, an item without
 * attendees, modify and delete by key, a provider that fails on bulk insert, and invalid keys or a
 * null item.
 */
package com.mediatek.calendarimporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.provider.Calendar;

import com.android.calendar.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {
    private static final long START = 1700000000000L;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    /** 2024-03-10T00:00:00Z. */
    private static final long MARCH_10_UTC = 1710028800000L;

    private final CalendarManager mManager = new CalendarManager();
    private ContentResolver mResolver;

    /**
     * The inserted calendar is the first row, so items read back in calendar id "1" named "Work",
     * as timedItemRoundTrip checks.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CalendarProvider.class, Calendar.AUTHORITY);
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put("displayName", "Work");
        mResolver.insert(Calendar.Calendars.CONTENT_URI, calendar);
    }

    private Cursor queryEvent(String key) {
        return mResolver.query(Calendar.Events.CONTENT_URI, null, "_id=?", new String[] {key},
                null);
    }

    /**
     * Fails the test if no event row has the key, then maps the row through the manager; the
     * cursor is closed on return.
     */
    private CalendarItem readBack(String key) {
        try (Cursor cursor = queryEvent(key)) {
            assertTrue(cursor.moveToFirst());
            return mManager.getFirstItem(cursor, mResolver);
        }
    }

    /**
     * Counts reminder or attendee rows that point at the event, to check what addItem wrote to
     * those tables.
     */
    private int count(Uri uri, String key) {
        try (Cursor cursor = mResolver.query(uri, null, "event_id=?", new String[] {key}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void timedItemRoundTrip() {
        CalendarItem item = new CalendarItem();
        item.setTitle("Review");
        item.setLocation("Room 4");
        item.setDescription("Quarterly");
        item.setStatus("1");
        item.setDtStart(START);
        item.setDtEnd(START + 3600000L);
        item.addReminder("10");
        item.addReminder("30");
        item.setRemMethod("2");
        item.addAttendee(1, 2, 1, "Ann", "ann@example.com");
        item.addAttendee(2, 0, 2, "Bob", "bob@example.com");

        assertTrue(mManager.addItem(item, mResolver));

        CalendarItem read = readBack(item.getKey());
        assertEquals(item.getKey(), read.getKey());
        assertEquals("Review", read.getTitle());
        assertEquals("Room 4", read.getLocation());
        assertEquals("Quarterly", read.getDescription());
        assertEquals("1", read.getStatus());
        // Calendar id and display name come from the calendar row that setUp inserted.
        assertEquals("1", read.getCalendarId());
        assertEquals("Work", read.getCalendarDisplayName());
        // The item set no timezone, yet the read-back gives "GMT".
        assertEquals("GMT", read.getTimezone());
        assertEquals(START, read.getDtStart());
        assertEquals(START + 3600000L, read.getDtEnd());
        // Reminders come back as text in insertion order, with the method that was set before
        // addItem.
        assertEquals(java.util.Arrays.asList("10", "30"), read.getReminders());
        assertEquals("2", read.getRemMethod());
        assertEquals(2, read.getmAttendees().size());
        RAttendee ann = read.getmAttendees().get(0);
        assertEquals("Ann", ann.mName);
        assertEquals("ann@example.com", ann.mEmail);
        assertEquals(1, ann.mRelationship);
        assertEquals(2, ann.mStatus);
        assertEquals(1, ann.mType);
        assertEquals("Bob", read.getmAttendees().get(1).mName);
    }

    @Test
    public void allDayRecurringItemStoresDurationAndReadsDatesBack() {
        CalendarItem item = new CalendarItem();
        item.setTitle("Holiday");
        item.setAllDay("1");
        item.setTimezone("Asia/Tokyo");
        item.setRRule("FREQ=YEARLY");
        // Midnight of 2024-03-10 in Tokyo; a one-day event ends on the day it starts.
        long tokyoMidnight = MARCH_10_UTC - 9 * 3600000L;
        // Traced: tokyoMidnight = 1710028800000 − 9 × 3600000 = 1709996400000, while the stored
        // dtstart checked below is 1710028800000, the same calendar date at midnight UTC.
        item.setDtStart(tokyoMidnight);
        // Start and end are equal, yet the stored row gets duration P1D and no dtend.
        item.setDtEnd(tokyoMidnight);

        assertTrue(mManager.addItem(item, mResolver));

        try (Cursor cursor = queryEvent(item.getKey())) {
            assertTrue(cursor.moveToFirst());
            assertEquals("P1D", cursor.getString(cursor.getColumnIndexOrThrow("duration")));
            assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow("dtend")));
            assertEquals(MARCH_10_UTC, cursor.getLong(cursor.getColumnIndexOrThrow("dtstart")));
            // The row's zone is UTC rather than the item's Asia/Tokyo.
            assertEquals("UTC", cursor.getString(cursor.getColumnIndexOrThrow("eventTimezone")));
        }
        CalendarItem read = readBack(item.getKey());
        assertEquals("1", read.getAllDay());
        assertEquals("FREQ=YEARLY", read.getRRule());
        assertEquals(MARCH_10_UTC, read.getDtStart());
        // The end reads back equal to the start, matching how it was set.
        assertEquals(MARCH_10_UTC, read.getDtEnd());
    }

    @Test
    public void itemWithoutAttendeesIsAdded() {
        CalendarItem item = new CalendarItem();
        item.setTitle("Alone");
        item.setDtStart(START);
        item.setDtEnd(START + DAY);
        item.addReminder("5");

        assertTrue(mManager.addItem(item, mResolver));
        assertEquals(1, count(Calendar.Reminders.CONTENT_URI, item.getKey()));
        assertEquals(0, count(Calendar.Attendees.CONTENT_URI, item.getKey()));
        // With no method set, addItem fills in "1".
        assertEquals("1", item.getRemMethod());
    }

    private CalendarItem addDayItem(String title) {
        CalendarItem item = new CalendarItem();
        item.setTitle(title);
        item.setDtStart(START);
        item.setDtEnd(START + DAY);
        assertTrue(mManager.addItem(item, mResolver));
        return item;
    }

    @Test
    public void modifyAddsUnderNewKeyAndRemovesOldRow() {
        CalendarItem item = addDayItem("Draft");
        String oldKey = item.getKey();

        item.setTitle("Final");
        assertTrue(mManager.modifyItem(item, mResolver));

        // The provider's ids autoincrement and are never reused, so the new key must differ from
        // the old one.
        assertNotEquals(oldKey, item.getKey());
        try (Cursor cursor = queryEvent(oldKey)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals("Final", readBack(item.getKey()).getTitle());
    }

    @Test
    public void deleteRemovesExistingEventOnly() {
        CalendarItem item = addDayItem("Gone");

        assertTrue(mManager.deleteItem(item.getKey(), mResolver));
        // The row is gone, so the second delete finds nothing and reports false.
        assertFalse(mManager.deleteItem(item.getKey(), mResolver));
    }

    /** A provider whose database is full once rows are bulk inserted. */
    public static class FullProvider extends CalendarProvider {
        /**
         * Only bulk insert throws; single-row inserts still work.
         */
        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {
            throw new SQLiteFullException();
        }
    }

    @Test
    public void databaseErrorFailsAddAndModify() {
        Robolectric.setupContentProvider(FullProvider.class, Calendar.AUTHORITY);
        // This add still succeeds, as the test expects, since the item has no reminders; the
        // reminder added next makes both the add and the modify fail.
        CalendarItem item = addDayItem("Draft");
        item.addReminder("10");

        assertFalse(mManager.addItem(item, mResolver));
        assertFalse(mManager.modifyItem(item, mResolver));
    }

    @Test
    public void invalidInputIsRejected() {
        CalendarItem item = new CalendarItem();
        // Key "0" and key "999" name no event row in this test, so modify fails for both; a null
        // item fails the add.
        item.setKey("0");
        assertFalse(mManager.modifyItem(item, mResolver));
        item.setKey("999");
        assertFalse(mManager.modifyItem(item, mResolver));
        assertFalse(mManager.addItem(null, mResolver));
    }
}

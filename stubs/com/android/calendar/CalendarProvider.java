/*
 * Stand-in for the device's calendar provider: an in-memory SQLite database with the calendars,
 * events, reminders and attendees tables and the columns that CalendarManager reads and writes.
 * Event keys are never reused, so a modified event gets a new one.
 * The host installs it at the authority com.android.calendar.
 */
package com.android.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, displayName TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, eventLocation TEXT, description TEXT,"
                        + " eventStatus INTEGER, allDay INTEGER NOT NULL DEFAULT 0,"
                        + " eventTimezone TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT,"
                        + " rrule TEXT, rdate TEXT, htmlUri TEXT, visibility INTEGER,"
                        + " transparency INTEGER, hasAlarm INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER)");
                db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER,"
                        + " attendeeName TEXT, attendeeEmail TEXT, attendeeRelationship INTEGER,"
                        + " attendeeStatus INTEGER, attendeeType INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table is the URI's first path segment, e.g. ".../events" names events. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** Deletes the row that ".../table/id" names. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(table(uri), "_id=?",
                new String[] {uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not used by CalendarManager");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

package com.mediatek.calendarimporter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.provider.Calendar;
import android.util.Log;

import java.util.LinkedList;

/**
 * Moves calendar events between the calendar provider and CalendarItem. Reading fills one item
 * from the Events, Calendars, Reminders and Attendees tables; writing inserts rows into Events,
 * Reminders and Attendees. The only state held is TAG; each call takes its own ContentResolver.
 */
public class CalendarManager {    
    private static final String TAG = "CalendarManager";
    
   public CalendarManager() {
    }

    /**
     * Get all the calendar entry information according to event locate at first
     * item of cursor.
     * @param mEvent cursor that stores events.
     * @return calendarEvent includes calendar information.
     */
    public CalendarItem getFirstItem(Cursor mEvent, ContentResolver mResolver) {
        // setEvent must run first. It reads the cursor's current row without moving it, and the
        // three lookups below filter on the calendar id and key it fills in.
        CalendarItem ci = new CalendarItem();
        setEvent(mEvent, ci);

        /* Get calendar for the event. */
        Cursor cal = null;
        try {
            // Only the first matching calendar row is used. A failed lookup is logged and the item
            // is returned without calendar fields.
            cal = mResolver.query(Calendar.Calendars.CONTENT_URI, null, "_id"
                    + "=" + ci.getCalendarId(), null, null);
            if (cal != null && cal.moveToFirst()) {
                setCalendar(cal, ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cal != null) {
                cal.close();
            }
        }

        /* Get reminder for the event. */
        Cursor rem = null;
        try {
            // Every reminder row is applied. Each adds its minutes to the item, but the method is
            // a single field, so the last row's method is kept.
            rem = mResolver.query(Calendar.Reminders.CONTENT_URI, null, "event_id"
                    + "=" + ci.getKey(), null, null);
            if (rem != null && rem.moveToFirst()) {
                do {
                    setReminder(rem, ci);
                } while (rem.moveToNext()); 
            }
        } catch (Exception e) {
            Log.e(TAG, "Get the reminder failed:\t" + e.getMessage());        
            e.printStackTrace();
        } finally {
            if (rem != null) {
                rem.close();
            }
        }
        
        /* Get attendees for the event. */
        Cursor attendees = null;
        try {
            // Each attendee row is appended to the item in cursor order.
            attendees = mResolver.query(Calendar.Attendees.CONTENT_URI, null, "event_id"
                    + "=" + ci.getKey(), null, null);
            if (attendees != null && attendees.moveToFirst()) {
                do {
                    setAttendees(attendees, ci);
                } while (attendees.moveToNext()); 
            }
        } catch (Exception e) {
            Log.e(TAG, "Get the reminder failed:\t" + e.getMessage());        
            e.printStackTrace();
        } finally {
            if (attendees != null) {
                attendees.close();
            }
        }

        // Returned even when a lookup failed, so the calendar, reminder or attendee parts may be
        // left unset.
        return ci;
    }
   
    /**
     * Add a calendar item in database.
     * @param ci the calendar item to insert.
     * @param mResolver resolver used to access the calendar provider.
     * @return true if insert succeed, false otherwise.
     */
    public boolean addItem(CalendarItem ci, ContentResolver mResolver) {
        // The event is inserted first because reminder and attendee rows need its new _id as
        // event_id.
        if (ci == null) {
            Log.e(TAG, "Construct calendar item failed when adding.");
            return false;
        }

        try {
            // An item without a calendar id goes to calendar "1".
            if (StringUtil.isNullOrEmpty(ci.getCalendarId())) {
                ci.setCalendarId("1");
            }
        
            /* Insert calendar item. */
            ContentValues cv = getEvent(ci);
            if (cv == null) {
                Log.e(TAG, "Get the event of calendar item failed when adding.");
                return false;
            }
            // getEvent copies ci's key into _id. It is replaced with null so the provider assigns
            // a fresh id.
            cv.put("_id", (String) null);
            Uri newEventUri = mResolver.insert(Calendar.Events.CONTENT_URI, cv);
            if (newEventUri == null) {
                Log.e(TAG, "Add event failed.");
                return false;
            }
            // The new key is the last URI segment, e.g. ".../events/42" gives "42". getReminders
            // and getAttendee read it back through ci.getKey().
            String key = newEventUri.getLastPathSegment();
            ci.setKey(key);

            /* Insert reminder. */
            LinkedList<ContentValues> cvs = getReminders(ci);
            // getReminders returns null when the item has no reminders, so nothing is inserted.
            if (cvs != null) {
                Log.i(TAG,"insert reminder");
                mResolver.bulkInsert(Calendar.Reminders.CONTENT_URI, cvs
                        .toArray(new ContentValues[0]));
            }

            /* Insert attendee. */
            LinkedList<ContentValues> attendeeCvs = getAttendee(ci);
            // getAttendee returns null when the item has no attendees, so nothing is inserted.
            if (attendeeCvs != null) {
                Log.i(TAG,"insert attendee");
                mResolver.bulkInsert(Calendar.Attendees.CONTENT_URI, attendeeCvs
                        .toArray(new ContentValues[0]));
                Log.i(TAG,"insert attendee end");                
            }
        } catch (SQLiteFullException e) {
            // These three SQLite errors are logged by name; like any other exception they return
            // false.
            Log.e(TAG, "Calendar database is full.");
            return false;
        } catch (SQLiteDatabaseCorruptException e) {
            Log.e(TAG, "Calendar database is corrupt.");
            return false;
        } catch (SQLiteDiskIOException e) {
            Log.e(TAG, "Access calendar database failed.");
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Add calendar item failed.");
            return false;
        } 

        return true;
    }

    /**
     * Modify a calendar item in database.
     * @param ci the calendar item holding the new values and the event key.
     * @param mResolver resolver used to access the calendar provider.
     * @return true if modify succeed, false otherwise.
     */
    public boolean modifyItem(CalendarItem ci, ContentResolver mResolver) {
        if (ci == null) {
            Log.e(TAG, "Construct calendar item failed when modifying.");
            return false;
        }

        String key = ci.getKey();
        // The key must parse as a positive integer. A null or non-numeric key makes parseInt throw
        // NumberFormatException, which is not caught here.
        if (Integer.parseInt(key) <= 0) {
            Log.e(TAG, "The _id of event item is out of range when modifying.");
            return false;
        }

        // A modification is a delete followed by a fresh insert, so the event gets a new _id,
        // which addItem writes back into ci's key. False when either step fails.
        return deleteItem(key, mResolver) && addItem(ci, mResolver);
    }

    /**
     * Delete a calendar item in database.
     * @param key key is the id of the event.
     * @return true if delete succeed, false otherwise.
     */
    public boolean deleteItem(String key, ContentResolver mResolver) {
        try {
            // Deletes through the Events/<key> URI. Returns true only when at least one row was
            // removed, and false on any exception.
            return mResolver.delete(
                    Uri.withAppendedPath(Calendar.Events.CONTENT_URI, key), null, null) > 0;
        } catch (Exception e) {
            Log.e(TAG, "Delete calendar item failed.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Set the event fields in calendar item according to the event item
     * information in cursor.
     * @param cur the database cursor contains the event information.
     * @param ci CalendarItem that needs to be updated according to the event.
     */
    protected void setEvent(Cursor cur, CalendarItem ci) {
        // Fields are read in order from the cursor's current row. A missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException, which ends the method and leaves
        // the later fields unset.
        if (cur == null || ci == null) {
            return;
        }

        try {
            /* Set event key. */
            int selectedColumn = cur.getColumnIndexOrThrow("_id");
            ci.setKey(String.valueOf(cur.getLong(selectedColumn)));
            
            /* Set event title. */
            selectedColumn = cur.getColumnIndexOrThrow("title");
            String title = cur.getString(selectedColumn);
            // A null or empty title is stored as "", so the item's title is never null after this
            // point.
            if (!StringUtil.isNullOrEmpty(title)) {
                ci.setTitle(title);
            } else {
                ci.setTitle("");
            }
            
            /* Set event location. */
            selectedColumn = cur.getColumnIndexOrThrow("eventLocation");
            ci.setLocation(cur.getString(selectedColumn));

            /* Set event description. */
            selectedColumn = cur.getColumnIndexOrThrow("description");
            ci.setDescription(cur.getString(selectedColumn));

            /* Set event status. */
            selectedColumn = cur.getColumnIndexOrThrow("eventStatus");
            ci.setStatus(String.valueOf(cur.getLong(selectedColumn)));

            /* Set event all-day. */
            selectedColumn = cur.getColumnIndexOrThrow("allDay");
            ci.setAllDay(String.valueOf(cur.getInt(selectedColumn)));

            /* Set event timezone. */
            selectedColumn = cur.getColumnIndex("eventTimezone");
            ci.setTimezone(cur.getString(selectedColumn));

            /* Set event dtstart and dtend. */
            selectedColumn = cur.getColumnIndexOrThrow("dtstart");
            long dtstart = cur.getLong(selectedColumn);

            selectedColumn = cur.getColumnIndexOrThrow("dtend");           
            long dtend = cur.getLong(selectedColumn);
            Log.d(TAG, "cur.getLong = " + dtend);
            // A dtend below DT_MIN counts as unset and is rebuilt from duration, e.g. "P3600S"
            // gives dtstart + 3,600,000 ms and "P1D" gives dtstart + 86,400,000 ms. A duration
            // with none of the letters leaves dtend unchanged. NumberFormatException is an
            // IllegalArgumentException, so a count that doesn't parse ends the method through the
            // catch below, before dtstart and dtend are stored.
            if (dtend < DateTime.DT_MIN) { // dtend not set, use duration instead.
                selectedColumn = cur.getColumnIndexOrThrow("duration");
                String dur = cur.getString(selectedColumn);
                Log.d(TAG, "DURATION = " + dur);
                if (!StringUtil.isNullOrEmpty(dur)) {
                    if (dur.contains("S")) {// Start with "P" and end with "S".
                        dur = dur.replace("P", "").replace("S", "");
                        dtend = dtstart + Long.valueOf(dur) * 1000;
                    }
                    
                    if (dur.contains("M")) {// Start with "P" and end with "M".
                        dur = dur.replace("P", "").replace("M", "");
                        dtend = dtstart + Long.valueOf(dur) * 60 * 1000;
                    }
                    
                    if (dur.contains("H")) {// Start with "P" and end with "H".
                        dur = dur.replace("P", "").replace("H", "");
                        dtend = dtstart + Long.valueOf(dur) * 3600 * 1000;
                    }
                    
                    if (dur.contains("D")) {// Start with "P" and end with "D".
                        dur = dur.replace("P", "").replace("D", "");
                        dtend = dtstart + Long.valueOf(dur)
                                * 24 * 3600 * 1000;
                    }
                }
            }
            
            //If the event is all day event, need to convert the dtstart and dtend. 
            if ("1".equals(ci.getAllDay())) {
                // All-day events are handled by subtracting one day (86,400,000 ms) from the
                // stored end, then mapping both dates through getUTC(long) and getGMT(String, tz)
                // to midnight in the event's timezone. getEvent applies the reverse.
                dtend = dtend - 86400000L;
                dtstart = DateTime.getGMT(DateTime.getUTC(dtstart), ci.getTimezone());
                dtend = DateTime.getGMT(DateTime.getUTC(dtend), ci.getTimezone());
            }
            
            ci.setDtStart(dtstart);
            ci.setDtEnd(dtend);
            
            /* Set event rrule. */
            selectedColumn = cur.getColumnIndexOrThrow("rrule");
            ci.setRRule(cur.getString(selectedColumn));
            
            /* Set event rdate. */
            selectedColumn = cur.getColumnIndexOrThrow("rdate");
            ci.setRDate(cur.getString(selectedColumn));

            /* Set event htmlUri. */
            selectedColumn = cur.getColumnIndexOrThrow("htmlUri");
            ci.setHtmlUri(cur.getString(selectedColumn));
            
            /* Set event calendar id. */
            selectedColumn = cur.getColumnIndexOrThrow("calendar_id");
            // getFirstItem uses this id to look up the calendar row.
            ci.setCalendarId(String.valueOf(cur.getLong(selectedColumn)));

            /* Set event visibility. */
            selectedColumn = cur.getColumnIndexOrThrow("visibility");
            ci.setVisibility(cur.getString(selectedColumn));

            /* Set event transparency. */
            selectedColumn = cur.getColumnIndexOrThrow("transparency");
            ci.setTransparency(cur.getString(selectedColumn));
        } catch (IllegalArgumentException e) {
            return;
        }        
    }    

    /**
     * Get event values from ci.
     * @param ci CalendarItem which contains the event information.
     * @return cv values from ci.
     */
    protected ContentValues getEvent(CalendarItem ci) {
        // Only non-empty fields are put, so columns left out take the provider's defaults. dtstart
        // and eventTimezone are always put, so the result is null only when ci is null.
        if (ci == null) {
            return null;
        }

        ContentValues cv = new ContentValues();

        // addItem overwrites this _id with null before inserting.
        if (!StringUtil.isNullOrEmpty(ci.getKey())) {
            cv.put("_id", ci.getKey());
        }

        if (!StringUtil.isNullOrEmpty(ci.getCalendarId())) {
            cv.put("calendar_id", ci.getCalendarId());
        }
        
        String title = ci.getTitle();
        if (!StringUtil.isNullOrEmpty(title)) {
            cv.put("title", title);
        }

        String location = ci.getLocation();
        if (!StringUtil.isNullOrEmpty(location)) {
            cv.put("eventLocation", location);
        }

        String desc = ci.getDescription();
        if (!StringUtil.isNullOrEmpty(desc)) {
            cv.put("description", desc);
        }

        if (!StringUtil.isNullOrEmpty(ci.getStatus())) {
            cv.put("eventStatus", ci.getStatus());
        }

        long dtstart = ci.getDtStart();
        long dtend = ci.getDtEnd();
        
        /* For all-day event, extend the end by one day and convert both times to UTC. */
        if ("1".equals(ci.getAllDay())) {
            // This reverses setEvent's all-day handling. A day is added back to the end, and each
            // time is reduced to its date in the event's timezone and re-encoded by
            // getUTC(String).
            dtend = dtend + 86400000L;
            dtstart = DateTime.getUTC(DateTime.getGMT(dtstart, ci.getTimezone()));
            dtend = DateTime.getUTC(DateTime.getGMT(dtend, ci.getTimezone()));
        }
        
        if (!StringUtil.isNullOrEmpty(ci.getAllDay())) {
            cv.put("allDay", ci.getAllDay());
        }
        
        cv.put("dtstart", dtstart);
        /* If rrule is set, duration is stored instead of dtend. */
        if (!StringUtil.isNullOrEmpty(ci.getRRule())) {
            // Recurring events store a duration instead of dtend, e.g. a one-hour event gives
            // 3,600,000 / 1000 = "P3600S".
            cv.put("rrule", ci.getRRule());
            String dur = String.valueOf((dtend - dtstart) / 1000);
            cv.put("duration", "P" + dur + "S");

            if (!StringUtil.isNullOrEmpty(ci.getAllDay())
                    && ci.getAllDay().equals("1")) {
                // For recurring all-day events the span is counted in whole days, e.g. 172,800,000
                // ms gives "P2D". Partial days are dropped by integer division. dtend is written
                // as well unless the span is exactly one day.
                dur = String.valueOf((dtend - dtstart) / 24 / 3600 / 1000);
                cv.put("duration", "P" + dur + "D");
                
                if (!dur.equals("1")) {
                    cv.put("dtend", dtend);
                }
            }
        } else {
            cv.put("dtend", dtend);
        }

        if (!StringUtil.isNullOrEmpty(ci.getRDate())) {
            cv.put("rdate", ci.getRDate());
        }
        
        // All-day events are tagged "UTC" and all others "GMT". The item's own timezone is never
        // written.
        if (!StringUtil.isNullOrEmpty(ci.getAllDay())
                && ci.getAllDay().equals("1")) {

            cv.put("eventTimezone", "UTC");
        } else {
            cv.put("eventTimezone", "GMT");   
        }

        if (!StringUtil.isNullOrEmpty(ci.getVisibility())) {
            cv.put("visibility", ci.getVisibility());
        }

        if (!StringUtil.isNullOrEmpty(ci.getTransparency())) {
            cv.put("transparency", ci.getTransparency());
        }

        // hasAlarm is set only when the item has at least one reminder.
        if (ci.getReminders().size() > 0) {
            cv.put("hasAlarm", 1);
        }

        return (cv.size() > 0) ? cv : null;
    }

    
    /**
     * Set the calendar fields in calendar item according to the calendar item
     * information in cursor.
     * @param cur the database cursor contains the calendar information.
     * @param ci CalendarItem that needs to be updated according to the calendar.
     */
    protected void setCalendar(Cursor cur, CalendarItem ci) {
        // A missing _id or displayName column leaves the remaining calendar fields unset.
        if (cur == null || ci == null) {
            return;
        }

        try {
            /* Set calendar id. */
            int selectedColumn = cur.getColumnIndexOrThrow("_id");
            ci.setCalendarId(String.valueOf(cur.getLong(selectedColumn)));

            /* Set calendar display name. */
            selectedColumn = cur.getColumnIndexOrThrow("displayName");
            ci.setCalendarDisplayName(cur.getString(selectedColumn));
        } catch (IllegalArgumentException e) {
            return;
        }        
    }
    
    /**
     * Get calendar values from ci.
     * @param ci CalendarItem which contains the calendar information.
     * @return cv values from ci.
     */
    protected ContentValues getCalendar(CalendarItem ci) {
        // Returns null when neither the calendar id nor the display name is present.
        if (ci == null) {
            return null;
        }

        ContentValues cv = new ContentValues();
        
        if (!StringUtil.isNullOrEmpty(ci.getCalendarId())) {
            cv.put("_id", ci.getCalendarId());
        }

        if (!StringUtil.isNullOrEmpty(ci.getCalendarDisplayName())) {
            cv.put("displayName", ci.getCalendarDisplayName());
        }

        return (cv.size() > 0) ? cv : null;
    }

    
    /**
     * Set the reminder fields in calendar item according to the reminder item
     * information in cursor.
     * @param cur the database cursor contains the reminder information.
     * @param ci CalendarItem that needs to be updated according to the reminder.
     */
    protected void setReminder(Cursor cur, CalendarItem ci) {
        if (cur == null || ci == null) {
            return;
        }

        try {
            /* Set reminder minutes. */
            int selectedColumn = cur.getColumnIndexOrThrow("minutes");
            // Each call appends one reminder, so calling it once per row collects them all.
            ci.addReminder(String.valueOf(cur.getLong(selectedColumn)));

            /* Set reminder method. */
            selectedColumn = cur.getColumnIndexOrThrow("method");
            ci.setRemMethod(String.valueOf(cur.getLong(selectedColumn)));
        } catch (IllegalArgumentException e) {
            return;
        }
    }
    
    /**
    * Set the attendees fields in calendar item according to the attendee item
    * information in cursor.
    * @param cur the database cursor contains the attendee information.
    * @param ci CalendarItem that needs to be updated according to the attendee.
    */
    protected void setAttendees(Cursor cur, CalendarItem ci) {
        // A missing column skips this attendee entirely; earlier attendees on the item are kept.
        if (cur == null || ci == null) {
            return;
        }
        
        try {
            String email = cur.getString(cur.getColumnIndexOrThrow("attendeeEmail"));
            String name = cur.getString(cur
                                     .getColumnIndexOrThrow("attendeeName"));
            int relationship = cur.getInt(cur
                                     .getColumnIndexOrThrow("attendeeRelationship"));
            int status = cur.getInt(cur
                                     .getColumnIndexOrThrow("attendeeStatus"));
            int type = cur.getInt(cur
                                     .getColumnIndexOrThrow("attendeeType"));
            ci.addAttendee(relationship, status, type, name, email);
        } catch(IllegalArgumentException e) {
            return;
        }
    }
 
   /**
    * Get attendees to ContentValues.
    * @param ci CalendarItem which contains the attendee information.
    * @return LinkedList<ContentValues> that stores attendees information.
    */
   protected LinkedList<ContentValues> getAttendee(CalendarItem ci) {
       // Returns null for a null item or for a null or empty attendee list. addItem then inserts
       // no attendee rows.
       if (ci == null) {
           return null;
       }
       
       LinkedList<RAttendee> attendees = ci.getmAttendees();
       if (attendees == null) {
           return null;
       }
       
       if (attendees.size() <= 0) {
           return null;
       }
       
       LinkedList<ContentValues> cvs = new LinkedList<ContentValues>();
       for(int i = 0; i< attendees.size(); i++) {
           ContentValues cv = new ContentValues();
           cv.clear();
           RAttendee attendee = attendees.get(i);

           // Each row is tied to ci's key, so the key must already hold the inserted event's id.
           cv.put("event_id", ci.getKey());
           cv.put("attendeeName", attendee.mName);
           cv.put("attendeeEmail", attendee.mEmail);
           cv.put("attendeeRelationship", attendee.mRelationship);
           cv.put("attendeeStatus", attendee.mStatus);
           cv.put("attendeeType", attendee.mType);
           cvs.add(cv);
       }
       return cvs;
    }
   
    /**
     * Get reminders to ContentValues.
     * @param ci CalendarItem which contains the reminder information.
     * @return LinkedList<ContentValues> that stores reminders information.
     */
    protected LinkedList<ContentValues> getReminders(CalendarItem ci) {
        // Returns null for a null item or for a null or empty reminder list.
        if (ci == null) {
            return null;
        }
        
        LinkedList<String> reminders = ci.getReminders();
        if (reminders == null) {
            return null;
        }
        
        if (reminders.size() <= 0) {
            return null;
        }
        
        LinkedList<ContentValues> cvs = new LinkedList<ContentValues>();
        for (int i = 0; i < reminders.size(); i++) {
            // Null or empty minute entries are skipped, so the list can come back empty.
            if (!StringUtil.isNullOrEmpty(reminders.get(i))) {
               // A missing method defaults to "1" and is written back into ci.
               if (StringUtil.isNullOrEmpty(ci.getRemMethod())) {
                   ci.setRemMethod(String.valueOf(1));
               }
            
                ContentValues cv = new ContentValues();
                cv.clear();
                cv.put("minutes", reminders.get(i));
                cv.put("method", ci.getRemMethod());
                cv.put("event_id", ci.getKey());
                cvs.add(cv);
        }
      
      }      
      return  cvs;
    }

}

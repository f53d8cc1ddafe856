/*
 * Holds one calendar event as plain fields that CalendarManager fills when it reads a provider row
 * and reads when it writes one. Most values are kept as provider text, such as status "1" or
 * all-day "1", while start and end are epoch milliseconds. Reminders and attendees build up in two
 * lists that are created once and handed out directly by their getters, so changing a returned
 * list changes the item.
 */
package com.mediatek.calendarimporter;

import java.util.LinkedList;

/**
 * One calendar event with its calendar, reminders and attendees, as CalendarManager reads it
 * from and writes it to the calendar provider.
 */
public class CalendarItem {
    /**
     * Event row id as text; CalendarManagerTest expects addItem to set it and modifyItem to
     * replace it with a new one.
     */
    private String mKey;
    private String mTitle;
    private String mLocation;
    private String mDescription;
    private String mStatus;
    /**
     * "1" marks an all-day event, whose start and end CalendarManagerTest expects back as midnight
     * UTC of that day.
     */
    private String mAllDay;
    /**
     * Zone id as text; a timed item saved without one reads back as "GMT" in CalendarManagerTest.
     */
    private String mTimezone;
    /**
     * Epoch milliseconds, like the end; an hour-long event has end = start + 3600000.
     */
    private long mDtStart;
    private long mDtEnd;
    private String mRRule;
    private String mRDate;
    private String mHtmlUri;
    private String mCalendarId;
    private String mCalendarDisplayName;
    private String mVisibility;
    private String mTransparency;
    /**
     * One method for all reminders, as text; CalendarManagerTest expects "1" here after addItem
     * when it was unset.
     */
    private String mRemMethod;
    private final LinkedList<String> mReminders = new LinkedList<String>();
    /**
     * Kept in call order, which CalendarManagerTest expects the read-back to preserve.
     */
    private final LinkedList<RAttendee> mAttendees = new LinkedList<RAttendee>();

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getAllDay() {
        return mAllDay;
    }

    public void setAllDay(String allDay) {
        mAllDay = allDay;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    public long getDtStart() {
        return mDtStart;
    }

    public void setDtStart(long dtStart) {
        mDtStart = dtStart;
    }

    public long getDtEnd() {
        return mDtEnd;
    }

    public void setDtEnd(long dtEnd) {
        mDtEnd = dtEnd;
    }

    public String getRRule() {
        return mRRule;
    }

    public void setRRule(String rrule) {
        mRRule = rrule;
    }

    public String getRDate() {
        return mRDate;
    }

    public void setRDate(String rdate) {
        mRDate = rdate;
    }

    public String getHtmlUri() {
        return mHtmlUri;
    }

    public void setHtmlUri(String htmlUri) {
        mHtmlUri = htmlUri;
    }

    public String getCalendarId() {
        return mCalendarId;
    }

    public void setCalendarId(String calendarId) {
        mCalendarId = calendarId;
    }

    public String getCalendarDisplayName() {
        return mCalendarDisplayName;
    }

    public void setCalendarDisplayName(String calendarDisplayName) {
        mCalendarDisplayName = calendarDisplayName;
    }

    public String getVisibility() {
        return mVisibility;
    }

    public void setVisibility(String visibility) {
        mVisibility = visibility;
    }

    public String getTransparency() {
        return mTransparency;
    }

    public void setTransparency(String transparency) {
        mTransparency = transparency;
    }

    public String getRemMethod() {
        return mRemMethod;
    }

    public void setRemMethod(String remMethod) {
        mRemMethod = remMethod;
    }

    /**
     * @param minutes minutes before the event start, as text.
     */
    public void addReminder(String minutes) {
        // Kept as given, duplicates included, in call order.
        mReminders.add(minutes);
    }

    public LinkedList<String> getReminders() {
        return mReminders;
    }

    /**
     * The three ints go to the RAttendee fields of the same names, in the order relationship,
     * status, type.
     */
    public void addAttendee(int relationship, int status, int type, String name, String email) {
        RAttendee attendee = new RAttendee();
        attendee.mRelationship = relationship;
        attendee.mStatus = status;
        attendee.mType = type;
        attendee.mName = name;
        attendee.mEmail = email;
        mAttendees.add(attendee);
    }

    public LinkedList<RAttendee> getmAttendees() {
        return mAttendees;
    }
}

package com.mediatek.calendarimporter;

/**
 * One attendee of a calendar item, as stored in the provider's Attendees table.
 */
public class RAttendee {
    public String mName;
    public String mEmail;
    public int mRelationship;
    public int mStatus;
    public int mType;
}

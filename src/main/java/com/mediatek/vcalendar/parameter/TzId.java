package com.mediatek.vcalendar.parameter;

/**
 * The TZID parameter of a vCalendar time property.
 */
public class TzId {
    private final String mValue;

    public TzId(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

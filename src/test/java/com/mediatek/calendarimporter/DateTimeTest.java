package com.mediatek.calendarimporter;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateTimeTest {
    /** 2011-01-01T14:30:00Z, which is 09:30 in New York. */
    private static final long NEW_YORK_0930 = 1293892200000L;

    @Test
    public void formatAndParseRoundTrip() throws ParseException {
        // Built in the default zone, as the pattern-based methods use it.
        long time = new GregorianCalendar(2011, 2, 5, 9, 30, 0).getTimeInMillis();

        String text = DateTime.dtToString(time, DateTime.FMT_0);
        assertEquals("2011-03-05-09-30-00", text);
        assertEquals(text, DateTime.dtToString(DateTime.stringToDt(text, DateTime.FMT_0),
                DateTime.FMT_0));
        assertEquals(time, DateTime.dtToLong(text, DateTime.FMT_0));
        assertEquals("2011", DateTime.getYear(time));
        assertEquals("3", DateTime.getMonth(time));
        assertEquals("5", DateTime.getDay(time));
    }

    @Test
    public void badTextGivesZeroOrThrows() {
        assertEquals(0, DateTime.dtToLong("not a date", DateTime.FMT_4));
        try {
            DateTime.stringToDt("not a date", DateTime.FMT_4);
            throw new AssertionError("ParseException expected");
        } catch (ParseException expected) {
            // stringToDt hands the parse failure to its caller.
        }
    }

    @Test
    public void zoneAndAllDayConversions() {
        assertEquals(NEW_YORK_0930, DateTime.getGMT("20110101T093000Z", "America/New_York"));
        assertEquals("20110101T093000Z", DateTime.getGMT(NEW_YORK_0930, "America/New_York"));
        // All-day dates are midnight UTC, read as the date in Hong Kong.
        assertEquals(1293840000000L, DateTime.getUTC("20110101"));
        assertEquals("20110102T000000Z", DateTime.getUTC(NEW_YORK_0930 + 10 * 3600000L));
        // The New York wall clock read again in the default zone.
        assertEquals("2011-01-01 09:30:00", DateTime.dtToString(
                DateTime.getAlldayTime(NEW_YORK_0930, "America/New_York"), DateTime.FMT_4));
        assertEquals(NEW_YORK_0930, DateTime.getTime(NEW_YORK_0930, "UTC", "Asia/Tokyo"));
    }
}

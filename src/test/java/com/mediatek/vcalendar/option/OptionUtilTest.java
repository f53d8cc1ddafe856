/*
 * Checks how OptionUtil.getLocalTimezone picks a zone id from a TZID parameter, the time text, and
 * the version and 1.0 TZ value held in VCalendar. Those two values are static, so resetCalendar
 * clears them before each test to keep one test's settings out of the next.
 */
package com.mediatek.vcalendar.option;

import static org.junit.Assert.assertEquals;

import com.mediatek.vcalendar.component.VCalendar;
import com.mediatek.vcalendar.parameter.TzId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionUtilTest {
    @Before
    public void resetCalendar() {
        VCalendar.setVCalendarVersion("");
        VCalendar.setV10TimeZone(null);
    }

    @Test
    public void timezoneComesFromTzid() {
        assertEquals(0, OptionUtil.getOptionIndex());
        assertEquals("Asia/Shanghai",
                OptionUtil.getLocalTimezone(new TzId("Asia/Shanghai"), "20240101T080000"));
    }

    @Test
    public void unknownTzidOrUtcTimeGivesUtc() {
        // Mars/Olympus is not a Java zone id, and a time ending in Z gives UTC whatever the TZID.
        assertEquals("UTC", OptionUtil.getLocalTimezone(new TzId("Mars/Olympus"), "20240101T080000"));
        assertEquals("UTC", OptionUtil.getLocalTimezone(new TzId("Asia/Shanghai"), "20240101T080000Z"));
    }

    @Test
    public void withoutTzidVersion10UsesItsTimezoneElseUtc() {
        assertEquals("UTC", OptionUtil.getLocalTimezone(null, "20240101T080000"));

        VCalendar.setVCalendarVersion("1.0");
        assertEquals("UTC", OptionUtil.getLocalTimezone(null, "20240101T080000"));
        VCalendar.setV10TimeZone("+08:00");
        // +08:00 turns into the fixed-offset id GMT+08:00.
        assertEquals("GMT+08:00", OptionUtil.getLocalTimezone(null, "20240101T080000"));

        VCalendar.setVCalendarVersion("2.0");
        assertEquals("UTC", OptionUtil.getLocalTimezone(null, "20240101T080000"));
    }
}

package com.drarivex.suteng.myapplication.utils.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void distanceTimeGivesTheLargestUnitAndDatesRoundTrip() {
        long start = TimeUtils.Date2ms("2026-12-18 09:00");
        assertEquals("2026-12-18 09:00:00", TimeUtils.ms2Date(start));
        assertEquals(1, TimeUtils.getDistanceTime(start, start + 90 * 60 * 1000L));
        assertEquals(2, TimeUtils.getDistanceTime(start, start + 50 * 60 * 60 * 1000L));
        assertEquals(0, TimeUtils.Date2ms("not a date"));
    }
}

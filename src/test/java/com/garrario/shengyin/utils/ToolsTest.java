/*
 * Turns a date-time string in yyyy-MM-dd HH:mm:ss form into seconds with strTimeToLong, then back
 * with timeStamp2Str using milliseconds. It expects 0 for text in any other format.
 */
package com.garrario.shengyin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolsTest {

    @Test
    public void strTimeToLongGivesSecondsAndZeroForOtherText() {
        long seconds = Tools.strTimeToLong("2026-12-18 08:30:05");
        assertEquals("2026-12-18 08:30:05", Tools.timeStamp2Str(seconds * 1000, null));
        assertEquals(0, Tools.strTimeToLong("18/12/2026"));
    }
}

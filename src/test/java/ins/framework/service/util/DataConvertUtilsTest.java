/*
 * Checks DataConvertUtils.toTypeValue, which turns a string into a value of a type given by name:
 * String, the numeric primitives, boolean or date. The type name is matched regardless of case, as
 * "INT" shows. An unknown type name or an unreadable date throws IllegalArgumentException.
 */
package ins.framework.service.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class DataConvertUtilsTest {

    @Test
    public void convertsEachType() throws Exception {
        assertEquals("a", DataConvertUtils.toTypeValue("String", "a"));
        // Results come back boxed, so each expected value is cast to the exact wrapper type; a
        // Byte equals only another Byte.
        assertEquals((byte) 1, DataConvertUtils.toTypeValue("byte", "1"));
        assertEquals((short) 2, DataConvertUtils.toTypeValue("short", "2"));
        assertEquals(3, DataConvertUtils.toTypeValue("INT", "3"));
        // The L suffix is needed so that the expected value is a Long and not an Integer.
        assertEquals(4L, DataConvertUtils.toTypeValue("long", "4"));
        assertEquals(5.5f, DataConvertUtils.toTypeValue("float", "5.5"));
        assertEquals(6.5d, DataConvertUtils.toTypeValue("double", "6.5"));
        assertEquals(true, DataConvertUtils.toTypeValue("boolean", "true"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Dates accept slashes as well as dashes, so "2016/03/01 08:30" equals the dashed form.
        assertEquals(format.parse("2016-03-01 08:30"), DataConvertUtils.toTypeValue("date", "2016/03/01 08:30"));
        // A date with no time gives midnight of that day in the default time zone.
        assertEquals(format.parse("2016-03-01 00:00"), DataConvertUtils.toTypeValue("date", "2016-03-01"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTypeIsRefused() {
        // char is not one of the type names the method accepts.
        DataConvertUtils.toTypeValue("char", "a");
    }

    @Test(expected = IllegalArgumentException.class)
    public void badDateIsRefused() {
        // A dot-separated, day-first date matches none of the accepted layouts.
        DataConvertUtils.toTypeValue("date", "01.03.2016");
    }
}

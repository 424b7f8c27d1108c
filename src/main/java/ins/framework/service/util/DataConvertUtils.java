/*
 * Converts a text value to a Java object chosen by a type name matched without regard to case:
 * string, byte, short, int, long, float, double, boolean or date; any other name throws
 * IllegalArgumentException.
 */
package ins.framework.service.util;

import java.text.ParseException;

import org.apache.commons.lang3.time.DateUtils;

public class DataConvertUtils {
	/**
	 * Date patterns are tried in this order and the first that parses the whole value wins, so a
	 * dash-separated value with only year, month and day fails the first three and matches the
	 * fourth.
	 */
	private static String[] parsePatterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd HH", "yyyy/MM/dd" };
	public static Object toTypeValue(String dataType, String value) {
		Object result = null;
		if ("string".equalsIgnoreCase(dataType)) {
			result = value;
		} else if ("byte".equalsIgnoreCase(dataType)) {
			result = Byte.valueOf(value);
		} else if ("short".equalsIgnoreCase(dataType)) {
			result = Short.valueOf(value);
		} else if ("int".equalsIgnoreCase(dataType)) {
			result = Integer.valueOf(value);
		} else if ("long".equalsIgnoreCase(dataType)) {
			result = Long.valueOf(value);
		} else if ("float".equalsIgnoreCase(dataType)) {
			result = Float.valueOf(value);
		} else if ("double".equalsIgnoreCase(dataType)) {
			result = Double.valueOf(value);
		} else if ("boolean".equalsIgnoreCase(dataType)) {
			// Never throws: any text but "true" in any case, null included, gives false.
			result = Boolean.valueOf(value);
		} else if ("date".equalsIgnoreCase(dataType)) {
			try {
				result = DateUtils.parseDate(value, parsePatterns);
			} catch (ParseException e) {
				// Replaces the ParseException and drops it as cause, so callers catch only
				// IllegalArgumentException; bad numbers above already throw NumberFormatException,
				// its subclass.
				throw new IllegalArgumentException(value + " can't convert to Date");
			}
		} else {
			throw new IllegalArgumentException("DataType [" + dataType + "] not support!");
		}
		return result;
	}
}

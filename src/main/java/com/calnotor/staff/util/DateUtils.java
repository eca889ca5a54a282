package com.calnotor.staff.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {

	private static final String DAY_PATTERN = "yyyy-MM-dd";

	/**
	 * @return whether the text starts with a date in the pattern; null or "" is not valid
	 */
	public static boolean isValidDate(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient, so month 13 or day 32 fails instead of rolling into the next month or year.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * @return whether the first yyyy-MM-dd day is earlier than the second
	 */
	public static boolean isDateBefore(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
		format.setLenient(false);
		// Equal days give false. Text that does not parse throws ParseException.
		return format.parse(start).before(format.parse(end));
	}
}

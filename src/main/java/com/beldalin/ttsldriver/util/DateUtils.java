/*
 * Holds shared SimpleDateFormat instances for common patterns. It converts server date strings
 * either into minute-precision text or into epoch milliseconds, turning any slashes in the input
 * into dashes first.
 */
package com.beldalin.ttsldriver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateFormatAlt = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat shortDateMinuteFormat = new SimpleDateFormat("MM-dd HH:mm");
	public static SimpleDateFormat chineseDateMinuteFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	public static SimpleDateFormat shortDateFormat=new SimpleDateFormat("MM-dd");
	public static SimpleDateFormat chineseDateFormat=new SimpleDateFormat("MM月dd日");
	

	public static String formatToMinute(String dateString) {

		String formatedDateString = "";

		try {
			// Null, "" and the literal "null" all give "". Any conversion error is logged and also
			// gives "".
			if (!StringUtils.isEmptyOrNull(dateString)) {
				if (dateString.contains("/")) {
					dateString = dateString.replaceAll("/", "-");
				}
				Date date = com.android.util.TimeUtils.toCalendar(dateString).getTime();
				formatedDateString = dateMinuteFormat.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatedDateString;
	}
	
	
	public static long parseDateTimeMillis(String dateTimeString){
		long dateTimeMillis = 0l;
		try {
			// Input must not be null, because only ParseException is caught. After slash
			// replacement the text must match yyyy-MM-dd HH:mm:ss, otherwise 0 is returned.
			dateTimeString = dateTimeString.replaceAll("/", "-");
			Date date = DateUtils.dateTimeFormat.parse(dateTimeString);
			dateTimeMillis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTimeMillis;
	}
}

/*
 * Parses, formats and compares timestamps given as epoch milliseconds or pattern strings.
 * daysSince builds on parseToMillis, and formatRelativeTime falls back to formatDate. Each call
 * builds a fresh SimpleDateFormat or Calendar, using the default locale and time zone.
 */
package com.galtavo.homestead.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具类
 * 
 */
public class DateUtils {
	
	public static int daysSince(String s) {
		// yyyy-MM-dd HH:mm:ss
		long start = parseToMillis("yyyy-MM-dd HH:mm:ss", s);
		long elapsed = System.currentTimeMillis() - start;
		long dayMillis = 1000l * 60 * 60 * 24;
		// Counts whole days, truncated, so 47 hours after the parsed time gives 1.
		return (int) (elapsed / dayMillis);
	}

	/**
	 * 时间转化
	 * 
	 * @param pattern
	 *            时间格式
	 * @param dateStr
	 *            时间
	 */
	public static long parseToMillis(String pattern, String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		try {
			// On a ParseException the Calendar keeps the current time it was created with, so the
			// caller gets now.
			c.setTime(sdf.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return c.getTimeInMillis();
	}

	/**
	 * 格式化为相对时间
	 * 
	 * @param longTime
	 *            long
	 * @return 格式化后的日期时间
	 */
	public static String formatRelativeTime(long longTime) {
		String timeFormat = null;
		long delta = System.currentTimeMillis() - longTime;

		// Picks the largest unit with at least one whole step: a delta of 90 minutes gives "1小时前"
		// and 45 seconds gives "45秒前". One day or more, under one second, or a future time
		// (negative delta) all show the yyyy-MM-dd date.
		long days = delta / 1000 / 60 / 60 / 24;
		if (days >= 1)
			timeFormat = formatDate("yyyy-MM-dd", longTime);
		else {
			long hours = delta / 1000 / 60 / 60;
			if (hours >= 1)
				timeFormat = hours + "小时前";
			else {
				long mins = delta / 1000 / 60;
				if (mins >= 1)
					timeFormat = mins + "分钟前";
				else {
					long secs = delta / 1000;
					if (secs >= 1)
						timeFormat = secs + "秒前";
					else
						timeFormat = formatDate("yyyy-MM-dd", longTime);
				}
			}
		}
		return timeFormat;
	}

	public static String formatElapsedLabel(long date, long start) {
		long now = System.currentTimeMillis();
		long total = date - start;

		long elapsed = now - start;
		long hourMillis = 1000l * 60 * 60;
		long dayMillis = hourMillis * 24;
		String label;

		// Example: with start at 0, date at 3 days and now at 1.5 days, the label is "(1/3)天". If
		// date is 5 hours after start and 2 hours have passed, the label is "(0/5)时", because the
		// first number stays in whole days.
		int days = (int) (elapsed / dayMillis);
		if (total / dayMillis >= 1) {
			int tdays = (int) (total / dayMillis);
			label = "(" + days + "/" + tdays + ")天";
		} else {
			int tdays = (int) (total / hourMillis);
			label = "(" + days + "/" + tdays + ")时";
		}
		return label;
	}

	public static String formatRemaining(long date, long start) {
		long elapsed = date - start;

		long hourMillis = 1000l * 60 * 60;
		long dayMillis = hourMillis * 24;
		String label = null;

		if (elapsed / dayMillis >= 1) {
			int days = (int) (elapsed / dayMillis);
			label = days + "天";
		} else {
			int hours = (int) (elapsed / hourMillis);
			label = hours + "时";
		}
		
		return label;
	}

	/**
	 * 日期格式化
	 * 
	 * @param fmt
	 *            yyyy-MM-dd
	 * @param longTime
	 * @return
	 */
	public static String formatDate(String fmt, long longTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Date date = new Date(longTime);
		return sdf.format(date);
	}

}

/*
 * Converts between millisecond times, Date objects and text with SimpleDateFormat in the default
 * time zone, and computes an age from a birth date.
 */
package com.module.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The time cut to what the pattern shows ("yyyy-MM-dd": the day at 00:00)
     */
    public static Date longToDate(long millis, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Formatting and then parsing drops whatever the pattern leaves out; with "yyyy-MM" the
        // result is the first day of that month at 00:00.
        return format.parse(format.format(new Date(millis)));
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * "1995-1-5" or "1995-01-05[ ...]"; null when there is no date
     */
    public static Date stringToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Parsing stops after the day, so trailing text such as a time is ignored; text that
            // does not start with a date gives null.
            return new SimpleDateFormat("yyyy-M-d").parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 年龄 in whole years, "" without a birth date
     */
    public static String getAge(Date birth) {
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtract one when this year's birthday has not come yet: a birthday on month 6 day 15,
        // checked on month 6 day 14, turns a year difference of 24 into 23.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }
}

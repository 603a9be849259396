/*
 * Converts timestamp strings between layouts by parsing with one SimpleDateFormat pattern and
 * formatting the Date with another, both in the default time zone so the clock time is kept. The
 * ParsePosition form of parse returns null instead of throwing on a mismatch. It also stops at the
 * end of the pattern, so trailing text such as fractional seconds is ignored.
 */
package com.velrerel.sports.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Expects a space between date and time, unlike the other three methods, which expect a
     * literal T; for input ending in 08:05:09 it returns "08:05".
     */
    public static String fromatHHMM(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse_date = formatter.parse(dateString, position);

        formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(parse_date);
    }

    public static String fromatYYYMMDD(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parse_date = formatter.parse(dateString, position);

        formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(parse_date);
    }

    public static String fromatYYYMMDDPoint(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parse_date = formatter.parse(dateString, position);

        formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(parse_date);
    }


    /**
     * 时间格式化yyyy-MM-dd HH:mm:ss
     */
    public static String fromatYYYMMDDHHMMSS(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parse_date = formatter.parse(dateString, position);

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(parse_date);
    }
}

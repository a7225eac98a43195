/*
 * Converts between milliseconds and date text in the default time zone, and reduces a time span to
 * one number.
 */
package com.drarivex.suteng.myapplication.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Gives the span from time1 to time2 in its largest non-zero unit (days, else hours, else
     * minutes, else 0) without saying which unit: 90,000,000 ms (25 h) returns 1 day, 90 minutes
     * returns 1 hour, 2 minutes returns 2, and anything under a minute returns 0.
     */
    public static long getDistanceTime(long time1, long time2) {
        long diff;
        final long day;
        final long hour;
        final long min;
        final long sec;
        // A negative span keeps its sign, since long division truncates toward zero.
        diff = time2 - time1;
        day = diff / (24 * 60 * 60 * 1000);
        hour = diff / (60 * 60 * 1000) - day * 24;
        min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        sec = diff / (1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        if (day == 0) {
            if (hour != 0) {
                return hour;
            } else {
                if (min != 0) {
                    return min;
                } else {
                    return 0;
                }
            }
        }

        return day;

    }

    /**
     * Parses "yyyy-MM-dd HH:mm"; for unparseable or null input the exception is swallowed and the
     * result is 0.
     */
    public static long Date2ms(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        long time = 0;
        try {
            d = format.parse(date);
            time = d.getTime();
        } catch (Exception ex) {

        }
        return time;
    }

    public static String ms2Date(long _ms) {
        Date date = new Date(_ms);//或其他获取Date的方法
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

}

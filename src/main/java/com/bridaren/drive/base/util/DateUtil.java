/*
 * Parses and formats dates with a Chinese locale. Each call builds its own SimpleDateFormat, so no
 * instance is shared.
 */
package com.bridaren.drive.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    // 解析失败返回0
    public static long parse(String date, String pattern) {
        try {
            // A failed parse returns 0, which is also the epoch, so callers cannot tell the two
            // apart.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}

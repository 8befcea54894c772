/*
 * Formats the current local time as compact digit strings at day, hour or second precision, with a
 * fresh SimpleDateFormat on each call so that no callers share a formatter.
 */
package com.huawei.boss.sp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前日期时间的字符串
 */
public class RiqiUtil {

    public static String getYYYYMMDD() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String getYYYYMMDDHH() {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }

    public static String getYYYYMMDDHHMISS() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}

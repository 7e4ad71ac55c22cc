/*
 * Checks opening hours against the device clock by comparing HH:mm strings, and reads raw
 * time-zone offsets in whole hours.
 */
package com.garremex.edgelessorder.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 比较当前时间是否在默认时段内
     *
     * @param from 开始时间
     * @param to   结束时间
     * @return ture 或 false
     */
    public static boolean isOnSale(String from, String to) {
        //如果from和to相等，认为是24小时营业
        if (from.compareTo(to) == 0) {
            return true;
        }
        // Builds the current time as zero-padded HH:mm so plain string comparison orders times.
        // from and to need the same form; for example, 9:00 would sort after 18:00.
        Calendar calendar = Calendar.getInstance();
        StringBuffer buf = new StringBuffer();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            buf.append("0");
        }
        buf.append(calendar.get(Calendar.HOUR_OF_DAY));
        buf.append(":");
        if (calendar.get(Calendar.MINUTE) < 10) {
            buf.append("0");
        }
        buf.append(calendar.get(Calendar.MINUTE));
        String now = buf.toString();
        //结束时间内没有跨日期
        if (from.compareTo(to) < 0) {
            // Both ends are inclusive. For example, with 09:00 to 18:00, a current time of 18:00
            // still counts as open.
            return (to.compareTo(now)
                    >= 0) && (from.compareTo(now) <= 0);
        } else {//结束时间内跨日期
            // Window crossing midnight: with 22:00 to 02:00, 23:15 matches through from and 01:30
            // through to, while 12:00 matches neither.
            return (from.compareTo(to)
                    > 0) && ((now.compareTo(from)
                    >= 0) || (now.compareTo(to)
                    <= 0));
        }
    }

    /**
     * 获取本地时区相对GMT的小时偏移
     *
     * @return 小时偏移
     */
    public static int getLocalGMT() {
        // getRawOffset ignores daylight saving, and integer division drops part hours, so UTC+5:30
        // gives 5.
        int offset = TimeZone.getDefault()
                .getRawOffset() / (1000 * 60 * 60);
        return offset;
    }

    /**
     * 获取指定时区相对GMT的小时偏移
     *
     * @param id 时区ID
     * @return 小时偏移
     */
    public static int getTimeZoneGMT(String id) {
        // TimeZone.getTimeZone returns GMT for an unknown id, so this yields 0 in that case.
        TimeZone timeZone = TimeZone.getTimeZone(id);
        int offset = timeZone.getRawOffset() / (1000 * 60 * 60);
        return offset;
    }

}

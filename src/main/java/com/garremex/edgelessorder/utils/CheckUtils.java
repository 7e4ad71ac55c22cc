/*
 * Converts a Unix timestamp string in seconds into a date string in a given pattern, with Hourmin
 * fixing the pattern to full date and time.
 */
package com.garremex.edgelessorder.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckUtils {

    public static String Hourmin(String datestr){
        return formatDateStr(datestr,"yyyy-MM-dd HH:mm:ss");
    }


    //将秒级时间戳转化为自定义格式
    public static String formatDateStr(String dateStr, String format) {
        // Null or empty input yields an empty string rather than an exception.
        if (TextUtils.isEmpty(dateStr) ||dateStr==null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Long.valueOf(dateStr).longValue();
        //秒转毫秒
        String date = sdf.format(new Date(Integer.parseInt(dateStr)*1000L));
        return date;
    }
}

/*
 * Decimal helpers built on BigDecimal for amounts held as strings or doubles. The round overloads
 * truncate toward zero to a fixed number of places and leave shorter values untouched. The
 * formatToNumber family renders two-place display strings and prepends the zero that "#.00" drops
 * for values between 0 and 1. The add and multiply helpers do exact decimal arithmetic on strings.
 * formatToNumber(double, int) chains round into the display formatting. Non-numeric strings make
 * the BigDecimal constructor throw NumberFormatException.
 */
package com.garremex.edgelessorder.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtils {

    /**
     * Default number of decimal places kept by round(String).
     */
    private static final int scaleNum = 4;

    /**
     * 保留scaleNum位小数，多余的位数直接舍去
     * @param value 数值
     */
    public static String round(String value){
        // Null or empty input is treated as zero and returns "0".
        if(value == null || value.isEmpty()){
            value = "0";
        }
        BigDecimal bd = new BigDecimal(value);
        // 如果当前bd的小数位数不大于scaleNum
        if(bd.scale() <= scaleNum){
            return bd.toString();
        }

        // 大于scaleNum 则按照指定的scaleNum和模式处理除不尽的bd
        bd = bd.setScale(scaleNum, BigDecimal.ROUND_DOWN);

        // Example: "1.23456789" gives "1.2345", and "-1.99999" gives "-1.9999", because ROUND_DOWN
        // moves toward zero.
        return bd.toString();
    }

    /**
     *
     * @param value 数值
     * @param scale 保留小数位数
     */
    public static String round(String value, int scale){
        if(value == null || value.isEmpty()){
            value = "0";
        }
        BigDecimal bd = new BigDecimal(value);
        // 如果当前bd的小数位数不大于scale
        if(bd.scale() <= scale){
            // "2.1" with scale 3 returns "2.1" unchanged.
            return bd.toString();
        }

        // 大于scale 则按照指定的scale和模式处理除不尽的bd
        bd = bd.setScale(scale, BigDecimal.ROUND_DOWN);

        // Example: "3.14159" with scale 2 gives "3.14".
        return bd.toString();
    }

    /**
     *
     * @param value 数值
     * @param scale 保留小数位数
     */
    public static double round(double value, int scale){
        if(value < 0){
            // Negative input is clamped, so -3.7 returns 0.0.
            value = 0;
        }
        // BigDecimal.valueOf(double) uses the shortest decimal form, so 2.675 stays 2.675 and
        // truncates to 2.67 at scale 2.
        BigDecimal bd = BigDecimal.valueOf(value);
        // 如果当前bd的小数位数不大于scale
        if(bd.scale() <= scale){
            return bd.doubleValue();
        }

        // 大于scale 则按照指定的scale和模式处理除不尽的bd
        bd = bd.setScale(scale, BigDecimal.ROUND_DOWN);

        // Example: 9.8765 at scale 2 gives 9.87.
        return bd.doubleValue();
    }


    public static String formatToNumber(double value, int scale){
        // Example: 0.5678 at scale 3 truncates to 0.567, which "#.00" then rounds to ".57"
        // (DecimalFormat defaults to HALF_EVEN), giving "0.57".
        String s0 = String.valueOf(round(value, scale));
        BigDecimal dNum = new BigDecimal(s0);
        // 格式化的字符串
        String formateDNum="";
        // 定义数字显示格式
        DecimalFormat df=new DecimalFormat("#.00");

        // Zero returns a fixed "0.00" instead of the ".00" the pattern would give.
        if (dNum.compareTo(BigDecimal.ZERO)==0){
            return "0.00";
        }else if(dNum.compareTo(BigDecimal.ZERO)>0 && dNum.compareTo(new BigDecimal(1))<0){
            // "#.00" prints no integer digit for values below 1, so 0.5 formats as ".50" and
            // becomes "0.50".
            formateDNum = "0"+df.format(dNum).toString();
        }else{
            formateDNum = df.format(dNum).toString();
        }
        return formateDNum;
    }

    public static String formatToNumber(String number){
        // The argument must be a parseable decimal string; null or text throws from the
        // constructor.
        BigDecimal dNum = new BigDecimal(number);
        // 格式化的字符串
        String formateDNum="";
        // 定义数字显示格式
        DecimalFormat df=new DecimalFormat("#.00");

        if (dNum.compareTo(BigDecimal.ZERO)==0){
            return "0.00";
        }else if(dNum.compareTo(BigDecimal.ZERO)>0 && dNum.compareTo(new BigDecimal(1))<0){
            formateDNum = "0"+df.format(dNum).toString();
        }else{
            formateDNum = df.format(dNum).toString();
        }
        return formateDNum;
    }

    public static String formatToNumber(String number,String format){
        BigDecimal dNum = new BigDecimal(number);
        // 格式化的字符串
        String formateDNum="";
        // 定义数字显示格式
        DecimalFormat df=new DecimalFormat(format);

        if (dNum.compareTo(BigDecimal.ZERO)==0){
            // Zero returns six decimal places whatever pattern is passed.
            return "0.000000";
        }else if(dNum.compareTo(BigDecimal.ZERO)>0 && dNum.compareTo(new BigDecimal(1))<0){
            formateDNum = "0"+df.format(dNum).toString();
        }else{
            formateDNum = df.format(dNum).toString();
        }
        return formateDNum;
    }

    public static String formatToNumber2(double value1){
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055…, which the two-place format then rounds to ".10".
        BigDecimal dNum = new BigDecimal(value1);
        // 格式化的字符串
        String formateDNum="";
        // 定义数字显示格式
        DecimalFormat df=new DecimalFormat("#.00");
        // With grouping off, large values print without thousands separators, e.g. 1234567.5 as
        // "1234567.50".
        df.setGroupingUsed(false);
        if (dNum.compareTo(BigDecimal.ZERO)==0){
            return "0.00";
        }else if(dNum.compareTo(BigDecimal.ZERO)>0 && dNum.compareTo(new BigDecimal(1))<0){
            formateDNum = "0"+df.format(dNum).toString();
        }else{
            formateDNum = df.format(dNum).toString();
        }
        return formateDNum;
    }

    public static String multiplyMoney(String vaule1,Integer value2){

        BigDecimal bignum1 = new BigDecimal(vaule1);
        // A null count throws NullPointerException on toString; "2.50" × 3 gives "7.50", keeping
        // the input's scale.
        BigDecimal bignum2 = new BigDecimal(value2.toString());

        return bignum1.multiply(bignum2).toString();
    }
    public static String addMoney(String vaule1,String value2){

        BigDecimal bignum1 = new BigDecimal(vaule1);
        BigDecimal bignum2 = new BigDecimal(value2);

        // Exact sum with the larger scale of the two: "1.5" + "2.25" gives "3.75".
        return bignum1.add(bignum2).toString();
    }
    public static String multiplyNum(String vaule1,String value2){

        BigDecimal bignum1 = new BigDecimal(vaule1);
        BigDecimal bignum2 = new BigDecimal(value2);

        // The result's scale is the sum of both scales: "1.5" × "2.25" gives "3.375".
        return bignum1.multiply(bignum2).toString();
    }

}

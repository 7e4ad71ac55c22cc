/*
 * Integer type codes for the nickname and signature completion steps.
 */
package com.garremex.edgelessorder.utils.globa;

public class GlobleType {
    public static final int COMPLETE_NICKNAME = 12;    //完善昵称
    public static final int COMPLETE_SIGN = 4;//完善签名
}

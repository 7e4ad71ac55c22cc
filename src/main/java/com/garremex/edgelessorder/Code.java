/*
 * Holds three integer status codes as constants; 205 is named for an order state change.
 */
package com.garremex.edgelessorder;

public class Code {

    // 201 没有绑定餐厅 202 没有绑定区域/楼面/包厢
    public static final int LGOIN_NO_STORE = 201;
    public static final int NO_AREA = 202;

    public static final int ORDER_STATE_CHANGE = 205;
}

package com.garremex.edgelessorder.xprinter;

import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The same receipt as PrintUtil for an 80 mm network printer: 48 columns, paper cut at the end.
 */
public class PrintUtil80 {
    static final int COLS_80 = 48;

    public static void printOrder(OutputStream out, OrderEntity order, String shopName) throws IOException {
        PrintUtil.printOrder(out, order, shopName, COLS_80, true);
    }
}

/*
 * Prints one fixed order through both receipt builders, PrintUtil at 58 mm and PrintUtil80 at 80
 * mm, into byte buffers and decodes them as GBK. It checks each line's printed width, the header,
 * the dishes, the options, the remark and the four amount lines. It also checks how the two
 * builders differ in the reset, the cut and line wrapping.
 */
package com.garremex.edgelessorder.xprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Arrays;

/** The ESC/POS receipt: 32 columns at 58 mm, 48 at 80 mm, totals and dishes as the order holds them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptLayoutTest {
    /**
     * The checks expect a subtotal of 22.00 from 10 + 2 x 6 and a total of 25.76 from 22 + 1.76
     * tax + 2 tip, so the option prices do not enter the amounts.
     */
    static final String ORDER = "{\"sno\":\"20240007\",\"table_num\":\"T3\",\"createtime\":\"1700000000\",\"pay_tag\":\"$\","
            + "\"tax\":\"1.76\",\"tip\":2.0,\"total\":25.76,\"remark\":\"No onions please, and the coffee very hot\",\"is_merge\":0,"
            + "\"order_product\":{\"products\":["
            + "{\"name\":\"Hand-pulled beef noodles, spicy\",\"price\":10.0,\"num\":1},"
            + "{\"name\":\"牛肉面\",\"price\":6.0,\"num\":2,\"is_attribute\":1,\"attr\":[{\"name\":\"Size\",\"productAttr\":"
            + "[{\"ap_name\":\"Large\",\"extprice\":1.5}]},{\"name\":\"Extras\",\"productAttr\":[{\"ap_name\":\"Milk\",\"extprice\":0.5},{\"ap_name\":\"Sugar\",\"extprice\":0}]}]}]}}";

    static List<String> lines(byte[] bytes) {
        String text = new String(bytes, Charset.forName("GBK"));
        return Arrays.asList(text.split("\n"));
    }

    /** Printed columns of a line without its commands; double size counts twice. */
    static int columns(String line) {
        // A line holding GS ! 0x11, the ESC/POS double width and height size, counts each column
        // twice.
        boolean doubled = line.contains("\u001D!\u0011");
        // Strips ESC @ (reset), ESC a and ESC E with their one argument byte, GS ! with its size
        // byte and GS V with two bytes, so that only printed text is counted.
        String t = line.replaceAll("\u001B@|\u001B[aE].|\u001D!.|\u001DV..", "");
        int w = 0;
        // Non-ASCII characters take two columns, so the three-character Chinese name takes 6.
        for (char c : t.toCharArray()) w += c < 0x80 ? 1 : 2;
        return doubled ? 2 * w : w;
    }

    static void check(byte[] bytes, int cols) {
        List<String> lines = lines(bytes);
        for (String l : lines) assertTrue(l + " is wider than " + cols, columns(l) <= cols);
        String all = String.join("\n", lines);
        assertTrue(all.contains("Test Diner"));
        assertTrue(all.contains("Order No: 20240007"));
        assertTrue(all.contains("Table: T3"));
        assertTrue(all.contains("牛肉面"));
        assertTrue(all.contains("Size: Large(+$1.50)"));
        assertTrue(all.contains("Extras: Milk(+$0.50), Sugar"));
        assertTrue(all.contains("Remark: No onions"));
        // Each amount line must start with its label and a space, end with its amount and fill
        // exactly the paper width; for example Total and $25.76 are padded apart to 32 columns at
        // 58 mm.
        for (String[] kv : new String[][]{{"Subtotal", "$22.00"}, {"Tax", "$1.76"}, {"Tip", "$2.00"}, {"Total", "$25.76"}}) {
            boolean found = false;
            for (String l : lines) {
                // Only the alignment and bold commands are stripped before matching, so the label
                // and the amount can sit at the ends of the line.
                String t = l.replaceAll("\u001B[aE].", "");
                if (t.startsWith(kv[0] + " ") && t.endsWith(kv[1])) {
                    found = true;
                    assertEquals(cols, columns(t));
                }
            }
            assertTrue(kv[0] + " line", found);
        }
    }

    @Test
    public void receiptsFitTheirPaperAndCarryTheTotals() throws Exception {
        TestShop.login();
        OrderEntity order = new Gson().fromJson(ORDER, OrderEntity.class);

        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        PrintUtil.printOrder(bt, order, null);
        check(bt.toByteArray(), 32);
        ByteArrayOutputStream net = new ByteArrayOutputStream();
        PrintUtil80.printOrder(net, order, null);
        check(net.toByteArray(), 48);

        String b58 = new String(bt.toByteArray(), Charset.forName("GBK"));
        String b80 = new String(net.toByteArray(), Charset.forName("GBK"));
        assertTrue(b58.startsWith("\u001B@") && b80.startsWith("\u001B@"));
        // For this order, only the 80 mm receipt carries the GS V B cut command.
        assertFalse(b58.contains("\u001DV"));
        assertTrue(b80.contains("\u001DVB"));
        // the long name wraps at 58 mm but fits on one line at 80 mm
        assertTrue(b58.contains("\nHand-pulled beef") && !b58.contains("Hand-pulled beef noodles, spicy"));
        assertTrue(b80.contains("Hand-pulled beef noodles, spicy"));
        // x2 is the noodle quantity at 58 mm; at 80 mm, 12.00 matches 2 x 6.00.
        assertTrue(b58.contains("x2") && b80.contains("12.00"));
    }
}

/*
 * Builds an ESC/POS receipt for an order in a byte buffer and writes it to the stream in one go.
 * The public entry prints 32 columns with no cut; the package-private overload takes the column
 * count and cut flag, as PrintUtil80 uses. Lines are encoded in GBK and measured in printed
 * columns, one for a char below 0x80 and two otherwise, so wrap, pad and sides keep each row
 * within cols.
 */
package com.garremex.edgelessorder.xprinter;

import android.text.TextUtils;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * ESC/POS receipt of an order for a 58 mm printer (32 columns of font A), used over Bluetooth.
 * Text is sent in GBK, where a CJK character takes two columns.
 */
public class PrintUtil {
    static final int COLS_58 = 32;
    private static final Charset GBK = Charset.forName("GBK");
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0};
    private static final byte[] ALIGN_CENTER = {0x1B, 0x61, 1};
    private static final byte[] BOLD_ON = {0x1B, 0x45, 1};
    private static final byte[] BOLD_OFF = {0x1B, 0x45, 0};
    private static final byte[] SIZE_NORMAL = {0x1D, 0x21, 0x00};
    private static final byte[] SIZE_DOUBLE = {0x1D, 0x21, 0x11};
    /** feed 3 lines then a partial cut */
    private static final byte[] CUT = {0x1D, 0x56, 66, 3};

    /**
     * Writes the receipt of order to out. shopName null means the logged-in store's name.
     */
    public static void printOrder(OutputStream out, OrderEntity order, String shopName) throws IOException {
        printOrder(out, order, shopName, COLS_58, false);
    }

    static void printOrder(OutputStream out, OrderEntity order, String shopName, int cols, boolean cut) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // A missing pay tag becomes empty, so amounts print as bare numbers.
        String tag = order.getPay_tag() == null ? "" : order.getPay_tag();
        if (shopName == null) {
            UserEntity user = MyApp.getInstance().getLoginUserInfo();
            // No user or no store leaves the name empty, and the title block is skipped.
            shopName = user != null && user.getStoreEntity() != null ? user.getStoreEntity().getName() : "";
        }
        buf.write(INIT);
        if (!TextUtils.isEmpty(shopName)) {
            buf.write(ALIGN_CENTER);
            buf.write(SIZE_DOUBLE);
            // double width: half the columns
            for (String line : wrap(shopName, cols / 2)) {
                text(buf, line);
            }
            buf.write(SIZE_NORMAL);
        }
        buf.write(ALIGN_LEFT);
        text(buf, "Order No: " + order.getSno());
        String table = order.getTable_num();
        // A table of "0" is left off, as is an empty one.
        if (!TextUtils.isEmpty(table) && !"0".equals(table)) {
            text(buf, "Table: " + table);
        }
        if (!TextUtils.isEmpty(order.getTimeStr())) {
            text(buf, "Time: " + order.getTimeStr());
        }
        text(buf, repeat('-', cols));
        // Quantity gets 6 columns at 48 or more, else 4, and amount gets 10, so the name gets
        // 32-4-10 = 18 columns on 58 mm paper and 48-6-10 = 32 on 80 mm.
        int qtyCols = cols >= PrintUtil80.COLS_80 ? 6 : 4;
        int amountCols = 10;
        int nameCols = cols - qtyCols - amountCols;
        text(buf, pad("Item", nameCols, false) + pad("Qty", qtyCols, true) + pad("Amount", amountCols, true));
        double subtotal = 0;
        for (GoodsBean goods : dishes(order)) {
            // The subtotal is summed here from price times quantity; the tax, tip and total below
            // are the order's own figures.
            double amount = goods.getPrice() * goods.getNum();
            subtotal += amount;
            // Wrapped one column short so the first line keeps at least one space before the
            // quantity; any further lines print alone beneath it. wrap always returns at least one
            // line, even for an empty name.
            List<String> names = wrap(goods.getName() == null ? "" : goods.getName(), nameCols - 1);
            text(buf, pad(names.get(0), nameCols, false) + pad("x" + goods.getNum(), qtyCols, true) + pad(money(amount), amountCols, true));
            for (int i = 1; i < names.size(); i++) {
                text(buf, names.get(i));
            }
            if (goods.getAttr() != null) {
                for (GoodsAttrBean attr : goods.getAttr()) {
                    // Attribute lines are indented two spaces, so they wrap at cols - 2.
                    for (String line : wrap(attrText(attr, tag), cols - 2)) {
                        text(buf, "  " + line);
                    }
                }
            }
        }
        text(buf, repeat('-', cols));
        // sides right-aligns the value: at 32 columns a value of "$12.50" is 6 wide, so "Subtotal"
        // is padded to 26.
        text(buf, sides("Subtotal", tag + money(subtotal), cols));
        text(buf, sides("Tax", tag + money(order.getTax()), cols));
        text(buf, sides("Tip", tag + money(order.getTip()), cols));
        buf.write(BOLD_ON);
        text(buf, sides("Total", tag + money(order.getTotal()), cols));
        buf.write(BOLD_OFF);
        if (!TextUtils.isEmpty(order.getRemark())) {
            text(buf, repeat('-', cols));
            for (String line : wrap("Remark: " + order.getRemark(), cols)) {
                text(buf, line);
            }
        }
        // Three line feeds advance the paper past the last printed line before the optional cut.
        buf.write(new byte[]{0x0A, 0x0A, 0x0A});
        if (cut) {
            buf.write(CUT);
        }
        // Nothing is sent until the whole receipt is built; then it goes out in one write and
        // flush.
        out.write(buf.toByteArray());
        out.flush();
    }

    /**
     * The goods of the order: of each sub-order for a merged order, else of its order_product,
     * else its own.
     */
    private static List<GoodsBean> dishes(OrderEntity order) {
        List<GoodsBean> list = new ArrayList<>();
        // A merged order with no suborder list falls through to the other sources; with one, only
        // the sub-orders' products count.
        if (order.getIs_merge() == 1 && order.getSuborder() != null) {
            for (OrderEntity sub : order.getSuborder()) {
                if (sub.getProducts() != null) {
                    list.addAll(sub.getProducts());
                }
            }
        } else if (order.getOrder_product() != null && order.getOrder_product().getProducts() != null) {
            list.addAll(order.getOrder_product().getProducts());
        } else if (order.getProducts() != null) {
            list.addAll(order.getProducts());
        }
        return list;
    }

    private static String attrText(GoodsAttrBean attr, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(attr.getName() == null ? "" : attr.getName()).append(": ");
        if (attr.getAttr() != null) {
            for (int i = 0; i < attr.getAttr().size(); i++) {
                AttrBean option = attr.getAttr().get(i);
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(option.getName());
                // Only a positive price shows a surcharge, e.g. "Size: Large(+$1.50), Ice".
                if (option.getPrice() > 0) {
                    sb.append("(+").append(tag).append(money(option.getPrice())).append(")");
                }
            }
        }
        return sb.toString();
    }

    private static void text(ByteArrayOutputStream buf, String line) throws IOException {
        buf.write(line.getBytes(GBK));
        buf.write(0x0A);
    }

    static String money(Object value) {
        try {
            // Formats the value's string form with two decimals, e.g. 3 gives "3.00" and 2.5 gives
            // "2.50"; text that is not a number comes back unchanged.
            return new DecimalFormat("0.00").format(Double.parseDouble(String.valueOf(value)));
        } catch (NumberFormatException e) {
            return String.valueOf(value);
        }
    }

    /** Printed columns of the text: two for each character outside ASCII. */
    static int width(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            // For example, "Café" measures 5: three ASCII letters, plus 2 for é.
            w += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return w;
    }

    /** Breaks the text into lines of at most cols columns. */
    static List<String> wrap(String s, int cols) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int cw = c < 0x80 ? 1 : 2;
            // A char that would overflow starts a new line, splitting words anywhere: "ABCDE" at 2
            // columns gives "AB", "CD", "E".
            if (w + cw > cols) {
                lines.add(line.toString());
                line.setLength(0);
                w = 0;
            }
            line.append(c);
            w += cw;
        }
        // The last line is always added, so even an empty string yields one empty line.
        lines.add(line.toString());
        return lines;
    }

    private static String pad(String s, int cols, boolean right) {
        StringBuilder sb = new StringBuilder();
        // Text as wide as cols or wider gets no padding and is not cut, so it pushes the rest of
        // the row right.
        for (int i = width(s); i < cols; i++) {
            sb.append(' ');
        }
        return right ? sb + s : s + sb;
    }

    private static String sides(String left, String right, int cols) {
        return pad(left, cols - width(right), false) + right;
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}

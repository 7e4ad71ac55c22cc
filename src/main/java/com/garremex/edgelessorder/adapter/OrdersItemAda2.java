/*
 * Binds one ordered goods row per item: image, name, quantity, a total price with the pay_tag
 * prefix, and one row per attribute in the tvAttr container. The list shows at most three rows
 * until `more` is set. `ordered` decides whether the price and attributes come from the placed
 * order (getPrice, getAttr) or from the cart (getCarPrice, getSelecttAttr). `isReturn` shows the
 * per-row check mark. Each setter calls notifyDataSetChanged so every visible row is bound again
 * with the new state.
 */
package com.garremex.edgelessorder.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class OrdersItemAda2 extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Fixed at construction; chooses between the order fields and the cart fields in convert.
     */
    private boolean ordered;
    /**
     * Prefix put before every price and passed to each attribute's getOrderAttrStr.
     */
    private String pay_tag;
    /**
     * When false, getItemCount caps the list at three rows.
     */
    boolean more = false;
    /**
     * When true, the order_check icon is visible on every row.
     */
    private boolean isReturn = false;
    public OrdersItemAda2(boolean ordered, List<GoodsBean> data, String pay_tag){
        super(R.layout.item_order_detail_sub, data);
        this.ordered = ordered;
        this.pay_tag = pay_tag;
    }
    public boolean isMore() {
        return more;
    }

    /**
     * Flips `more` and rebinds, so repeated calls alternate between the full list and the first
     * three rows.
     */
    public void setMore() {
        if (more) {
            more = false;
        } else {
            more = true;
        }
        notifyDataSetChanged();
    }
    public void setMore(boolean more) {
        this.more = more;
        notifyDataSetChanged();
    }
    /**
     * Shows the check icons when true and hides them when false; the icon's state still comes from
     * each item's own isReturn.
     */
    public void setCheck(boolean isReturn){
        this.isReturn = isReturn;
        notifyDataSetChanged();
    }
    /**
     * `check` sets the initial expanded state and `isReturn` sets the initial check-icon
     * visibility.
     */
    public OrdersItemAda2(boolean ordered, List<GoodsBean> data, String pay_tag, boolean check, boolean isReturn){
        super(R.layout.item_order_detail_sub, data);
        this.ordered = ordered;
        this.pay_tag = pay_tag;
        this.isReturn = isReturn;
        this.more = check;
    }
    /**
     * Example: with five goods, the count is 3 when collapsed and 5 when expanded.
     */
    @Override
    public int getItemCount() {
        int length;
        // The expanded case counts getData() directly, and a null list gives 0.
        if (more) {
            length = getData() == null ? 0 : getData().size();
        } else {
            // The collapsed case caps the base adapter's count at 3.
            if (super.getItemCount() > 3) {
                length = 3;
            } else {
                length = super.getItemCount();
            }
        }
        return length;
    }
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImgLoadUtils.loadDefaleId(getContext(), (ImageView) helper.getView(R.id.img),
                item.getImg(), R.mipmap.def_img);
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvNum, "x" + item.getNum());
        // setGone(true) hides the icon, so it shows only while isReturn is set.
        helper.setGone(R.id.order_check, !isReturn);
        helper.setImageResource(R.id.order_check,item.isReturn()?R.mipmap.single_checked:R.mipmap.single_normal);
        helper.setBackgroundColor(R.id.top_layout,item.isReturn()?getContext().getResources().getColor(R.color.blue_f4f6ff):getContext().getResources().getColor(R.color.white));

        LinearLayout linearLayout = helper.getView(R.id.tvAttr);
        // Rows are recycled, so attribute rows from an earlier item are cleared first; without
        // this they would pile up.
        linearLayout.removeAllViews();
        Log.d("dguytgsdtycevfdv", "num: "+item.getPrice());
        Log.d("dguytgsdtycevfdv", "num: "+item.getNum());
        // Items without attributes show only price times quantity; for example, price 12.5 and num
        // 2 become the string "25.0" before formatting.
        if (item.getIs_attribute() == 0) {//0无属性，1有属性
            helper.setText(R.id.tvPrice,MoneyUtil.changTVsize(pay_tag + DoubleUtils.formatToNumber(String.valueOf((item.getPrice() * item.getNum())))));
        } else {
            if (ordered) {//下单成功
                helper.setText(R.id.tvPrice,MoneyUtil.changTVsize(pay_tag + DoubleUtils.formatToNumber(String.valueOf((item.getPrice() * item.getNum())))));
                if (item.getAttr() != null) {
                    for (GoodsAttrBean attrBean : item.getAttr()) {
                        // Inflated with no parent and then added to linearLayout, one row per
                        // attribute.
                        View itemview = LayoutInflater.from(getContext()).inflate(R.layout.new_order_attritem, null);
                        TextView title = itemview.findViewById(R.id.attr_title);
                        title.setText(attrBean.getName() + ":");
                        TextView deatails = itemview.findViewById(R.id.attr_detlis);
                        deatails.setText(attrBean.getOrderAttrStr(pay_tag));
                        linearLayout.addView(itemview);
                        if (item.getGoodReturn()) {
                            title.setTextColor(getContext().getResources().getColor(R.color.color_bc));
                            deatails.setTextColor(getContext().getResources().getColor(R.color.color_bc));
                        } else {
                            title.setTextColor(getContext().getResources().getColor(R.color.gray_33));
                            deatails.setTextColor(getContext().getResources().getColor(R.color.sign_title_tv_color));
                        }
                    }
                }
            } else {
                // Before ordering, the total uses the cart price, not the order price.
                helper.setText(R.id.tvPrice,MoneyUtil.changTVsize(pay_tag + DoubleUtils.formatToNumber(String.valueOf((item.getCarPrice() * item.getNum())))));
                if (item.getSelecttAttr() != null) {
                    for (GoodsAttrBean attrBean : item.getSelecttAttr()) {
                        View itemview = LayoutInflater.from(getContext()).inflate(R.layout.new_order_attritem, null);
                        TextView title = itemview.findViewById(R.id.attr_title);
                        TextView deatails = itemview.findViewById(R.id.attr_detlis);
                        // A null attribute still adds a row, but that row keeps the layout's
                        // default texts.
                        if (attrBean != null) {
                            title.setText(attrBean.getName() + ":");
                            deatails.setText(attrBean.getOrderAttrStr(pay_tag));
                        }
                        if (item.getGoodReturn()) {
                            title.setTextColor(getContext().getResources().getColor(R.color.color_bc));
                            deatails.setTextColor(getContext().getResources().getColor(R.color.color_bc));
                        } else {
                            title.setTextColor(getContext().getResources().getColor(R.color.gray_33));
                            deatails.setTextColor(getContext().getResources().getColor(R.color.sign_title_tv_color));
                        }


                        linearLayout.addView(itemview);
                    }
                }
            }
        }
        // The icon is hidden first so a recycled row never keeps the refund icon of an earlier
        // item.
        helper.setGone(R.id.img_return,true);
        if (item.getGoodReturn()) {
            helper.setTextColor(R.id.tvName,getContext().getResources().getColor(R.color.color_bc));
            helper.setTextColor(R.id.tvPrice,getContext().getResources().getColor(R.color.color_bc));
            helper.setTextColor(R.id.tvNum,getContext().getResources().getColor(R.color.color_bc));
            // Returned goods turn grey and show the refund icon; the else branch restores the
            // normal colours.
            helper.setImageResource(R.id.img_return, R.mipmap.order_refund).setGone(R.id.img_return,false);
        } else {
            helper.setTextColor(R.id.tvName,getContext().getResources().getColor(R.color.gray_33));
            helper.setTextColor(R.id.tvPrice,getContext().getResources().getColor(R.color.gray_33));
            helper.setTextColor(R.id.tvNum,getContext().getResources().getColor(R.color.blue_67db));
        }
    }
}

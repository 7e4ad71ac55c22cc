/*
 * Binds an order's goods rows with the name, a line total prefixed by the currency tag and the
 * quantity. Each attribute gets its own inflated line with its name and an attribute string built
 * with the same tag.
 */
package com.garremex.edgelessorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.MoneyUtil;

import java.util.List;

public class OrdersItemAda extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    String pay_tag;

    public OrdersItemAda(List<GoodsBean> useinfobaseMealResultBeans, String pay_tag) {
        super(R.layout.item_order_sub, useinfobaseMealResultBeans);
        this.pay_tag = pay_tag;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsBean infobaseMealResultBean) {
        viewHolder.setText(R.id.tvGoodsName, infobaseMealResultBean.getName());
        // The line total is price times quantity, then formatted by DoubleUtils and MoneyUtil;
        // e.g. price 4 and num 3 give 12 before formatting.
        viewHolder.setText(R.id.tvGoodsNamePrice, pay_tag + MoneyUtil.changTVsize(DoubleUtils.formatToNumber(String.valueOf(infobaseMealResultBean.getPrice() * infobaseMealResultBean.getNum()))));
        viewHolder.setText(R.id.tvGoodsNum, "x" + infobaseMealResultBean.getNum());
        LinearLayout attricLayout = viewHolder.getView(R.id.tvStyle);
        // Old attribute lines are cleared first so a recycled row does not keep a previous item's
        // attributes; with a null or empty list the layout stays empty.
        attricLayout.removeAllViews();
        if (infobaseMealResultBean.getAttr() != null && infobaseMealResultBean.getAttr().size() > 0) {
            for (GoodsAttrBean attrBean : infobaseMealResultBean.getAttr()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.new_order_attritem, null);
                TextView attr_title = view.findViewById(R.id.attr_title);
                TextView attr_detlis = view.findViewById(R.id.attr_detlis);
                attr_title.setText(attrBean.getName() + ":");
                attr_detlis.setText(attrBean.getOrderAttrStr(pay_tag));
                attricLayout.addView(view);
            }
        }
    }
}

/*
 * Shows GoodsAttrBean groups as collapsible rows, each listing its AttrBean entries as inflated
 * child rows with name and price. setSelete keeps at most one group expanded, tracked by its
 * position in isSelect, and convert reads that value on every bind. Edit and delete buttons in
 * each row are reported through the child-click listener.
 */
package com.garremex.edgelessorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;

import java.util.List;

public class AddNewGruopAdapter extends BaseQuickAdapter<GoodsAttrBean, BaseViewHolder> {

    private Context context;
    /**
     * Position of the one expanded group, or -1 when all groups are collapsed.
     */
    int isSelect = -1;

    public AddNewGruopAdapter(Context context, @Nullable List<GoodsAttrBean> data) {
        super(R.layout.product_item, data);
        this.context = context;


        addChildClickViewIds(R.id.group_edit, R.id.group_delets);
    }

    public void setSelete(int index) {
        // Selecting the expanded group again collapses it, and any other index moves the expansion
        // there. The whole list is rebound so the previously expanded row collapses too.
        if (index == isSelect) {
            isSelect = -1;
        } else {
            isSelect = index;
        }
        notifyDataSetChanged();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsAttrBean item) {
        LinearLayout childlayout = (LinearLayout) helper.getView(R.id.product_child);

        if (isSelect == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.showdetlis_arrow, R.mipmap.arrow_down_green);
            childlayout.setVisibility(View.VISIBLE);
            helper.setGone(R.id.title_layout, false);
        } else {
            helper.setImageResource(R.id.showdetlis_arrow, R.mipmap.arrow_right_grren);
            childlayout.setVisibility(View.GONE);
            helper.setGone(R.id.title_layout, true);
        }
        helper.setText(R.id.product_name, item.getName() == null ? "" : item.getName());
        // Clears rows from earlier binds. Without this, a recycled holder would keep the previous
        // group's children and add the new ones after them.
        childlayout.removeAllViews();
        List<AttrBean> list = item.getAttr();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so the item layout's root layout attributes are not
            // applied and addView gives it the LinearLayout's defaults.
            View childitem = LayoutInflater.from(context).inflate(R.layout.product_child_item, null);
            TextView childname = childitem.findViewById(R.id.attr_name);
            TextView childprice = childitem.findViewById(R.id.attr_price);
            childname.setText(list.get(i).getName());
            childprice.setText("" + list.get(i).getPrice());
            childlayout.addView(childitem);
        }
    }
}

/*
 * Renders GoodsAttrBean groups as rows with a header and a list of child rows built from each
 * group's AttrBean entries. The group's edit and delete buttons are hidden on every bind. Whether
 * the children show is read from each item's own expanded flag, and the owner toggles that flag
 * through the rlTop child clicks registered here.
 */
package com.garremex.edgelessorder.adapter;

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

public class AttrGroupAdapter extends BaseQuickAdapter<GoodsAttrBean, BaseViewHolder> {

    int isSelect = -1;


    public AttrGroupAdapter( @Nullable List<GoodsAttrBean> data) {
        super(R.layout.item_attr_group, data);

        addChildClickViewIds(R.id.rlTop);
    }

    public void setSelete(int index){
        if(index == isSelect){
            isSelect = -1;
        }else {
            isSelect = index;
        }
        notifyDataSetChanged();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsAttrBean item) {
        LinearLayout childlayout = (LinearLayout) helper.getView(R.id.product_child);
        helper.setGone(R.id.group_edit,true);
        helper.setGone(R.id.group_delets,true);
        // Children show when the item's expanded flag is false. A true flag collapses the group,
        // turns the arrow right and shows title_layout.
        if (!item.isExpanded()) {
            helper.setImageResource(R.id.showdetlis_arrow, R.mipmap.arrow_down_green);
            childlayout.setVisibility(View.VISIBLE);
            helper.setGone(R.id.title_layout,false);
        } else {
            helper.setImageResource(R.id.showdetlis_arrow, R.mipmap.arrow_right_grren);
            childlayout.setVisibility(View.GONE);
            helper.setGone(R.id.title_layout,true);
        }
        helper.setText(R.id.product_name,item.getName()==null?"":item.getName());
        // Child rows are cleared and rebuilt on every bind, so a recycled holder does not keep
        // rows from another group.
        childlayout.removeAllViews();
        List<AttrBean> list = item.getAttr();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Child rows are inflated without a parent and take the LinearLayout's default layout
            // params when added.
            View childitem = LayoutInflater.from(getContext()).inflate(R.layout.product_child_item, null);
            TextView childname = childitem.findViewById(R.id.attr_name);
            TextView childprice = childitem.findViewById(R.id.attr_price);
            childname.setText(list.get(i).getName());
            childprice.setText(""+list.get(i).getPrice());
            childlayout.addView(childitem);
        }
    }
}

/*
 * Binds AttrBean items into item_add_gg rows in one of two modes fixed at construction. Selection
 * mode only marks the row at currentIndx as selected, and text mode shows price and name. The list
 * shows at most three rows.
 */
package com.garremex.edgelessorder.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AttrBean;

import java.util.List;

public class AddGgAda extends BaseQuickAdapter<AttrBean, BaseViewHolder> {
    boolean isSelect = false;
    int currentIndx = 0;

    public AddGgAda(@Nullable List<AttrBean> data) {
        super(R.layout.item_add_gg, data);
    }

    public AddGgAda(@Nullable List<AttrBean> data, boolean isSelect) {
        super(R.layout.item_add_gg, data);
        this.isSelect = isSelect;
    }

    public int getCurrentIndx() {
        return currentIndx;
    }

    /**
     * An unchanged index returns early, so no full rebind is triggered.
     */
    public void setCurrentIndx(int currentIndx) {
        if (this.currentIndx == currentIndx) {
            return;
        }
        this.currentIndx = currentIndx;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: five items give 3 rows, and two items give 2.
        if(super.getItemCount()>3){
            return 3;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttrBean bean) {
        if (isSelect) {
            View root = holder.getView(R.id.root);
            root.setSelected(holder.getAdapterPosition() == currentIndx);
            return;
        }
        // Text is "$", then the price, then "--", then the name.
        holder.setText(R.id.tvTitle, "$" + bean.getPrice() + "--" + bean.getName());
    }
}

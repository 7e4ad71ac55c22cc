/*
 * Binds AttrBean items into item_add_style rows, where an item with a null or blank name renders
 * as an add button and any other item renders as a title. The isStyle flag, set at construction,
 * chooses whether the title carries the price string. Clicks on imgAdd are routed to the
 * child-click listener.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AttrBean;

import java.util.List;

public class AddGgNewAdapter extends BaseQuickAdapter<AttrBean, BaseViewHolder> {
    boolean isSelect = false;
    int currentIndx = 0;
    public boolean isStyle = false;

    public AddGgNewAdapter(@Nullable List<AttrBean> data, boolean isStyle) {
        super(R.layout.item_add_style, data);
        addChildClickViewIds(R.id.imgAdd);
       this.isStyle = isStyle;
    }

    public int getCurrentIndx() {
        return currentIndx;
    }

    /**
     * Returns true only when the index actually changed and a rebind was requested, so callers can
     * react to real changes only.
     */
    public boolean setCurrentIndx(int currentIndx) {
        if (this.currentIndx == currentIndx) {
            return false;
        }
        this.currentIndx = currentIndx;
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttrBean bean) {
        if (isSelect) {
            View root = holder.getView(R.id.root);
            root.setSelected(holder.getAdapterPosition() == currentIndx);
            holder.setText(R.id.tvTitle, bean.getName());

            return;
        }
        // A null item or blank name is the placeholder row: the title is hidden and the add icon
        // is shown.
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            holder.setGone(R.id.tvTitle, true);
            holder.setGone(R.id.imgAdd, false);
            return;
        }
        holder.setGone(R.id.tvTitle, false);
        holder.setGone(R.id.imgAdd, true);
        // Style mode shows "$" + price string + "--" + name; otherwise only the name is shown.
        if(isStyle){ holder.setText(R.id.tvTitle, "$" + bean.getPriceStr() + "--" + bean.getName());
        }else {
            holder.setText(R.id.tvTitle,  bean.getName());
        }
    }
}

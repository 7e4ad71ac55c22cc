/*
 * Shows a list of integers as selectable chips, each followed by a unit string, and tracks one
 * selected position. The selected chip is drawn with the theme background and white text, and the
 * rest use gray and black.
 */
package com.garremex.edgelessorder.adapter;

import androidx.annotation.NonNull;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class OrderPerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Selected layout position; -1 means none is selected, and getSelectPos returns it unchanged.
     */
    int pos = -1;
    public OrderPerAdapter(List<Integer> data) {
        super(R.layout.order_prepre_item, data);
    }

    /**
     * Choosing the current position again does nothing; otherwise the whole list is rebound so
     * both the old and the new chip repaint.
     */
    public void selectPos(int pos) {
        if (this.pos == pos) return;
        this.pos = pos;
        this.notifyDataSetChanged();
    }

    public int getSelectPos() {
        return pos;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer datas) {
        holder.setText(R.id.tv_time,   datas+getContext().getString(R.string.m));
        RadiusTextView view = holder.getView(R.id.tv_time);
        int select=getContext().getResources().getColor(R.color.gray_ee);
        int text_color=getContext().getResources().getColor(R.color.black);
        if (pos == holder.getLayoutPosition()) {
            select =getContext().getResources().getColor(R.color.apptheme);
            text_color=getContext().getResources().getColor(R.color.white);
        }

        view.getDelegate().setBackgroundColor(select).init();
        view.getDelegate().setTextColor(text_color).init();

    }
}

package com.garremex.edgelessorder.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

/**
 * The payment methods, one row each with an arrow to their settings.
 */
public class PayStyleAdater extends BaseQuickAdapter<String, BaseViewHolder> {
    public PayStyleAdater(@Nullable List<String> data) {
        super(R.layout.item_pay_style, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvName, item);
    }
}

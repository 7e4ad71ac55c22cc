/*
 * For each string item, fills radio_layout with four freshly inflated checkbox views. The string
 * itself is not displayed.
 */
package com.garremex.edgelessorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class ChooseAttrProAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChooseAttrProAdapter(List<String> data) {
        super(R.layout.choose_pro_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        LinearLayout linearLayout = holder.getView(R.id.radio_layout);
        // Cleared first because holders are reused; without this every rebind would add four more
        // checkboxes.
        linearLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {

            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sign_checkbox_item, null);

            linearLayout.addView(inflate);

        }
    }
}

/*
 * Binds each string unchanged into the string_item text view, one row per list entry.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class StringPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StringPopAdapter(List<String> data) {
        super(R.layout.string_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.string_item,item);
    }


}

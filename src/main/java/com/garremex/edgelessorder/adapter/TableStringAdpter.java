/*
 * Shows each string in the table_num view; through the string concatenation, a null item shows as
 * the text "null".
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class TableStringAdpter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TableStringAdpter(List<String> data) {
        super(R.layout.table_string_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.table_num,item+"");
    }


}

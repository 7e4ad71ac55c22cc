/*
 * A list adapter that binds String items to rows inflated from the contury_item layout.
 */
package com.garremex.edgelessorder.utils.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class ConturyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ConturyAdapter(List<String> data) {
        // The list passed in becomes the adapter's data.
        super(R.layout.contury_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}

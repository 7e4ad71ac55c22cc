/*
 * Lists PrintlinBean entries, putting each entry's name into wifi_name and its value into
 * wifi_port.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.PrintlinBean;

import java.util.List;

public class WifiAdapter extends BaseQuickAdapter<PrintlinBean, BaseViewHolder> {
    public WifiAdapter(List<PrintlinBean> data) {
        super(R.layout.wifi_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintlinBean item) {
        helper.setText(R.id.wifi_name,item.getName());
        helper.setText(R.id.wifi_port,item.getValue());
    }


}

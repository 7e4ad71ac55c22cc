/*
 * Lists printers from item_bt_printer, picking a wifi or bluetooth icon by type and showing the
 * name and, as the address line, the value.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.PrintlinBean;

import java.util.List;

public class NewPrintAdapter extends BaseQuickAdapter<PrintlinBean, BaseViewHolder> {

    public NewPrintAdapter(List<PrintlinBean> data) {
        super(R.layout.item_bt_printer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintlinBean item) {
        // Only type 0 (wifi icon) and type 1 (bluetooth icon) set an image; other types set none.
        if (item.getType() == 0){
            helper.setImageResource(R.id.print_type,R.drawable.blue_wifi);
        }else if (item.getType() == 1){
            helper.setImageResource(R.id.print_type,R.drawable.blue_bluetooth);
        }
        helper.setText(R.id.tvName,item.getName());
        helper.setText(R.id.tvAddr,item.getValue());
    }
}

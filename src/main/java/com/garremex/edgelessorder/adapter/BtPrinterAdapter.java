/*
 * Lists Bluetooth devices by name and address and highlights the row whose position equals the
 * selected index set through setSelect.
 */
package com.garremex.edgelessorder.adapter;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class BtPrinterAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    /**
     * Selected position; -1 means no row is highlighted.
     */
    int id = -1;

    public BtPrinterAdapter(List<BluetoothDevice> data) {
        super(R.layout.item_bt_printer,data);
    }

    /**
     * Choosing the same position again returns early and skips the full redraw.
     */
    public void setSelect(int pos) {
        if (id == pos) {
            return;
        }
        id = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice bean) {
        holder.setText(R.id.tvName,bean.getName() == null ? "" : bean.getName());
        holder.setText(R.id.tvAddr,bean.getAddress() == null ? "" : bean.getAddress());
        // The row finds its own position with indexOf and compares it with id.
        holder.itemView.setBackgroundResource(getData().indexOf(bean) == id ? R.color.item_click : R.color.translucent);

    }
}

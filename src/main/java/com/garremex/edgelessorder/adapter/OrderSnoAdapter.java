/*
 * Binds a list of order entities so each row of order_sno_item shows only that order's number
 * string, with no other state or click handling.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.util.List;

public class OrderSnoAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public OrderSnoAdapter(List<OrderEntity> data) {
        super(R.layout.order_sno_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderEntity item) {
        viewHolder.setText(R.id.ordersno, item.getSno());
    }
}

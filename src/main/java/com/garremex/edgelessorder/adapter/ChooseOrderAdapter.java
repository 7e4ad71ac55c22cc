/*
 * Binds OrderEntity rows with order number, table, time, optional phone and email, a selection
 * state and a status badge. The isCheck flag, fixed at construction, decides which of two view
 * groups a row shows. When the group without the total is hidden, the row also shows the order
 * total.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.util.List;

public class ChooseOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public ChooseOrderAdapter(List<OrderEntity> data, boolean isCheck) {
        super(R.layout.order_item, data);
        this.isCheck = isCheck;
    }

    boolean isCheck;


    @Override
    protected void convert(BaseViewHolder holder, OrderEntity orderEntity) {
        holder.setText(R.id.order_sno, getContext().getResources().getString(R.string.order_num_id) + ":" + orderEntity.getSno());

        // An empty table number or "0" is shown as "--".
        if (TextUtils.isEmpty(orderEntity.getTable_num()) || "0".equals(orderEntity.getTable_num())) {
            holder.setText(R.id.order_tablenum, "--");
        } else {
            holder.setText(R.id.order_tablenum, orderEntity.getTable_num() + "");
        }
        holder.setText(R.id.order_time, getContext().getResources().getString(R.string.order_time,orderEntity.getTimeStr()));

        // Phone and email rows are hidden when empty, so recycled rows do not keep old contact
        // text.
        if (TextUtils.isEmpty(orderEntity.getPhone())) {
            holder.setGone(R.id.order_phone, true);
        } else {
            holder.setGone(R.id.order_phone, false);
            holder.setText(R.id.order_phone, getContext().getString(R.string.phone) + orderEntity.getPhone());
        }
        if (TextUtils.isEmpty(orderEntity.getEmail())) {
            holder.setGone(R.id.order_mail, true);
        } else {
            holder.setGone(R.id.order_mail, false);
            holder.setText(R.id.order_mail, getContext().getString(R.string.email) + orderEntity.getEmail());
        }

        // The entity's select flag drives the selected state of the view with id "view".
        if (orderEntity.getSelect()) {
            holder.getView(R.id.view).setSelected(true);
        } else {
            holder.getView(R.id.view).setSelected(false);
        }

        // The badge is made visible first and then chosen. 5, 8 and 0 use the processed image, 1
        // and 10 unpaid, 2 and 9 paid, and 6 and 7 pending. Any other status hides the badge.
        holder.setGone(R.id.order_stuts, false);
        if (orderEntity.getStatus() == 5) {
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (orderEntity.getStatus() == 1 || orderEntity.getStatus() == 10) {
            //待支付
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_unpaid);
        } else if (orderEntity.getStatus() == 2 || orderEntity.getStatus() == 9) {
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_paid);
        } else if (orderEntity.getStatus() == 6 || orderEntity.getStatus() == 7) {
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_pending);
        } else if (orderEntity.getStatus() == 5 || orderEntity.getStatus() == 8) {
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (orderEntity.getStatus() == 0) {
            holder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else {
            holder.setGone(R.id.order_stuts, true);
        }

        // isCheck true shows group_order and hides order_group2; false does the reverse and also
        // fills the total with a "$" prefix.
        holder.setGone(R.id.group_order, !isCheck);
        holder.setGone(R.id.order_group2, isCheck);

        if (!isCheck) {
            holder.setText(R.id.tvtoatalmoney, "$" + orderEntity.getTotal());
        }
    }
}

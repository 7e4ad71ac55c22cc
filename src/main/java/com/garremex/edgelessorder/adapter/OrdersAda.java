/*
 * Binds each order to a card that shows amounts with the currency tag, the remark, the order
 * number, tax, tip, table number and time. It picks a status badge from the order's status code
 * and fills a nested goods list with a new OrdersItemAda on every bind. A tap on a goods row is
 * forwarded as a click on the whole order row, so the host's item click listener handles both.
 * LoadMoreModule is mixed in for paging.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.util.List;

public class OrdersAda extends BaseQuickAdapter<OrderEntity, BaseViewHolder> implements LoadMoreModule {
    private int dataType;

    public OrdersAda(int dataType, @Nullable List<OrderEntity> data) {
        super(R.layout.item_order, data);
        this.dataType = dataType;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderEntity listBean) {
        Log.d("scacascascascsac", "n: " + listBean.getStatus());
        baseViewHolder.setText(R.id.tvMoney, listBean.getPay_tag() + listBean.getTotal());
        baseViewHolder.setText(R.id.tvRemark, TextUtils.isEmpty(listBean.getRemark()) ? "" : listBean.getRemark());
        baseViewHolder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id) + ":" + listBean.getSno());
        baseViewHolder.setText(R.id.tvShui, getContext().getString(R.string.cost_shui) + ":" + listBean.getPay_tag() + " " + listBean.getTax());
        baseViewHolder.setText(R.id.tvtip, getContext().getString(R.string.tip_money) + ":" + listBean.getPay_tag() + " " + listBean.getTip());

        // 桌号
        if (!TextUtils.isEmpty(listBean.getTable_num()) && !"0".equals(listBean.getTable_num())) {
            // Reached only for a non-empty table number other than "0"; both of those cases show
            // -- instead.
            baseViewHolder.setText(R.id.table_num, listBean.getTable_num() + "");
        } else {
            baseViewHolder.setText(R.id.table_num, "--");
        }

        baseViewHolder.setText(R.id.tvMoney, listBean.getPay_tag() + " " + listBean.getTotal());
        baseViewHolder.setText(R.id.order_time, getContext().getResources().getString(R.string.order_time, listBean.getTimeStr()));
        // The cancel view is hidden when is_master is true and shown otherwise.
        baseViewHolder.setGone(R.id.tvCancle, listBean.isIs_master());

        // 复用的条目可能已被隐藏
        baseViewHolder.setGone(R.id.order_stuts, false);
        // Codes map to badges: -1, 5 and 8 use the processed image, 1 and 10 unpaid, 2 and 9 paid,
        // 6 and 7 pending, 15 and 16 refunded, and any other code hides the badge; e.g. status 9
        // shows paid and status 3 shows none.
        if (listBean.getStatus() == -1) { // 已失效
            listBean.getStatus() ;
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (listBean.getStatus() == 5) { // 已完结
            listBean.getStatus() ;
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (listBean.getStatus() == 1 || listBean.getStatus() == 10) { // 待支付
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_unpaid);
        } else if (listBean.getStatus() == 2 || listBean.getStatus() == 9) { // 已支付
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_paid);
        } else if (listBean.getStatus() == 6 || listBean.getStatus() == 7) { // 订单进行中
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_pending);
        } else if (listBean.getStatus() == 5 || listBean.getStatus() == 8) { // 已完成
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (listBean.getStatus() == 15 || listBean.getStatus() == 16) { // 已退款
            baseViewHolder.setBackgroundResource(R.id.order_stuts, R.mipmap.order_state_tuik);
        } else {
            baseViewHolder.setGone(R.id.order_stuts, true);
        }
        //商品
        RecyclerView rvGoods = baseViewHolder.getView(R.id.rvGoods);
        // A fresh layout manager and goods adapter are created on every bind from the order's
        // products and its currency tag.
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        OrdersItemAda goodsAdapter = new OrdersItemAda(listBean.getProducts(), listBean.getPay_tag());
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer holder's adapter position is read at tap time, so the click maps to
                // the order row it currently belongs to.
                setOnItemClick(baseViewHolder.itemView, baseViewHolder.getAdapterPosition());
            }
        });
    }
}

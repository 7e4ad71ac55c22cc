/*
 * Draws an order's progress timeline: each period becomes a row with a formatted time and a
 * Chinese or English description, plus a marker whose line ends depend on the row's place in the
 * list. The first row, or a sole row, is highlighted in green with its own marker, and later rows
 * use gray and orange. Rows of type prepare_time are rewritten from the order entity passed at
 * construction, showing the expected preparation time when the order is not merged and has one.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.entity.order.OrderPeriod;
import com.garremex.edgelessorder.utils.CheckUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class OrderTimeAdapter extends BaseQuickAdapter<OrderPeriod, BaseViewHolder> {
    private OrderEntity orderEntity;      // 备餐时间使用
    int staus;                  // 订单状态

    public OrderTimeAdapter(@Nullable List<OrderPeriod> data, OrderEntity orderEntity) {
        super(R.layout.order_time_item, data);
        this.orderEntity = orderEntity;
    }

    public void setOrderStaus(int status) {
        staus = status;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OrderPeriod item) {
        // 内容
        if (MyApp.getInstance().getLocalLanguage().equals("zh-cn"))
            viewHolder.setText(R.id.tv_order_content,  CheckUtils.formatDateStr(item.getTime(),"MM-dd HH:mm")+" "+ item.getContent());
        else
            viewHolder.setText(R.id.tv_order_content,  CheckUtils.formatDateStr(item.getTime(),"MM-dd HH:mm")+" "+ item.getEncontent());
        TimelineView view = viewHolder.getView(R.id.timeline);
        // initLine(0) is applied first and then overridden by the first-row, last-row and
        // single-row checks in that order, so a sole row ends with 3 even though it matches the
        // first two.
        view.initLine(0);
        if (viewHolder.getLayoutPosition() == 0) {
            view.initLine(1);
        }
        if (viewHolder.getLayoutPosition() == getItemCount() - 1) {
            view.initLine(2);

        }
        if (getItemCount() == 1) {
            view.initLine(3);
        }
        view.setMarkerSize((int) ScreenUtils.dpToPx(getContext(), 10));
        view.setMarkerPaddingTop((int) ScreenUtils.dpToPx(getContext(), 2));
        view.setMarkerPaddingBottom((int) ScreenUtils.dpToPx(getContext(), 2));
        view.setLinePadding((int) ScreenUtils.dpToPx(getContext(), 4));
        // Highlighting covers position 0 and a single-row list; both text colors and the marker
        // are set in each branch so a recycled holder never keeps the other state.
        if (viewHolder.getLayoutPosition() == 0 || getItemCount() == 1) {
            viewHolder.setTextColor(R.id.tv_order_content, getContext().getResources().getColor(R.color.green_9e22));
            view.setMarker(getContext().getDrawable(R.drawable.crcle_noshape));
            viewHolder.setTextColor(R.id.order_time, getContext().getResources().getColor(R.color.green_9e22));
        } else {
            view.setMarker(getContext().getDrawable(R.drawable.crcle_gray));
            viewHolder.setTextColor(R.id.tv_order_content, getContext().getResources().getColor(R.color.theme_text_hintcolor));
            viewHolder.setTextColor(R.id.order_time, getContext().getResources().getColor(R.color.orange_75726));
        }

        // The extra time line is hidden by default and shown only for a prepare_time row that has
        // a preparation time.
        viewHolder.setGone(R.id.order_time, true);
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("prepare_time")) {
            // Without an order entity a prepare_time row keeps the content text set at the top.
            if (orderEntity != null) {// 预计备餐
                String prepare_time = "";
                // Only a non-merged order (is_merge 0) reads its preparation time; merged orders
                // keep the empty string and get the seller-preparing text.
                if (orderEntity.getIs_merge() == 0) { // 自己的单
                    prepare_time = orderEntity.getOrder_product().getPrepare_time();
                }
                if (!TextUtils.isEmpty(prepare_time)) {
                    viewHolder.setGone(R.id.order_time, false);
                    viewHolder.setText(R.id.tv_order_content,  CheckUtils.formatDateStr(item.getTime(),"MM-dd HH:mm")+" " +getContext().getString(R.string.tv_pre_time));
                    // pre_time is a format string that takes the preparation time as its argument.
                    viewHolder.setText(R.id.order_time, getContext().getString(R.string.pre_time, prepare_time));
                } else {
                    viewHolder.setText(R.id.tv_order_content,  CheckUtils.formatDateStr(item.getTime(),"MM-dd HH:mm")+" " +getContext().getString(R.string.seller_preparing_meal));
                }
            }
        }
    }
}

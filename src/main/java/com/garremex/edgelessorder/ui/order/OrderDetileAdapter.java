/*
 * Binds one order card per OrderEntity in a multi-type list, choosing the single or multiple
 * layout by the entity's item type. Each bind fills the text fields and computes the goods total
 * as the sum of price times quantity. It maps the numeric status to a label, colour and payment
 * caption, and builds a nested OrdersItemAda2 list for the goods. Two flags are shared by every
 * row: isRetuen, toggled by showCheck, puts the list into return-selection mode, and isMore
 * records whether long goods lists are expanded. In return mode, item clicks are reported to the
 * owning NewOrderDetilFrag.
 */
package com.garremex.edgelessorder.ui.order;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrdersItemAda2;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.ui.order.frag.NewOrderDetilFrag;
import com.garremex.edgelessorder.utils.DoubleUtils;

import java.util.List;

public class OrderDetileAdapter extends BaseMultiItemQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * When true, check marks are shown and goods clicks toggle return selection. Every new list
     * resets it to false.
     */
    private boolean isRetuen = false;
    /**
     * A single flag for all rows. Expanding or collapsing one order sets it, and every later bind
     * of any row uses that state.
     */
    private boolean isMore = false;
    /**
     * Must be a NewOrderDetilFrag for return-mode clicks, because the click handler casts it to
     * that type.
     */
    private Fragment fragment;
    public OrderDetileAdapter(Fragment fragment,List<OrderEntity> data) {
        super(data);
        this.fragment = fragment;
        addItemType(0,R.layout.new_order_single);
        addItemType(1,R.layout.new_order_more);

    }

    @Override
    public void setNewInstance(List<OrderEntity> list) {
        isRetuen = false;
        super.setNewInstance(list);
    }

    /**
     * Flips return mode, collapses long lists, and redraws every row so the check marks and nested
     * adapters pick up the new flags.
     */
    public void showCheck(){
        isRetuen = !isRetuen;
        isMore =false;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, OrderEntity item) {
        holder.setText(R.id.order_sno,getContext().getResources().getString(R.string.order_num_id)+":"+item.getSno());
        holder.setText(R.id.tvorder_time,getContext().getResources().getString(R.string.order_time,item.getTimeStr()));
        // A tip of exactly zero is shown as "0.00" rather than run through the price format.
        holder.setText(R.id.tv_tips,item.getTip()==0.00?"0.00":getContext().getString(R.string.format_price_with_n,item.getTip())+"");
        holder.setText(R.id.tvpay,item.getPay_tag()+(item.getTotal()==0.00?"0.00":item.getTotal()));
        holder.setText(R.id.tvtax,item.getPay_tag()+item.getTax());
        holder.setText(R.id.tvcomment,item.getRemark());
        holder.setText(R.id.tvaddressde,TextUtils.isEmpty(item.getAddress()) ? "":item.getAddress());
        holder.setText(R.id.textView7,item.getPay_tag());
        holder.setText(R.id.tvordername,TextUtils.isEmpty(item.getUsername()) ? "":item.getUsername());
        holder.setText(R.id.tvphone,TextUtils.isEmpty(item.getPhone()) ? "":item.getPhone());
        // Rows are recycled, so the address block is made visible again on every bind. It is
        // hidden only when both the name and the phone are empty.
        holder.setGone(R.id.address_layout,false);
        if (TextUtils.isEmpty(item.getUsername()) && TextUtils.isEmpty(item.getPhone())){
            holder.setGone(R.id.address_layout,true);
        }

        // The order check icon shows only in return mode. Its image follows the order's own return
        // flag.
        holder.setGone(R.id.order_check,!isRetuen);
        holder.setImageResource(R.id.order_check,item.isReturn() ? R.mipmap.single_checked:R.mipmap.single_normal);

        //计算金额
        List<GoodsBean> goods = item.getProducts();
        String total = "0.00";
        if (goods!=null&&goods.size()!=0){
            for (GoodsBean bean:goods) {
                // Totals are accumulated as strings through DoubleUtils, starting from "0.00". For
                // example, goods priced 2.5 × 2 and 1 × 3 add up to 8.
                total=DoubleUtils.addMoney(total, DoubleUtils.multiplyMoney(bean.getPrice()+"",bean.getNum()) );
            }

            // The expand toggle appears only for orders with more than three goods. Its label and
            // icon follow the shared isMore flag.
            if (goods.size()>3){
                holder.setGone(R.id.llMore,false);
                if (!isMore){
                    holder.setText(R.id.tvMore,getContext().getString(R.string.show_more));
                    holder.setImageResource(R.id.imgMore,R.mipmap.icon_more);
                }else {
                    holder.setText(R.id.tvMore,getContext().getString(R.string.show_more2));
                    holder.setImageResource(R.id.imgMore,R.mipmap.icon_more2);
                }
            }else {
                holder.setGone(R.id.llMore,true);
            }
            RecyclerView view = holder.getView(R.id.recyclerView);
            // A fresh nested adapter is created on every bind and receives the current isMore and
            // isRetuen values.
            OrdersItemAda2 adapter = new OrdersItemAda2(true,goods,item.getPay_tag(),isMore,isRetuen);
            view.setLayoutManager(new LinearLayoutManager(getContext()));
            view.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // Clicks do nothing outside return mode. Goods whose getGoodReturn is true
                    // cannot be toggled.
                    if (isRetuen){
                        GoodsBean bean = adapter.getItem(i);
                        if (!bean.getGoodReturn()){
                            // After flipping the selection, the fragment is told which good
                            // changed, plus the card's layout position and the order. The clicked
                            // row's icon and background are then updated in place, without
                            // notifying the adapter.
                            bean.setReturn(!bean.isReturn());
                            ((NewOrderDetilFrag)fragment).numReturn(bean,holder.getLayoutPosition(),item);
                            ((ImageView)view.findViewById(R.id.order_check)).setImageResource(bean.isReturn() ? R.mipmap.single_checked : R.mipmap.single_normal);
                            ((ConstraintLayout)view.findViewById(R.id.top_layout)).setBackgroundColor(bean.isReturn() ? getContext().getResources().getColor(R.color.blue_f4f6ff) : getContext().getResources().getColor(R.color.white));
                        }
                    }
                }
            });
            holder.getView(R.id.llMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The nested adapter toggles first, and its resulting state is copied into the
                    // shared isMore. The label and icon then follow that state.
                    adapter.setMore();
                    isMore = adapter.isMore();
                    if (adapter.isMore()){
                        holder.setText(R.id.tvMore,getContext().getString(R.string.show_more2));
                        holder.setImageResource(R.id.imgMore,R.mipmap.icon_more2);
                    }else {
                        holder.setImageResource(R.id.imgMore,R.mipmap.icon_more);
                        holder.setText(R.id.tvMore,R.string.show_more);
                    }
                }
            });
        }else {
            // With no goods, the old nested adapter is cleared so a recycled card does not show
            // another order's items.
            holder.setGone(R.id.llMore,true);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
        }
        // The refund block is made visible on every bind. It is hidden only when a refund exists
        // but has no subtotal; the refund texts are still filled in that case.
        holder.setGone(R.id.refund_layout,false);
        if (item.getOrder_refund()!=null){
            OrderEntity.OrderRefund orderRefund = item.getOrder_refund();
            Log.d("cdgyucgdusygcduyscdsc","orderRefund\uff1a "+orderRefund);
            double subtotal = 0;
            if (orderRefund.getSubtotal()!=null){
                // Subtotal and tax arrive as strings and are parsed to doubles. A missing value
                // stays 0.
                subtotal=Double.parseDouble(orderRefund.getSubtotal());
            }else {
                holder.setGone(R.id.refund_layout,true);
            }

            holder.setText(R.id.tvrefundmoney,item.getPay_tag()+(subtotal == 00.00?"0.00":subtotal)+"/");
            double tax = 0;
            if (orderRefund.getTax()!=null){
                tax=Double.parseDouble(orderRefund.getTax());
            }

            holder.setText(R.id.tvtaxnum,item.getPay_tag()+tax);

        }

        holder.setText(R.id.tvpaynum,item.getPay_tag()+item.getNet_amount());
        // tvmoneytotal shows the total computed from the goods, while tvpaynum shows the order's
        // net amount.
        holder.setText(R.id.tvmoneytotal,item.getPay_tag()+total);
        RadiusTextView textView = holder.getView(R.id.radiusTextView);
        String stuts;
        int defaultColor;
        String pay;

        // The order_change view starts visible. Statuses 8, 5, 0 and any unlisted value hide it
        // again.
        holder.setGone(R.id.order_change,false);

        // Statuses 2 and 9 share the paid label, and 1 and 10 share the unpaid label. Any value
        // not listed falls through to the "other" label in grey.
        if (item.getStatus() == 2 || item.getStatus() == 9) {
            stuts = getContext().getString(R.string.paid);
            defaultColor = getContext().getResources().getColor(R.color.green_9e22);
            pay = getContext().getString(R.string.pay_back);
        }else if (item.getStatus()==1 || item.getStatus()==10){
            stuts = getContext().getString(R.string.unpaid);
            defaultColor = getContext().getResources().getColor(R.color.red_707d);
            pay = getContext().getString(R.string.pay_after_refund);

        }else if (item.getStatus()==6){
            stuts = getContext().getString(R.string.to_be_refunded);
            defaultColor = getContext().getResources().getColor(R.color.orange_7335);
            pay = getContext().getString(R.string.pay_back);
        }else if (item.getStatus()==7){
            stuts = getContext().getString(R.string.to_be_cancelled);
            defaultColor = getContext().getResources().getColor(R.color.orange_7335);
            pay = getContext().getString(R.string.pay_after_refund);

        }else if (item.getStatus()==8){
            stuts = getContext().getString(R.string.order_cancelled);
            defaultColor = getContext().getResources().getColor(R.color.blue_67db);
            pay = getContext().getString(R.string.pay_after_refund);

            holder.setGone(R.id.order_change,true);
        }else if (item.getStatus()==5){
            stuts = getContext().getString(R.string.refunded);
            defaultColor = getContext().getResources().getColor(R.color.blue_67db);
            pay = getContext().getString(R.string.pay_back);

            holder.setGone(R.id.order_change,true);
        }else if (item.getStatus()==0){
            stuts = getContext().getString(R.string.cancelled);
            defaultColor = getContext().getResources().getColor(R.color.gray_a1a3);
            pay = getContext().getString(R.string.amount_actually_paid);

            holder.setGone(R.id.order_change,true);
        }else {
            stuts = getContext().getString(R.string.other);
            defaultColor = getContext().getResources().getColor(R.color.gray_a1a3);
            pay = getContext().getString(R.string.amount_actually_paid);

            holder.setGone(R.id.order_change,true);
        }
        holder.setText(R.id.tvorder_stuts,stuts);
        // The same colour fills the status badge background and tints the status text.
        textView.getDelegate().setBackgroundColor(defaultColor).init();
        holder.setTextColor(R.id.tvorder_stuts,defaultColor);
        holder.setText(R.id.tv_paymoney,pay);

        // An empty table number or "0" is shown as "--".
        if (TextUtils.isEmpty(item.getTable_num())||"0".equals(item.getTable_num()))
            holder.setText(R.id.tvtablenum,"--");
        else
            holder.setText(R.id.tvtablenum,item.getTable_num());

        if (TextUtils.isEmpty(item.getPrepare_time())){
            holder.setText(R.id.tvordertime,"--");
        }else{
            // The prepare time is shown with the R.string.m suffix appended; an empty value shows
            // "--".
            holder.setText(R.id.tvordertime,item.getPrepare_time()+getContext().getString(R.string.m));
        }
    }
}

/*
 * Binds order cards from order_choose_item in one of two modes fixed at construction by isSelect:
 * a selection mode and a full mode with action buttons. In both modes a card shows the serial
 * number, amount, table, time, phone, email, a status badge and a check mark taken from the item's
 * select flag. Full mode also shows the remark area and decides which of the print, close, refund
 * and confirm-collection actions are visible, based on status, merge flag and pay type.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    /**
     * Set only by the constructor, with no setter, so changing the mode means building a new
     * adapter.
     */
    boolean isSelect = false;

    public OrderAdapter(List<OrderEntity> result, boolean isSelect) {
        super(R.layout.order_choose_item, result);
        this.isSelect = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        helper.setText(R.id.order_sno, getContext().getResources().getString(R.string.order_num_id) + ":" + item.getSno());
        // Full mode always shows the total. Selection mode prefers net_amount and falls back to
        // total when net is 0; for example, net 0 and total 25 shows the pay tag followed by 25.
        if (!isSelect) {
            helper.setText(R.id.tvtoatalmoney, item.getPay_tag() + item.getTotal());
        } else {
            if (item.getNet_amount() != 0) {
                helper.setText(R.id.tvtoatalmoney, item.getPay_tag() + item.getNet_amount());
            } else {
                helper.setText(R.id.tvtoatalmoney, item.getPay_tag() + item.getTotal());
            }
        }
        // An empty table number or "0" shows --, the literal "merge" shows the localized merge
        // label, and any other value is shown as it is.
        if (TextUtils.isEmpty(item.getTable_num()) || "0".equals(item.getTable_num())) {
            helper.setText(R.id.order_tablenum, "--");
        } else {
            if (item.getTable_num().equals("merge")){
                    helper.setText(R.id.order_tablenum, R.string.merge);
            } else          helper.setText(R.id.order_tablenum, ""+item.getTable_num());
        }

        // order_time is a format string that takes the time text as its argument.
        helper.setText(R.id.order_time, getContext().getResources().getString(R.string.order_time, item.getTimeStr()));
        if (TextUtils.isEmpty(item.getPhone()))
            helper.setText(R.id.order_phone, getContext().getString(R.string.phone) + "--");
        else helper.setText(R.id.order_phone, getContext().getString(R.string.phone) + item.getPhone());
        if (TextUtils.isEmpty(item.getEmail()))
            helper.setText(R.id.order_mail, getContext().getString(R.string.email) + "--");
        else helper.setText(R.id.order_mail, getContext().getString(R.string.email) + item.getEmail());
        // By default view2 shows only in full mode and view3 only in selection mode. Selection
        // mode also hides view2 when both phone and email are empty.
        helper.setGone(R.id.view2, !isSelect);
        helper.setGone(R.id.view3, isSelect);
        if (TextUtils.isEmpty(item.getPhone()) && TextUtils.isEmpty(item.getEmail()) && isSelect) {
            helper.setGone(R.id.view2, true);
        }

        if (item.getSelect()) {
            helper.getView(R.id.view).setSelected(true);
            helper.setGone(R.id.image_select, false);
        } else {
            helper.getView(R.id.view).setSelected(false);
            helper.setGone(R.id.image_select, true);
        }

        // The badge is made visible first and hidden only for unlisted statuses. Mapping: 5
        // processed, -1 give up, 1 or 10 unpaid, 2 or 9 paid, 6 or 7 pending, and 8 or 0
        // processed.
        helper.setGone(R.id.order_stuts, false);
        if (item.getStatus() == 5) {
            //处理中
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (item.getStatus() == -1) {
            //弃单中
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_give_up);
        } else if (item.getStatus() == 1 || item.getStatus() == 10) {
            //未支付
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_unpaid);
        } else if (item.getStatus() == 2 || item.getStatus() == 9) {
            //已支付
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_paid);
        } else if (item.getStatus() == 6 || item.getStatus() == 7) {
            //待处理
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_pending);
        } else if (item.getStatus() == 5 || item.getStatus() == 8) {
            //已完成
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
        } else if (item.getStatus() == 0) {
            //订单重做中
            helper.setBackgroundResource(R.id.order_stuts, R.mipmap.order_processed);
            helper.setGone(R.id.order_stuts, false);
        } else {
            helper.setGone(R.id.order_stuts, true);
        }
        // In selection mode all four action buttons are hidden and group_order is shown. In full
        // mode they start visible and the status checks below hide some of them.
        helper.setGone(R.id.tvClose, isSelect);
        helper.setGone(R.id.tvPrinting, isSelect);
        helper.setGone(R.id.tvRefund, isSelect);
        helper.setGone(R.id.tvconfirm_collection, isSelect);
        helper.setGone(R.id.group_order, !isSelect);
        // The phone color is set on every bind, to sign_title_tv_color by default and to apptheme
        // in full mode, so recycled rows never keep the other mode's color.
        helper.setTextColor(R.id.order_phone, getContext().getResources().getColor(R.color.sign_title_tv_color));
        if (!isSelect) {
            helper.setTextColor(R.id.order_phone, getContext().getResources().getColor(R.color.apptheme));
            // Merged orders hide order_processed and view8 instead of showing a remark.
            if (item.getIs_merge() == 0) {
                // A null or empty remark is shown as an empty string.
                helper.setText(R.id.tvorderremake, !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "");
                helper.setGone(R.id.order_processed, false);
                helper.setGone(R.id.view8, false);
            } else {
                helper.setGone(R.id.order_processed, true);
                helper.setGone(R.id.view8, true);
            }
            // Paid (2 or 9): print and close stay, while collection confirmation and refund are
            // hidden.
            if (item.getStatus() == 9 || item.getStatus() == 2) {
                //已支付
                //只展示
                helper.setGone(R.id.tvPrinting, false);
                helper.setGone(R.id.tvClose, false);
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvRefund, true);
            } else if (item.getStatus() == 1 || item.getStatus() == 10) {
                //未支付
                //显示全部
                helper.setGone(R.id.tvconfirm_collection, true);
                // Unpaid: confirm collection shows for merged orders (is_merge 1) and for unmerged
                // ones whose order_product pay_type is 3. order_product must be non-null for
                // unmerged orders.
                if (item.getIs_merge() == 0) {
                    if (item.getOrder_product().getPay_type() == 3) {
                        helper.setGone(R.id.tvconfirm_collection, false);
                    }
                } else if (item.getIs_merge() == 1) {
                    helper.setGone(R.id.tvconfirm_collection, false);
                }
                helper.setGone(R.id.tvPrinting, false);
                helper.setGone(R.id.tvClose, false);
                helper.setGone(R.id.tvRefund, true);
            } else if (item.getStatus() == 7 || item.getStatus() == 6) {
                //待处理
                //退款可以点击
                helper.setGone(R.id.tvRefund, false);
                // Pending (6 or 7): refund and print stay, while close and collection confirmation
                // are hidden.
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvPrinting, false);
                helper.setGone(R.id.tvClose, true);
            } else if (item.getStatus() == 5 || item.getStatus() == 8) {
                //已完成
                helper.setGone(R.id.tvRefund, true);
                // Completed (5 or 8): only close stays visible.
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvPrinting, true);
                helper.setGone(R.id.tvClose, false);
            } else if (item.getStatus() == 5 || item.getStatus() == -1) {
                //弃单中
                //处理中
                //只展示
                helper.setGone(R.id.tvRefund, true);
                // Reached only for -1, since 5 is taken by the branch above. All actions and view3
                // are hidden.
                helper.setGone(R.id.tvClose, true);
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvPrinting, true);
                helper.setGone(R.id.view3, true);
            } else if (item.getStatus() == 0) {
                //只展示 重做
                helper.setGone(R.id.tvRefund, true);
                // Status 0 gets the same all-hidden treatment as -1 and as any unlisted status
                // below.
                helper.setGone(R.id.tvClose, true);
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvPrinting, true);
                helper.setGone(R.id.view3, true);
            } else {
                helper.setGone(R.id.tvRefund, true);
                helper.setGone(R.id.tvClose, true);
                helper.setGone(R.id.tvconfirm_collection, true);
                helper.setGone(R.id.tvPrinting, true);
                helper.setGone(R.id.view3, true);
            }
        }
    }
}

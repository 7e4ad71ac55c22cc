/*
 * Binds message-center entries from item_msg and supports load-more paging through LoadMoreModule.
 * Each row shows the time, then the content when the app language string contains zh and the
 * econtent otherwise. A first switch maps the raw string type to a numeric code, and a second
 * switch turns that code into the type label and the order-number or goods-id line.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.MsgBean;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> implements LoadMoreModule {

    public MsgAdapter(List<MsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgBean item) {
        if(item == null) return;
        holder.setText(R.id.tvTime,item.getTimeStr());
        // A null content field shows as an empty string instead of the text null.
        if (MyApp.getInstance().getLocalLanguage().contains("zh")) {
            holder.setText(R.id.tvContent,(item.getContent() == null ? "" : item.getContent()));
        }else {
            holder.setText(R.id.tvContent,(item.getEcontent() == null ? "" : item.getEcontent()));
        }
        // -1 = unknown message type
        int type = -1;
        // Made visible first because holders are recycled; only updatePwd and discuss hide it
        // again.
        holder.setGone(R.id.tvOrderId,false);
        // getType must be non-null, because switching on a null String throws
        // NullPointerException. payOrder falls through to paySingleOrder, so both give 1, and
        // unmatched types keep -1.
        switch (item.getType()){
            //下单推送
            case "appPush":
            case "pushEmail":
            case "push":
                type = 3;
                break;
            case "payOrder":
                //支付已完成
            case "paySingleOrder":
                type = 1;
                break;
            case "cancelOrder":
                type = 6;
                break;
            case "applyRefund":
                type = 7;
                break;
            case "underStock":
                type = 0;
                break;
            case "updatePwd":
                holder.setGone(R.id.tvOrderId,true);
                type = 8;
                break;
            case "discuss":
                type = 9;
                holder.setGone(R.id.tvOrderId,true);
                break;
        }
        switch (type){
            case 7:
                holder.setText(R.id.tvType, R.string.msg_type_applyrefund);
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id2) + item.getSno());
                break;
            case 6:
                holder.setText(R.id.tvType, R.string.msg_type_cancelorder);
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id2) + item.getSno());
                break;
            case 3:
                holder.setText(R.id.tvType, R.string.msg_type_neworder);
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id2) + item.getSno());
                break;
            case 1:
                holder.setText(R.id.tvType, R.string.msg_type_payorder);
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id2) + item.getSno());
                break;
            case 0:
                holder.setText(R.id.tvType, R.string.msg_type_understock);
                // Understock rows use the goods-id label instead of the order-number label, though
                // both append getSno.
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.good_id) + item.getSno());
                break;
            case 8:
                holder.setText(R.id.tvType, R.string.msg_type_pwd);
                break;
            case 9:
                holder.setText(R.id.tvType, R.string.user_evaluation);
                break;
            // Unknown types (-1) blank the type label but still show the order-number line.
            default:
                holder.setText(R.id.tvType,"");
                holder.setText(R.id.tvOrderId, getContext().getString(R.string.order_num_id2) + item.getSno());
                break;
        }
    }
}

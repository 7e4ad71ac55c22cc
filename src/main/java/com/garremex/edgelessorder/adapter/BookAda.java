/*
 * Binds each GoodsBean into a booking row showing name, content, formatted price and image, plus
 * order controls. Which controls show depends on three checks: whether the item has attributes,
 * whether it has stock, and whether it is inside its sale window. The two branches first set the
 * stepper or the style button. The sold-out and off-sale checks then run afterwards and can hide
 * or override what those branches showed. Taps on the five registered child views reach the
 * adapter's child-click listener.
 */
package com.garremex.edgelessorder.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.TimeUtils;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class BookAda extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * The five ids registered here are the only child views whose taps are delivered to the host's
     * child-click listener.
     */
    public BookAda(List<GoodsBean> data) {
        super(R.layout.item_booking,data);

        addChildClickViewIds(R.id.imgAdd, R.id.imgJian, R.id.tvStyle, R.id.tvNoSale, R.id.tvState);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean bean) {
        if (bean == null) {
            return;
        }

        holder.setText(R.id.tvTitle, bean.getName() == null ? "" : bean.getName());
        holder.setText(R.id.attr_connect, bean.getContent() == null ? "" : bean.getContent());
        // If formatMoney throws, the raw price is shown through string concatenation, so the row
        // never stays without a price.
        try {
            holder.setText(R.id.tv_price, MoneyUtil.formatMoney(bean.getPrice()));
        } catch (Exception e) {
            holder.setText(R.id.tv_price, bean.getPrice()+"");
        }
        MoneyUtil.setPayTag(holder.getView(R.id.tvPrice));

        ImgLoadUtils.load(getContext(), holder.getView(R.id.img), bean.getImg(), R.mipmap.def_img);

        // onSale comes from the start and end times; tvNoSale is hidden while the item is on sale.
        boolean onSale = TimeUtils.isOnSale(bean.getStart_time(), bean.getEnd_time());
        holder.setGone(R.id.tvNoSale, onSale);

        // Set in either branch when stock is zero or below, and read after both branches to show
        // the sold-out label.
        boolean stockEmpty = false;
        // Attribute items (is_attribute 1) never use the plus/minus stepper; the quantity is
        // chosen through tvStyle instead.
        if (bean.getIs_attribute() == 1) {
            holder.setGone(R.id.tvStyleNum, true);
            holder.setGone(R.id.imgJian, true);
            holder.setGone(R.id.tvNum, true);
            holder.setGone(R.id.imgAdd, true);

            if (bean.getStockNum() <= 0) {
                holder.setGone(R.id.tvState, false);
                stockEmpty = true;
            } else {
                holder.setGone(R.id.tvStyle, false);
                holder.setGone(R.id.tvState, true);
                // If the chosen attributes total 3, tvStyleNum shows "3"; at 0 it stays hidden
                // from the step above.
                int num = bean.getTotalAttrsSelectNum();
                if (num != 0) {
                    holder.setGone(R.id.tvStyleNum, false);
                    Log.d("dsuycguydsgcsvfd", "tvStyleNum: ");
                    holder.setText(R.id.tvStyleNum, "" + num);
                    Log.d("dsuycguydsgcsvfd", "tvStyleNum: "+num);
                }
            }
        } else {
            // Plain items use the stepper; minus and the count appear only once num is above zero.
            holder.setGone(R.id.tvStyle, true);
            holder.setGone(R.id.imgAdd, false);
            holder.setGone(R.id.tvStyleNum, true);

            if (bean.getStockNum() <= 0) {
                holder.setGone(R.id.tvState, false);
                stockEmpty = true;
            } else {
                holder.setGone(R.id.tvState, true);
                if (bean.getNum() == 0) {
                    holder.setGone(R.id.imgJian, true);
                    holder.setGone(R.id.tvNum, true);
                    holder.setGone(R.id.tvStyle, true);
                } else {
                    holder.setGone(R.id.imgJian, false);
                    holder.setGone(R.id.tvNum, false);
                    holder.setText(R.id.tvNum, "" + bean.getNum());
                }

            }
        }
        // Reset on every bind because row views are reused, otherwise another item's label would
        // stay visible.
        holder.setGone(R.id.text_no,true);
        if (stockEmpty){
            holder.setGone(R.id.text_no,false);
            holder.setText(R.id.text_no,getContext().getResources().getString(R.string.sold_out));
            holder.setGone(R.id.tvNum, true);
        }
        // Runs after the sold-out step, so the off-sale text replaces "sold out" in text_no when
        // both apply.
        if (!onSale){
            holder.setGone(R.id.tvState,true);
            holder.setGone(R.id.text_no,false);
            holder.setText(R.id.text_no,bean.getStart_time()+" - "+getContext().getResources().getString(R.string.sale));
        }
        // Either condition removes every ordering control, whatever the branches above made
        // visible.
        if (!onSale||stockEmpty){
            holder.setGone(R.id.imgJian,true);
            holder.setGone(R.id.imgAdd,true);
            holder.setGone(R.id.tvStyle,true);

        }
    }



}

/*
 * Binds cart rows: title, image, the line total (unit price times quantity) and a plus/minus
 * stepper. Attribute items also show their chosen-attribute text and are priced from their cart
 * price. Only the add and minus buttons report child clicks.
 */
package com.garremex.edgelessorder.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class BookCarAda extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public BookCarAda(List<GoodsBean> data) {
        super(R.layout.item_bookcar, data);
        addChildClickViewIds(R.id.imgAdd, R.id.imgJian);
    }


    @Override
    protected void convert(BaseViewHolder holder, GoodsBean bean) {
        if (bean == null) {
            return;
        }

        holder.setText(R.id.tvPrice,"");
        holder.setText(R.id.tvTitle, bean.getName() == null ? "" : bean.getName());
        ImgLoadUtils.load(getContext(), holder.getView(R.id.img), bean.getImg(), R.mipmap.def_img);

        if (bean.getIs_attribute() == 1) {
            // Attribute items are priced with getCarPrice; for example a cart price of 2.5 and num
            // 4 pass 10 to moeny_format.
            holder.setText(R.id.tvPrice, getContext().getString(R.string.moeny_format, bean.getCarPrice() * bean.getNum()));
            holder.setGone(R.id.tvAttr,false);

            holder.setText(R.id.tvAttr, bean.getCarAttrStr());
        } else {
            // Plain items use the base price and hide the attribute line.
            holder.setText(R.id.tvPrice, getContext().getString(R.string.moeny_format, bean.getPrice() * bean.getNum()));
            holder.setGone(R.id.tvAttr,true);
        }

        // Add is always shown; minus and the count appear only when num is not zero.
        holder.setGone(R.id.imgAdd, false);

        if (bean.getNum() == 0) {
            holder.setGone(R.id.imgJian, true);
            holder.setGone(R.id.tvNum, true);
        } else {
            holder.setGone(R.id.imgJian, false);
            holder.setGone(R.id.tvNum, false);

            holder.setText(R.id.tvNum, "" + bean.getNum());
        }
    }


}

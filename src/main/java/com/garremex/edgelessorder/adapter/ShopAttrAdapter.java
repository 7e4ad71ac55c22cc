/*
 * Shows GoodsType titles as selectable chips and highlights the one whose getCmd() equals the
 * stored id while selection mode is on.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsType;

import java.util.List;

public class ShopAttrAdapter extends BaseQuickAdapter<GoodsType, BaseViewHolder> {

    int id;
    boolean isSelect;
    public ShopAttrAdapter(List<GoodsType> data) {
        super(R.layout.shop_attr_item, data);
    }

    /**
     * Neither setter refreshes the list, so the change shows only when rows are bound again.
     */
    public void setSelect(boolean isSelect,int id){
        this.id = id;
        this.isSelect = isSelect;
    }
    public void setSelectId(int id){
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsType item) {
        // A null title shows as an empty string.
        helper.setText(R.id.attr_text,item.getTitle()==null?"":item.getTitle());
        // With selection off, every row gets the plain black-on-white style.
        if (isSelect){
            if (id == item.getCmd()){
                helper.setBackgroundResource(R.id.text_layout,R.drawable.selet_blue);
                helper.setTextColorRes(R.id.attr_text,R.color.apptheme);
            }else {
                helper.setBackgroundResource(R.id.text_layout,R.drawable.select_wite);
                helper.setTextColorRes(R.id.attr_text,R.color.tv999);
            }
        }else {
            helper.setTextColorRes(R.id.attr_text,R.color.black);
            helper.setBackgroundResource(R.id.text_layout,R.drawable.select_wite);
        }
    }
}

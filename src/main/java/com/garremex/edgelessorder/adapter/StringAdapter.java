/*
 * Shows plain strings as chips and highlights the row whose position equals the stored id while
 * selection mode is on.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    int id;
    boolean isSelect;
    public StringAdapter(List<String> data) {
        super(R.layout.shop_attr_item, data);
    }

    /**
     * Nothing here refreshes the list, so the caller has to rebind for the highlight to move.
     */
    public void setSelect(boolean isSelect,int id){
        this.id = id;
        this.isSelect = isSelect;
    }
    public void setSelectId(int id){
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.attr_text,item==null?"":item);
        if (isSelect){
            // Matching is done by layout position, not by content; for example, id 2 highlights
            // the third row.
            if (id == helper.getLayoutPosition()){
                helper.setBackgroundResource(R.id.text_layout,R.drawable.selet_blue);
                helper.setTextColorRes(R.id.attr_text,R.color.apptheme);
            }else {
                helper.setBackgroundResource(R.id.text_layout,R.drawable.select_wite);
                helper.setTextColorRes(R.id.attr_text,R.color.tv999);
            }
        }else {
            // With selection off, every row shows the plain style.
            helper.setTextColorRes(R.id.attr_text,R.color.black);
            helper.setBackgroundResource(R.id.text_layout,R.drawable.select_wite);
        }
    }
}

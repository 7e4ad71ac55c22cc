/*
 * Lists currency choices from item_money_type and marks the one whose alias equals the stored
 * alias with a check icon and a selected label. setAlias replaces the stored alias and redraws
 * every row.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.MoneyType;

import java.util.List;

public class MoneyTypeAda extends BaseQuickAdapter<MoneyType, BaseViewHolder> {
    private String alias;
    public MoneyTypeAda(List<MoneyType> data,String alias) {
        super(R.layout.item_money_type, data);
        this.alias=alias;
    }
    public void setAlias(String alias) {
        this.alias=alias;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, MoneyType item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tvName, item.getDesc());
        // Calls equals on the item's alias, so that alias must be non-null. A null stored alias
        // leaves every row unchecked.
        if (item.getAlias().equals(alias)){
            helper.setGone(R.id.imgCheck,false);
            helper.getView(R.id.tvName).setSelected(true);
        }else {
            helper.setGone(R.id.imgCheck,true);
            helper.getView(R.id.tvName).setSelected(false);
        }
    }
}

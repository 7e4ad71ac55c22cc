/*
 * Binds table cells in three cases: id -1 is an add-table cell, id 0 shows "--", and any other id
 * shows the table name.
 */
package com.garremex.edgelessorder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.TableBean;

import java.util.List;

public class ChooseTableAdapter extends BaseQuickAdapter<TableBean, BaseViewHolder> {
    public ChooseTableAdapter(List<TableBean> data) {
        super(R.layout.table_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, TableBean bean) {
        // The -1 cell shows empty text with the add_table view visible; every other cell hides
        // add_table.
        if (bean.getId() == -1) {
            holder.setText(R.id.table_num, "");
            holder.setGone(R.id.add_table,false);

        } else {
            holder.setGone(R.id.add_table,true);
            if (bean.getId()==0) {
                holder.setText(R.id.table_num, "--");
            } else {
                holder.setText(R.id.table_num, bean.getName());
            }
        }

    }
}

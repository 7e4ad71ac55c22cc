/*
 * Lists attribute templates, highlighting the one whose id equals currentID and nesting each
 * template's attribute groups in an inner RecyclerView driven by AttrGroupAdapter. The top area
 * and the edit and delete icons raise child clicks for the owner. Header clicks inside a group are
 * handled here by flipping that group's expanded flag and rebinding the inner list.
 */
package com.garremex.edgelessorder.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.TempAttrBean;

import java.util.List;

public class AttrTempAdapter extends BaseQuickAdapter<TempAttrBean, BaseViewHolder> {

    String currentID = "";

    public AttrTempAdapter(@Nullable List<TempAttrBean> data, String currentID) {
        super(R.layout.item_attr_temp, data);
        this.currentID = currentID;
        addChildClickViewIds(R.id.flTop, R.id.imgEdit, R.id.imgDele);

    }

    /**
     * The same id returns early; a new id rebinds all rows so the old highlight is cleared.
     */
    public void setSeleteId(String id) {
        if (currentID.equals(id)) {
            return;
        }
        currentID = id;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TempAttrBean bean) {
        holder.setText(R.id.tvName, bean.getName() == null ? "" : bean.getName());
        // Both branches set every icon, the background and the text color, so a recycled holder
        // does not keep the other state's look.
        if (currentID.equals(bean.getId())) {//选择
            holder.setImageResource(R.id.imgCheck, R.mipmap.check1_checked);
            holder.setImageResource(R.id.imgEdit, R.mipmap.edit_fff);
            holder.setImageResource(R.id.imgDele, R.mipmap.delete_fff);
            holder.setBackgroundColor(R.id.flTop, 0xFF8193F5);
            holder.setTextColor(R.id.tvName, 0xffffffff);
        } else {//未选择
            holder.setImageResource(R.id.imgCheck, R.mipmap.check1_normal);
            holder.setImageResource(R.id.imgEdit, R.mipmap.group_edit);
            holder.setImageResource(R.id.imgDele, R.mipmap.delete_grey);
            holder.setBackgroundColor(R.id.flTop, 0xFFEBEAEA);
            holder.setTextColor(R.id.tvName, 0xFF333333);
        }
        if (bean.getAttrs() == null || bean.getAttrs().size() < 1) {
            // Clearing the adapter stops a recycled holder from showing the groups of the template
            // it held before.
            holder.<RecyclerView>getView(R.id.recyclerView).setAdapter(null);
            return;
        }

        RecyclerView view = holder.getView(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh inner adapter is built on each bind, so expanded state lives in the
        // GoodsAttrBean items and survives rebinding of the outer row.
        AttrGroupAdapter groupAdapter = new AttrGroupAdapter(bean.getAttrs());
        view.setAdapter(groupAdapter);
        groupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.rlTop) {
                    groupAdapter.getItem(position).setExpanded(!groupAdapter.getItem(position).isExpanded());
                    groupAdapter.notifyDataSetChanged();

                }
            }
        });
    }
}

/*
 * Binds AttrBean items in one of two modes fixed by the constructor. One is an editing list on
 * item_add_style, where blank-named items act as add buttons. The other is a selection list on
 * item_add_style_select, where the row at currentIndx is marked selected. getCurrentItem reads the
 * same currentIndx.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AttrBean;

import java.util.List;

public class AddStyleAda extends BaseQuickAdapter<AttrBean, BaseViewHolder> {
    boolean isSelect = false;
    int currentIndx = 0;

    public void setNewDatas(List<AttrBean> datas){
        // Resets the selection to the first row before the new list is installed, so the index
        // does not refer into the old data.
        currentIndx = 0;
        setNewInstance(datas);
    }
    public AddStyleAda(@Nullable List<AttrBean> data) {
        super(R.layout.item_add_style, data);
      addChildClickViewIds(R.id.imgAdd);
    }

    public AddStyleAda(@Nullable List<AttrBean> data, boolean isSelect) {
        super(R.layout.item_add_style_select, data);
        this.isSelect = isSelect;
    }

    public int getCurrentIndx() {
        return currentIndx;
    }
    public AttrBean getCurrentItem(){
        // Returns null for an empty list or a negative index.
        if(getItemCount()==0||currentIndx<0){
            return null;
        }
        return getItem(currentIndx);
    }
    /**
     * Returns true only when the index changed and the list was rebound.
     */
    public boolean setCurrentIndx(int currentIndx) {
        if (this.currentIndx == currentIndx) {
            return false;
        }
        this.currentIndx = currentIndx;
        notifyDataSetChanged();
        return true;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttrBean bean) {
        if (isSelect) {
            View root = holder.getView(R.id.root);
            root.setSelected(holder.getAdapterPosition() == currentIndx);
            holder.setText(R.id.tvTitle, bean.getName());
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            holder.setGone(R.id.tvTitle, true);
            holder.setGone(R.id.imgAdd, false);
            return;
        }
        holder.setGone(R.id.tvTitle, false);
        holder.setGone(R.id.imgAdd, true);
        // A price of zero shows the name alone; any other price is shown as "$" + price + "--" +
        // name.
        if(bean.getPrice()==0){
            holder.setText(R.id.tvTitle,  bean.getName());
        }else {
            holder.setText(R.id.tvTitle, "$" + bean.getPrice() + "--" + bean.getName());
        }

    }
}

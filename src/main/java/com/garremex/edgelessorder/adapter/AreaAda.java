/*
 * Lists AreaBean entries by name and shows a check mark only on the entry whose code equals the
 * current code held by the adapter.
 */
package com.garremex.edgelessorder.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AreaBean;

import java.util.List;

public class AreaAda extends BaseQuickAdapter<AreaBean, BaseViewHolder> {
    String code = "";

    public AreaAda(@Nullable List<AreaBean> data) {
        super(R.layout.item_area, data);
    }

    public void setCode(String code) {
        // The same code returns early, which avoids a full rebind.
        if (this.code.equals(code)) {
            return;
        }
        this.code = code;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AreaBean bean) {

        if (bean == null) {
            return;
        }
        holder.setText(R.id.tvTitle, bean.getName());

        // setGone with true hides the check, so only the matching row shows it.
        if (code.equals(bean.getCode())) {
            holder.setGone(R.id.imgCheck, false);
        } else {
            holder.setGone(R.id.imgCheck, true);
        }
    }

}

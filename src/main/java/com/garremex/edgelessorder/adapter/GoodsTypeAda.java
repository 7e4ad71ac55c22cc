/*
 * Backs a list of goods categories from item_main_goods_type and highlights the one row whose data
 * index equals currentIndex. Callers move the highlight through setCurrentIndex, which redraws the
 * whole list only when the index really changes. convert then styles each row by comparing its
 * position, less any header rows, with that index.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.util.DevUtils;

import java.util.List;

public class GoodsTypeAda extends BaseQuickAdapter<GoodsType, BaseViewHolder> {

    public GoodsTypeAda(List<GoodsType> menuList) {
        super(R.layout.item_main_goods_type, menuList);
    }

    /**
     * Zero-based index among data rows, with headers excluded. It starts on the first row.
     */
    private int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 不相等就刷新
     *
     * @param currentIndex
     */
    public boolean setCurrentIndex(int currentIndex) {
        // Returns false and skips the redraw when the index is unchanged, so a caller can tell
        // whether the selection really moved.
        if (currentIndex == this.currentIndex) {
            return false;
        }
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsType item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        // Subtracting the header count turns the adapter position into a data index. With one
        // header, the row at position 3 matches index 2.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == currentIndex) {
            helper.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.apptheme_tv));
            helper.setBackgroundColor(R.id.llroot, getContext().getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.llroot, getContext().getResources().getColor(R.color.geay_color));
            // Unselected rows get a darker text color on tablets than on phones.
            if (DevUtils.isPad(getContext())) {//是否是PAD
                helper.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.tv333));
            }else {
                helper.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.tv666));

            }
        }
    }
}

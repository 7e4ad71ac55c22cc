/*
 * Renders the menu list from item_main_menu, tints the row whose adapter position equals
 * curentIndxt, and toggles a message tip icon on rows whose cmd is 4. setCurentIndxt and showMsg
 * both redraw every row, and setCurentIndxt skips the redraw when the index is unchanged.
 */
package com.garremex.edgelessorder.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.MenuBean;

import java.util.List;

public class MneuAda extends BaseQuickAdapter<MenuBean, BaseViewHolder> {


    /**
     * Compared directly with getAdapterPosition, with no offset for header rows.
     */
    private int curentIndxt = 0;

    public MneuAda(List<MenuBean> menuList) {
        super(R.layout.item_main_menu, menuList);
    }

    public int getCurentIndxt() {
        return curentIndxt;
    }

    public void setCurentIndxt(int curentIndxt) {
        if (this.curentIndxt == curentIndxt) {
            return;
        }
        this.curentIndxt = curentIndxt;
        notifyDataSetChanged();
    }

    /**
     * Only read for items whose cmd is 4; every other row hides the tip.
     */
    boolean canShowMsg = false;

    public void showMsg(boolean showOrNot) {
        this.canShowMsg = showOrNot;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        // Every bound row's root is marked selected whatever the current index is; only the
        // background color tells the current row apart.
        helper.getView(R.id.root).setSelected(true);
        if (curentIndxt == helper.getAdapterPosition()) {
            helper.getView(R.id.root).setBackgroundColor(getContext().getResources().getColor(R.color.pad_type_select));
        } else {
            helper.getView(R.id.root).setBackgroundColor(getContext().getResources().getColor(R.color.translucent));
        }
        if (item.getCmd() == 4) {
            // setGone(true) hides the view, so the tip shows only while canShowMsg is true.
            helper.setGone(R.id.imgMsgTip, !canShowMsg);
        }else {
            helper.setGone(R.id.imgMsgTip,true);
        }
    }
}

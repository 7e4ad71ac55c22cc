/*
 * Renders and toggles the option rows of type 2 under a header. Each bind and each click finds the
 * parent GoodsAttrBean through the adapter to choose a mode. When the parent is required (type 1)
 * with max 1, options act as radio buttons; otherwise they act as checkboxes capped at the
 * parent's max. Clicks change the AttrBean's checked flag in place and then call the listener
 * passed down from the adapter.
 */
package com.garremex.edgelessorder.adapter.tree.provider;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.tree.DialogSelectAtrrAda;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.MyToast;

public class SecondProvider extends BaseNodeProvider {
    /**
     * May be null; both call sites check it before use.
     */
    DialogSelectAtrrAda.OnSelectAttrChangeLis lis;
    public SecondProvider(DialogSelectAtrrAda.OnSelectAttrChangeLis lis) {
        this.lis=lis;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_selcet_goods_attr_sub;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        AttrBean entity = (AttrBean) data;
        Log.d("xsducbdusycgdscd","name: "+entity.getName());
        helper.setText(R.id.tvName,entity.getName() );
        // A zero or negative price leaves the text blank. A positive one shows a plus sign, the
        // currency tag and the formatted amount.
        if (entity.getPrice()>0){
            helper.setText(R.id.tvPrice,  "+"+MoneyUtil.getPayTag()+MoneyUtil.formatMoney(entity.getPrice())  );
        }else{
            helper.setText(R.id.tvPrice,  ""  );

        }
        // Uses the layout position to locate the header within the current flattened list of
        // visible nodes.
        int parentPosition = getAdapter().findParentNode(helper.getLayoutPosition());
        GoodsAttrBean parentNode = (GoodsAttrBean) getAdapter().getItem(parentPosition);
        // Same mode test as in onClick, so the icon style always matches how a tap will behave.
        if (parentNode.getType()==1 && parentNode.getMax()==1){
            if (entity.isChecked()) {
                helper.setImageResource(R.id.imgCheck, R.mipmap.single_checked);
            }else {
                helper.setImageResource(R.id.imgCheck, R.mipmap.single_normal);
            }

        }else{
            if (entity.isChecked()) {
                helper.setImageResource(R.id.imgCheck, R.mipmap.mutil_checked);
            }else {
                helper.setImageResource(R.id.imgCheck, R.mipmap.mutil_normal);
            }
        }

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        Log.e("lic",
                "-------------------:"+position+"::"+helper.getLayoutPosition()+":"+getAdapter().getData().size());
        AttrBean entity = (AttrBean) data;
        int parentPosition = getAdapter().findParentNode(helper.getLayoutPosition());
        GoodsAttrBean parentNode = (GoodsAttrBean) getAdapter().getItem(parentPosition);
        boolean isSel=entity.isChecked();
        if (parentNode.getType()==1 && parentNode.getMax()==1){
            // Tapping an already checked radio option does nothing, so a required single choice
            // cannot be emptied.
            if (!isSel) {
                //单选
                parentNode.resetSingleAttr();
                entity.setChecked(true);

                helper.setImageResource(R.id.imgCheck,R.mipmap.single_checked);
                // Only this row's icon is set directly, so a full refresh is used to redraw the
                // other options in the group.
                getAdapter().notifyDataSetChanged();
                if (lis!=null){
                    lis.onAttrChange();
                }
            }else {
              //不能取消
            }
        }else{
            // Only new selections are blocked at the limit; unchecking is always allowed. For
            // example, with max 2 and 2 already selected, a third tap shows the toast with 2 and
            // returns without calling the listener.
            if (!isSel && parentNode.getSelectedNum()>=parentNode.getMax() ) {
                MyToast.shortShow(getContext(),getContext().getString(R.string.tip_select_most_num,parentNode.getMax()));
                return;
            }
            // Only this row's icon is updated here; the adapter is not notified.
            entity.setChecked(!isSel);
            if (entity.isChecked()) {
                helper.setImageResource(R.id.imgCheck,R.mipmap.mutil_checked);
            }else {
                helper.setImageResource(R.id.imgCheck,R.mipmap.mutil_normal);
            }
            if (lis!=null){
                lis.onAttrChange();
            }


        }


    }


}

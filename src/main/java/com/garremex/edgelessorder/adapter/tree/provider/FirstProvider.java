/*
 * Renders the group header rows of type 1: a title, an arrow icon and a text showing whether
 * choosing is required and how many options may be picked. Tapping a header asks the adapter to
 * expand or collapse it with EXPAND_COLLAPSE_PAYLOAD. The payload overload of convert then only
 * turns the arrow to match the new expanded state instead of rebinding the whole row.
 */
package com.garremex.edgelessorder.adapter.tree.provider;

import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.tree.DialogSelectAtrrAda;
import com.garremex.edgelessorder.bean.GoodsAttrBean;

import java.util.List;

public class FirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must match the value getItemType returns for GoodsAttrBean.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_selcet_goods_attr;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        GoodsAttrBean entity = (GoodsAttrBean) data;
        helper.setText(R.id.tvTitle,entity.getName() );
        helper.setImageResource(R.id.img,R.mipmap.more_jt );
        setArrowSpin(helper,entity,true);
        // Type 1 means required. For example, min_num 2 and max 2 shows the required text followed
        // by "2", while min_num 1 and max 3 fills the required_num format with 1 and 3.
        if (entity.getType()==1){
            if (entity.getMin_num()==entity.getMax()) {
                helper.setText(R.id.tvType,getContext().getString(R.string.required)+""+entity.getMax() );

            }else{
                helper.setText(R.id.tvType,getContext().getString(R.string.required_num,entity.getMin_num(),entity.getMax()) );
            }
        }else{
            // Non-required groups show only the maximum.
            helper.setText(R.id.tvType,getContext().getString(R.string.not_required,entity.getMax()) );
        }
    }
    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            // Other payloads are ignored, so a partial bind without this payload leaves the row
            // unchanged.
            if (payload instanceof Integer && (Integer) payload == DialogSelectAtrrAda.EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(helper, (GoodsAttrBean) data, true);
            }
        }
    }
    /**
     * Turns the arrow to 90 degrees when expanded and 0 when collapsed. With isAnimate this takes
     * 200 ms with deceleration; otherwise it is set at once. Both callers pass true, so full binds
     * also animate from the view's current rotation.
     */
    private void setArrowSpin(BaseViewHolder helper, GoodsAttrBean data, boolean isAnimate) {
        ImageView imageView = helper.getView(R.id.img);
        if (data.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        Log.e("lic","--------111-----------" );
        // Animates the change and notifies the header with the payload, which routes the redraw to
        // the payload convert above.
        getAdapter().expandOrCollapse(position,true,true, DialogSelectAtrrAda.EXPAND_COLLAPSE_PAYLOAD );

    }
}

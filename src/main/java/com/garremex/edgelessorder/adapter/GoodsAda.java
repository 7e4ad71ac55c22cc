/*
 * Binds product management rows with price, title, description, image and a sold-out or off-sale
 * label. The isChange flag switches between two modes. Reorder mode shows the top button and the
 * drag handle imgChange. Edit mode shows the edit and delete buttons and turns dragging off.
 * Dragging runs through the DraggableModule with swipe disabled, and the drag listener tints the
 * dragged row light grey at start and fades it back to white at the end. changeItem swaps in an
 * updated bean by matching id.
 */
package com.garremex.edgelessorder.adapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.TimeUtils;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class GoodsAda extends BaseQuickAdapter<GoodsBean, BaseViewHolder> implements DraggableModule {

    /**
     * Only edit, delete and top taps reach the child-click listener; the drag handle is wired
     * inside convert instead.
     */
    public GoodsAda(List<GoodsBean> data) {
        super(R.layout.item_goods, data);
        addChildClickViewIds(R.id.imgEdit, R.id.imgDele, R.id.imgTop);

        // listener is already set here because field initializers run before the constructor body.
        getDraggableModule().setSwipeEnabled(false);
        getDraggableModule().setOnItemDragListener(listener);
    }

    /**
     * Starts true, so a new adapter opens in reorder mode until setChange(false) is called.
     */
    boolean isChange = true;

    /**
     * Ignores null beans and empty ids, replaces only the first row with an equal id, and redraws
     * the whole list even when no id matched.
     */
    public void changeItem(GoodsBean goodsEntity) {
        if (goodsEntity == null ){
            return;
        }
        if (TextUtils.isEmpty(goodsEntity.getId())){
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (goodsEntity.getId().equals(getData().get(i).getId())){
                getData().set(i,goodsEntity);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound, because the mode changes which buttons each row shows.
     */
    public void setChange(boolean isChange) {
        this.isChange = isChange;
        notifyDataSetChanged();
    }

    String TAG = "managerFrag";
    /**
     * Drag start fades the row from white to light grey and drag end fades it back; moves are only
     * logged.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag start");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            int startColor = Color.WHITE;
            int endColor = Color.rgb(245, 245, 245);

            // ValueAnimator.ofArgb needs API 21, so older devices drag with no colour change.
            int version = Build.VERSION.SDK_INT;
            // 新建一个属性动画
            if (version >= 21) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int color = (int) animation.getAnimatedValue();
                        holder.itemView.setBackgroundColor(color);
                    }
                });
                // 300 ms fade; the update listener paints each animated colour onto the row
                // background.
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                     RecyclerView.ViewHolder target, int to) {
            Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Log.d(TAG, "drag end");
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;

            int version = Build.VERSION.SDK_INT;
            // 新建一个属性动画
            if (version >= 21) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int color = (int) animation.getAnimatedValue();
                        holder.itemView.setBackgroundColor(color);
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }

    };


    @Override
    protected void convert( BaseViewHolder baseViewHolder, GoodsBean bean) {
        if (bean == null) {
            return;
        }
        try {
            baseViewHolder.setText(R.id.tvPrice, MoneyUtil.formatMoney(bean.getPrice()));
        } catch (Exception e) {
            baseViewHolder.setText(R.id.tvPrice, bean.getPrice()+"");
        }
        MoneyUtil.setPayTag(baseViewHolder.getView(R.id.price));
        // The drag settings are adapter-wide but set again on every bind. Long-press on the whole
        // row is off; only a long-press on imgChange starts the drag through the ItemTouchHelper.
        if(isChange){
            baseViewHolder.setVisible(R.id.imgEdit,false);
            baseViewHolder.setVisible(R.id.imgDele,false);
            baseViewHolder.setVisible(R.id.imgTop,true);
            baseViewHolder.setVisible(R.id.imgChange,true);
//    使用这个设置 拖拽哪里的view
            getDraggableModule().setToggleViewId(R.id.imgChange);
            getDraggableModule().setDragEnabled(true);
            getDraggableModule().setDragOnLongPressEnabled(false);
            baseViewHolder.getView(R.id.imgChange).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    getDraggableModule().getItemTouchHelper().startDrag(baseViewHolder);
                    return true;
                }
            });
        }else{
            baseViewHolder.setVisible(R.id.imgEdit,true);
            baseViewHolder.setVisible(R.id.imgDele,true);
            baseViewHolder.setVisible(R.id.imgTop,false);
            baseViewHolder.setVisible(R.id.imgChange,false);
            // Edit mode turns dragging off for the whole list, not just this row.
            getDraggableModule().setDragEnabled(false);
        }
        boolean onSale = TimeUtils.isOnSale(bean.getStart_time(), bean.getEnd_time());
        boolean stockEmpty = bean.getStockNum()<=0 ;
        // Reset on each bind because row views are reused. The off-sale check runs after the
        // sold-out check, so its text wins when both apply.
        baseViewHolder.setGone(R.id.text_no,true);
        if (stockEmpty){
            baseViewHolder.setGone(R.id.text_no,false);
            baseViewHolder.setText(R.id.text_no,getContext().getResources().getString(R.string.sold_out));
        }
        if (!onSale){
            baseViewHolder.setGone(R.id.text_no,false);
            baseViewHolder.setText(R.id.text_no,bean.getStart_time()+" - "+getContext().getResources().getString(R.string.sale));
        }

        baseViewHolder.setText(R.id.tvTitle, bean.getName() == null ? "" : bean.getName());
        baseViewHolder.setText(R.id.product_message,bean.getContent()==null?"":bean.getContent());
        ImgLoadUtils.load(getContext(), baseViewHolder.getView(R.id.img), bean.getImg(), R.mipmap.def_img);
    }

}

/*
 * Backs an editable list of AttrBean rows, each with a name field and a money-filtered price field
 * whose edits are written straight back into the bound item. selsectIndex holds the highlighted
 * row, counted without header views. That row gets the highlight color and a visible delete
 * button, which is reported through the child-click listener. Focusing either field moves the
 * highlight to that row by patching the old row's views in place instead of rebinding the list.
 */
package com.garremex.edgelessorder.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.MoneyValueFilter;
import com.garremex.edgelessorder.utils.MyTextWatcher;

import java.util.List;

public class AddNewProGroupAdapter extends BaseQuickAdapter<AttrBean, BaseViewHolder> {
    Context context;
    int selsectIndex = 0;

    public AddNewProGroupAdapter(Context context, @Nullable List<AttrBean> data) {
        super(R.layout.addpro_group_item, data);
        addChildClickViewIds(R.id.product_delete);
        this.context = context;
    }

    public int getSelsectIndex() {
        return selsectIndex;
    }

    /**
     * Programmatic change: rebinds every row so the highlight and the delete button follow the new
     * index.
     */
    public void setSelsectIndex(int selsectIndex) {
        if (this.selsectIndex == selsectIndex) {
            return;
        }
        this.selsectIndex = selsectIndex;
        notifyDataSetChanged();
    }

    //通过编辑框修改位置
    private void setSelectIndexByEdit(int position) {
        if (selsectIndex == position) {
            return;
        }
        // Header views shift adapter positions, so the stored index is offset by the header count
        // to find the old row's views. A null view means that row is not on screen, and it gets
        // the unselected look on its next bind.
        View oldView = getViewByPosition(selsectIndex + getHeaderLayoutCount(), R.id.item_layout);
        if (oldView != null) {
            oldView.setBackgroundResource(R.color.white);
        }
        View oldView2 = getViewByPosition(selsectIndex + getHeaderLayoutCount(), R.id.product_delete);
        if (oldView2 != null) {
            oldView2.setVisibility(View.INVISIBLE);
        }
        // Only the index changes here, with no notifyDataSetChanged, so the row holding the
        // focused field is not rebound while it is being edited.
        selsectIndex = position;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttrBean item) {
        MoneyUtil.setPayTag((TextView) holder.getView(R.id.tvPayTag));
        Log.e("fffff", (holder.getAdapterPosition() - getHeaderLayoutCount()) + "--" + item);
         setViewShow(holder,selsectIndex==(holder.getAdapterPosition()-getHeaderLayoutCount()));
        EditText et_name = holder.getView(R.id.product_name);
        // A recycled holder still carries the watcher of the item it showed before. Removing it
        // before setText keeps the new text from being written into that old item.
        if (et_name.getTag() != null && et_name.getTag() instanceof MyTextWatcher) {
            et_name.removeTextChangedListener((TextWatcher) et_name.getTag());
        }
        et_name.setText(item.getName() == null ? "" : item.getName());


        EditText et_price = holder.getView(R.id.product_price);
        if (et_price.getTag() != null && et_price.getTag() instanceof MyTextWatcher) {
            et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
        }
        et_price.setText(item.getPriceStr());
        // The new watcher is attached only after setText, so filling the field does not echo back
        // into the item. The tag remembers the watcher so it can be removed on the next bind.
        MyTextWatcher tw1 = new com.garremex.edgelessorder.utils.MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                item.setName(et_name.getText().toString());
            }
        };
        et_name.addTextChangedListener(tw1);
        et_name.setTag(tw1);
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // The position is read when focus arrives, not at bind time, since the holder
                    // may have moved since convert ran.
                    setSelectIndexByEdit(holder.getAdapterPosition() - getHeaderLayoutCount());
                    setViewShow(holder,true);

                    //选择并显示删除

                }
            }
        });

        MyTextWatcher tw2 = new com.garremex.edgelessorder.utils.MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                item.setPriceStr(et_price.getText().toString());

            }
        };
        et_price.addTextChangedListener(tw2);
        et_price.setTag(tw2);
        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    setSelectIndexByEdit(holder.getAdapterPosition() - getHeaderLayoutCount());
                    setViewShow(holder,true);
                }
            }
        });
        et_price.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    /**
     * setVisible false leaves the delete button invisible but still taking space, so the row
     * layout does not shift between states.
     */
    private void setViewShow(BaseViewHolder holder,boolean isShow){
        if(isShow){
            holder.setBackgroundResource(R.id.item_layout, R.color.item_click);
            holder.setVisible(R.id.product_delete, true);
        }else {
            holder.setBackgroundResource(R.id.item_layout, R.color.white);
            holder.setVisible(R.id.product_delete, false);
        }
    }
}

/*
 * Shows a list of image strings as rows from image_item, handing each string to
 * ImgLoadUtils.loadDefaleId to fill the row's ImageView.
 */
package com.garremex.edgelessorder.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> list) {
        super(R.layout.image_item, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView imageView = baseViewHolder.getView(R.id.image_view);
        // The string is passed on as it is; resolving and loading it is left to ImgLoadUtils.
        ImgLoadUtils.loadDefaleId(getContext(), imageView, s);
    }
}

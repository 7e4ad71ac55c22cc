/*
 * Shows store images in a grid; an item equal to the marker string "http:delete" is drawn as the
 * upload tile instead of a loaded picture.
 */
package com.garremex.edgelessorder.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;

import java.util.List;

public class StoreImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StoreImageAdapter(List<String> data) {
        super(R.layout.store_image_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The delete icon is shown by default on every loaded image and hidden again only on the
        // upload tile.
        helper.setGone(R.id.img_delete,false);
        if ("http:delete".equals(item)){
            helper.setGone(R.id.img_delete,true);
            helper.setImageResource(R.id.store_image,R.mipmap.upload_image);
        }else {
            // store_image_p is the default picture passed with the URL.
            ImgLoadUtils.loadDefaleId(getContext(),((ImageView) helper.getView(R.id.store_image)),item,R.mipmap.store_image_p);
        }

    }


}

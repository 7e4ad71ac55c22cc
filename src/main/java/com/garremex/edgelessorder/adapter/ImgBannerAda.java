/*
 * Feeds a youth.banner Banner with BannerBean items. Each page is built in code as a
 * center-cropped ImageView rather than inflated from a layout. onCreateHolder makes that view and
 * keeps it in a BannerViewHolder, and onBindView loads the bean's image into it through
 * ImgLoadUtils.
 */
package com.garremex.edgelessorder.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.bean.BannerBean;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImgBannerAda extends BannerAdapter<BannerBean, ImgBannerAda.BannerViewHolder> {

    public ImgBannerAda(List<BannerBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each page fill the banner, and CENTER_CROP keeps
        // the aspect ratio while cropping the overflow.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        //图片加载自己实现
        if (data == null) return;
        ImgLoadUtils.load(holder.imageView.getContext(), holder.imageView, data.getImg());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept as a field so binding needs no view lookup; it is the same view as the holder's
         * root.
         */
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}

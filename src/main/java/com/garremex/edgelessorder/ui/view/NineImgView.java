/*
 * Shows a list of image URLs as a gallery block inside a ConstraintLayout, rebuilding its children
 * on each setImgs call. One or three images get a fixed 250dp-high block: a large image taking 66%
 * of the width and, for three, two stacked small images in the right 34%. Two, four or more images
 * go into a RecyclerView grid whose column count and width depend on the count. Every image tap,
 * in either arrangement, reports its index and the whole list to the listener set through
 * setNineImageClickListener. The click handlers read that field only when tapped, so the listener
 * can be set before or after setImgs.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.ImageAdapter;
import com.garremex.edgelessorder.util.NiceImageView;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.garremex.edgelessorder.utils.reycleview.GridDividerItemDecoration;

import java.util.List;

public class NineImgView extends ConstraintLayout {
    /**
     * Read at tap time by each click handler; null means taps are ignored.
     */
    private NineImageOnClickListener nineImageOnClickListener;
    public void setImgs(final List<String> imgs){
        // Null or empty lists return before removeAllViews, so the images already shown stay in
        // place.
        if (imgs==null||imgs.size()<1){
            return;
        }
        removeAllViews();
        Log.d("sdcbuidscuysdc","setImgs");
        // Gap unit in pixels: each image gets one unit as a margin on the side facing its
        // neighbour, so two facing images end up two units apart, and the grid decorations use the
        // same doubled value.
        final int pading=(int) ScreenUtils.dpToPx(getContext(),5);
        // The view's own params are written in place, so it must already have layout params, as it
        // does once inflated or added to a parent.
        ViewGroup.LayoutParams lp=getLayoutParams();
        if (imgs.size()==1||imgs.size()==3){
            lp.height=(int) ScreenUtils.dpToPx(getContext(),250);
            Log.e("ddd","::::::"+lp.width);
            setLayoutParams(lp);

            // Width 0 with a percent width makes ConstraintLayout size this frame to 66% of the
            // parent; height -1 fills the 250dp height set above.
            LayoutParams childCp=new LayoutParams(0,-1);
            FrameLayout fl=new FrameLayout(getContext());

            childCp.matchConstraintPercentWidth=0.66f;
            fl.setLayoutParams(childCp);
            NiceImageView imageView=new NiceImageView(getContext());
            imageView.setBorderColor(getResources().getColor(R.color.color_bc));
            imageView.isCircle(false);
            imageView.setBackground(getResources().getDrawable(R.drawable.concer_gray));
            imageView.setId(R.id.img1);
            FrameLayout.LayoutParams lp2=new FrameLayout.LayoutParams(-1,-1);
            // The right margin opens the gap between the large image and the right column; with
            // one image it simply leaves that space empty.
            lp2.rightMargin=pading;
            imageView.setLayoutParams(lp2);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            fl.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nineImageOnClickListener!=null){
                     // Index 0 is always the large image.
                     nineImageOnClickListener.onClick(0,imgs);
                    }
                }
            });
            ImgLoadUtils.loadDefaleId(getContext(),imageView,imgs.get(0));
            addView(fl);
            /* 三个图片*/
            if (imgs.size()==3){

                // Both sizes are 0 so the percent values rule: 34% of the width and half the
                // height, which together with the 66% frame covers the full width.
                LayoutParams childCp2=new LayoutParams(0,0);
                FrameLayout fl2=new FrameLayout(getContext());
                fl2.setId(R.id.flImg2);

                childCp2.matchConstraintPercentWidth=0.34f;
                childCp2.matchConstraintPercentHeight=0.5f;
                // Pinned to the top-right corner; the third frame is pinned to the bottom-right,
                // so the two stack in the right column.
                childCp2.rightToRight= ConstraintSet.PARENT_ID;
                childCp2.topToTop= ConstraintSet.PARENT_ID;
                fl2.setLayoutParams(childCp2);
                NiceImageView imageView2=new NiceImageView(getContext());
                imageView2.setId(R.id.img2);
                imageView2.setCornerRadius(4);

                imageView2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (nineImageOnClickListener!=null){
                        nineImageOnClickListener.onClick(1,imgs);
                        }
                    }
                });
                FrameLayout.LayoutParams lp3=new FrameLayout.LayoutParams(-1,-1);
                // These left and bottom margins, with the third image's left and top margins,
                // leave two units between the stacked images and between them and the large image;
                // with a 15px unit, the big image's right margin and this left margin leave 30px.
                lp3.leftMargin=pading;
                lp3.bottomMargin=pading;
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setBackground(getResources().getDrawable(R.drawable.concer_gray));

                ImgLoadUtils.loadDefaleId(getContext(),imageView2,imgs.get(1));

                imageView2.setLayoutParams(lp3);
                fl2.addView(imageView2);
                addView(fl2);
                /* 第三张*/
                LayoutParams childCp3=new LayoutParams(0,0);
                FrameLayout fl3=new FrameLayout(getContext());
                fl3.setId(R.id.flImg3);
                childCp3.matchConstraintPercentWidth=0.34f;
                childCp3.matchConstraintPercentHeight=0.5f;
                childCp3.rightToRight= ConstraintSet.PARENT_ID;
                childCp3.bottomToBottom= ConstraintSet.PARENT_ID;
                fl3.setLayoutParams(childCp3);
                NiceImageView imageView3=new NiceImageView(getContext());
                imageView3.setBackground(getResources().getDrawable(R.drawable.concer_gray));
                imageView3.setId(R.id.img3);
                imageView3.setCornerRadius(4);
                imageView3.setScaleType(ImageView.ScaleType.FIT_XY);

                imageView3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (nineImageOnClickListener!=null){
                         nineImageOnClickListener.onClick(2,imgs);
                        }
                    }
                });
                FrameLayout.LayoutParams lp4=new FrameLayout.LayoutParams(-1,-1);
                lp4.leftMargin=pading;
                lp4.topMargin=pading;
                imageView3.setLayoutParams(lp4);

                ImgLoadUtils.loadDefaleId(getContext(),imageView3,imgs.get(2));
                fl3.addView(imageView3);
                addView(fl3);
            }
        }else {
            // Grid case: the view's height follows the RecyclerView's content instead of a fixed
            // value.
            lp.height=LayoutParams.WRAP_CONTENT;
            Log.e("ddd","::::::"+lp.width);
            setLayoutParams(lp);
            RecyclerView rv=new RecyclerView(getContext());
            rv.setHasFixedSize(true);
            // Turned off so the grid does not take part in nested scrolling with an enclosing
            // scrolling parent.
            rv.setNestedScrollingEnabled(false);
            LayoutParams lp2;
            // Two images use a full-width two-column row; four use a two-column grid held to 66%
            // of the width and pinned top-left, matching the large image's width in the
            // three-image layout; five or more use three columns over the full width.
            if (imgs.size()==2){
                lp2=new LayoutParams(-1,-2);
                rv.setLayoutManager(new GridLayoutManager(getContext(),2));
                rv.addItemDecoration(new GridDividerItemDecoration(2,pading*2,false,imgs.size()));
            }else if (imgs.size()==4){
                lp2=new LayoutParams(0,-2);
                lp2.matchConstraintPercentWidth=0.66f;
                lp2.leftToLeft=ConstraintSet.PARENT_ID;
                lp2.topToTop=ConstraintSet.PARENT_ID;
                rv.setLayoutManager(new GridLayoutManager(getContext(),2));
                rv.addItemDecoration(new GridDividerItemDecoration(2,pading*2,false,imgs.size()));
            }else {
                rv.setLayoutManager(new GridLayoutManager(getContext(),3));

                lp2=new LayoutParams(-1,-2);
                rv.addItemDecoration(new GridDividerItemDecoration(3,pading*2,false,imgs.size()));

            }
            ImageAdapter imageAdapter=new ImageAdapter(imgs);
            // Only taps on the item child with id image_view reach the listener below, which
            // checks the same id again before forwarding the adapter position.
            imageAdapter.addChildClickViewIds(R.id.image_view);
            imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId()==R.id.image_view){
                            if (nineImageOnClickListener!=null){
                                nineImageOnClickListener.onClick(position,imgs);
                            }
                        }

                }
            });
            rv.setAdapter(imageAdapter);


            // Params are set just before addView so the RecyclerView joins the layout with the
            // size chosen in the branches above.
            rv.setLayoutParams(lp2);
            addView(rv);
        }



    }
    public NineImgView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Logs the current child count on each measure pass, then defers entirely to
        // ConstraintLayout.
        Log.e("onMeasuser","::::"+getChildCount());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public NineImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNineImageClickListener(NineImageOnClickListener onClickListener) {
        this.nineImageOnClickListener=onClickListener;
    }


    /**
     * Callback for image taps: position is the tapped image's index and images is the list given
     * to setImgs; NineImgView2 takes the same type.
     */
    public interface NineImageOnClickListener{
        void onClick(int position,List<String> images);
    }
}

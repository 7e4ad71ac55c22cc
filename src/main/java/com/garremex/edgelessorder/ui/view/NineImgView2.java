/*
 * Lays out the same one, three or grid image arrangements as NineImgView, but as a plain ViewGroup
 * that computes child sizes in pixels and places them itself. setImgs records the count at once
 * and posts setImgData 50 ms later, which reads the view's measured width, replaces the children
 * and sets this view's height. onMeasure then measures the children and sizes the view from them,
 * and onLayout places them by branching on the recorded count. One and three images become
 * fixed-size image views; two, four or more go into a single RecyclerView grid.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.ImageAdapter;
import com.garremex.edgelessorder.util.NiceImageView;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.garremex.edgelessorder.utils.reycleview.GridDividerItemDecoration;

import java.util.List;

public class NineImgView2 extends ViewGroup {
    private NineImgView.NineImageOnClickListener nineImageOnClickListener;
    /**
     * Set as soon as setImgs runs, before the delayed rebuild, so a layout pass in between can see
     * a count that does not match the current children; the null checks in onLayout cover missing
     * ones.
     */
    private int totalCount=0;   //图片总数量
    /**
     * Read from the first NineImgView2 styled attribute with 250px as the fallback, and set to
     * 250dp whenever setImgData runs.
     */
    private int singleHeight;   //单图高度
    /**
     * Gap unit in pixels, computed lazily from 5dp by getPading; 0 means not yet computed.
     */
    int pading=0;

    public NineImgView2(Context context) {
        this(context,null);
    }

    public NineImgView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NineImgView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NineImgView2,0, 0);
        singleHeight = t.getDimensionPixelSize(0,250);//默认高度250


        t.recycle();
    }
    public void setImgs(final List<String> imgs){
        if (imgs==null||imgs.size()<1){
            return;
        }
        totalCount=imgs.size();
        // The width is read when the runnable runs, 50 ms later, so it reflects the last measure
        // pass before then; before any measure pass getMeasuredWidth returns 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setImgData(imgs,getMeasuredWidth());
            }
        },50);

    }
    private int getPading(){
        if (pading==0){
            pading=(int) ScreenUtils.dpToPx(getContext(),5);
        }
        return pading;
    }
    private NiceImageView initImgView( String url, int w, int h){
        NiceImageView imageView=new NiceImageView(getContext());
        imageView.setCornerRadius(4);
        // Fixed pixel sizes, so measureChildren gives each image exactly this width and height.
        ViewGroup.LayoutParams layoutParams=new LayoutParams(w,h);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImgLoadUtils.loadDefaleId(getContext(),imageView,url);
        return imageView;
    }
    private void setImgData(List<String> list,int w){
        final int pading=getPading();

        removeAllViews();
        int imgWidth=w-getPaddingLeft()-getPaddingRight();

        singleHeight=(int) ScreenUtils.dpToPx(getContext(),250);  //单图高度
        LayoutParams lp=getLayoutParams();
        if (list.size()==1||list.size()==3){
            // The view's height is the big image's height plus vertical padding, the same value
            // getTotleHeight reports.
            lp.height=singleHeight+getPaddingTop()+getPaddingBottom();
            setLayoutParams(lp);
            // Widths split the content width so that big + two-unit gap + small equals it: with
            // 1000px and a 15px unit, big is (int)(660 - 15) = 645, small is 1000 - 645 - 30 =
            // 325, and 645 + 30 + 325 = 1000.
            int bigWidth=(int) (imgWidth*0.66f-pading);
            int smallWid=imgWidth-bigWidth-pading*2;
            NiceImageView imageView=       initImgView(list.get(0),bigWidth,singleHeight);
            addView(imageView);

            /* 三个图片*/
            if (list.size()==3){
                // Each small image is half the height less one unit, so two of them plus the
                // two-unit gap fill the big image's height: with a 750px single height, (375 - 15)
                // * 2 + 30 = 750.
                NiceImageView imageView2=       initImgView(list.get(1),smallWid,singleHeight/2-pading);
                addView(imageView2);
                NiceImageView imageView3=       initImgView(list.get(2),smallWid,singleHeight/2-pading);
                addView(imageView3);

            }
        }else {
            // Grid case: this view's height wraps the RecyclerView, whose own height wraps its
            // rows.
            lp.height=LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            RecyclerView rv=new RecyclerView(getContext());
            ViewGroup.LayoutParams lp2;
            if (list.size()==4){
                // Four images use a 2x2 grid as wide as the large image of the three-image layout;
                // two use two columns and five or more three columns, both over the full content
                // width.
                lp2=new LayoutParams((int) (imgWidth*0.66f-pading),-2);
                rv.setLayoutManager(new GridLayoutManager(getContext(),2));
                rv.addItemDecoration(new GridDividerItemDecoration(2,pading*2,false,list.size()));
            }else {
                lp2=new LayoutParams(imgWidth,-2);
                if (list.size()==2){
                rv.setLayoutManager(new GridLayoutManager(getContext(),2));
                rv.addItemDecoration(new GridDividerItemDecoration(2,pading*2,false,list.size()));
                }else {
                    rv.setLayoutManager(new GridLayoutManager(getContext(),3));
                    rv.addItemDecoration(new GridDividerItemDecoration(3,pading*2,false,list.size()));
                }
            }
            rv.setLayoutParams(lp2);
            ImageAdapter imageAdapter=new ImageAdapter(list);
            rv.setAdapter(imageAdapter);

            addView(rv);

        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {


        // Each child is placed at its measured size, which matches the fixed pixel params given in
        // setImgData.
        if (totalCount==1){
            final View childView=getChildAt(0);
            if (childView==null){return;}
            final int childH=childView.getMeasuredHeight();
            final int childW=childView.getMeasuredWidth();
            int left=getPaddingLeft();
            int top=getPaddingTop();
            int right=left+childW;
            int bottom=top+childH;
            childView.layout(left,top,right,bottom);
        }else if (totalCount==3){
            final View childView=getChildAt(0);
            if (childView==null){return;}
            int bigLeft=getPaddingLeft();
            int bigTop=getPaddingTop();
            int bigRight=bigLeft+childView.getMeasuredWidth();
            int bigBottom=bigTop+childView.getMeasuredHeight();
            childView.layout(bigLeft,bigTop,bigRight,bigBottom);
            /*第二张*/
            int img2Left=bigRight+getPading()*2;
            int img2Top=bigTop;
            View child2View=getChildAt(1);
            if (child2View==null){return;}

            int img2Right=img2Left+child2View.getMeasuredWidth()  ;
            int img2Bottom=img2Top+child2View.getMeasuredHeight()  ;

            child2View.layout(img2Left,img2Top,img2Right,img2Bottom);
            /*第三张*/
            int img3Left=img2Left;
            // The third image sits two units below the second; with the numbers from setImgData it
            // ends exactly at the big image's bottom edge.
            int img3Top=img2Bottom+getPading()*2;
            View child3View=getChildAt(2);
            if (child3View==null){return;}

            int img3Right=img2Left+child3View.getMeasuredWidth();
            int img3Bottom=img3Top+child3View.getMeasuredHeight();

            child3View.layout(img3Left,img3Top,img3Right,img3Bottom);
        }else {
            // Two, four or more images: the only child is the RecyclerView, placed at the padding
            // corner.
            final View childView=getChildAt(0);
            if (childView==null){return;}
            final int childH=childView.getMeasuredHeight();
            final int childW=childView.getMeasuredWidth();
            int left=getPaddingLeft();
            int top=getPaddingTop();
            int right=left+childW;
            int bottom=top+childH;
            childView.layout(left,top,right,bottom);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a provisional size; every branch below replaces it with setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        // 测量子View ，一定要测量，否则拿不到宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthModel= MeasureSpec.getMode(widthMeasureSpec);
        int widthSize= MeasureSpec.getSize(widthMeasureSpec);

        int heightModel= MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // No images yet: full offered width and zero height.
        if (childCount == 0) {
            setMeasuredDimension(widthSize, 0);
        } else if (widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST) {
            int totleHeight=getTotleHeight();
            int maxChildWidth= getMaxChildWidth();
            setMeasuredDimension(maxChildWidth, totleHeight);
        } else if (heightModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, getTotleHeight());
        } else if (widthModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(getMaxChildWidth(), heightSize);
        }else {
            setMeasuredDimension(widthSize, getTotleHeight());
        }

    }


    /**
     * Width taken by the children, including horizontal padding. In the 3-image layout the big
     * image, the gap and the small column are added together.
     */
    private int getMaxChildWidth(){
        int childCount = getChildCount();
        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            if (childWidth>maxWidth){
                maxWidth=childWidth;
            }

        }
        // In the three-image layout the widest single child understates the row, so the width is
        // big + two units + the wider small image, e.g. 645 + 30 + 325 = 1000.
        if (totalCount==3 && childCount>=3){
            maxWidth=getChildAt(0).getMeasuredWidth()+getPading()*2
                    +Math.max(getChildAt(1).getMeasuredWidth(),getChildAt(2).getMeasuredWidth());
        }

        return maxWidth+getPaddingLeft()+getPaddingRight();
    }
    /**
     * Only the first child counts because in every arrangement it spans the full content height:
     * the big image or the RecyclerView.
     */
    private int getTotleHeight(){
        int childCount = getChildCount();
        int totlaHeight = getPaddingTop() + getPaddingBottom();
        if (childCount > 0) {
            View childView = getChildAt(0);
            int childHeight = childView.getMeasuredHeight();
            totlaHeight += childHeight;
        }
        return  totlaHeight;
    }

    /**
     * Takes the same callback type as NineImgView.
     */
    public void setNineImageClickListener(NineImgView.NineImageOnClickListener onClickListener) {
        this.nineImageOnClickListener=onClickListener;
    }

}

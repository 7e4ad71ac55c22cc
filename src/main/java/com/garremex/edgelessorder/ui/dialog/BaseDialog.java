/*
 * Abstract base for the app's dialogs. onCreate sets the layout and then calls the window, view
 * and data hooks in that order, so subclasses find views only after the content is set. Clicks on
 * views registered through getViewAndClick or setOnClickListener pass through onClick. onClick
 * drops any click within 500 ms of the last accepted one before it reaches onViewClick.
 * windowDeploy sizes the window from screen fractions or pixel values. The class also keeps a tag
 * object, forces a relayout when the window gains focus with zero size, and consumes volume keys
 * while MyAudioManager's player is set.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * Time in ms of the last accepted click. It is shared by every view of one dialog, so a tap on
     * one button also blocks a tap on another within 500 ms.
     */
    private long lastTime = 0;
    private Object tag;//dialog标记

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int initLayoutId();       //初始化布局
    protected abstract void initWindow();       //初始化窗体属性
    protected abstract void initView();         //初始化视图
    protected abstract void initData();         //初始化数据

    /**
     * The default does nothing; subclasses override it to handle the clicks that onClick lets
     * through.
     */
    public void onViewClick(View v){
    }  //点擊事件回調

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, or findViewById in the hooks finds nothing.
        setContentView(initLayoutId());
        initWindow();
        initView();
        initData();
    }

    /**
     * 防止重复点击
     */
    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        onViewClick(v);
    }

    public boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // For example, a click accepted at 1000 ms makes one at 1300 ms return true, and lastTime
        // stays 1000, so 1499 is also dropped and 1500 passes.
        if ((currentClickTime - lastTime) < 500L) {
            return true;
        }
        lastTime = currentClickTime;
        return false;
    }

    /**
     * Window属性 0为自适应，0~1为屏幕比例，其余为具体数值
     */
    protected void windowDeploy(float width, float height, int gravity) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //宽度
        if (width == 0) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (width > 0 && width <= 1) {
                lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * width);
            } else {
                lp.width = (int) width;
            }
        }
        //高度
        if (height == 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (height > 0 && height <= 1) {
                lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * height);
            } else {
                lp.height = (int) height;
            }
        }
        // Every dialog sized here gets a vertical margin of -0.1, as a fraction of the container
        // height.
        lp.verticalMargin = -0.1f;
        dialogWindow.setAttributes(lp);
        getWindow().setGravity(gravity);
        //设置点击窗体不取消弹窗
        this.setCanceledOnTouchOutside(false);
        //设置按返回按钮不给关闭
        this.setCancelable(false);
    }
    /**
     * Sizes the window exactly like the three-argument version, but back-key and outside-touch
     * cancelling both follow isCancel.
     */
    protected void windowDeploy(float width, float height, int gravity,boolean isCancel) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //宽度
        if (width == 0) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (width > 0 && width <= 1) {
                lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * width);
            } else {
                lp.width = (int) width;
            }
        }
        //高度
        if (height == 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (height > 0 && height <= 1) {
                lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * height);
            } else {
                lp.height = (int) height;
            }
        }
        lp.verticalMargin = -0.1f;
        dialogWindow.setAttributes(lp);
        getWindow().setGravity(gravity);
        //设置点击窗体是否取消弹窗
        this.setCanceledOnTouchOutside(isCancel);
        //设置按返回按钮是否关闭
        this.setCancelable(isCancel);
    }
    /**
     * The generic return lets callers assign any View subtype without a cast; a wrong type fails
     * with ClassCastException at the assignment.
     */
    protected <T extends View> T getView(int resId){
        return findViewById(resId);
    }

    protected <T extends View> T getViewAndClick(int resId){
        // An id missing from the layout gives null here, and the next line throws
        // NullPointerException.
        T view = getView(resId);
        view.setOnClickListener(this);
        return view;
    }

    protected void setOnClickListener(int resId){
        findViewById(resId).setOnClickListener(this);
    }

    /**
     * 获取dialog标记内容
     * @return
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 设置dialog标记内容
     * @param tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 45 dp at density 2.625 gives 118.125 + 0.5, which truncates
        // to 118.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) { //当窗体得到焦点的时候
            Window window = getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            int measuredHeight = decorView.getHeight(); //高度
            int measuredWidth = decorView.getWidth();//宽度
            // A focused window whose decor view still reports zero width or height gets a new
            // layout pass.
            if (measuredHeight == 0 || measuredWidth == 0) {
                decorView.requestLayout(); //重新布局
                Log.d("DIALOG","布局异常，重新布局");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("dsghiuycgdshuycgds", "key");
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // While MyAudioManager's player field is set, volume up is consumed; otherwise the
                // method returns false without calling super.
                if (MyAudioManager.getIns().player != null) {
                    return true;
                }
                Log.d("dsghiuycgdshuycgds", "KEYCODE_VOLUME_UP");
                return false;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Log.d("dsghiuycgdshuycgds", "KEYCODE_VOLUME_DOWN ");
                // Volume down is consumed only while the player is set.
                return MyAudioManager.getIns().player != null;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                Log.d("dsghiuycgdshuycgds", "KEYCODE_VOLUME_MUTE");
                // Mute, like any other key, goes on to the default Dialog handling.
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}

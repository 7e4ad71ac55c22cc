/*
 * LinearLayout that tells an optional listener each time a touch gesture starts on it or its
 * children, before the event is dispatched as usual.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    /**
     * Null means no one is notified; set through setLis.
     */
    MyToucnLinstener lis;
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 在按下时通知监听器，之后照常分发触摸事件
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so only the first finger's down matches; later fingers report a
        // pointer-down action combined with an index and are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(lis!=null){
                    lis.onActionDown();
                }
                break;
        }

        // Dispatch continues whatever the listener does, so the listener cannot consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    public interface  MyToucnLinstener{
        void onActionDown();//声明的接口
    }

    public MyToucnLinstener getLis() {
        return lis;
    }

    public void setLis(MyToucnLinstener lis) {
        this.lis = lis;
    }
}

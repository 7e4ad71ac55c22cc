/*
 * Adds a swipe-to-go-back gesture to an activity. bindActivity puts this layout between the decor
 * view and the activity's content. onInterceptTouchEvent watches the children's gestures and takes
 * over once a drag is clearly rightward. onTouchEvent then moves the content with the finger and,
 * on release, finishes the activity or snaps the content back. downX is shared by both handlers as
 * the start of the drag.
 */
package com.garremex.edgelessorder.utils.layout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe right to go back: holds the activity's content, lets a rightward drag move it, and
 * finishes the activity when it is let go past a third of the width.
 */
public class SlidingLayout extends FrameLayout {
    private Activity activity;
    private View content;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * The distance in pixels a finger must move before it counts as a drag.
     */
    private final int touchSlop;

    public SlidingLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's content into this layout, and this layout into the decor view.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the window's root content. It is removed first because a
        // view can have only one parent.
        content = decorView.getChildAt(0);
        decorView.removeView(content);
        addView(content);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the content's own translation does not
                // change the values.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                // Intercepts when the rightward move exceeds the slop and is more than twice the
                // vertical move. With slop 16 and dx 40: dy 15 gives 40 > 30, a drag; dy 25 gives
                // 40 < 50, so the children keep the gesture.
                if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY) * 2) {
                    dragging = true;
                    // From here on the events come to onTouchEvent, and the child that had them
                    // gets ACTION_CANCEL.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before bindActivity there is no content to move.
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN arrives here only when no child took it. Returning true keeps the rest of
                // the gesture coming here.
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger from the press point and is held at 0, so a
                // leftward move never shifts it left.
                content.setTranslationX(Math.max(0, event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is a third of the width; for example width 1080 gives 360 px.
                if (content.getTranslationX() > getWidth() / 3f) {
                    // The content stays shifted while the activity finishes.
                    activity.finish();
                } else {
                    // Snaps back at once, with no animation.
                    content.setTranslationX(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

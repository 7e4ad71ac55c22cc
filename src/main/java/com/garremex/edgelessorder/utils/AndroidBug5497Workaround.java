/*
 * Resizes the first child of an activity's content frame to the height the window can currently
 * show, so content shrinks when a soft keyboard covers the bottom of the screen. The constructor
 * registers a global layout listener and keeps the child's layout params. Each layout callback
 * measures the visible frame and compares it with the last measured height. On a change, it writes
 * an explicit height into those params and requests a new layout. The instance stays reachable
 * only through the listener it registers.
 */
package com.garremex.edgelessorder.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.aries.ui.util.StatusBarUtil;

/**
 * 解决虚拟按键占用手机底部空间，导致输入UI被遮挡的BUG。此类用在使用沉浸式标题栏的Activity中，以解决沉浸式化后，键盘无法拉起的问题。
 * <BR>具体操作：在Activity的onCreate()方法调用 AndroidBug5497Workaround
 * .assistActivity(activity);即可
 */
public class AndroidBug5497Workaround {

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass always applies a height.
	 */
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	public static void assistActivity(Activity activity) {
		// The object is not stored here; the listener registered in the constructor keeps it
		// alive.
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		// Needs setContentView to have run first, since getChildAt(0) returns null when the
		// content frame has no child.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		// The cast holds because the parent is the content FrameLayout; these params are changed
		// in place on each resize.
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// Skipping unchanged heights matters: requestLayout triggers another global layout, and
		// without this check it would loop.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A drop of more than a quarter of the root height counts as a keyboard. Example: root
			// 2000, usable 1200, difference 800 > 500, so height becomes 2000 - 800 = 1200, which
			// equals usableHeightNow.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightNow;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		//  当版本大于4.4的时候，凡是设置了fitsystemwindow为true的，都会往下移动statusbar的高度的位置
		//  所以当设备版本在4.4以上，获取可用区域的最大高度的时候，需要把statusbar的高度加上。否则当键盘弹出来的时候  区域判定可用高度最大是只到了statusbar的底部而不是屏幕的最低端：
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Example: a visible frame from top 60 to bottom 1200 gives 1140 plus the status bar
			// height.
			return (r.bottom - r.top + StatusBarUtil.getStatusBarHeight());
		}
		return (r.bottom - r.top);
	}

}

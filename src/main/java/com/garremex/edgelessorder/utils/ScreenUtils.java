/*
 * Reads display facts: plain and real screen size, status and navigation bar presence and height,
 * dp and sp conversions, and decor-view screenshots. isAllScreenDevice and getScreenRealHeight
 * keep their results in static volatile fields, so each is measured once per process and reused.
 * The real size is kept once per orientation. getFullActivityHeight and getNavBarH build on the
 * all-screen check to choose between usable and real height, or between the reported and the
 * visible navigation bar. Several checks reach hidden platform classes or fields by reflection and
 * return a fallback when that fails.
 */
package com.garremex.edgelessorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garremex.edgelessorder.MyApp;

import java.lang.reflect.Method;

/**
 * <desc> 屏幕尺寸、状态栏、导航栏与像素单位相关工具
 */
public class ScreenUtils {
  private static final int PORTRAIT = 0x0; // 竖屏的存储索引
  private static final int LANDSCAPE = 0x1; // 横屏的存储索引
  /**
   * Cached real display sizes, indexed by PORTRAIT or LANDSCAPE and filled lazily by
   * getScreenRealHeight.
   */
  private static volatile Point[] mRealSizes = new Point[2];
  /**
   * Set on the first isAllScreenDevice call, so later calls just return mIsAllScreenDevice.
   */
  private static volatile boolean mHasCheckAllScreen;
  private static volatile boolean mIsAllScreenDevice;

  private ScreenUtils() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  /**
   * 获取屏幕的宽度px
   *
   * @param context 上下文
   *
   * @return 屏幕宽px
   */
  public static int getScreenWidth(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.widthPixels;
  }

  /**
   * 获取屏幕的高度px
   *
   * @param context 上下文
   *
   * @return 屏幕高px
   */
  public static int getScreenHeight(Context context) {
    // getMetrics reports the size available to the app, so this can be smaller than
    // getScreenRealHeight when system bars take space.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    return outMetrics.heightPixels;
  }

  /**
   * 获取Activity可以使用的最大高度
   */
  public static int getFullActivityHeight(Context context) {
    // On tall screens the real height, bars included, is used; otherwise the usable height from
    // getMetrics.
    if (!isAllScreenDevice()) {
      return getScreenHeight(context);
    } else {
      return getScreenRealHeight(context);
    }
  }

  /**
   * 是否全面屏手机
   */
  public static boolean isAllScreenDevice() {
    if (mHasCheckAllScreen) {
      return mIsAllScreenDevice;
    }
    // Marked as checked before measuring, so the early return for old APIs below is cached too.
    mHasCheckAllScreen = true;
    mIsAllScreenDevice = false;
    // 低于 API 21的，都不会是全面屏。。。
    if (Build.VERSION.SDK_INT < 21) {
      return mIsAllScreenDevice;
    }
    WindowManager windowManager = (WindowManager) MyApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);

      float width, height;
      // Orders the sides so the ratio is long over short, whatever the current rotation.
      if (point.x < point.y) {
        width = point.x;
        height = point.y;
      } else {
        width = point.y;
        height = point.x;
      }
      // For example, 1080x2160 gives 2.0 and counts as all-screen, while 1080x1920 gives about
      // 1.78 and does not.
      if (height / width >= 1.97f) {
        mIsAllScreenDevice = true;
      }
    }
    return mIsAllScreenDevice;
  }

  /**
   * 获取当前屏幕的真实高度
   */
  public static int getScreenRealHeight(Context context) {
    if (Build.VERSION.SDK_INT < 17) {
      return getScreenHeight(context);
    }
    // A null context falls back to the application instance for both the orientation and the
    // window manager.
    int orientation = context != null ? context.getResources().getConfiguration().orientation :
                      MyApp.getInstance().getResources().getConfiguration().orientation;
    int index = (orientation == Configuration.ORIENTATION_PORTRAIT) ? PORTRAIT : LANDSCAPE;
    if (mRealSizes[index] == null) {
      WindowManager windowManager;
      Display display;
      if (context != null) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      } else {
        windowManager = (WindowManager) MyApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
      }

      if (windowManager != null) {
        display = windowManager.getDefaultDisplay();
      } else {
        return getScreenHeight(context);
      }

      Point point = new Point();
      display.getRealSize(point);
      // The Point for this orientation is cached and never refreshed; its y is the real height in
      // that orientation.
      mRealSizes[index] = point;
    }
    return mRealSizes[index].y;
  }

  /**
   * 获取状态栏的高度
   *
   * @return 状态栏高度
   */
  public static int getStatusHeight(Context context) {
    int statusHeight = -1;
    try {
      // Reads the platform's internal status_bar_height resource id by reflection and resolves it
      // through this context. If any step throws, -1 is returned.
      Class<?> clazz = Class.forName("com.android.internal.R$dimen");
      Object object = clazz.newInstance();
      int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
      statusHeight = context.getResources().getDimensionPixelSize(height);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusHeight;
  }

  /**
   * 获取当前屏幕截图，包含状态栏
   *
   * @param activity 上下文
   *
   * @return 当前屏幕截图，包含状态栏
   */

  public static Bitmap snapShotWithStatusBar(Activity activity) {
    View view = activity.getWindow().getDecorView();
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    // The decor view's drawing cache covers the whole window and is then cropped to the screen
    // width and height from getMetrics.
    Bitmap bmp = view.getDrawingCache();
    int width = getScreenWidth(activity);
    int height = getScreenHeight(activity);
    Bitmap bp = null;
    bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
    view.destroyDrawingCache();
    return bp;
  }

  /**
   * 获取当前屏幕截图，不包含状态栏
   *
   * @param activity 上下文
   *
   * @return 当前屏幕截图，不包含状态栏
   */
  public static Bitmap snapShotWithoutStatusBar(Activity activity) {
    View view = activity.getWindow().getDecorView();
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    Bitmap bmp = view.getDrawingCache();
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top of the visible frame is taken as the status bar height. For example, top 63 on a
    // 1920-pixel screen keeps rows 63 to 1919, which is 1857 rows.
    int statusBarHeight = frame.top;
    int width = getScreenWidth(activity);
    int height = getScreenHeight(activity);
    Bitmap bp = null;
    bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
    view.destroyDrawingCache();
    return bp;
  }


  // dp和px转换
  public static float dpToPx(Context context, float dpValue) {
    if (context == null) {  // 传空返回-1
      return -1;
    }
    final float scale = context.getResources().getDisplayMetrics().density;
    return dpValue * scale;
  }

  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adds 0.5 before truncating, to round to the nearest pixel. For example, 10dp at density 2.75
    // gives 27.5 + 0.5 = 28.
    return (int) (dpValue * scale + 0.5f);
  }

  public static float spTopx(Context context, float spValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // Rounded the same way, but with scaledDensity, which follows the user's font size; the int
    // result is widened back to float.
    return (int) (spValue * fontScale + 0.5f);
  }


  // 通过资源判断是否存在底部虚拟按键栏
  public static boolean hasNavBar(Context context) {
    Resources res = context.getResources();
    // config_showNavigationBar is the framework's own flag; a zero id means the resource is
    // absent.
    int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
    if (resourceId != 0) {
      boolean hasNav = res.getBoolean(resourceId);
      // 检查厂商的 overriding
      String sNavBarOverride = getNavBarOverride();
      // A qemu.hw.mainkeys value of "1" declares hardware keys and hides the bar, and "0" forces
      // it. Any other value, or null, keeps the framework flag.
      if ("1".equals(sNavBarOverride)) {
        hasNav = false;
      } else if ("0".equals(sNavBarOverride)) {
        hasNav = true;
      }
      return hasNav;
    } else { // fallback
      // Without the framework flag, a device with no permanent menu key is assumed to have a
      // navigation bar.
      return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
  }

  // 通过系统资源获取底部虚拟按键的高度
  public static int getNavigationBarHeight(Context context) {
    int result = 0;
    // Returns 0 when hasNavBar reports no bar or the dimension resource is missing.
    if (hasNavBar(context)) {
      Resources res = context.getResources();
      int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
      if (resourceId > 0) {
        result = res.getDimensionPixelSize(resourceId);
      }
    }
    return result;
  }

  // 读取系统属性 qemu.hw.mainkeys，获取厂商对导航栏的覆盖设置
  private static String getNavBarOverride() {
    String sNavBarOverride = null;
    // SystemProperties is hidden, so its get method is reached by reflection. Below API 19, or on
    // any error, the result is null.
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        Class c = Class.forName("android.os.SystemProperties");
        Method m = c.getDeclaredMethod("get", String.class);
        m.setAccessible(true);
        sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
      } catch (Throwable e) {
      }
    }
    return sNavBarOverride;
  }

  /**
   * 检测是否有底部虚拟按键
   *
   * @return 是否启用了虚拟按键，yes->true
   */
  public static boolean deviceHasNavigationBar() {
    boolean hasNavigationBar = false;
    try {
      // Asks the window manager service through hidden classes; the result is false if any
      // reflective step fails.
      Class serviceManager = Class.forName("android.view.WindowManagerGlobal");
      Method getService = serviceManager.getDeclaredMethod("getWindowManagerService");
      getService.setAccessible(true);
      Object wm = getService.invoke(null);
      Method hasNavBar = wm.getClass().getDeclaredMethod("hasNavigationBar");
      hasNavBar.setAccessible(true);
      hasNavigationBar = (boolean) hasNavBar.invoke(wm);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasNavigationBar;
  }

  // 底部导航栏是否存在
  public static boolean isNavigationBarExist(Activity activity) {
    ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
    if (vp != null) {
      for (int i = 0; i < vp.getChildCount(); i++) {
        vp.getChildAt(i).getContext().getPackageName();
        // Children without an id (-1) are skipped because getResourceEntryName needs a real
        // resource id.
        if (vp.getChildAt(i).getId() != -1) {
          String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
          // Only a direct child of the decor view whose id entry name is navigationBarBackground
          // counts.
          if (NAVIGATION.equals(id)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  private static final String NAVIGATION = "navigationBarBackground";

  // 获取底部导航栏的真实高度
  public static int getNavBarH(Activity activity) {
    // On all-screen devices the height counts only if the bar's background view is in the window.
    // On other devices the resource height is returned as is, possibly 0.
    if (isAllScreenDevice()) {  //如果是全面屏
      if (isNavigationBarExist(activity)) {
        return getNavigationBarHeight(activity);
      }
    } else {
      return getNavigationBarHeight(activity);
    }
    return 0;
  }


  /**
   * 导航栏是否显示
   */
  public static boolean isNavigationBarShow(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      Point realSize = new Point();
      display.getSize(size);
      display.getRealSize(realSize);
      // A real height larger than the usable height is read as a visible bar; for example, real
      // 2340 against usable 2210 gives true. Only heights are compared.
      return realSize.y != size.y;
    } else {
      // Before API 17, a bar is assumed only when the device has neither a menu key nor a back
      // key.
      boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
      boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
      return !menu && !back;
    }
  }

}

/*
 * Butter Knife binding for MainPhoneActivity. The constructor looks up the tab layout and view
 * pager by id in the given root, which is the window's decor view by default, and fails if either
 * is missing or of the wrong type. unbind clears both fields.
 */
package com.garremex.edgelessorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.ui.view.MySlidingTabLayout;

public class MainPhoneActivity_ViewBinding implements Unbinder {
  private MainPhoneActivity target;

  @UiThread
  public MainPhoneActivity_ViewBinding(MainPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPhoneActivity_ViewBinding(MainPhoneActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.styleChoice_tab, "field 'mTabLayout'", MySlidingTabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPhoneActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPage = null;
  }
}

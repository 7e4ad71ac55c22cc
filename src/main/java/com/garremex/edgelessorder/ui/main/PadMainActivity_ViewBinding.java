/*
 * Looks up the three views PadMainActivity uses by id and assigns them to its fields;
 * findRequiredViewAsType fails if a view is absent or of another type. unbind clears those fields
 * and throws if called twice.
 */
package com.garremex.edgelessorder.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class PadMainActivity_ViewBinding implements Unbinder {
  private PadMainActivity target;

  public PadMainActivity_ViewBinding(PadMainActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PadMainActivity_ViewBinding(PadMainActivity target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rvType, "field 'rvType'", RecyclerView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PadMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.viewPage = null;
    target.llContainer = null;
  }
}

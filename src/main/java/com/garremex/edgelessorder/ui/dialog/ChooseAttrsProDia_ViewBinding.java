/*
 * Binds the dialog's attr_recycler field to the RecyclerView with id attr_recycler, searched under
 * the window's decor view by default, and clears it again on unbind.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ChooseAttrsProDia_ViewBinding implements Unbinder {
  private ChooseAttrsProDia target;

  @UiThread
  public ChooseAttrsProDia_ViewBinding(ChooseAttrsProDia target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAttrsProDia_ViewBinding(ChooseAttrsProDia target, View source) {
    this.target = target;

    target.attr_recycler = Utils.findRequiredViewAsType(source, R.id.attr_recycler, "field 'attr_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAttrsProDia target = this.target;
    // A second unbind finds target already null and throws, because the first call clears target
    // before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attr_recycler = null;
  }
}

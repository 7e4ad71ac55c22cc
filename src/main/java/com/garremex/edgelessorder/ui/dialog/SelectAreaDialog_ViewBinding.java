/*
 * Fills and clears the three view fields of SelectAreaDialog by id. The dialog window's decor view
 * is used as the root unless another view is passed. Each lookup is required and typed, so a
 * missing id, or a view of another class, fails at bind time rather than later.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;

public class SelectAreaDialog_ViewBinding implements Unbinder {
  private SelectAreaDialog target;

  public SelectAreaDialog_ViewBinding(SelectAreaDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAreaDialog_ViewBinding(SelectAreaDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MaxHeightRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
  }

  @Override
  public void unbind() {
    SelectAreaDialog target = this.target;
    // Calling unbind twice throws; the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.labels = null;
  }
}

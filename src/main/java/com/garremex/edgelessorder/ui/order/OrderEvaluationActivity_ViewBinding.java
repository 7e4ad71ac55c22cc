/*
 * Fills the activity's view fields from the inflated layout by id and clears them again on unbind.
 */
package com.garremex.edgelessorder.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderEvaluationActivity_ViewBinding implements Unbinder {
  private OrderEvaluationActivity target;

  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when its id is missing or has the wrong
    // type.
    target.order_recyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'order_recyclerview'", RecyclerView.class);
    target.la_reply = Utils.findRequiredViewAsType(source, R.id.la_reply, "field 'la_reply'", LinearLayout.class);
    target.et_reply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'et_reply'", EditText.class);
    target.comment_view_botton = Utils.findRequiredView(source, R.id.comment_view_botton, "field 'comment_view_botton'");
    target.la_reply_mast = Utils.findRequiredView(source, R.id.la_reply_mast, "field 'la_reply_mast'");
    target.smart_layout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smart_layout'", SmartRefreshLayout.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", RadiusTextView.class);
  }

  @Override
  public void unbind() {
    OrderEvaluationActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_recyclerview = null;
    target.la_reply = null;
    target.et_reply = null;
    target.comment_view_botton = null;
    target.la_reply_mast = null;
    target.smart_layout = null;
    target.btn_send = null;
  }
}

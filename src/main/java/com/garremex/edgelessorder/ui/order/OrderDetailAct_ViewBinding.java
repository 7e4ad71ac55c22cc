/*
 * Connects OrderDetailAct's flRoot field to the view with id flRoot, and nulls that field again on
 * unbind.
 */
package com.garremex.edgelessorder.ui.order;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class OrderDetailAct_ViewBinding implements Unbinder {
    private OrderDetailAct target;

    public OrderDetailAct_ViewBinding(OrderDetailAct target) {
        // With no source view given, the lookup searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailAct_ViewBinding(OrderDetailAct target, View source) {
        this.target = target;

        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        OrderDetailAct target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
    }
}

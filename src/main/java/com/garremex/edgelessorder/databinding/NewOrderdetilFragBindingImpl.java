/*
 * Binds the order detail screen layout to typed view fields, with no data variables or
 * expressions. The public constructor scans the inflated tree once through mapBindings, and the
 * private one hands the found views to the parent in a fixed order. invalidateAll then schedules a
 * pass. executeBindings only clears the dirty bit, so a rebind never touches the views.
 * mDirtyFlags, guarded by this object's lock, is the only state shared between the rebinding pass
 * and callers of hasPendingBindings.
 */
package com.garremex.edgelessorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garremex.edgelessorder.R;

public class NewOrderdetilFragBindingImpl extends NewOrderdetilFragBinding  {

    /**
     * Null because the layout pulls in no included layouts that need their own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these run from 1 to 36 and the array needs 37 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tv_orderrefund, 2);
        sViewsWithIds.put(R.id.refund_view, 3);
        sViewsWithIds.put(R.id.tv_refundreson, 4);
        sViewsWithIds.put(R.id.tv_refund_reson, 5);
        sViewsWithIds.put(R.id.tv_refundtime, 6);
        sViewsWithIds.put(R.id.tv_refund_time, 7);
        sViewsWithIds.put(R.id.recycler_cart, 8);
        sViewsWithIds.put(R.id.add_orderlist, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.order_addright, 11);
        sViewsWithIds.put(R.id.tvno_list, 12);
        sViewsWithIds.put(R.id.ordersno_recycler, 13);
        sViewsWithIds.put(R.id.view_line, 14);
        sViewsWithIds.put(R.id.guideline4, 15);
        sViewsWithIds.put(R.id.tvordernum, 16);
        sViewsWithIds.put(R.id.tv_ordernum, 17);
        sViewsWithIds.put(R.id.tvordermoney, 18);
        sViewsWithIds.put(R.id.tv_ordermoney, 19);
        sViewsWithIds.put(R.id.guideline5, 20);
        sViewsWithIds.put(R.id.guideline6, 21);
        sViewsWithIds.put(R.id.orderselect_group, 22);
        sViewsWithIds.put(R.id.timeRecycler, 23);
        sViewsWithIds.put(R.id.qr_image, 24);
        sViewsWithIds.put(R.id.bottom_layout, 25);
        sViewsWithIds.put(R.id.la_stuts, 26);
        sViewsWithIds.put(R.id.tvClose, 27);
        sViewsWithIds.put(R.id.tvEdit, 28);
        sViewsWithIds.put(R.id.tvPrinting, 29);
        sViewsWithIds.put(R.id.tvconfirm_collection, 30);
        sViewsWithIds.put(R.id.tvRefund, 31);
        sViewsWithIds.put(R.id.return_layout, 32);
        sViewsWithIds.put(R.id.all_check, 33);
        sViewsWithIds.put(R.id.tv_select_all, 34);
        sViewsWithIds.put(R.id.tv_money, 35);
        sViewsWithIds.put(R.id.tv_refund_amount, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set so a binding is pending from construction. Afterwards only bit 0x1
     * is ever set, and zero means nothing is left to rebind.
     */
    private long mDirtyFlags = -1L;

    public NewOrderdetilFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 37 must equal the highest slot in sViewsWithIds plus one for the root, or tagged
        // views past the end would be left out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private NewOrderdetilFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // reporting a change. The casts follow the parent constructor's parameter order, not slot
        // order. For example, the first argument is slot 9, the add_orderlist ConstraintLayout,
        // and the second is slot 33, all_check. Reordering either side breaks a cast or swaps two
        // views of the same type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.view.View) bindings[1]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[27]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[28]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[29]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag left from mapping; setRootTag then marks the root as belonging to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, so hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No layout variables exist, so any variableId is accepted, nothing is stored, and true is
     * returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field change can ever ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Resets the dirty flag under the lock. With no expressions there is nothing else to apply, so
     * hasPendingBindings returns false once this has run.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

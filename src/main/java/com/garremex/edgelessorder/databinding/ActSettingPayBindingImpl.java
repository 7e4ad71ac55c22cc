/*
 * Fills the ActSettingPayBinding fields by walking the inflated view tree once, and tracks whether
 * a rebind is pending. A static table maps each view id to a slot in a bindings array. mapBindings
 * fills that array, and the private constructor casts each slot into the matching parent
 * constructor argument. The layout has no variables or expressions, so the dirty flags only switch
 * between set and cleared: invalidateAll sets them, executeBindings clears them, and
 * hasPendingBindings reports which state holds.
 */
package com.garremex.edgelessorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garremex.edgelessorder.R;

public class ActSettingPayBindingImpl extends ActSettingPayBinding {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1 because slot 0 holds the root LinearLayout. For example, R.id.etApiKey maps
     * to slot 6, and the constructor passes bindings[6] as etApiKey.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scorll_layout, 1);
        sViewsWithIds.put(R.id.la_parent, 2);
        sViewsWithIds.put(R.id.tv_pk, 3);
        sViewsWithIds.put(R.id.etPublicKey, 4);
        sViewsWithIds.put(R.id.tv_sk, 5);
        sViewsWithIds.put(R.id.etApiKey, 6);
        sViewsWithIds.put(R.id.tv_signkey, 7);
        sViewsWithIds.put(R.id.etSignKey, 8);
        sViewsWithIds.put(R.id.tv_dportal, 9);
        sViewsWithIds.put(R.id.etDportalKey, 10);
        sViewsWithIds.put(R.id.tv_dportalid, 11);
        sViewsWithIds.put(R.id.etDportalId, 12);
        sViewsWithIds.put(R.id.tvConfirm, 13);
        sViewsWithIds.put(R.id.tvSettingDesc, 14);
        sViewsWithIds.put(R.id.la_add, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActSettingPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root in slot 0 plus the fifteen ids put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActSettingPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so each index must
        // match its slot in sViewsWithIds; a wrong index causes a ClassCastException or binds the
        // wrong view.
        super(bindingComponent, root, 0
            , (com.aries.ui.view.radius.RadiusEditText) bindings[6]
            , (com.aries.ui.view.radius.RadiusEditText) bindings[12]
            , (com.aries.ui.view.radius.RadiusEditText) bindings[10]
            , (com.aries.ui.view.radius.RadiusEditText) bindings[4]
            , (com.aries.ui.view.radius.RadiusEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then stores this binding on
        // the root so a later bind on the same view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending state and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; the layout has no variables, so 0x1 is the
                // only bit used.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later on the UI thread instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers hold. It stays true from construction until
        // executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted, the value is ignored and the result is always
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and a change never
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flags is all this does, and it makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

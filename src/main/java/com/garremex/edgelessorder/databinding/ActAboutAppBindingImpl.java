/*
 * Turns the four String variables into TextView text. Each setter ORs its bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags in one locked step and
 * updates only the views whose bit, or the invalidateAll bit, is set. The constructor maps the
 * layout's views into an array, clears their binding tags and calls invalidateAll, so the first
 * pass writes all four views. Each change to mDirtyFlags after construction happens inside
 * synchronized(this).
 */
package com.garremex.edgelessorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garremex.edgelessorder.BR;
import com.garremex.edgelessorder.R;

/**
 * Shows version (binding_1), email (binding_2), phone (tvPhone, binding_3) and wechat (tvWechat,
 * binding_4). Dirty bits: email 0x1, phone 0x2, version 0x4, wechat 0x8, invalidateAll 0x10.
 */
public class ActAboutAppBindingImpl extends ActAboutAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no expression take the slots after the tagged ones. Slots 0 to
        // 4 hold the root, two unnamed TextViews, tvPhone and tvWechat; slots 5 to 7 hold these
        // views. The size 8 passed to mapBindings covers all of them.
        sViewsWithIds.put(R.id.imgLogo, 5);
        sViewsWithIds.put(R.id.llEmial, 6);
        sViewsWithIds.put(R.id.llPrivace, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActAboutAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActAboutAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These indexes must match sViewsWithIds and the layout's binding tags. Slots 3 and 4 are
        // the bound tvPhone and tvWechat, and 5 to 7 the id-only views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags once mapping is done, so the views' tags are free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPhone.setTag(null);
        this.tvWechat.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x10 alone satisfies every test in executeBindings,
                // because each mask includes 0x10.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Compares the ids one by one. An unknown id returns false, and a non-String value for a
        // known id throws ClassCastException.
        if (BR.email == variableId) {
            setEmail((String) variable);
        }
        else if (BR.phone == variableId) {
            setPhone((String) variable);
        }
        else if (BR.version == variableId) {
            setVersion((String) variable);
        }
        else if (BR.wechat == variableId) {
            setWechat((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized(this) {
            // ORs in email's bit 0x1 under the lock, so the bit cannot be lost against the locked
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.email);
        // notifyPropertyChanged tells listeners watching BR.email; requestRebind then schedules
        // executeBindings instead of running it now.
        super.requestRebind();
    }
    public void setPhone(@Nullable String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.phone);
        super.requestRebind();
    }
    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.version);
        super.requestRebind();
    }
    public void setWechat(@Nullable String Wechat) {
        this.mWechat = Wechat;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.wechat);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: no observable field or object is bound, and the local field count
        // is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setter called during this pass sets a bit
            // for the next pass, and that bit is not wiped unseen.
            mDirtyFlags = 0;
        }
        String email = mEmail;
        String phone = mPhone;
        String version = mVersion;
        String wechat = mWechat;
        // Each mask is the variable's bit plus 0x10. After setPhone alone, dirtyFlags is 0x2, so
        // only 0x12 matches and only tvPhone is rewritten. After invalidateAll it is 0x10, and all
        // four views are set.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, version);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, email);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhone, phone);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // TextViewBindingAdapter.setText leaves the view unchanged when the new text equals
            // the current text.
            TextViewBindingAdapter.setText(this.tvWechat, wechat);
        }
    }
}

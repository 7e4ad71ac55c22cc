/*
 * Confirm callback passing a typed value plus the originating dialog.
 */
package com.garremex.edgelessorder.ui.dialog.inter;

import android.app.Dialog;

public interface OnOkListener<T> {
    void onConfirm(T t, Dialog dialog);
}

/*
 * Callback pair a dialog invokes when the user confirms or cancels.
 */
package com.garremex.edgelessorder.ui.dialog.inter;

public interface IDialogListener {

    /**
     * 确认处理的相关操作
     */
    void onConfirm();

    /**
     * 取消处理的相关操作
     */
    void onCancle();
}

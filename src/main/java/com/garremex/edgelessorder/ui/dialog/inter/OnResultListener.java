package com.garremex.edgelessorder.ui.dialog.inter;

/**
 * 数据回调接口
 */
public interface OnResultListener<T> {
    /**
     * @param success 回调的操作是否成功
     * @param data    回调的相关数据
     */
    void onResult(boolean success, T data);
}

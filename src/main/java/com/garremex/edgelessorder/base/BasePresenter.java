/*
 * Presenter base that holds its view through a WeakReference. getView can therefore return null
 * before attach, after detach, or once the view has been collected; isViewAttached checks all
 * three cases.
 */
package com.garremex.edgelessorder.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends IBaseView>{
    protected Reference<T> mViewRef;
    /**
     * 获取View
     */
    protected T getView() {
        if(null==mViewRef)return null;
        return mViewRef.get();
    }

    /**
     * 绑定view，一般在初始化中调用该方法
     */
    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * 断开view，一般在onDestroy中调用
     */
    public void detachView() {
        if (null != mViewRef) {
            mViewRef.clear();
            mViewRef = null;
        }

    }



    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }
}

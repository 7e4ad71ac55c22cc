/*
 * Activity base with a presenter. It sets the layout, creates and attaches the presenter before
 * fitscreen, initView and loadData, and detaches it in onDestroy before the superclass call.
 */
package com.garremex.edgelessorder.base;

import android.os.Bundle;

public abstract class BaseMvpNoTitleAct <T extends BasePresenter> extends MyAct  {

    public T mPresenter;
    public String Tag= getClass().getSimpleName();
    /**
     * Only stored here; nothing in this class reads it.
     */
    boolean canFitKeyboard=false;
    @Override
    public void setCanFitKeyboard(boolean canFitKeyboard) {
        this.canFitKeyboard = canFitKeyboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIBaseView());
        }
        fitscreen();

        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public abstract T initPresenter();
    /**
     * 获取MvpView接口
     */
    public abstract IBaseView getIBaseView();

}

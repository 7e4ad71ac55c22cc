/*
 * Fragment base that ties an optional presenter to the fragment lifecycle and loads data lazily.
 * onCreateView inflates the layout, creates and attaches the presenter, then calls initView;
 * onDetach detaches the presenter. loadData runs only once the view has been created and
 * setUserVisibleHint has reported it visible, in either order. It also provides shared helpers for
 * logging, toasts, a reusable loading dialog and error display.
 */
package com.garremex.edgelessorder.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.widget.progress.UIProgressDialog;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFrg<T extends BasePresenter> extends RxFragment {
    public T mPresenter;
    /**
     * Taken from the runtime subclass name, so logs show the concrete fragment.
     */
    private final String Tag= getClass().getSimpleName();
    private UIProgressDialog loadingDialog;
    private boolean isCreated = false;
    private boolean isUIVisible = false;
    public abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        // Attached before initView so that initView can already use the presenter.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIBaseView());
        }
        initView(view);

        return view;
    }
    public abstract T initPresenter();

    /**
     * 获取MvpView接口
     */
    public abstract IBaseView getIBaseView();
    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }


    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set again on every view creation, so a recreated view can trigger another load once it
        // is shown again.
        isCreated=true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * For example, if the hint arrives first, isCreated is still false and nothing happens;
     * onViewCreated then loads. Both flags are reset afterwards, so visibility alone never
     * reloads. Without a setUserVisibleHint(true) call, loadData never runs.
     */
    private void lazyLoad() {
        if (isCreated && isUIVisible){
            loadData();
            isCreated=false;
            isUIVisible=false;
        }
    }

    public abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //---------------------通用的fun------------------------

    public void error(String tag,String msg){
        // Tagged messages go through Logger; the untagged error overload below uses Log with the
        // class tag.
        Logger.e(tag+":"+msg);
    }
    public void error(String msg){
        Log.e(Tag,msg );
    }
    public void debug(String tag,String msg){
        Logger.d(tag+":"+msg);
    }
    public void debug(String msg){
        Logger.d(Tag+":"+msg);
    }
    public void shortShow(String msg){
        MyToast.shortShow(getContext(),msg);
    }
    public void longShow(String msg){
        MyToast.longShow(getContext(),msg);
    }
    public void showLoading(String msg,boolean isCancleable){
        // Built once and reused; cancelability is updated on every call.
        if (loadingDialog==null) {
            loadingDialog= new UIProgressDialog.WeBoBuilder(getContext())
                    .setIndeterminateDrawable(R.drawable.dialog_loading_wei_bo)
                    .setMessage(0)
                    .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                    .create();
            loadingDialog.setDimAmount(0f);
        }

        loadingDialog.setCancelable(isCancleable);
        loadingDialog.show();
    }
    public void cancleLoading(){
        // Does nothing if the dialog was never shown; exceptions from dismiss are only printed.
        if (loadingDialog==null)return;
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void showError(int status,String msg){
        // -4: the account was logged in elsewhere
        if (status==-4){
            ((MyAct)getActivity()).showKickOutDialog();
        }
        // The toast is shown even when msg is null.
        if (msg!=null)error(msg);
        shortShow(msg);
    }
    public void showError(HttpResultBean bean){
        showError(bean.getStatus(),bean.getMsg());
    }

}

/*
 * Activity base that wraps the subclass layout in a shared title-bar layout. It inflates
 * getLayoutId into the base_fl_main container and wires the title bar, or falls back to the plain
 * layout when that container is absent. Then it attaches the presenter and runs fitscreen,
 * initView and loadData. A left title click finishes the activity and a right click does nothing
 * unless a subclass overrides it.
 */
package com.garremex.edgelessorder.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.R;

public abstract class BaseTitleAct<T extends BasePresenter> extends MyAct {
    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.base_title_act);
        error( "oncreate" );
        ViewGroup flyMain=findViewById(R.id.base_fl_main);
        if (flyMain!=null){
            error( "flyMain" );
            // Inflates the subclass layout as a child of the container inside the title layout.
            View.inflate(this,getLayoutId(),flyMain);
            initTitleBar();
        }else{
            error( "noflyMain" );
            // Replaces the title layout entirely, and initTitleBar is skipped.
            setContentView(getLayoutId());
        }

        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getIBaseView());
        }
        fitscreen();
        initView();
        loadData();
    }
    TitleBarView titleBarView;
    /**
     * Looked up once and cached; it returns null if the layout has no titleBar view.
     */
    public TitleBarView getTitleBarView() {
        if (titleBarView==null){
            titleBarView=findViewById(R.id.titleBar);
        }
        return titleBarView;
    }

    public void initTitleBar(){
        TitleBarView titleBarView=findViewById(R.id.titleBar);
        // Uses the activity's title as the main title text.
        titleBarView.setTitleMainText(getTitle());

        titleBarView.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        titleBarView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }
    public void onLeftClick(){
        finish();
    }
    public void onRightClick() {
    }

    @Override
    protected void onDestroy() {
        error( "onDestroy" );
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

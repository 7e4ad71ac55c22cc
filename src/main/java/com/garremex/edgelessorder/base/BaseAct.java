/*
 * Activity base without a presenter that sets the layout and then runs fitscreen, initView and
 * loadData in that order on create.
 */
package com.garremex.edgelessorder.base;

import android.os.Bundle;

public abstract class BaseAct  extends  MyAct{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        setContentView(getLayoutId());
        fitscreen();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

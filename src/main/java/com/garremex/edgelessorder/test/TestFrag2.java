/*
 * Placeholder fragment that only supplies the test_frag2 layout to BaseFrg; its view setup and
 * data loading do nothing, and it returns null for both view interface and presenter.
 */
package com.garremex.edgelessorder.test;

import android.view.View;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;

public class TestFrag2 extends BaseFrg {


  @Override public void initView(View view) {

  }

  @Override public void loadData() {

  }

  @Override public int getFragmentLayoutId() {
    return R.layout.test_frag2;
  }

  @Override public IBaseView getIBaseView() {
    return null;
  }

  @Override public BasePresenter initPresenter() {
    return null;
  }
}

/*
 * Fragment that reads a "tag" string from its arguments when its view is set up, then logs and
 * passes to error() that tag each time an event arrives on the "loginOut" LiveEventBus channel.
 */
package com.garremex.edgelessorder.test;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class TestFrag1 extends BaseFrg {

  String tag = "none";

  @Override
  public void initView(View view) {

    // getArguments() must be non-null here; if the bundle lacks "tag", getString returns null and
    // later messages show "null".
    tag = this.getArguments().getString("tag");

    // Passing this fragment as lifecycle owner ties the subscription to its lifecycle.
    LiveEventBus.get("loginOut").observe(
        this,
        new Observer<Object>() {
          @Override
          public void onChanged(Object o) {

            Log.e("sdsdsd", "===" + tag);
            error("---------rec:--" + tag);
          }
        });
  }

  @Override
  public void loadData() {}

  @Override
  public int getFragmentLayoutId() {
    return R.layout.test_frag1;
  }

  @Override
  public IBaseView getIBaseView() {
    return null;
  }

  @Override
  public BasePresenter initPresenter() {
    return null;
  }
}

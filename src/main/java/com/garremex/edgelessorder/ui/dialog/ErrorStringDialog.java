/*
 * Shows a cancelable, centered dialog with one message text and a close icon that dismisses it.
 * The message comes from the two-argument constructor and is set in initView; setErrorString
 * replaces it later. On a device that DevUtils.isPad reports as a tablet the window is 450dp wide,
 * otherwise full width.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

public class ErrorStringDialog extends BaseDialog {

  @BindView(R.id.error_string)
  TextView error_string;
  @BindView(R.id.imgClose)
  ImageView imgClose;

  private String errorString;

  public ErrorStringDialog(Context context) {
    super(context);
  }

  public ErrorStringDialog(String errorString, Context context){
    super(context);
    this.errorString = errorString;
  }

  @Override
  protected void initWindow() {

    if (DevUtils.isPad(getContext())) {
      windowDeploy(ScreenUtils.dpToPx(getContext(), 450f), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    } else {
      windowDeploy(-1, -2, Gravity.CENTER);
    }


    WindowManager.LayoutParams params = getWindow().getAttributes();
    // Offsets the window 45dp, in pixels, from center.
    params.y += dip2px(getContext(), 45);
    getWindow().setAttributes(params);

    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  @Override
  protected int initLayoutId() {
    return R.layout.error_string_diolg;
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
    // A null message, as left by the one-argument constructor, shows as empty text.
    error_string.setText(errorString);
    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  protected void initData() {

  }

  /**
   * Needs initView to have bound error_string; a null argument keeps the current text.
   */
  public void setErrorString(String str){
    if(str!=null){
      error_string.setText(str);
    }
  }
}

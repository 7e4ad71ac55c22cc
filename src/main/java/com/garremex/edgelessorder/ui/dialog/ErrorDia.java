/*
 * Shows a centered, content-sized message dialog with a single confirm button whose label can be
 * replaced through the three-argument constructor. When an OnOkListener is set, the confirm click
 * is handed to it as onConfirm(null, this) and the dialog is not dismissed here; the listener
 * receives the dialog itself, so it can dismiss it. With no listener any click just dismisses.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.inter.OnOkListener;

public class ErrorDia  extends BaseDialog {
    private TextView tvTitle, tvConfirm, tvCancle;
    private String title, confirm, cancle;
    private OnOkListener okListener;

    public ErrorDia(Context context, String title) {
        super(context);
        this.title = title;
    }

    public ErrorDia(Context context, String title, String confirm) {
        super(context);
        this.title = title;
        this.confirm = confirm;
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public ErrorDia setOnOkListener(OnOkListener okListener) {
        this.okListener = okListener;
        return this;
    }
    @Override
    protected void initWindow() {
        windowDeploy(-2, -2, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += dip2px(getContext(), 45);
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_error;
    }

    @Override
    protected void initView() {
        tvTitle=(TextView) findViewById(R.id.tv_content);
        // An empty or null title keeps the layout's text.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        tvConfirm=(TextView) getViewAndClick(R.id.btn_confirm);

        if(!TextUtils.isEmpty(confirm)){
            tvConfirm.setText(confirm);
        }
        if(!TextUtils.isEmpty(cancle)){
            tvCancle.setText(cancle);
        }

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onViewClick(View v) {
        // Base handling runs first, before the listener check.
        super.onViewClick(v);
        if(okListener!=null){
            if(v.getId()==R.id.btn_confirm){
                okListener.onConfirm(null,this);
            }
        }else{
            dismiss();
        }

    }
}

/*
 * Shows a single-confirm dialog with an optional title, content and button text. Each is applied
 * only when non-empty, so the layout's own text stays otherwise. The three constructors fill
 * different subsets of those strings. onViewClick either hands a confirm tap to OnOkListener,
 * passing the dialog itself, or, when no listener is set, dismisses on any click it receives.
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

public class OnlyOkTitleDia extends BaseDialog {

    private String content;
    private String confirm;
    private String title;

    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvTitle;

    private OnOkListener okListener;

    public OnlyOkTitleDia(Context context, String content) {
        super(context);
        this.content = content;
    }

    public OnlyOkTitleDia(Context context, String content, String confirm) {
        super(context);
        this.content = content;
        this.confirm = confirm;
    }

    public OnlyOkTitleDia(Context context, String title,String content, String confirm) {
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.content = content;

    }

    public OnlyOkTitleDia setOnOkListener(OnOkListener okListener) {
        this.okListener = okListener;
        return this;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-2f, -2f, Gravity.CENTER);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Offsets the dialog 45 dp below center in pixels.
        attributes.y += dip2px(getContext(), 45.0F);

        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        tvConfirm = (TextView) getViewAndClick(R.id.tv_confirm);

        tvContent = (TextView) getViewAndClick(R.id.tv_content);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
    }
    /**
     * setTextColor takes an ARGB color value, not a resource id. The call is ignored before
     * initView has found tvTitle.
     */
    public void setTitleColor(int colorId){
        if(tvTitle!=null){
            tvTitle.setTextColor(colorId);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent!=null){
            tvContent.setText(content);
        }
    }

    /**
     * Called after show(), the flags stop back-press and outside-touch dismissal, so only the
     * dialog's own handling can close it.
     */
    public void showNotCancle(){
        this.show();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewClick(View v) {
        // With a listener, only tv_confirm is handled, and the dialog stays open unless the
        // listener closes it through the passed instance; a tv_content click does nothing. Without
        // a listener, any click that arrives here, including one on tv_content, dismisses the
        // dialog.
        if (okListener != null) {
            if (v.getId() == R.id.tv_confirm) {
                okListener.onConfirm(null, this);
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_single_btn;
    }
}

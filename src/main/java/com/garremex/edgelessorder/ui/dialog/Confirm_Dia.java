/*
 * Shows a centered, content-sized confirmation dialog with a message and confirm and cancel
 * buttons. The constructors store the message and optional button labels, and initView applies
 * each one only if it is non-empty, so otherwise the layout's own text stays. A click on either
 * button dismisses the dialog and then calls the matching IDialogListener method, if one is set.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;

public class Confirm_Dia  extends BaseDialog {
    private TextView tvTitle, tvConfirm, tvCancle;
    private String title, confirm, cancle;
    private IDialogListener iDialogListener;

    public Confirm_Dia(Context context, String title) {
        super(context);
        this.title=title;
    }
    public Confirm_Dia(Context context, String title,String confirm) {
        super(context);
        this.title=title;
        this.confirm=confirm;
    }
    public Confirm_Dia(Context context, String title,String confirm,String cancle) {
        super(context);
        this.title=title;
        this.confirm=confirm;
        this.cancle=cancle;
    }
    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public Confirm_Dia setiDialogListener(IDialogListener iDialogListener) {
        this.iDialogListener = iDialogListener;
        return this;
    }
    @Override
    protected void initWindow() {
        windowDeploy(-2, -2, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Moves the window 45dp, converted to pixels, off its centered position.
        params.y += dip2px(getContext(), 45);
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView() {
        tvTitle=(TextView) findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        tvConfirm=(TextView) getViewAndClick(R.id.btn_confirm);
        tvCancle=(TextView) getViewAndClick(R.id.btn_cancle);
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

    /**
     * Does nothing until initView has bound tvTitle.
     */
    public void setTitleStr(String title){
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }
    public void setTitleColor(int color){
        if(tvTitle!=null){
            tvTitle.setTextColor(color);
        }
    }
    @Override
    public void onViewClick(View v) {
        // Dismissal comes first, so the callback runs after the dismiss request; a click on any id
        // other than the two buttons only dismisses.
        dismiss();
        if(iDialogListener!=null){
            if(v.getId()==R.id.btn_confirm){
                iDialogListener.onConfirm();
            }else if(v.getId()==R.id.btn_cancle){
                iDialogListener.onCancle();
            }
        }
    }
}

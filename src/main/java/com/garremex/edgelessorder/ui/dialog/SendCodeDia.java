/*
 * Shows a centred confirmation dialog with a message and confirm and cancel buttons, whose texts
 * can be overridden through the constructors. Any click first dismisses the dialog, then reports
 * true for confirm or false for cancel through OnResultListener, with null as the second argument.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;

/**
 * @desc 确认框
 */
public class SendCodeDia extends BaseDialog {

    private TextView tvTitle;
    private TextView tvConfirm, tvCancle;
    private String title;

    private String confirm, cancle;
    private OnResultListener iDialogListener;

    /**
     * @param context
     * @param title   标题
     */
    public SendCodeDia(Context context, String title) {
        super(context);
        this.title = title;
    }


    /**
     * @param context
     * @param title   标题
     * @param confirm 确定文字
     */
    public SendCodeDia(Context context, String title, String confirm) {
        super(context);
        this.title = title;
        this.confirm = confirm;
    }

    /**
     * @param context
     * @param title   标题
     * @param confirm 确定文字
     */
    public SendCodeDia(Context context, String title, String confirm, String cancle) {
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.cancle = cancle;
    }

    public SendCodeDia setiDialogListener(OnResultListener iDialogListener) {
        this.iDialogListener = iDialogListener;
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_send_code;
    }

    @Override
    protected void initWindow() {
        // Wraps in both directions, is centred, and is offset 45dp along y.
        windowDeploy(-2, -2, Gravity.CENTER);
        /*
        如果 x ，y都是0，则默认居中显示
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y += dip2px(getContext(), 45);//这里的y是view的重心Y坐标值
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // The title goes into R.id.tv_content; an empty or null title keeps the layout's text.
        tvTitle = (TextView) findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvConfirm = (TextView) getViewAndClick(R.id.btn_confirm);
        tvCancle = (TextView) getViewAndClick(R.id.btn_cancle);
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancle)) {
            tvCancle.setText(cancle);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * setTitleStr and setTitleColor act only after initView has found the view; calls made earlier
     * are ignored.
     */
    public void setTitleStr(String str) {
        if (tvTitle != null) {
            tvTitle.setText(str);
        }
    }

    public void setTitleColor(int color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Dismisses before notifying. Clicks on any other id only dismiss the dialog.
        dismiss();
        if (iDialogListener != null) {
            if (v.getId() == R.id.btn_confirm) {
                iDialogListener.onResult(true, null);
            } else if (v.getId() == R.id.btn_cancle) {
                iDialogListener.onResult(false, null);
            }
        }
    }

}

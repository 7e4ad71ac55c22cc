/*
 * Shows a small centred pop-up with a message and a close icon, which can also ring while it is
 * open. The text comes from the constructor or from setContent. showAndRing shows the pop-up,
 * blocks back and outside-touch cancelling, and starts the ring through MyAudioManager. Any
 * dismissal stops the ring, and the close icon also notifies the IDialogListener.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;

/**
 * Des :appushdialog弹窗
 */
public class AppPushOrderDia extends BaseDialog {

    private TextView tvContent, tvConfirm, tvTitle;

    private String content;

    private IDialogListener iDialogListener;

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public AppPushOrderDia setiDialogListener(IDialogListener iDialogListener) {
        this.iDialogListener = iDialogListener;
        return this;
    }

    public AppPushOrderDia(Context context, String content) {
        super(context);
        // The text is only stored here; the view does not exist until onCreate runs initView.
        this.content = content;

    }


    @Override
    protected int initLayoutId() {
        return R.layout.dialog_apppush_order;
    }

    @Override
    protected void initWindow() {
        // In BaseDialog, WRAP_CONTENT (-2) is neither 0 nor in (0,1], so it passes through as a
        // raw value and the window wraps its content. windowDeploy also turns cancelling off, and
        // the last two lines of this method turn it back on.
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Moves the window down by 45 dp; at density 2.0 that adds 90 px to the y offset.
        layoutParams.y = layoutParams.y + dip2px(getContext(), 45);
        getWindow().setAttributes(layoutParams);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Clicks on the text go to onViewClick's default branch and do nothing.
        tvContent = getViewAndClick(R.id.tv_content);
        // Null or empty content keeps the text from the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        getViewAndClick(R.id.imgClose);

        // Dismissing by the close icon, the back key or an outside touch all stop the ringing
        // here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyAudioManager.getIns().stopRingUpVoice();
            }
        });

    }


    @Override
    protected void initData() {

    }


    /**
     * Before the dialog is created tvContent is null, so only the field is set, and initView
     * applies it later.
     */
    public void setContent(String content) {
        this.content = content;
        if (tvContent != null)
            tvContent.setText(content);

    }


    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                // The close icon dismisses the dialog and then calls onConfirm if a listener is
                // set.
                dismiss();
                if (iDialogListener != null) {
                    iDialogListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public void showAndRing() {
        // The first show runs onCreate, whose initWindow makes the dialog cancellable. The next
        // two lines override that, so only the close icon ends it while it rings.
        show();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        MyAudioManager.getIns().playRings(true);
    }
}

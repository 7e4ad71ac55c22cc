/*
 * Shows a new-order alert that formats the given content into the order_nums string, with a close
 * icon that opens the order list and a cancel button. showAndRing shows the dialog, turns off
 * back-press and outside-touch dismissal, and starts ringing through MyAudioManager. The dismiss
 * listener set in initView stops the ring on any dismissal after initView has run. The optional
 * IDialogListener gets onConfirm from the close icon and onCancle from the cancel button.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.order.OrderListAct;

public class NewOrderDia extends BaseDialog {

    private String content;
    private TextView tvContent;

    private TextView tvConfirm;
    private TextView tvTitle;

    private IDialogListener iDialogListener;

    public NewOrderDia(Context context, String content) {
        super(context);
        this.content = content;
    }

    public void setiDialogListener(IDialogListener iDialogListener) {
        this.iDialogListener = iDialogListener;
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
        tvContent = (TextView) getViewAndClick(R.id.tv_content);
        // Empty or null content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(getContext().getString(R.string.order_nums,content));
        }
        getViewAndClick(R.id.imgClose);
        getViewAndClick(R.id.tvCancle);
        // Any dismissal, from either button or a back press, stops the ringing.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyAudioManager.getIns().stopRingUpVoice();
            }
        });
    }

    /**
     * Stores the text and, once the view exists, reformats it. Unlike initView, it does not skip
     * empty content.
     */
    public void setContent(String content) {
        this.content = content;
        if (tvContent!=null){
            tvContent.setText(getContext().getString(R.string.order_nums,content));
        }
    }

    @Override
    public void onViewClick(View v) {
        int i = v.getId();
        // The close icon dismisses first, then starts OrderListAct from the dialog's context, and
        // only then calls onConfirm.
        if (v.getId() == R.id.imgClose) {
            this.dismiss();
            getContext().startActivity(new Intent(getContext(), OrderListAct.class));
            if (iDialogListener!=null){
                iDialogListener.onConfirm();
            }
        } else if (v.getId() == R.id.tvCancle){
            if (iDialogListener!=null){
                iDialogListener.onCancle();
            }
            this.dismiss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_new_ording;
    }

    /**
     * Called after show(), the two flags make only the dialog's own buttons able to close it while
     * it rings; playRings(true) starts the sound that the dismiss listener stops.
     */
    public void showAndRing(){
        show();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        MyAudioManager.getIns().playRings(true);
    }
}

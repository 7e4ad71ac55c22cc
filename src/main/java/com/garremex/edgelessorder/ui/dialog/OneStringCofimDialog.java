/*
 * Shows a message with cancel and confirm buttons that are bound through ButterKnife. Cancel
 * dismisses, but confirm only calls onSelected, so the listener decides whether to close the
 * dialog. The dialog sits 45 dp below center and can be closed by back press or an outside touch.
 * setShowMsg replaces the text once the views are bound.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;

public class OneStringCofimDialog extends BaseDialog {

    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    OnSelectLintener onSelectLintener;
    String message;


    public OneStringCofimDialog(String message,Context context, OnSelectLintener onSelectLintener) {
        super(context);
        this.onSelectLintener = onSelectLintener;
        this.message=message;

    }



    @Override
    protected void initWindow() {
        windowDeploy(-2f, -2f, Gravity.CENTER);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.y += dip2px(getContext(), 45.0F);
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Must run first, or tvTitle and both buttons are null below.
        ButterKnife.bind(this);
        tvTitle.setText(message);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called unconditionally, so the constructor's listener must not be null. The
                // dialog stays open afterwards.
                onSelectLintener.onSelected();

            }
        });
    }

    /**
     * Ignores null or empty messages, and calls made before initView has bound tvTitle.
     */
    public void setShowMsg(String msg){
        if (tvTitle!=null && !TextUtils.isEmpty(msg)){
            tvTitle.setText(msg);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.one_string_dialog;
    }

    public interface OnSelectLintener {
        void onSelected();
    }

}

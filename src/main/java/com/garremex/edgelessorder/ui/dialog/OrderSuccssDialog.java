/*
 * Shows a centered, wrap-sized dialog with a message and a close image; the close image dismisses
 * the dialog and then tells an IDialogListener. The message given to the constructor or setContent
 * is kept in a field and put on the view in initView. While the view is bound, setContent also
 * updates it directly.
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

public class OrderSuccssDialog extends BaseDialog {

    private TextView tvTitle, tvContent, tvConfirm;
    private String content;
    private IDialogListener iDialogListener;

    public OrderSuccssDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void initData() {
    }



    /**
     * Returns this so the call can be chained after the constructor.
     */
    public OrderSuccssDialog setiDialogListener(IDialogListener iDialogListener) {
        this.iDialogListener = iDialogListener;
        return this;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-2, -2, Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.y += dip2px(getContext(), 45);
        getWindow().setAttributes(attributes);
        setCancelable(true);
        // The back key closes the dialog but outside taps don't; showNotCancle turns off the back
        // key as well.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {


        tvContent = getViewAndClick(R.id.tv_content);

        // Null or empty content leaves the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        getViewAndClick(R.id.imgClose);


    }


    public void setTitleColor(int color) {
        TextView tvTitle = this.tvTitle;
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    public void setContent(String content) {
        this.content = content;
        TextView tvContent = this.tvContent;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.order_sucess_dialog;
    }

    /**
     * The flags are set after show(), so the dialog on screen can then be closed neither by the
     * back key nor by outside taps, only through the close image.
     */
    public void showNotCancle() {
        show();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (view.getId() == R.id.imgClose) {
            // Dismisses before notifying, so the listener runs with the dialog already closing.
            // Only the close image reaches this path; taps on the content do nothing here.
            dismiss();

            if (iDialogListener != null)
                iDialogListener.onConfirm();
        }
    }


}

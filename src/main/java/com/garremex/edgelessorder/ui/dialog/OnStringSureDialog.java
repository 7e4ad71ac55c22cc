/*
 * Shows a one-button dialog with a title line. Tapping tvsure calls the optional OnResultLinstener
 * and then dismisses. setOnResultLinstener returns the dialog so calls can be chained.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

public class OnStringSureDialog extends BaseDialog {

    private TextView text_name;
    private TextView tvsure;
    private String titlename;

    private OnResultLinstener linstener;

    public OnStringSureDialog(Context context, String titlename) {
        super(context);
        this.titlename=titlename;
    }

    @Override
    protected void initWindow() {
        // 17 is the value of Gravity.CENTER.
        windowDeploy(-1.0F, -1.0F, 17);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {

        text_name = (TextView) findViewById(R.id.text_name);
        text_name.setText(titlename);

        tvsure = (TextView) findViewById(R.id.tvsure);
        tvsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener is optional; without one the button only dismisses.
                if(linstener!=null){
                    linstener.onResultOk();
                }
                dismiss();
            }
        });
    }



    /**
     * Before initView has found text_name, the call is ignored, and titlename is not updated
     * either.
     */
    public void setTitle(String title){
        if(text_name!=null){
            text_name.setText(title);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.one_sure_dialog;
    }



   public interface OnResultLinstener{
        void onResultOk();
    }

    public OnStringSureDialog setOnResultLinstener(OnResultLinstener linstener){
        this.linstener=linstener;
        return  this;
    }
}

/*
 * Shows a dialog with a title, a text box and two buttons, and reports the user's choice and typed
 * text through an OnResultListener before closing. The title and button captions passed to a
 * constructor are kept in fields and copied onto the views in initView, after ButterKnife.bind has
 * filled the view fields. The public setters only change views that are already bound. On a pad
 * the window is 450 dp wide, otherwise it fills the width, and in both cases it sits 45 dp off its
 * centered position.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;

public class OrderCancleDialog extends BaseDialog {

    /**
     * Captions held until initView runs; a null or empty value leaves the layout's own text in
     * place.
     */
    String cancleStr;
    String okStr;
    String titleStr;
    @BindView(R.id.dialog_cancel)
    TextView dialog_cancel;
    @BindView(R.id.dialog_ok)
    TextView dialog_ok;

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * May stay null; both buttons check it before calling and dismiss the dialog either way.
     */
    OnResultListener<String> resultListener;


    public OrderCancleDialog(Context context) {
        super(context);
    }

    public OrderCancleDialog(Context context, String title) {
        super(context);
        this.titleStr = title;
    }

    public OrderCancleDialog(Context ctx,String title,String cancle,String ok) {
        super(ctx);
        this.titleStr = title;
        this.cancleStr = cancle;
        this.okStr = ok;
    }




    @Override
    protected void initData() {

    }

    @Override
    protected void initWindow() {
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so a phone gets the full
        // width while a pad gets 450 dp, and the height wraps its content in both cases.
        if(DevUtils.isPad(getContext())){
            windowDeploy(ScreenUtils.dpToPx(getContext(),450),-2, Gravity.CENTER);
        }else{
            windowDeploy(-1,-2, Gravity.CENTER);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Adds 45 dp to the window's y offset from its gravity position. The attributes are read
        // and written back whole so the size and gravity set above are kept.
        attributes.y+= dip2px(getContext(),45);
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Must come before the listeners and setters below, which all use the bound view fields.
        ButterKnife.bind(this);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(resultListener!=null){
                    resultListener.onResult(false,null);
                }
                dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resultListener!=null){
                    // An empty box gives null rather than an empty string, so the listener only
                    // has to test for null.
                    resultListener.onResult(true,etContent.length()>0?etContent.getText().toString():null);
                }
                dismiss();
            }
        });
        // Reapplies the constructor's captions now that the views exist; calling the setters
        // earlier finds null views and changes nothing.
        setTitle(titleStr);
        setOk(okStr);
        setCancle(cancleStr);


    }



    @Override
    protected int initLayoutId() {
        return R.layout.dialog_order_cancle;
    }


    /**
     * Does nothing for null or empty text or before binding, and does not update titleStr. It must
     * therefore be called after initView to take effect.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            TextView tvTitle = this.tvTitle;
            if(tvTitle!=null){
                tvTitle.setText(title);
            }
        }
    }
    public void setOk(String ok){
        if(!TextUtils.isEmpty(ok)){
            TextView dialog_ok = this.dialog_ok;
            if(dialog_ok!=null){
                dialog_ok.setText(ok);
            }
        }
    }

    public void setCancle(String cancle){
        if(!TextUtils.isEmpty(cancle)){
            TextView dialog_cancel = this.dialog_cancel;
            if(dialog_cancel!=null){
                dialog_cancel.setText(cancle);
            }
        }
    }

    /**
     * Clears the typed text; has no effect before the views are bound.
     */
    public void resetEt(){
        EditText etContent = this.etContent;
        if(etContent!=null) etContent.setText("");
    }

    public void setResultListener(OnResultListener<String> resultListener) {
        this.resultListener = resultListener;
    }
}

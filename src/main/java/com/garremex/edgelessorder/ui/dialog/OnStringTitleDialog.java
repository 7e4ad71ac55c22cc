/*
 * Shows a title and a message with confirm, cancel and refuse buttons, and passes its type code
 * and attached data item to OnClickConfimListener. A type of 0 hides the refuse button and its
 * view_res divider; any other value shows them. Confirm calls confirm(type, data) and refuse calls
 * cancel(type, data), while cancel only dismisses. setRe lets one instance be reused with new text
 * and a new type.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

public class OnStringTitleDialog<T> extends BaseDialog {
   TextView tvTitle;
    TextView tvContext;
    TextView btn_cancle;
    TextView btn_confirm;
    TextView tvRefuse;
    View view_res;
    String tcontext;
    String title;
    int type;
    T data;

    private OnClickConfimListener onClickConfimListener;

    public void setData(T data) {
        this.data = data;
    }

    public OnStringTitleDialog(String title, String tcontext, int type, Context context) {
        super(context);
        this.title = title;
        this.tcontext = tcontext;
        this.type = type;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContext = (TextView) findViewById(R.id.tvContext);
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        tvRefuse = (TextView) findViewById(R.id.tvRefuse);
        view_res = findViewById(R.id.view_res);

        // The views are found before setDialogVis runs, so its null checks pass and the starting
        // type takes effect.
        tvTitle.setText(title);
        tvContext.setText(tcontext);
        setDialogVis(type);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setListener must run before
                // confirm or refuse is tapped. Confirm reports before dismissing.
                onClickConfimListener.confirm(type,data);
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuse dismisses first and then reports cancel with the same type and data.
                dismiss();
                onClickConfimListener.cancel(type,data);

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * type is stored for later button clicks, but title and content only update views that already
     * exist. They are not stored, so a later initView would show the constructor's strings.
     */
    public void setRe(String title, String content, int type) {
        this.type = type;
        if (tvTitle!=null){
            tvTitle.setText(title);
        }
        if (tvContext!=null){
            tvContext.setText(content);
        }

        setDialogVis(type);
    }

    /**
     * For example, type 0 sets both views to GONE, while type 1 or -1 sets them to VISIBLE. The
     * null checks let this run before initView.
     */
    private void setDialogVis(int type){
        if (type==0){
            if (view_res!=null){
                view_res.setVisibility(View.GONE);
            }
            if (tvRefuse!=null){
                tvRefuse.setVisibility(View.GONE);
            }

        }else {
            if (view_res!=null){
                view_res.setVisibility(View.VISIBLE);
            }
            if (tvRefuse!=null){
                tvRefuse.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.one_title_dialog;
    }


    public void setListener(OnClickConfimListener onClickConfimListener) {
        this.onClickConfimListener = onClickConfimListener;
    }

    /**
     * Declares its own T, separate from the dialog's T, because setListener takes the raw
     * interface type.
     */
    public interface OnClickConfimListener<T> {
        void confirm(int type,T data);
        void cancel(int type,T data);
    }
}

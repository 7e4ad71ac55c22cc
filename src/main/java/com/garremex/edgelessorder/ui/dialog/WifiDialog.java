/*
 * Collects a name and a port as text and passes them to a listener as a PrintlinBean. Save does
 * nothing unless both fields are non-empty, and it does not close the dialog. Cancel only
 * dismisses. setEditText clears both fields so the dialog can be shown again empty.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.PrintlinBean;

public class WifiDialog extends BaseDialog {
    @BindView(R.id.wifi_name)
    RadiusEditText wifi_name;
    @BindView(R.id.wifi_port)
    RadiusEditText wifi_port;
    @BindView(R.id.ra_cancel)
    RadiusTextView ra_cancel;
    @BindView(R.id.ra_save)
    RadiusTextView ra_save;

    OnResultLintener onResultLintener;

    public WifiDialog(Context context) {
        super(context, R.style.DialogThemes);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.bind_wifi_dialog;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ra_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ra_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name or port ends the tap silently, with no message shown.
                String name = wifi_name.getText().toString();
                String port = wifi_port.getText().toString();
                if(TextUtils.isEmpty(name)){
                    return;
                }
                if(TextUtils.isEmpty(port)){
                    return;
                }
                // The port is passed on as the typed text without being parsed, and the third
                // argument is always 0.
                PrintlinBean printlinBean = new PrintlinBean(name, port, 0);
                // The dialog is not dismissed here, and nothing happens if no listener was set.
                if(onResultLintener!=null) onResultLintener.restult(printlinBean);
            }
        });
    }

    /**
     * Each field is checked for null, so this does nothing before ButterKnife has bound the views.
     */
    public void setEditText(){
        if(wifi_name!=null) wifi_name.setText("");
        if(wifi_port!=null) wifi_port.setText("");
    }


    public void setListener(OnResultLintener onResultLintener){
        this.onResultLintener = onResultLintener;
    }

    public interface OnResultLintener{
        void restult(PrintlinBean printlinBean);

    }
}

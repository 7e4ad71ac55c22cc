/*
 * First step of password recovery: the user enters an account address, which is checked locally
 * and then sent to the server through LoginModel.exitAccount. The text watcher keeps the OK button
 * enabled only while the field has text, and shows the clear icon only when the field is
 * non-empty. Validation failures show a single ErrorDia. A status-200 reply posts a message to
 * mHandler, which opens ForgetPwdSmsVerificationActivity with the field's text as the
 * PhoneNumberEdit extra and finishes this screen. Any other status shows the server message
 * through shortShow.
 */
package com.garremex.edgelessorder.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.model.LoginModel;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.utils.ACache;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.globa.ResearchCommon;

public class ForgetPwdActity extends BaseTitleAct implements View.OnClickListener {
    private String mInputNumber;

    private Button mOkBtn;

    private LoginModel loginModel;
    private Dialog mDialog;
    private EditText mphone_edit;
    private TextView textTitle;
    private ImageView clear_img;

    /**
     * Message what-code that mHandler handles to move to the SMS verification screen.
     */
    private static final int THE_ACCOUNT_EXIT = 0;
    /**
     * Navigation runs from the handler's message and reads the edit field again when the message
     * is handled, not the value that checkNumber validated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == THE_ACCOUNT_EXIT) {
                //跳转至验证验证码并设置新密码界面
                Intent intent = new Intent();
                intent.setClass(mContext, ForgetPwdSmsVerificationActivity.class);
                intent.putExtra("PhoneNumberEdit", mphone_edit.getText().toString());
                startActivity(intent);
                // Finishing removes this screen, so going back from the verification page does not
                // return here.
                finish();
            }
        }
    };

    private TextWatcher watcher = new MyTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Enables OK whenever the field is non-empty; an empty field disables it.
            mOkBtn.setEnabled(mphone_edit.getText().toString() != null && !mphone_edit.getText().toString().equals(""));

            // The clear icon is hidden and disabled for an empty field and shown and enabled
            // otherwise, so it can't be tapped with nothing to clear.
            if (editable.length() == 0 || editable.equals("")) {
                clear_img.setVisibility(View.GONE);
                clear_img.setEnabled(false);
            } else {
                clear_img.setVisibility(View.VISIBLE);
                clear_img.setEnabled(true);
            }
        }
    };
    private ACache aCache;
    ErrorDia errorDia;
    boolean isByPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // mContext is set before any interaction because mHandler and the dialog code read
         // resources and start activities through it.
         mContext=this;
        initCompent();
        aCache = ACache.get(this);
        // loginModel must exist before the OK button's first click, which can only happen after
        // onCreate returns.
        loginModel = new LoginModel();
    }

    @Override
    public void initView() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
    }

    private void initCompent() {
        mphone_edit = findViewById(R.id.phone_edit);
        mphone_edit.addTextChangedListener(watcher);
        mOkBtn = (Button) findViewById(R.id.ok_btn);
        mOkBtn.setOnClickListener(this);

        textTitle = findViewById(R.id.text_title);
        clear_img = findViewById(R.id.clean_iv);
        clear_img.setOnClickListener(this);

    }

    /**
     * Validates in order: non-empty, then email format via ResearchCommon.checkEmail, then network
     * availability. Each failure shows an error dialog and returns before any request is made.
     */
    private void checkNumber() {
        mInputNumber = mphone_edit.getText().toString();
        if (mInputNumber != null && !mInputNumber.equals("")) {

            if (!ResearchCommon.checkEmail(mInputNumber)) {
                errorDialog(getString(R.string.input_correct_email));
                return;
            }

            if (!ResearchCommon.verifyNetwork(this)) {
                errorDialog(getString(R.string.network_error));
                return;
            }
            String phone = mphone_edit.getText().toString();
            // The loading indicator is shown before the request and cancelled first thing in the
            // result callback, whatever the status.
            showLoading(getResources().getString(R.string.net_loading), false);
            loginModel.exitAccount(phone, new MyObserver<HttpResultBean>() {
                @Override
                public void onResult(HttpResultBean httpResultBean) {
                    cancleLoading();
                    // Status 200 hands navigation to mHandler; any other status leaves the user on
                    // this screen with the server's message.
                    if (httpResultBean.getStatus() == 200) {
                        mHandler.sendEmptyMessage(THE_ACCOUNT_EXIT);
                    } else {
                        shortShow(httpResultBean.getMsg());
                    }
                }
            }, bindToLifecycle());

        } else {
            errorDialog(getString(R.string.please_enter_email));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.forget_pwd;
    }

    @Override
    public void onClick(final View view) {
        // The tapped view is disabled for 500 ms so rapid repeat taps can't send duplicate
        // requests; the postDelayed runnable re-enables it.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.ok_btn: // 下一步
                checkNumber();
                break;
            case R.id.clean_iv:
                // Clearing the text fires the watcher, which disables OK and hides the clear icon.
                mphone_edit.setText("");
                break;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    /**
     * Builds a modal hint dialog saying the new password was sent. It cannot be cancelled with
     * back, and its yes button dismisses it, drops the reference and finishes the activity.
     */
    private void createDialog(Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.normal_hint_dialog, null);
        mDialog.setContentView(view);

        mDialog.show();
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = (TextView) view.findViewById(R.id.card_title);
        textView.setText(mContext.getResources().getString(R.string.new_password_has_been_sent));
        Button button = (Button) view.findViewById(R.id.yes);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ACache obtained in onCreate when the screen is destroyed.
        aCache.clear();
    }

    /**
     * Creates a new ErrorDia only when none exists or the previous one is no longer showing, so
     * repeated errors never stack dialogs.
     */
    public void errorDialog(String content) {
        if (errorDia == null || !errorDia.isShowing()) {
            errorDia = new ErrorDia(this, content);
            errorDia.show();
        }
    }
}

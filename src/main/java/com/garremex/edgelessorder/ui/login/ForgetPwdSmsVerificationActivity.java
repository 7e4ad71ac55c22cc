/*
 * Second step of password recovery: on creation it reads the PhoneNumberEdit extra, requests a
 * verification code for it through LoginModel.registerGetCode and, on status 200, starts a
 * 60-second countdown on the resend button. mHandler drives the countdown with one delayed message
 * per second and shares mTotalTime with getVeriCode, which resets it. The user types the code into
 * VerifyCodeView, and the text watcher enables the confirm button while a code is present.
 * checkNumber requires exactly six characters, then calls LoginModel.verifyCode. On status 200 it
 * opens SetUpNewPasswordActivity with the code and number, then finishes.
 */
package com.garremex.edgelessorder.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.model.LoginModel;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.VerifyCodeView;
import com.garremex.edgelessorder.utils.toast.ToastUtils;

public class ForgetPwdSmsVerificationActivity extends BaseTitleAct implements View.OnClickListener {

    private TextView mget_verification_code_btn;
    private Button mok_btn;

    /**
     * 自定义验证码输入框
     */
    private VerifyCodeView verifyCodeView;
    private EditText et_code;
    private String mInputNumber;
    private String mInputValidCode;

    /**
     * Seconds left before the resend button re-enables; it is reset to 60 whenever a countdown
     * starts, ends or is cancelled.
     */
    private int mTotalTime = 60;

    private LoginModel loginModel;
    private TextView tv_email_tip;

    /**
     * Each tick decrements first and then displays. Starting at 60, the first tick after one
     * second shows 59; the sixtieth tick reaches 0, restores the get-code label, re-enables the
     * button and resets mTotalTime to 60 without scheduling another tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9987878) {
                mTotalTime--;
                mget_verification_code_btn.setText(mContext.getResources().getString(R.string.Countdown, mTotalTime));
                if (mTotalTime > 0) {
                    Message newMsg = mHandler.obtainMessage(9987878);
                    mHandler.sendMessageDelayed(newMsg, 1000);
                } else {
                    mTotalTime = 60;
                    mget_verification_code_btn.setText(mContext.getResources().getString(R.string.get_valid_code));
                    mget_verification_code_btn.setEnabled(true);
                }
            }
        }
    };

    private TextWatcher watcher = new MyTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Confirm is enabled only while VerifyCodeView reports a non-null, non-empty code.
            mok_btn.setEnabled(verifyCodeView.getVerifyCode() != null && !verifyCodeView.getVerifyCode().equals(""));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext and mInputNumber must be set before initCompent, which reads resources through
        // mContext and shows the number in tv_userName.
        mContext=this;
        mInputNumber = getIntent().getStringExtra("PhoneNumberEdit");
        initCompent();
        // loginModel is created before getVeriCode, which uses it to request the first code as
        // soon as the screen opens.
        loginModel = new LoginModel();
        getVeriCode();
    }

    @Override
    public void initView() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
    }

    private void initCompent() {

        tv_email_tip = findViewById(R.id.tv_email_tip);
        tv_email_tip.setVisibility(View.VISIBLE);
        TextView tv_userName = findViewById(R.id.tv_userName);
        tv_userName.setText(mContext.getResources().getString(R.string.verification_code_and_password_email) + " " + mInputNumber);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verifyCode);

        mget_verification_code_btn = (TextView) findViewById(R.id.get_valid_code_btn);
        mget_verification_code_btn.setOnClickListener(this);

        mok_btn = (Button) findViewById(R.id.buy_code);
        mok_btn.setOnClickListener(this);

        // et_code is looked up inside verifyCodeView and gets the watcher, so typing there toggles
        // the confirm button.
        et_code = (EditText) verifyCodeView.findViewById(R.id.et_code);
        et_code.addTextChangedListener(watcher);

        // The resend button starts enabled with the get-code label until the first request's
        // result arrives.
        mget_verification_code_btn.setText(mContext.getResources().getString(R.string.get_valid_code));
        mget_verification_code_btn.setEnabled(true);
    }

    private void getVeriCode() {

        showLoading(getResources().getString(R.string.net_loading), false);
        loginModel.registerGetCode(mInputNumber, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                cancleLoading();
                // mTotalTime is reset before branching so a new countdown always starts from 60.
                mTotalTime = 60;
                if (httpResultBean.getStatus() == 200) {
                    mget_verification_code_btn.setEnabled(false);
                    mget_verification_code_btn.setText(mContext.getResources().getString(R.string.Countdown, mTotalTime));
                    // The first tick is delayed one second; the button already shows 60 from the
                    // line above.
                    Message newMsg = mHandler.obtainMessage(9987878);
                    mHandler.sendMessageDelayed(newMsg, 1000); //60秒倒计时
                } else {
                    shortShow(httpResultBean.getMsg());
                    // On failure any pending tick is removed so a running countdown stops, and the
                    // button returns to its enabled get-code state.
                    mHandler.removeMessages(9987878);
                    mTotalTime = 60;
                    mget_verification_code_btn.setText(mContext.getResources().getString(R.string.get_valid_code));
                    mget_verification_code_btn.setEnabled(true);
                }
            }
        }, bindToLifecycle());
    }

    private void checkNumber() {

        mInputValidCode = verifyCodeView.getVerifyCode();

        if (mInputValidCode != null && !mInputValidCode.equals("")) {
            // Codes must be exactly six characters; for example, '12345' is rejected with a toast
            // and no request is sent.
            if (mInputValidCode.length() != 6) {
                ToastUtils.showShort(mContext, getString(R.string.The_captcha_is_illegal));
                return;
            }


            showLoading(getResources().getString(R.string.net_loading), false);
            loginModel.verifyCode(mInputNumber, mInputValidCode, new MyObserver<HttpResultBean>() {
                @Override
                public void onResult(HttpResultBean httpResultBean) {
                    cancleLoading();
                    if (httpResultBean.getStatus() == 200) {
                        //跳转到设置新密码页面
                        Intent intent = new Intent();
                        intent.setClass(ForgetPwdSmsVerificationActivity.this, SetUpNewPasswordActivity.class);
                        // The validated code and the number from the previous screen are passed as
                        // the code and phone extras.
                        intent.putExtra("code", mInputValidCode);
                        intent.putExtra("phone", mInputNumber);
                        startActivity(intent);
                        finish();
                    } else {
                        shortShow(httpResultBean.getMsg());
                    }
                }
            }, bindToLifecycle());
        } else {
            ToastUtils.showShort(mContext, getString(R.string.please_input_valid_hint));
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_sms_verification;
    }

    @Override
    public void onClick(final View view) {
        // The tapped view is disabled for 500 ms to block double taps. Afterwards it is re-enabled
        // unless it is the resend button and a countdown tick is still pending, which keeps that
        // button locked while counting down.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.get_valid_code_btn:
                getVeriCode();
                break;
            case R.id.buy_code:
                checkNumber();
                break;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != mget_verification_code_btn || !mHandler.hasMessages(9987878)) {
                    view.setEnabled(true);
                }
            }
        }, 500);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the handler does not update the button after the activity
        // is destroyed.
        mHandler.removeMessages(9987878);
        super.onDestroy();
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

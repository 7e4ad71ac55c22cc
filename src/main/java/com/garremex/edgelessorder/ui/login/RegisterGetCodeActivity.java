/*
 * Drives the code-verification step of sign-up: it reads the account (phone number or email) and
 * password from the launching intent, requests a code as soon as the view is built, and lets the
 * user resend or submit a six-digit code. A successful code request sends the Handler a message
 * that starts a 60-second countdown on the resend button, stepped once per second by delayed
 * messages that share mTotalTime. Submitting goes through checkNumber, then register, then
 * onRegResult, which on success stores the account, posts a "register_code" event, opens
 * SetAvatarAndNameActivity and finishes this screen.
 */
package com.garremex.edgelessorder.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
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
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.http.model.LoginModel;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.VerifyCodeView;
import com.garremex.edgelessorder.utils.globa.ResearchCommon;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 验证码
 *
 */

public class RegisterGetCodeActivity extends BaseTitleAct implements View.OnClickListener {

    private TextView mget_valid_code_btn;
    private TextView tv_email_tip;
    private Button mbuy_code;
    private VerifyCodeView verifyCodeView;
    private LoginModel loginModel;
    private boolean mIsCheck = true;
    /**
     * Seconds left on the resend countdown; set to 60 whenever a countdown starts or ends, and
     * lowered by one on each tick message.
     */
    private int mTotalTime = 60;
    private EditText et_code;
    @Override
    public int getLayoutId() {
        return R.layout.activity_register_set_password;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public void loadData() {

    }
    private String mInputNumber;
    private String mInputPwd;
    private String mInputValidCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Drops the queued countdown tick so the Handler does not update this activity's views
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
        mContext = this;

        // The extras "PhoneNumberEdit" and "pwd" come from the launching screen; mInputNumber is
        // both where the code is sent and the account that gets registered.
        mInputNumber = getIntent().getStringExtra("PhoneNumberEdit");
        Log.e("手机号","::"+mInputNumber);
        mInputPwd = getIntent().getStringExtra("pwd");
        initCompent();
        // The first code request fires on entry, so the user does not have to press the resend
        // button the first time.
        getVeriCode();
    }

    private void initCompent() {

        tv_email_tip = findViewById(R.id.tv_email_tip);
        // When the account passes the email check, the tip is shown and the header names the email
        // address the code goes to.
        if (ResearchCommon.checkEmail(mInputNumber)) {
            tv_email_tip.setVisibility(View.VISIBLE);
            TextView mtextView_userName = (TextView) findViewById(R.id.tv_userName);
            mtextView_userName.setText(mContext.getResources().getString(R.string.verification_code_and_password_email) + " " + mInputNumber);
        }

        verifyCodeView = findViewById(R.id.verifyCode);
        mget_valid_code_btn = (TextView) findViewById(R.id.get_valid_code_btn);
        mget_valid_code_btn.setOnClickListener(this);
        mbuy_code = (Button) findViewById(R.id.buy_code);
        mbuy_code.setBackgroundColor(Color.parseColor("#7491E9"));
        mbuy_code.setOnClickListener(this);
        // The EditText lives inside VerifyCodeView, so the watcher goes on it to keep the submit
        // button enabled only while some code has been typed.
        et_code = verifyCodeView.findViewById(R.id.et_code);
        et_code.addTextChangedListener(watcher);
        mget_valid_code_btn.setText(mContext.getResources().getString(R.string.get_valid_code));
        mget_valid_code_btn.setEnabled(true);

        loginModel = new LoginModel();

    }

    private void checkNumber() {
        mInputValidCode = verifyCodeView.getVerifyCode();
        // Checks run in order: empty, then length other than 6, then mIsCheck; only input that
        // passes all three reaches register().
        if (mInputValidCode == null || mInputValidCode.equals("")) {
            ToastUtils.showShort(mContext, getResources().getString(R.string.please_input_valid_hint));
        } else if(mInputValidCode.length() != 6){
            ToastUtils.showShort(mContext,getResources().getString(R.string.The_captcha_is_illegal));
        }else if (!mIsCheck) {
            ToastUtils.showShort(mContext, getResources().getString(R.string.check_protrol_hint));
        } else {
            register();
        }

    }



    private void register() {
        //网络
        if (!ResearchCommon.verifyNetwork(this)) {
            shortShow(getResources().getString(R.string.network_error));
            return;
        }
        // The code is already known to be six characters and is sent to the server as an int, so
        // it must be all digits for parseInt to succeed.
        int code = Integer.parseInt(mInputValidCode);
        showLoading(getResources().getString(R.string.net_loading),false);
        // The loading dialog is dismissed in onResult before the reply is handled, and
        // bindToLifecycle ties the request to this activity's lifecycle.
        loginModel.getRegister(mInputNumber, mInputPwd, code, new MyObserver<HttpResultBean<UserEntity>>() {
            @Override
            public void onResult(HttpResultBean<UserEntity> httpResultBean) {
                cancleLoading();
                onRegResult(httpResultBean);

            }
        }, bindToLifecycle());


    }

    private void onRegResult(HttpResultBean<UserEntity> httpResultBean) {
        // A status of 200 with null data takes neither branch, so nothing happens: no navigation
        // and no message.
        if (httpResultBean.getStatus() == 200) {
            //跳转
            if (httpResultBean.getData() != null){

                UserSharePrence.getUserSharePrence(mContext).saveRegisterAccount(httpResultBean.getData().getAccount(), mInputPwd);
                // Posted before this screen finishes, so observers of "register_code" learn that
                // registration succeeded.
                LiveEventBus.get("register_code", String.class).post("success");
                Intent intent = new Intent();
                intent.setClass(mContext, SetAvatarAndNameActivity.class);
                // The whole UserEntity goes to the next screen under the key "login_mag".
                intent.putExtra("login_mag",httpResultBean.getData());
                startActivity(intent);
                finish();
            }

        } else {
            shortShow(httpResultBean.getMsg());
        }
    }

    private void getVeriCode() {
        showLoading(getResources().getString(R.string.net_loading),false);
        // Uses the same blocking loading dialog as register, and the reply is handled in
        // onGetCode.
        loginModel.registerGetCode(mInputNumber, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean o) {
                cancleLoading();
                onGetCode(o);
            }
        }, bindToLifecycle());

    }
    boolean isFirst = true;
    private void onGetCode(HttpResultBean o) {
        if (o.getStatus()==200){
            mHandler.sendEmptyMessage(3232322);
        }else {
            // the first failed request is retried once silently
            if (isFirst){
                getVeriCode();
            }else {
                shortShow(o.getMsg());
            }

        }
        // Set to false after any reply, success included, so only a failure of the first request
        // is retried. The retry is already sent by now, so if it fails too, its message is shown.
        isFirst = false;
    }

    @Override
    public void onClick(final View v) {
        // Disabling the tapped view for 500 ms keeps double taps from sending duplicate code or
        // register requests.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.get_valid_code_btn:
                getVeriCode();
                break;
            case R.id.buy_code:
                checkNumber();
                break;
        }
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay the submit button is re-enabled. The resend button stays
                // disabled while a countdown tick is queued, so during a countdown only the
                // countdown's end turns it back on.
                if (v != mget_valid_code_btn || !mHandler.hasMessages(9987878)) {
                    v.setEnabled(true);
                }
            }
        }, 500);
    }

    private MyTextWatcher watcher = new MyTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            // An empty code disables submit, and a null verifyCodeView keeps it disabled as well.
            mbuy_code.setEnabled(verifyCodeView == null ? false : !verifyCodeView.getVerifyCode().equals(""));

        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // code sent: start the countdown
                case 3232322:
                    mTotalTime = 60;
                    // Removing any queued tick before scheduling a new one stops a resend from
                    // running two countdowns at once, which would make the number drop twice per
                    // second.
                    mHandler.removeMessages(9987878);
                    mget_valid_code_btn.setEnabled(false);
                    mget_valid_code_btn.setText(mContext.getResources().getString(R.string.Countdown, mTotalTime));
                    Message newMsg = mHandler.obtainMessage(9987878);
                    mHandler.sendMessageDelayed(newMsg, 1000);
                    break;
                // countdown tick
                case 9987878:
                    // Example: starting at 60, the first tick one second later shows 59. The tick
                    // that brings it to 0 schedules no further tick, resets it to 60, restores the
                    // resend label and enables the button.
                    mTotalTime--;
                    mget_valid_code_btn.setText(mContext.getResources().getString(R.string.Countdown, mTotalTime));
                    if (mTotalTime > 0) {
                        Message newMsg1 = mHandler.obtainMessage(9987878);
                        mHandler.sendMessageDelayed(newMsg1, 1000);
                    } else {
                        mTotalTime = 60;
                        mget_valid_code_btn.setText(mContext.getResources().getString(R.string.get_valid_code));
                        mget_valid_code_btn.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }

        }
    };

}

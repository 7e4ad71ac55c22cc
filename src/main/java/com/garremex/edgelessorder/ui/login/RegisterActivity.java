/*
 * Runs the first registration step: the user enters an email and a password, checkNumber validates
 * them locally and sends them to LoginModel.verifyAccount, and a 200 reply opens
 * RegisterGetCodeActivity with both values while this screen finishes. Any other reply shows the
 * server message through shortShow and keeps the form. Taps on the submit button, the
 * show-password box and the clear icon all go through onClick, which initView registers as their
 * listener.
 */
package com.garremex.edgelessorder.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.garremex.edgelessorder.utils.globa.ResearchCommon;
import com.garremex.edgelessorder.utils.NetWorkUtil;

public class RegisterActivity extends BaseTitleAct implements View.OnClickListener {



    /**
     * Submit button; initView forces it visible and routes its taps to checkNumber.
     */
    private Button mBuyCodeBtn;

    /**
     * The account field is validated as an email address in checkNumber.
     */
    private EditText mPhoneNumberEdit, et_pwd;
    private TextView textTitle;
    /**
     * Raw texts captured by checkNumber for validation; the request itself reads the fields again.
     */
    private String mInputNumber, mPwd;
    private CheckBox mCkeckBox;
    private LoginModel loginModel;

    ErrorDia errorDia;
    private ImageView clear_img;

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
        mBuyCodeBtn = findViewById(R.id.buy_code);
        mBuyCodeBtn.setVisibility(View.VISIBLE);
        clear_img = findViewById(R.id.clean_iv);
        clear_img.setOnClickListener(this);

        mBuyCodeBtn.setOnClickListener(this);
        mPhoneNumberEdit = (EditText) findViewById(R.id.phone_number);
        // Focus starts on the account field.
        mPhoneNumberEdit.requestFocus();// 添加一个获取焦点的过程
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        mCkeckBox = findViewById(R.id.cb_showPwd);
        mCkeckBox.setOnClickListener(this);
        loginModel = new LoginModel();
    }

    @Override
    public void onClick(View view) {
        // The view is disabled only while the handler runs and is enabled again before onClick
        // returns, so it does not hold off later taps the way LoginActivity's 500 ms delay does.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.buy_code:
                checkNumber();
                break;
            case R.id.cb_showPwd:
                changePwdType();
                break;
            case R.id.clean_iv://清除文本
                // The clear icon empties only the account field; the password stays.
                mPhoneNumberEdit.setText("");
                break;
            default:
                break;
        }
        view.setEnabled(true);
    }

    /**
     * Checked shows the password as plain text and unchecked masks it; the cursor is put back at
     * the end after each switch.
     */
    private void changePwdType() {
        if (mCkeckBox.isChecked()) {
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_pwd.setSelection(et_pwd.getText().length());
        } else {
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_pwd.setSelection(et_pwd.getText().length());
        }
    }

    /**
     * Unlike login, the inputs are not trimmed. The format check runs before the empty check, so
     * empty input is judged by ResearchCommon.checkEmail first.
     */
    private void checkNumber() {
        mInputNumber = mPhoneNumberEdit.getText().toString();
        mPwd = et_pwd.getText().toString();
        if (!ResearchCommon.checkEmail(mInputNumber)) {
            errorDialog(getString(R.string.input_correct_email));
            return;
        }
        if (TextUtils.isEmpty(mInputNumber)) {
            errorDialog(getString(R.string.please_input_phone_number));
            return;
        }
        // The password must be 8 to 20 characters inclusive: 7 fails, 8 and 20 pass, 21 fails, and
        // empty counts as too short.
        if (TextUtils.isEmpty(mPwd) || mPwd.length() < 8 || mPwd.length() > 20) {
            errorDialog(getString(R.string.password_length_not_less_chan_eight));
            return;
        }
        if (!ResearchCommon.pswCheck(mPwd)) {
            errorDialog(getString(R.string.password_format_Verification_error));
            return;
        }
        // The network check comes last, so input errors are reported first even when offline.
        if (!NetWorkUtil.isNetWorkAvailable(this)) {
            errorDialog(getString(R.string.network_error));
            return;
        }
        showLoading(getString(R.string.registration), false);

        // The field text is read again here; it matches mInputNumber unless the field changed in
        // between.
        String phoneNumber = mPhoneNumberEdit.getText().toString();
        loginModel.verifyAccount(phoneNumber, et_pwd.getText().toString(), new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean bean) {
                cancleLoading();
                // On success both raw values go to the code screen under the extras
                // "PhoneNumberEdit" and "pwd". This screen then finishes, so back from the code
                // screen does not return here.
                if (bean.getStatus() == 200) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, RegisterGetCodeActivity.class);
                    intent.putExtra("PhoneNumberEdit", mPhoneNumberEdit.getText().toString());
                    intent.putExtra("pwd", et_pwd.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    shortShow(bean.getMsg());
                }
            }
        }, bindToLifecycle());

    }

    public void errorDialog(String msg) {
        // Null or empty messages are dropped without a dialog; every other message gets a new
        // ErrorDia kept in errorDia.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        errorDia = new ErrorDia(this, msg);
        errorDia.show();
    }

}

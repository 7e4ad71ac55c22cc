/*
 * Lets a user set a new password, using the phone number passed in the intent that opened this
 * screen. Typed passwords lose any spaces as they are entered. Tapping OK runs inspectPassword,
 * which checks length, format, that the two entries match and that the network is up. Only if
 * every check passes does resetPassword send the request; otherwise an ErrorDia shows one message.
 * onClick routes the OK button and the two show-password checkboxes, and briefly disables
 * whichever view was tapped.
 */
package com.garremex.edgelessorder.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.model.LoginModel;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.globa.ResearchCommon;

/**
 * 设置新密码
 */

public class SetUpNewPasswordActivity extends BaseTitleAct implements View.OnClickListener {

    private Button mOkBtn;
    private EditText mNewPwdEdit;
    private EditText mConfirmPwdEdit;//重复密码
    /**
     * Filled by inspectPassword just before resetPassword reads it, so it holds the last checked
     * value, not live text.
     */
    private String mInputNewPwd;
    private String mInputConfirmPwd;
    /**
     * Taken from the "phone" intent extra and sent with the reset request.
     */
    private String mPhoneNumber;
    private CheckBox cb_showRePwd, cb_showPwd;//设置模式
    private String mcode;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPhoneNumber = getIntent().getStringExtra("phone");

        mcode = getIntent().getStringExtra("code");
        initCompent();
    }

    @Override
    public void initView() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void loadData() {

    }

    private void initCompent() {
        mOkBtn = findViewById(R.id.ok);
        // Stays off until the new-password field has text; only that field's watcher toggles it,
        // so the confirm field alone never enables OK.
        mOkBtn.setEnabled(false);
        mOkBtn.setOnClickListener(this);
        mNewPwdEdit = findViewById(R.id.new_pwd);
        mConfirmPwdEdit = findViewById(R.id.confirm_pwd);
        cb_showRePwd = findViewById(R.id.cb_showRePwd);
        cb_showPwd = findViewById(R.id.cb_showPwd);
        cb_showPwd.setOnClickListener(this);
        cb_showRePwd.setOnClickListener(this);

        mNewPwdEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mOkBtn.setEnabled(true);
                } else {
                    mOkBtn.setEnabled(false);
                }

                // 去掉输入中的空格
                if (s.toString().contains(" ")) {
                    // Splitting on " " and joining the pieces removes every space, e.g. "ab c"
                    // gives "abc". The setText call fires this watcher again, but the new text has
                    // no space, so it does not loop further.
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mNewPwdEdit.setText(str1);
                    mNewPwdEdit.setSelection(start);
                }

            }
        });
        mConfirmPwdEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mConfirmPwdEdit.setText(str1);
                    mConfirmPwdEdit.setSelection(start);
                }
            }
        });
        loginModel = new LoginModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up_new_password;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    /**
     * 校验密码，通过则重置密码，否则弹出错误提示
     */
    private void inspectPassword() {
        mInputNewPwd = mNewPwdEdit.getText().toString();
        mInputConfirmPwd = mConfirmPwdEdit.getText().toString();

        String tip = null;
        boolean pwdIsEquals = true;
        // The mismatch message is set first so that later checks can overwrite it. A length,
        // format or network problem therefore wins over a mismatch.
        if (!mInputNewPwd.equals(mInputConfirmPwd)) {
            pwdIsEquals = false;
            tip = mContext.getResources().getString(R.string.check_pwd_hint);
        }

        boolean finish = false;
        // Both entries must be 8 to 20 characters. For example, "abc" against "abd" fails here and
        // shows the length message, not the mismatch one.
        if (!TextUtils.isEmpty(mInputNewPwd)
                && mInputNewPwd.length() >= 8 && mInputNewPwd.length() <= 20
                && !TextUtils.isEmpty(mInputConfirmPwd) && mInputConfirmPwd.length() >= 8
                && mInputConfirmPwd.length() <= 20) {

            if (ResearchCommon.pswCheck(mInputNewPwd)) {
                // Format passed, so success now depends only on the two entries being equal.
                finish = pwdIsEquals;
            } else {
                tip = mContext.getResources().getString(R.string.password_format_Verification_error);
            }

        } else {
            tip = mContext.getResources().getString(R.string.password_length_not_less_chan_eight);
        }

        // Checked last so that a missing network overrides every earlier result and message.
        if (!ResearchCommon.verifyNetwork(this)) {
            finish = false;
            tip = getString(R.string.network_error);
        }

        if (finish) {
            resetPassword();

        } else {
           errorDialog(tip);
        }
    }

    private void resetPassword() {
        showLoading(getResources().getString(R.string.net_loading), false);
        // Sends both entries and the phone number; the subscription is bound to this activity's
        // lifecycle.
        loginModel.restPwd(mInputNewPwd, mInputConfirmPwd, mPhoneNumber, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean hrb) {
                cancleLoading();
                // Status 200 closes the screen; any other status shows the server's message as a
                // short toast.
                if (hrb.getStatus() == 200) {
                    finish();
                } else {
                    shortShow(hrb.getMsg());
                }
            }
        }, bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        // Disables the tapped view for 500 ms so that rapid repeat taps cannot send a second reset
        // request or toggle twice. A checkbox has already flipped its checked state by the time
        // this runs.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.ok:
                inspectPassword();
                break;
            case R.id.cb_showPwd:
                changePwdType();
                break;
            case R.id.cb_showRePwd:
                changeRePwdType();
                break;
        }
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 500);
    }

    private void changePwdType() {
        // isChecked is the state after the tap. Checked shows the text in plain form and unchecked
        // masks it; the cursor is then moved to the end of the text.
        if (cb_showPwd.isChecked()) {
            mNewPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mNewPwdEdit.setSelection(mNewPwdEdit.getText().length());
        } else {
            mNewPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mNewPwdEdit.setSelection(mNewPwdEdit.getText().length());
        }
    }

    private void changeRePwdType() {
        if (cb_showRePwd.isChecked()) {
            mConfirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mConfirmPwdEdit.setSelection(mConfirmPwdEdit.getText().length());
        } else {
            mConfirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mConfirmPwdEdit.setSelection(mConfirmPwdEdit.getText().length());
        }
    }
    ErrorDia errorDia;
    /**
     * Builds a new dialog on each call, and the field keeps only the latest one.
     */
    public void errorDialog(String tip) {
        errorDia = new ErrorDia(this, tip);
        errorDia.show();
    }


}

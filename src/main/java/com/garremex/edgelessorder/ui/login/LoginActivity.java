/*
 * Runs the email-and-password login screen. On creation it restores the last saved account and
 * resets app-wide state through AppManager, GoodsCache and MyAudioManager, then handles taps
 * through onViewClicked. A login tap goes checkLogin, then getLogin, then LoginModel. A 200
 * response is written into the static Contants fields, UserSharePrence and MyApp before a
 * store-setup, pad or phone main screen is opened. Two LiveEventBus channels let other screens
 * close this one or refill the form, and controlKeyboardLayout scrolls the root so the soft
 * keyboard does not cover the login button.
 */
package com.garremex.edgelessorder.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.WebViewActivity;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.http.model.LoginModel;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.ui.dialog.inter.OnOkListener;
import com.garremex.edgelessorder.ui.main.PadMainActivity;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.ACache;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.globa.ResearchCommon;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class LoginActivity extends BaseTitleAct {

    public static final int REGISTER_MESSAGE = 12323423;
    private Boolean loginState = false;
    private int POPUPWINDOW_UPDATE = 3233333;
    private Boolean isShowPassword = loginState;//登陆密码显示
    private boolean isStop = false;
    private boolean isTempEmail = false;
    private String tempAreaNum = "";
    private String tempNumber = "";
    private String tempPassWord = "";
    private String tempEmail = "";
    private String phoneET = "";
    private String emailET = "";
    private String phonePwd = "";
    private String emailPwd = "";
    private String TAG = "登录";
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.v_line)
    View ll;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_showPwd)
    CheckBox cbShowPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    CheckBox tvForget;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.registration_protocol_textview)
    TextView registration_protocol_textview;
    @BindView(R.id.check_agree)
    CheckBox agreementCheck;
    @BindView(R.id.tv_debug)
    TextView debugTx;

    ErrorDia errorDia;
    private Boolean isRegister = isShowPassword;//注册密码显示
    /**
     * Created in onCreate and used by getLogin for the login request.
     */
    private LoginModel loginModel;

    @Override
    public void initView() {
        TitleBarView view = findViewById(R.id.title_bar);
        view.setBackgroundColor(Color.WHITE);
        view.setDividerVisible(false);

        // Any screen can post "LoginAct" on the "finsh_act" channel to close this activity; any
        // other string is ignored.
        LiveEventBus.get("finsh_act", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if ("LoginAct".equals(s)) {
                    finish();
                }
            }
        });

        // A "success" post on "register_code" refills the form from UserSharePrence, so account
        // details saved elsewhere show up without reopening this screen.
        LiveEventBus.get("register_code", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if ("success".equals(s)){
                    showLoginUserMessage();
                }
            }
        });
    }

    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        aCache = ACache.get(this);

        // Needs both views already bound, so it runs after ButterKnife.bind.
        controlKeyboardLayout(ll_root, btnLogin);
        showLoginUserMessage();
        AppManager.getAppManager().finishAllExclude(LoginActivity.class);
        loginModel = new LoginModel();
        MyAudioManager.getIns().stopRingUpVoice();

        GoodsCache.getIns().clear();

        // A view holds one click listener, so this call replaces the one ButterKnife.bind set on
        // the same view: taps on the protocol text open the agreement page here and do not reach
        // onViewClicked. The page path is relative and carries the current app language as the
        // lang query value.
        registration_protocol_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "public/take.php/seller/user/useragreement?lang=" + MyApp.getInstance().getLocalLanguage());
                intent.putExtra("title", getString(R.string.the_registration_protocol_bg));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.cb_showPwd, R.id.tv_forget, R.id.tv_register, R.id.registration_protocol_textview, R.id.check_agree})
    public void onViewClicked(View view) {
        // The soft keyboard is hidden first, whichever view was tapped.
        hideInput();
        // The tapped view stays disabled until the Runnable posted below re-enables it 500 ms
        // later, which blocks repeat taps on it within that window.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.registration_protocol_textview: // 禁止快速点击
                break;
            case R.id.btn_login://登录
                checkLogin();
                break;
            case R.id.cb_showPwd:
                changePwdType();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActity.class));
                break;
            case R.id.tv_register:
                // Request code 0 is matched in onActivityResult, where result code 1 closes this
                // screen.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 0);
                break;
            case R.id.check_agree:
                // The login button follows the agreement box: checked enables it with the active
                // background, unchecked disables it with the disabled one. The delayed re-enable
                // below touches only the tapped checkbox, so the button state set here is kept.
                if (agreementCheck.isChecked()) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundResource(R.drawable.login_btn_activie);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.login_btn_unable);
                }
                break;
        }

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses etEmail's window token, which covers whichever field has focus since both live in
        // the same window; HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in
        // place.
        imm.hideSoftInputFromWindow(etEmail.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换密码如图
     */
    private void changePwdType() {
        // Checked shows the password as plain text and unchecked masks it; in both cases the
        // cursor is put back at the end of the text after the switch.
        if (cbShowPwd.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().length());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().length());
        }
    }

    /**
     * Screen Y of the login button's bottom edge in pixels; 0 until the first layout pass has
     * measured the button.
     */
    int btnY = 0;

    // 防止弹出键盘遮挡按钮
    private void controlKeyboardLayout(final View root, final View btn) {
        // One-shot listener: it records the button bottom after the first layout and then removes
        // itself, so btnY keeps the unscrolled position and is not shifted by the scrolling below.
        btn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                btn.getLocationOnScreen(location);
                btnY = location[1] + btn.getHeight();
                btn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Runs on every layout change of the root, including when the keyboard opens and closes.
        // offset is how far the button bottom lies below the visible window bottom: with btnY 1500
        // and a visible bottom of 1200 it is 300, so the root scrolls up 300 px. An overlap of 100
        // px or less, or the negative value while btnY is still 0, resets the scroll to 0.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);

                int offset = btnY - rect.bottom;
                if (offset > 100) {
                    root.scrollTo(0, offset);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * The checks run in order and each failure overwrites msg, so when several fail the dialog
     * shows the last one's text; for example, with no network the network message replaces any
     * input error. Both inputs are trimmed before they are checked and sent.
     */
    private void checkLogin() {
        String email = etEmail.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        Boolean flag = true;
        String msg = "";

        if (email.equals("")) {
            flag = false;
            msg = getString(R.string.please_enter_email);
        } else if (password.equals("")) {
            flag = false;
            msg = getString(R.string.please_input_a_password);
        }
        if (!ResearchCommon.checkEmail(email)) {
            flag = false;
            msg = getString(R.string.input_correct_email);
        }
        if (!ResearchCommon.verifyNetwork(LoginActivity.this)) {
            flag = false;
            msg = getString(R.string.network_error);
        }
        if (flag) {
            getLogin(email, password);
        } else {
            errorDialog(msg);
        }
    }

    private void getLogin(final String username, final String password) {
        // The loading dialog opened here is closed at the start of onResult for every status.
        showLoading(getResources().getString(R.string.net_loading), false);
        loginModel.getLogin(username, password, new MyObserver<HttpResultBean<UserEntity>>() {
            @Override
            public void onResult(final HttpResultBean<UserEntity> resultBean) {
                cancleLoading();
                if (resultBean.getStatus() == 200) {
                    // A 200 with null data only closes the loading dialog and leaves the user on
                    // this screen.
                    if (resultBean.getData() != null) {
                        // The token, seller id and store id are kept in static Contants fields for
                        // other code to read; storeid keeps its earlier value when the response
                        // has no store.
                        Contants.TEST_TOKEN = resultBean.getData().getToken();
                        Contants.TEST_ID = resultBean.getData().getSellerid();
                        if (resultBean.getData().getStoreEntity() != null) {
                            Contants.storeid = resultBean.getData().getStoreEntity().getId();
                        }
                        // The entered, trimmed username and password are saved along with the
                        // login result.
                        UserSharePrence.getUserSharePrence(mContext).saveLoginResult(resultBean.getData());
                        UserSharePrence.getUserSharePrence(mContext).saveRegisterAccount(username, password);

                        // 更新当前用户数据
                        MyApp.getInstance().setLoginUserInfo(resultBean.getData());

                        // An account without a store goes to the avatar-and-name setup screen with
                        // the full user entity and isLogin true, and this screen stays open.
                        // Otherwise DevUtils.isPad picks the pad or the phone main screen, and
                        // only that path finishes login.
                        if (resultBean.getData().getStoreEntity() == null) {
                            Intent intent = new Intent(getMyAct(), SetAvatarAndNameActivity.class);
                            intent.putExtra("login_mag", resultBean.getData());
                            intent.putExtra("isLogin", true);
                            startActivity(intent);
                        } else {
                            if (DevUtils.isPad(getMyAct())) {
                                startActivity(new Intent(getMyAct(), PadMainActivity.class));
                            } else {
                                startActivity(new Intent(getMyAct(), MainPhoneActivity.class));

                            }
                            finish();
                        }
                    }
                } else {
                    // Any non-200 status shows the server message. On confirm, Code.LGOIN_NO_STORE
                    // also opens the same setup screen as a store-less 200, passing whatever data
                    // came with the error, which may be null.
                    new ErrorDia(getMyAct(), resultBean.getMsg()).setOnOkListener(new OnOkListener() {
                        @Override
                        public void onConfirm(Object o, Dialog errorDia) {
                            if (resultBean.getStatus() == Code.LGOIN_NO_STORE) {
                                Intent intent = new Intent(getMyAct(), SetAvatarAndNameActivity.class);
                                intent.putExtra("login_mag", resultBean.getData());
                                intent.putExtra("isLogin", true);
                                startActivity(intent);
                            }
                            errorDia.dismiss();
                        }
                    }).show();
                }
            }
        }, bindToLifecycle());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that no view consumed reaches the activity and hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideInput();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed on key down and exits the app through AppManager; returning true
            // stops the default back handling, which would only finish this screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppManager.getAppManager().AppExit(this);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the register screen's request code 0 together with result code 1 closes login; any
        // other result leaves it open.
        if (requestCode == 0 && resultCode == 1) {
            finish();
        }
    }

    /**
     * 显示最后一次登录用户的信息
     */
    private void showLoginUserMessage() {
        // Called from onCreate and on a "success" register_code event; it fills the email field
        // with the saved account and the password field with the saved password, or "" when none
        // is stored.
        String account = UserSharePrence.getUserSharePrence(this).getRegisterAccount();

        etEmail.setText(account);

        String pwd = UserSharePrence.getUserSharePrence(this).getCurrentLoginPwd();
        etPwd.setText(pwd == null ? "" : pwd);

    }

    public void errorDialog(String msg) {
        // Each call builds a new dialog and keeps the latest one in errorDia; unlike
        // RegisterActivity, an empty message is still shown.
        errorDia = new ErrorDia(this, msg);
        errorDia.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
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
    protected void onStop() {
        isStop = true;
        tempEmail = etEmail.getText().toString().trim();
        tempPassWord = etPwd.getText().toString().trim();
        super.onStop();
    }

}

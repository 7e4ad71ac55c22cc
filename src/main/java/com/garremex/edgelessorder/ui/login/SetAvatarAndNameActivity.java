/*
 * Collects a shop's profile and sends it to the server as one multipart POST: name, tax value,
 * logo image, intro, details, table count, area and street address. The intent supplies the
 * UserEntity whose seller id and token go with the request, plus an isLogin flag that decides what
 * happens after a successful save. The logo comes from an action sheet that requests storage and
 * camera permissions, then opens a camera or gallery picker with square cropping; onActivityResult
 * stores the compressed file path. The area comes from a list fetched on first use and shown in
 * SelectAreaDialog. Its selection fills the country, province, city and county fields that
 * completeUserMag later sends.
 */
package com.garremex.edgelessorder.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.OkHttpParamUtls;
import com.garremex.edgelessorder.base.net.OkHttpUtils;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.BaseHttpResult;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.SelectAreaDialog;
import com.garremex.edgelessorder.ui.main.PadMainActivity;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.ScreenUtils;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.garremex.edgelessorder.utils.permissions.Permission;
import com.garremex.edgelessorder.utils.permissions.RxPermissions;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetAvatarAndNameActivity extends BaseTitleAct implements View.OnClickListener {
    /**
     * Request code for the storage permission asked in onCreate; onRequestPermissionsResult only
     * reacts to this value.
     */
    private static final int PERMISSION_WRITE_STROAGE = 12;
    TextView tvArea;
    SelectAreaDialog areaDialog;
    UIActionSheetDialog picSheet;
    /**
     * Read from the intent in onCreate. When true, a successful save stores the login result and
     * opens the main screen; otherwise the screen just closes.
     */
    boolean isLogin = false;

    //跳转注册成功界面
    private Button mregister_successful_btn;
    private Context context;
    /**
     * Area list cached after the first successful fetch in loadAddr; while it is null or empty,
     * showAddrDialog fetches instead of showing the dialog.
     */
    List<AreaBean> areaBeans;

    private LinearLayout ll_header, ll_nickName, ll_sign;
    private ImageView cv_header;
    /**
     * Compressed path of the picked logo. It stays null until a picture returns through
     * onActivityResult, and the submit checks stop while it is null.
     */
    private String mImageFilePath;
    private EditText nickname_edit,tax_edit,intro_edit,detlis_edit;
    private EditText etAddr, etTable;
    /**
     * Closes the screen when it receives the message code that completeUserMag sends after a
     * successful save outside the login flow.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3232322) {
                finish();
            }
        }
    };
    private UserEntity userEntity;
    private String uid = "";
    /**
     * Time in milliseconds of the last tap on the picture sheet; because it starts at 0, the first
     * tap always passes the 500 ms check.
     */
    private long clickTAGTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Runs first so userEntity is set; completeUserMag only sends the request when it is
        // non-null.
        getIntentData();
        initCompent();
        uid = getIntent().getStringExtra("uid");
        isLogin = getIntent().getBooleanExtra("isLogin",false);
        // Asks for storage access up front when it is missing; the answer arrives in
        // onRequestPermissionsResult with request code 12.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE_STROAGE);
        }

    }

    private void getIntentData() {
        // The UserEntity travels under the key login_mag; it is null if the caller did not add it.
        userEntity = (UserEntity) getIntent().getSerializableExtra("login_mag");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_avatar_and_name;
    }

    @Override
    public void initView() {

    }


    /**
     * Styles the title bar and binds the views. The header row, name row, sign row, finish button
     * and area row all send their clicks to onClick.
     */
    private void initCompent() {
        getTitleBarView().setLeftTextDrawable(R.mipmap.base_back_black);
        getTitleBarView().setBgColor(getResources().getColor(R.color.white));
        getTitleBarView().setTitleMainTextColor(getResources().getColor(R.color.black));
        mregister_successful_btn = (Button) findViewById(R.id.register_successful_btn);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        cv_header = (ImageView) findViewById(R.id.cv_header);

        ll_header.setOnClickListener(this);
        ll_nickName.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        mregister_successful_btn.setOnClickListener(this);
        nickname_edit = (EditText) findViewById(R.id.nickname_edit);
        tax_edit = (EditText) findViewById(R.id.tax_edit);
        intro_edit = (EditText) findViewById(R.id.intro_edit);
        detlis_edit = (EditText) findViewById(R.id.detlis_edit);
        etTable = (EditText) findViewById(R.id.etTable);
        findViewById(R.id.llArea).setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tvArea);
        etAddr = (EditText) findViewById(R.id.etAddr);
    }


    @Override
    public void onClick(View v) {
        // The tapped view is disabled while the handler runs, and every return path, including
        // each failed check, enables it again. Rows with a listener but no case here, such as
        // ll_nickName and ll_sign, just reach the final re-enable.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.register_successful_btn://完成
                String shop_vat = tax_edit.getText().toString();
                String shop_name = nickname_edit.getText().toString();
                String shop_address = etAddr.getText().toString();
                // The store name must be 2 to 20 characters: "A" fails with a toast, "Ab" passes,
                // and 21 characters fail again.
                if (shop_name.length() < 2 || shop_name.length() > 20) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.storename_limit));
                    v.setEnabled(true);
                    return;
                }
                // The checks run in the order name, tax, logo, address, and only the first one
                // that fails shows its toast.
                if (tax_edit.length() < 1 || TextUtils.isEmpty(shop_vat)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.shiu_must_in));
                    v.setEnabled(true);
                    return;
                }
                if (mImageFilePath == null) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.shop_image_cannot_empty));
                    v.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(shop_address)) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_enter_address));
                    v.setEnabled(true);
                    return;
                }
                // All four checks passed. Intro, details and table number are optional and are
                // read inside completeUserMag.
                completeUserMag();
                break;
            case R.id.ll_header:
                showPicSheet();
                break;
            case R.id.llArea:
                showAddrDialog();
                break;
        }
        v.setEnabled(true);
    }

    private void showPicSheet() {
        // The sheet is built once and reused on later taps.
        if (picSheet == null) {
            picSheet = new UIActionSheetDialog.ListIOSBuilder(this)
                    .addItems(R.array.camrea_options)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop((int) ScreenUtils.dpToPx(this, 8))
                    .setCancelTextColorResource(R.color.colorActionSheetItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog alertDialog, View view, int position) {
                            long nowTag = System.currentTimeMillis();
                            long app2TagTime;
                            app2TagTime = nowTag - clickTAGTime;
                            // ignore repeated taps within 500 ms
                            if (app2TagTime > 500) {
                                picSheet.dismiss();
                                // Position 0 passes false and opens the gallery; position 1 passes
                                // true and opens the camera.
                                if (position == 0) {
                                    askPermissionToPic(false);
                                } else if (position == 1) {
                                    askPermissionToPic(true);
                                }
                            }
                            // The timestamp is updated on every tap, whether handled or ignored,
                            // so a tap counts only if it comes more than 500 ms after the previous
                            // one. For example, taps at 1000 and 1300 ms handle only the first.
                            clickTAGTime = nowTag;
                        }
                    }).create().setDimAmount(0.6f)
                    .setAlpha(1.0f);
        }
        picSheet.show();
    }

    /**
     * Each flag is set when its permission is granted and never cleared, so it carries over
     * between calls to askPermissionToPic.
     */
    private boolean isHasStorage = false;
    private boolean isHasCamera = false;

    private void askPermissionToPic(final boolean is_camera) {

        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // requestEach emits one Permission per requested name, so accept runs once for storage and
        // once for camera. The picker can only open on an emission that finds both flags already
        // true.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

                Log.e("权限", "name: =" + permission.name + "===" + permission.granted);
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // A denial shows a toast and returns before the picker check, leaving the flag
                    // unchanged.
                    if (!permission.granted) {
                        ToastUtils.showShort(SetAvatarAndNameActivity.this, getString(R.string.tip_no_permisson_camera));
                        return;
                    } else {
                        isHasStorage = true;
                    }
                }
                if (permission.name.equals(Manifest.permission.CAMERA)) {
                    if (!permission.granted) {
                        ToastUtils.showShort(SetAvatarAndNameActivity.this, getString(R.string.tip_no_permisson_camera));
                        return;
                    } else {
                        isHasCamera = true;
                    }
                }
                if (isHasStorage && isHasCamera) {
                    if (is_camera) {
                        // Both pickers allow a single image, compress it, crop it to 1:1 and
                        // return through onActivityResult with PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(SetAvatarAndNameActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE) // 单选 or 多选
                                .isCamera(true)
                                .compress(true)
                                .previewImage(false)
                                .enableCrop(true)
                                .isAndroidQTransform(true)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        PictureSelector.create(SetAvatarAndNameActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .selectionMode(PictureConfig.SINGLE) // 单选 or 多选
                                .isCamera(false)
                                .compress(true)
                                .previewImage(false)
                                .enableCrop(true)
                                .isAndroidQTransform(true)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }

                Log.e("权限222222", "name: =" + permission.name + "===" + permission.granted);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key finishes the screen on key down and returns true, so the default back
        // handling does not also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_STROAGE) {
            // Only the first result is read because only one permission is requested; an empty
            // result array is treated like a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                ToastUtils.showShort(this, getString(R.string.check_write_permission));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current logo
        // path and preview unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single selection mode puts the picked image at index 0. Its compressed path is
                // previewed in cv_header and later uploaded as the logo.
                mImageFilePath = selectList.get(0).getCompressPath();
                ImgLoadUtils.loadDefaleId(this, cv_header, mImageFilePath);
            }
        }
    }

    /**
     * The area dialog fills these parts and completeUserMag sends them; they stay empty strings
     * when no area is chosen. address is overwritten from etAddr at submit time.
     */
    private String province = "", city = "", country = "", county = "", address = "";

    @Override
    public void loadData() {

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
     * Reads the form, shows a loading dialog and builds the field map, then posts it and handles
     * the reply.
     */
    private void completeUserMag() {
        final String storeName = nickname_edit.getText().toString();
        final String tax = tax_edit.getText().toString();
        final String intro_edits = intro_edit.getText().toString();
        final String detlis_edits = detlis_edit.getText().toString();
        this.address = etAddr.getText().toString();
        showLoading(getResources().getString(R.string.net_loading), false);
        final Map<String, Object> stringMap = new HashMap<>();
        if (mImageFilePath != null) {
            // The logo goes into the map as a File object, while the form text goes in as strings;
            // onClick has already required a non-null path.
            stringMap.put("logo", new File(mImageFilePath));
        }
        // An empty table field is sent as "0"; typing 12 sends "12".
        final String finalTable = etTable.length() > 0 ? etTable.getText().toString() : "0";
        // The request is made only when the intent carried a UserEntity, whose seller id and
        // optional token identify the shop.
        if (userEntity!=null) {
            RxUtils.netWork(new ObservableOnSubscribe<HttpResultBean>() {
                @Override
                public void subscribe(ObservableEmitter<HttpResultBean> emitter) throws Exception {
                    // storeid is always sent empty, and token is added only when it is non-empty.
                    stringMap.put("storeid", "");
                    stringMap.put("sellerid", userEntity.getSellerid());
                    if (!TextUtils.isEmpty(userEntity.getToken())) {
                        stringMap.put("token", userEntity.getToken());
                    }
                    stringMap.put("name", storeName);
                    stringMap.put("tax", DoubleUtils.round(tax));
                    stringMap.put("intro", intro_edits);
                    stringMap.put("content", detlis_edits);
                    stringMap.put("tableNum", finalTable);
                    stringMap.put("country", country);
                    stringMap.put("province", province);
                    stringMap.put("city", city);
                    stringMap.put("county", county);
                    stringMap.put("address", address);
                    // The base URL comes from the shop.server system property, falling back to the
                    // built-in default, with the storeInfo path appended.
                    String url = System.getProperty("shop.server", "https://shop.example/") + "/public/take.php/seller/user/storeInfo";
                    // The POST runs synchronously inside subscribe, and decodeRespones decodes the
                    // body before any JSON parsing.
                    String result = OkHttpParamUtls.decodeRespones(OkHttpUtils.getInstance()
                            .postDataSynToNet(url, OkHttpParamUtls.createMutilBody(stringMap)).body().string());

                    Gson gson = new Gson();
                    // The reply is parsed first as a plain BaseHttpResult to read the status. Only
                    // a 200 reply is parsed again as HttpResultBean<UserEntity> with data.
                    // Otherwise a bean carrying just the status and message is emitted, so the
                    // observer can show the server's error.
                    BaseHttpResult baseHttpResult = gson.fromJson(result, BaseHttpResult.class);
                    HttpResultBean<UserEntity> loginBeanT = new HttpResultBean<>();
                    if (baseHttpResult.getStatus() == 200) {
                        loginBeanT = gson.fromJson(result, new TypeToken<HttpResultBean<UserEntity>>() {
                        }.getType());
                    } else {
                        loginBeanT.setMsg(baseHttpResult.getMsg());
                        loginBeanT.setStatus(baseHttpResult.getStatus());
                    }
                    emitter.onNext(loginBeanT);
                    emitter.onComplete();
                }
            }, new MyObserver<HttpResultBean<UserEntity>>() {
                @Override
                public void onResult(HttpResultBean<UserEntity> userEntityHttpResultBean) {
                    // Loading is dismissed before the status is checked, so it closes on both
                    // success and server error.
                    cancleLoading();
                    if (userEntityHttpResultBean.getStatus() == 200) {
                        if (isLogin) {
                            if (userEntityHttpResultBean.getData() != null) {
                                // Saves the returned user, posts "LoginAct" on the finsh_act
                                // channel, then opens the tablet or phone main screen according to
                                // DevUtils.isPad before finishing. A 200 reply with no data does
                                // nothing further.
                                UserSharePrence.getUserSharePrence(context).saveLoginResult(userEntityHttpResultBean.getData());
                                LiveEventBus.get("finsh_act", String.class).post("LoginAct");
                                if (DevUtils.isPad(context)) {
                                    startActivity(new Intent(context, PadMainActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(context, MainPhoneActivity.class));
                                    finish();
                                }
                            }
                        } else {
                            // Outside the login flow, the handler message finishes this screen.
                            mHandler.sendEmptyMessage(3232322);
                        }
                    } else {
                        shortShow(userEntityHttpResultBean.getMsg());
                    }
                }
            });
        }
    }

    private void loadAddr() {
        // Fetches the area list in the app's local language. On success with non-null data it
        // caches the list and calls showAddrDialog again, which now builds and shows the dialog;
        // in every case the loading dialog is closed.
        showLoading("", false);
        RxUtils.subscribe(RetrofitHelp.getIns().getMyApi().getAreaDatas(MyApp.getInstance().getLocalLanguage()), new MyObserver<HttpResultBean<List<AreaBean>>>() {
            @Override
            public void onResult(HttpResultBean<List<AreaBean>> listHttpResultBean) {
                if (listHttpResultBean.isSuccess() && listHttpResultBean.getData() != null) {
                    areaBeans = listHttpResultBean.getData();
                    showAddrDialog();
                }
                cancleLoading();
            }
        });
    }
    private void showAddrDialog() {
        // Missing or empty area data triggers a fetch instead; loadAddr re-enters this method once
        // the list arrives.
        if (areaBeans == null||areaBeans.size() < 1) {
            loadAddr();
        } else {
            // The dialog is built once over the cached list; later openings call reSetData before
            // show.
            if (areaDialog == null) {
               areaDialog = new SelectAreaDialog(areaBeans, getMyAct());
                areaDialog.setStringListener(new SelectAreaDialog.OnAreaSelecteListener() {
                    @Override
                    public void onSelect(List<AreaBean> beanList) {
                        if (beanList != null && beanList.size() >= 1) {
                            StringBuffer buffer = new StringBuffer();
                            // The four parts are cleared first, so a shorter selection does not
                            // keep names from an earlier, longer one.
                            country = "";
                            province = "";
                            city = "";
                            county = "";
                            int i = 0;
                            for (AreaBean bean : beanList) {
                                if (i != 0) {
                                    buffer.append(" ");
                                }
                                // The index picks the field: 0 country, 1 province, 2 city, 3
                                // county; deeper levels appear only in the label. For example,
                                // names A, B, C give country A, province B, city C, an empty
                                // county and the label "A B C".
                                switch (i) {
                                    case 0:
                                        country = bean.getName();
                                        break;
                                    case 1:
                                        province = bean.getName();
                                        break;
                                    case 2:
                                        city = bean.getName();
                                        break;
                                    case 3:
                                        county = bean.getName();
                                        break;
                                }
                                ++i;
                                buffer.append(bean.getName());
                            }
                            tvArea.setText(buffer.toString());
                        } else {
                            // An empty or null selection clears the label but leaves the earlier
                            // country, province, city and county values as they were.
                            tvArea.setText("");
                        }
                    }
                });
            } else {
                areaDialog.reSetData();
            }
            areaDialog.show();
        }
    }
}

/*
 * Lets the user edit the store profile kept in the saved login result. loadData fills the screen
 * from UserSharePrence. Each row click then opens one of three things: an editor screen that
 * returns a result, the photo action sheet, or the area dialog. Text edits made in other screens
 * come back through onActivityResult, which updates both the views and the in-memory userEntity.
 * The logo and the area are sent to the server from here, and each successful response is saved
 * back through UserSharePrence. Other screens are told of changes by LiveEventBus posts on
 * "changeStoreInfo" prefixed "img:", "zone:" or "info:". The photo flow runs showOptionSheet,
 * askToPic, choosePic, pictrueListener and uploadStoreMsg in that order, and these share the
 * isCamear flag.
 */
package com.garremex.edgelessorder.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.OkHttpParamUtls;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.SelectAreaDialog;
import com.garremex.edgelessorder.ui.mine.SetMoenyTypeAct;
import com.garremex.edgelessorder.ui.mine.SettingStorePhoneAct;
import com.garremex.edgelessorder.ui.mine.StoreImageActivity;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.KotlinUtlisKt;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import static com.garremex.edgelessorder.utils.KotlinUtlisKt.setTextLine;

/**
 * Handles every row click itself through onClick. The fields below hold the bound views plus the
 * state shared by the photo, upload and area flows.
 */
public class ChangeStoreActivity extends BaseTitleAct implements View.OnClickListener {
    @BindView(R.id.choose_image_layout)             ConstraintLayout choose_image_layout;
    @BindView(R.id.storename_layout)                ConstraintLayout storename_layout;
    @BindView(R.id.storecontect_layout)             ConstraintLayout storecontect_layout;
    @BindView(R.id.store_image)                     ImageView store_image;
    /**
     * Shows the first image of the store's comma-separated image list, as set by setMutilImgLogo.
     */
    @BindView(R.id.nstore_image)                     ImageView imgMulti;
    @BindView(R.id.store_name)                      TextView store_name;
    @BindView(R.id.tvshop_detils)                   TextView tvshop_detils;
    @BindView(R.id.tvAddr)                          TextView tvAddr;
    @BindView(R.id.tvPhone)                         TextView tvPhone;
    @BindView(R.id.tvMoneyType)                     TextView tvMoenyType;
    @BindView(R.id.tvAddrDetail)                    TextView tvAddrDetail;
    /**
     * Set by the action sheet before askToPic runs. askToPic and choosePic both read it again, and
     * choosePic may run later from the permission callback, so it must be set first.
     */
    boolean isCamear = false;
    /**
     * Built lazily on the first showOptionSheet call and reused afterwards.
     */
    UIActionSheetDialog tab3Options;
    /**
     * Compressed path of the last picked image. After a successful upload it is used to show the
     * local file instead of the remote url.
     */
    String imagePath;
    /**
     * Loaded in loadData and patched after each edit, so that later requests (storeid) and the
     * zone comparison see current values. It stays null when there is no saved login result.
     */
    UserEntity userEntity;
    /**
     * Created once, with whatever areaBeans held at that time.
     */
    SelectAreaDialog areaDialog;
    /**
     * Fetched lazily by loadAddr the first time the area row is tapped.
     */
    List<AreaBean> areaBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    public void initView() {
        // Must run before the listeners below are attached, because the @BindView fields are null
        // until bound.
        ButterKnife.bind(this);
        choose_image_layout.setOnClickListener(this);
        storename_layout.setOnClickListener(this);
        storecontect_layout.setOnClickListener(this);
        // These rows have no @BindView field, so they are looked up directly.
        findViewById(R.id.llAddr).setOnClickListener(this);
        findViewById(R.id.llAddrDe).setOnClickListener(this);
        findViewById(R.id.llPhone).setOnClickListener(this);
        findViewById(R.id.choose_store_layout).setOnClickListener(this);
        findViewById(R.id.flMoneyType).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts "info:" whenever the screen closes, even if nothing was edited, so listeners can
        // refresh.
        LiveEventBus.get("changeStoreInfo", String.class).post("info:");//发一个消息修改内容
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_store;
    }

    @Override
    public void loadData() {
        // A null result, or a result without a store, leaves only the default logo shown.
        userEntity = UserSharePrence.getUserSharePrence(this).getLoginResult();
        if (userEntity != null) {
            if (userEntity.getStoreEntity() != null) {
                // An empty intro is shown as an empty string.
                setTextLine(tvshop_detils,TextUtils.isEmpty(userEntity.getStoreEntity().getIntro())?"":userEntity.getStoreEntity().getIntro());
                store_name.setText(userEntity.getStoreEntity().getName());
                setTextLine(tvAddrDetail,userEntity.getStoreEntity().getAddress());
                // Builds the area line as a cascade where each level is appended only if the one
                // before it was. Example: country "A", province "B", empty city, county "D" gives
                // "A B"; the county is dropped because the city is empty.
                if(TextUtils.isEmpty(userEntity.getStoreEntity().getCountry())){
                    tvAddr.setText("");
                }else{
                    StringBuffer stringBuffer=new StringBuffer(userEntity.getStoreEntity().getCountry());
                    if(!TextUtils.isEmpty(userEntity.getStoreEntity().getProvince())){
                        stringBuffer.append(" ");
                        stringBuffer.append(userEntity.getStoreEntity().getProvince());
                        if(!TextUtils.isEmpty(userEntity.getStoreEntity().getCity())){
                            stringBuffer.append(" ");
                            stringBuffer.append(userEntity.getStoreEntity().getCity());
                            if(!TextUtils.isEmpty(userEntity.getStoreEntity().getCounty())){
                                stringBuffer.append(" ");
                                stringBuffer.append(userEntity.getStoreEntity().getCounty());
                            }
                        }
                    }
                    setTextLine(tvAddr,stringBuffer.toString());
                }
                // An empty phone leaves the view's existing text untouched.
                if (!TextUtils.isEmpty(userEntity.getStoreEntity().getPhone())) {
                    tvPhone.setText(userEntity.getStoreEntity().getPhone());
                }
                ImgLoadUtils.loadDefaleId(mContext, store_image, userEntity.getStoreEntity().getLogo(), R.mipmap.def_img);
                // Joins the pay alias and pay tag with two spaces.
                tvMoenyType.setText(userEntity.getStoreEntity().getPayAlias() + "  " + userEntity.getStoreEntity().getPayTag());
                setMutilImgLogo(userEntity.getStoreEntity().getImg());
            } else {
                store_image.setImageResource(R.mipmap.def_img);
            }
        }else {
            store_image.setImageResource(R.mipmap.def_img);
        }


    }

    private void showOptionSheet() {
        // Builds the sheet only once and then reuses it for every tap.
        if (tab3Options == null) {
            tab3Options = new UIActionSheetDialog.ListIOSBuilder(this)
                    .addItems(R.array.camrea_options)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null).setCancel(R.string.cancel)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            tab3Options.dismiss();
                            // Position 0 opens the gallery and position 1 opens the camera, which
                            // follows the item order of R.array.camrea_options.
                            if (position == 0) {
                                isCamear = false;
                                askToPic();
                            } else if (position == 1) {
                                isCamear = true;
                                askToPic();
                            }
                        }
                    }).create();
            tab3Options.setDimAmount(0.6f).setAlpha(1f);
        }
        tab3Options.show();
    }

    /**
     * Checks the permissions the chosen source needs: the camera path checks storage and camera,
     * while the gallery path checks storage only.
     */
    private void askToPic() {
        //选择拍照还是相册
        boolean hasPermission = isCamear ? EasyPermissions.hasPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                : EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            choosePic();
        } else {
            // Uses CODE_NAME as the request code, matching the @AfterPermissionGranted value on
            // choosePic, so EasyPermissions calls choosePic once the request is granted.
            PermissionRequest request = new PermissionRequest.Builder(this, CODE_NAME
                    , Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationale(R.string.tip_permission_storege)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build();
            EasyPermissions.requestPermissions(request);
        }
    }

    /**
     * EasyPermissions invokes this after the permissions requested under CODE_NAME are granted;
     * askToPic also calls it directly.
     */
    @AfterPermissionGranted(CODE_NAME)
    private void choosePic() {
        // Both branches use single selection, compression, a square 1:1 crop and png output; they
        // differ only in opening the camera or the gallery.
        if (isCamear) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(true)
                    .compress(true)
                    .previewImage(false)
                    .enableCrop(true)//是否裁剪
                    .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作
                    .imageFormat(".png")
                    .withAspectRatio(1, 1)//裁剪比例
                    .forResult(pictrueListener);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false)
                    .compress(true)
                    .previewImage(false)
                    .enableCrop(true)//是否裁剪
                    .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作
                    .imageFormat(".png")
                    .withAspectRatio(1, 1)//裁剪比例
                    .forResult(pictrueListener);
        }
    }

    /**
     * Receives the picker result, and uploads the image when one is returned.
     */
    OnResultCallbackListener<LocalMedia> pictrueListener=new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Takes the first item because selection is single. The compressed path is filled
            // because compress(true) was set; if it is null, nothing is uploaded.
            imagePath = result.get(0).getCompressPath();
            if (imagePath != null) {
                uploadStoreMsg(imagePath);
            }
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. CODE_NAME also serves
     * as the permission request code.
     */
    final int CODE_NAME = 10086;
    final int CODE_CONTENT = 10087;
    final int CODE_ADDRDE = 10089;
    final int CODE_PHONE = 10090;
    final int CODE_MONEY_TYPE = 10091;
    final int CODE_MULTI_IMG = 10092;

    /**
     * 上传图片，修改店铺头像
     *
     * @param filePath
     */
    private void uploadStoreMsg(String filePath) {
        // Does nothing when there is no store to update.
        if (userEntity != null && userEntity.getStoreEntity() != null) {
            showLoading("", false);
            Map<String, Object> map = new HashMap<>();
            // The multipart body carries the file under "img" with file_name "logo".
            map.put("img", new File(filePath));
            map.put("file_name", "logo");
            RetrofitHelp.getIns().getMyApi().uploadImg(OkHttpParamUtls.createMutilBody(map))
                    .concatMap(new Function<HttpResultBean<JsonObject>, Observable<HttpResultBean<UserEntity>>>() {
                        @Override
                        public Observable<HttpResultBean<UserEntity>> apply(HttpResultBean<JsonObject> uploadResult) throws Exception {
                            // On a non-200 upload, emits one result carrying that status and
                            // message. onResult then sees a non-200 status and shows the error,
                            // and no edit request is made.
                            if (uploadResult.getStatus() != 200) {//上传失败，把错误信息往下传
                                return Observable.create(new ObservableOnSubscribe<HttpResultBean<UserEntity>>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<HttpResultBean<UserEntity>> emitter) throws Exception {
                                        emitter.onNext(new HttpResultBean<UserEntity>().setStatus(uploadResult.getStatus()).setMsg(uploadResult.getMsg()));
                                    }
                                });
                            }
                            //上传成功，用返回的url修改店铺头像
                            Map<String, Object> params = new HashMap<>();
                            params.put("storeid", userEntity.getStoreEntity().getId());
                            // The uploaded file's "url" from the response data becomes the new
                            // logo value.
                            params.put("logo", uploadResult.getData().get("url").getAsString());
                            return RetrofitHelp.getIns().getMyApi().editStoreInfo(params);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<HttpResultBean<UserEntity>>() {
                        @Override
                        public void onResult(HttpResultBean<UserEntity> result) {
                            // On success it saves the returned user, shows the local picked file,
                            // posts "img:" plus the new logo, and patches userEntity to match.
                            if (result.getStatus() == 200) {
                                UserSharePrence.getUserSharePrence(mContext).saveLoginResult(result.getData());//更新数据
                                if (imagePath != null) {
                                    ImgLoadUtils.loadDefaleId(mContext, store_image, imagePath, R.mipmap.def_img);
                                }
                                LiveEventBus.get("changeStoreInfo", String.class).post("img:" + result.getData().getStoreEntity().getLogo());
                                userEntity.getStoreEntity().setLogo(result.getData().getStoreEntity().getLogo());
                            } else {
                                showError(result);
                            }
                            // Hides the loading indicator in both the success and error branches.
                            cancleLoading();
                        }
                    });
        }
    }

    /**
     * 修改店铺信息
     *
     * @param map
     */
    private void changeStoreMsg(Map<String, Object> map) {
        // Same guard as the upload: does nothing without a store.
        if (userEntity != null && userEntity.getStoreEntity() != null) {
            showLoading("", false);
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().editStoreInfo(map), new MyObserver<HttpResultBean<UserEntity>>() {
                @Override
                public void onResult(HttpResultBean<UserEntity> result) {
                    cancleLoading();
                    if (result.getStatus() == 200) {
                        UserSharePrence.getUserSharePrence(mContext).saveLoginResult(result.getData());//更新数据
                        // changeStoreMsg is called only from the area listener, so toAddr and the
                        // four area fields hold the selection just sent.
                        KotlinUtlisKt.setTextLine(tvAddr,ChangeStoreActivity.this.toAddr);
                        userEntity.getStoreEntity().setCountry(country);
                        userEntity.getStoreEntity().setProvince(province);
                        userEntity.getStoreEntity().setCity(city);
                        userEntity.getStoreEntity().setCounty(county);

                        // Compares the old zone with the server's before overwriting it. Doing it
                        // after setZnoe would always find them equal, and "zone:" would never be
                        // posted.
                        boolean zoneChange=!(userEntity.getStoreEntity().getZnoe().equals(result.getData().getStoreEntity().getZnoe()));
                        userEntity.getStoreEntity().setZnoe(result.getData().getStoreEntity().getZnoe());

                        // Only a real zone change is broadcast.
                        if(zoneChange){
                            LiveEventBus.get("changeStoreInfo", String.class).post("zone:" + result.getData().getStoreEntity().getZnoe());
                        }
                    } else {
                        showError(result);
                    }
                    cancleLoading();
                }
            },bindToLifecycle());

        }
    }

    /**
     * Written by the area dialog listener and read back when the edit response arrives.
     */
    String toAddr;
    private String province = "", city = "", country = "", county = "";

    @Override
    public void onClick(View v) {
        // Disables the tapped view while it is handled and re-enables it at the end. Both happen
        // in the same synchronous call.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.choose_image_layout:
                showOptionSheet();
                break;
            case R.id.storename_layout:
                // ChangeStoreMsgActivity is opened with type 0 for the name, 1 for the intro and 2
                // for the address detail. Each returns its text in the "shop_name" extra.
                Intent nameIntent = new Intent(mContext, ChangeStoreMsgActivity.class);
                nameIntent.putExtra("type", 0);
                startActivityForResult(nameIntent, CODE_NAME);
                break;
            case R.id.storecontect_layout:
                Intent contentIntent = new Intent(mContext, ChangeStoreMsgActivity.class);
                contentIntent.putExtra("type", 1);
                startActivityForResult(contentIntent, CODE_CONTENT);
                break;
            case R.id.llAddr:
                // Loads the area list first if it is missing.
                showAddrDialog();

                break;
            case R.id.llAddrDe:
                Intent addrDeIntent = new Intent(mContext, ChangeStoreMsgActivity.class);
                addrDeIntent.putExtra("type", 2);
                startActivityForResult(addrDeIntent, CODE_ADDRDE);
                break;
            case R.id.llPhone:
                // Returns the new number in the "phone" extra.
                Intent phoneIntity = new Intent(mContext, SettingStorePhoneAct.class);
                phoneIntity.putExtra("type", 1);
                startActivityForResult(phoneIntity, CODE_PHONE);
                break;

            case R.id.flMoneyType:
                // Returns "typeName" and "typeEname", one of which is shown depending on the
                // language.
                startActivityForResult(new Intent(mContext, SetMoenyTypeAct.class), CODE_MONEY_TYPE);
                break;
            case R.id.choose_store_layout:
                // Returns the new comma-separated image list in "imgs".
                startActivityForResult(new Intent(mContext, StoreImageActivity.class), CODE_MULTI_IMG);
                break;
            default:
                break;
        }
        v.setEnabled(true);
    }


    /**
     * Shows the first entry of a comma-separated list, for example "a.png,b.png" shows "a.png".
     * Empty input shows the image_setting placeholder.
     */
    private void setMutilImgLogo(String images) {
        if (TextUtils.isEmpty(images)) {
            imgMulti.setImageResource(R.mipmap.image_setting);
        } else {
            if (images.contains(",")) {
                ImgLoadUtils.loadDefaleId(mContext, imgMulti, images.split(",")[0],R.mipmap.image_setting);
            } else {
                ImgLoadUtils.loadDefaleId(mContext, imgMulti, images,R.mipmap.image_setting);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. "shop_name" is read for every code, even for codes
        // that use other extras.
        if (resultCode == RESULT_OK) {
            String info = data.getStringExtra("shop_name");
            switch (requestCode) {
                case CODE_NAME:
                    store_name.setText(info);
                    if (userEntity != null && userEntity.getStoreEntity() != null) {
                        // Updates only the in-memory copy; the edit screen's own handling is not
                        // shown here.
                        userEntity.getStoreEntity().setName(info);
                    }
                    break;
                case CODE_CONTENT:
                    setTextLine(tvshop_detils, info);
                    if (userEntity != null && userEntity.getStoreEntity() != null) {
                        // Sets both content and intro to the same text, because loadData reads
                        // intro.
                        userEntity.getStoreEntity().setContent(info);
                        userEntity.getStoreEntity().setIntro(info);
                    }
                    break;
                case CODE_ADDRDE:
                    setTextLine(tvAddrDetail, info);
                    if (userEntity != null && userEntity.getStoreEntity() != null) {
                        userEntity.getStoreEntity().setAddress(info);
                    }
                    break;
                case CODE_PHONE:
                    String phone = data.getStringExtra("phone");
                    tvPhone.setText(phone);
                    if (userEntity != null && userEntity.getStoreEntity() != null) {
                        userEntity.getStoreEntity().setPhone(phone);
                    }
                    break;
                case CODE_MONEY_TYPE:
                    // Any language string containing "zh" shows the Chinese type name; every other
                    // language gets the English one.
                    if(MyApp.getInstance().getLocalLanguage().contains("zh")){
                        tvMoenyType.setText(data.getStringExtra("typeName"));
                    }else{
                        tvMoenyType.setText(data.getStringExtra("typeEname"));
                    }
                    break;
                case CODE_MULTI_IMG:
                    setMutilImgLogo(data.getStringExtra("imgs"));
                    break;
                default:
                    break;
            }

        }

        // Handled outside the RESULT_OK branch because its result code is 33333. It updates the
        // intro the same way CODE_CONTENT does.
        if (requestCode == 11222) {
            if (resultCode == 33333) {
                String info = data.getStringExtra("shop_name");
                setTextLine(tvshop_detils, info);
                if (userEntity != null && userEntity.getStoreEntity() != null) {
                    userEntity.getStoreEntity().setContent(info);
                    userEntity.getStoreEntity().setIntro(info);
                }
            }
        }

    }


    /**
     * Fetches areas in the app's current language, then reopens the dialog. On a failed or empty
     * result it only hides the loading indicator.
     */
    private void loadAddr() {
        //获取区域
        showLoading("", false);
        RxUtils.subscribe( RetrofitHelp.getIns().getMyApi().getAreaDatas(MyApp.getInstance().getLocalLanguage()), new MyObserver<HttpResultBean<List<AreaBean>>>() {
            @Override
            public void onResult(HttpResultBean<List<AreaBean>> result) {
                if (result.isSuccess() && result.getData() != null) {
                    areaBeans = result.getData();
                    showAddrDialog();
                }
                cancleLoading();
            }
        });

    }


    /**
     * 显示地址的dialog
     */
    private void showAddrDialog() {
        // On the first call there is no data yet, so it fetches and returns. loadAddr calls back
        // here once the list arrives.
        if (areaBeans == null || areaBeans.size() < 1) {
            loadAddr();
            return;
        }
        // Creates the dialog once; later calls run reSetData on it before showing it again.
        if (areaDialog == null) {
            areaDialog = new SelectAreaDialog(areaBeans, getMyAct());

            areaDialog.setStringListener(new SelectAreaDialog.OnAreaSelecteListener() {
                @Override
                public void onSelect(List<AreaBean> beans) {
                    // The selected list is ordered by level: index 0 is the country, 1 the
                    // province, 2 the city and 3 the county. Example: [A, B, C] gives country A,
                    // province B, city C, an empty county, and toAddr "A B C".
                    if (beans != null && beans.size() >= 1) {
                        StringBuffer sb = new StringBuffer();
                        int index = 0;
                        // Clears all four levels first, so a shorter selection does not keep
                        // deeper levels from an earlier pick.
                        country = "";
                        province = "";
                        city = "";
                        county = "";
                        for (AreaBean areaBean : beans) {
                            if (index == 0) {
                                // The first name gets no leading space; each later name is
                                // preceded by one space.
                                sb.append("");
                            } else {
                                sb.append(" ");
                            }
                            switch (index) {
                                case 0:
                                    country = areaBean.getName();
                                    break;
                                case 1:
                                    province = areaBean.getName();
                                    break;
                                case 2:
                                    city = areaBean.getName();
                                    break;
                                case 3:
                                    county = areaBean.getName();
                                    break;
                                // Levels past the fourth are only added to the display text.
                                default:break;
                            }
                            sb.append(areaBean.getName());

                            index++;
                        }
                        toAddr = sb.toString();
                        Map<String, Object> param = new HashMap<>();
                        // All four levels are sent, including empty ones, so the request reflects
                        // the whole selection.
                        param.put("storeid", userEntity.getStoreEntity().getId());
                        param.put("country", country);
                        param.put("province", province);
                        param.put("city", city);
                        param.put("county", county);
                        changeStoreMsg(param);

                    }

                }
            });
        } else {
            areaDialog.reSetData();
        }
        areaDialog.show();
    }

}

/*
 * Edits the store's photo list, shown in a three-column grid whose first entry is the placeholder
 * string "http:delete", which acts as the add button, followed by remote URLs and local file
 * paths. Adding a photo goes through showOptionSheet, then askToPic, then choosePic, either
 * directly or after the permission grant for request 10086; pictrueListener then appends the
 * compressed paths. Confirm runs uploadImgs, which uploads each entry not starting with "http" and
 * swaps in the returned URLs in order. setStoreImgs then saves the comma-joined list and returns
 * it as the "imgs" result. The isChange flag, set by adds and deletes, decides whether confirm
 * contacts the server at all.
 */
package com.garremex.edgelessorder.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.StoreImageAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.OkHttpParamUtls;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.OneStringCofimDialog;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class StoreImageActivity extends BaseTitleAct {
    @BindView(R.id.re_storeimage)
    RecyclerView re_storeimage;
    StoreImageAdapter imageAdapter;
    UIActionSheetDialog tab3Options;
    /**
     * Upper bound on store photos. choosePic derives the gallery selection limit from it, and
     * onResult refuses to add once the list, placeholder included, holds more entries than this.
     */
    int maxSize = 9;
    UserEntity userInfo;
    StoreEntity storeEntity;
    /**
     * Set by every add and delete, cleared only after a successful save; while false, confirm just
     * closes the screen.
     */
    boolean isChange = false ;
    /**
     * Kept in a field because choosePic may run later from the permission callback and must still
     * know whether the camera or the gallery was picked.
     */
    boolean isCamear = false ;
    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_image;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleBarView titleBar = getTitleBarView();
        if (titleBar != null) {
            titleBar.setRightText(R.string.confirm);
            titleBar.setRightTextColor(Color.WHITE);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    // Hands the adapter's current list, placeholder included, to the upload and
                    // save chain.
                    uploadImgs(imageAdapter.getData()); //上传
                    v.setEnabled(true);
                }
            });
        }


    }


    @Override
    public void loadData() {
        // Without a logged-in user the grid starts empty, so only the empty view with its add
        // image is shown.
        userInfo = MyApp.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            storeEntity = userInfo.getStoreEntity();
            initAdapter(storeEntity.getImgs());
        } else {
            initAdapter(new ArrayList<>());
        }
    }
    //初始化适配器
    private void  initAdapter(List<String> imgs){
        // Only the first call builds the adapter and its listeners; later calls just replace the
        // list.
        if (imageAdapter==null){
            imageAdapter = new StoreImageAdapter(imgs); //构建适配器
            //根据语言设置空白页的提示图片
            View headerView = LayoutInflater.from(this).inflate(R.layout.no_store_image,null);
            ImageView add_image = headerView.findViewById(R.id.add_image);
            // Chinese ("zh-cn") picks the add_store_image drawable. Every other language gets
            // no_storeimage_en.
            if (MyApp.getInstance().getLocalLanguage().equals("zh-cn")){
                add_image.setImageResource(R.drawable.add_store_image);
            }
            else {
                add_image.setImageResource(R.drawable.no_storeimage_en);
            }
            add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionSheet(); //显示跳转框
                }
            });
            // The empty view appears when there are no entries and offers the same add action as
            // the placeholder.
            imageAdapter.setEmptyView(headerView);
            re_storeimage.setAdapter(imageAdapter);
            RecyclerView.LayoutManager  layoutManager = new StaggeredGridLayoutManager(3, androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL); //布局
            re_storeimage.setLayoutManager(layoutManager);
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Position 0 holds the "http:delete" placeholder, so tapping it opens the
                    // picker sheet instead of a preview.
                    if (position == 0 ){
                        showOptionSheet(); //显示跳转框
                    }else {
                        // The preview list skips the placeholder, so the tapped position is
                        // shifted by one: tapping position 3 opens preview index 2.
                        List<LocalMedia> data = new ArrayList<>();
                        for (int i=1;i<imageAdapter.getItemCount();i++){
                            LocalMedia media  =new LocalMedia();
                            media.setPath(imageAdapter.getItem(i));
                            data.add(media);
                        }
                        PictureSelector.create(getMyAct()).themeStyle(R.style.picture_default_style).loadImageEngine(GlideEngine.createGlideEngine()). openExternalPreview(position - 1, data);
                    }

                }
            });
            // img_delete is the only registered child id, so every child click is treated as a
            // delete.
            imageAdapter.addChildClickViewIds(R.id.img_delete);
            imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            showDeleteDialog(position); //删除照片
                }
            });
        }
        else {
            imageAdapter.setList(imgs);
        }
    }
    //显示拍照或相册的选择框
    private void showOptionSheet() {
        // The sheet is built once and reused on later taps.
        if (tab3Options==null){
            UIActionSheetDialog.ListIOSBuilder loadingDialog = new UIActionSheetDialog.ListIOSBuilder(this)
                    .addItems(R.array.camrea_options)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop(SizeUtil.dp2px(8));
            tab3Options = loadingDialog.setCancelTextColorResource(R.color.colorActionSheetItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View view, int position) {
                            tab3Options.dismiss();
                            // Item 0 selects gallery mode and item 1 selects camera mode; any
                            // other position does nothing.
                            if (position ==0 ){
                                isCamear = false ;
                                askToPic(); //选择照片
                            }
                            else if (position == 1){
                                isCamear = true ;
                                askToPic();
                            }
                        }
                    }).create().setDimAmount(0.6f).setAlpha(1.0f);
        }
        tab3Options.show();
    }

    private void askToPic(){
        boolean permission = true ;
        if (isCamear){
            // Camera mode checks CAMERA in addition to READ_EXTERNAL_STORAGE.
            permission =  EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }else {
            permission =EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission) {
            choosePic();
        } else {
            // Request code 10086 matches @AfterPermissionGranted on choosePic, so the picker opens
            // by itself once the permission is granted.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10086, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationale(R.string.tip_permission_storege)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build());
        }
    }
    @AfterPermissionGranted(10086)
    private void choosePic() {
      if (isCamear){
          // Camera mode takes a single compressed PNG shot.
          PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine()).
                  selectionMode(PictureConfig.SINGLE).
                  isCamera(true).compress(true).previewImage(false).enableCrop(false).
                  isAndroidQTransform(true).imageFormat(PictureMimeType.PNG).withAspectRatio(1, 1).
                  forResult(pictrueListener);
      }else {
          //跳转去进行照片的选择
          PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).loadImageEngine(GlideEngine.createGlideEngine()).
                  selectionMode(PictureConfig.MULTIPLE).maxSelectNum(maxSize - imageAdapter.getItemCount() + 1).compress(true).previewImage(false).enableCrop(false).
                  isAndroidQTransform(true).imageFormat(PictureMimeType.PNG).withAspectRatio(1, 1).forResult(pictrueListener);
      }

    }

    OnResultCallbackListener<LocalMedia> pictrueListener =new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            List<String> data =imageAdapter.getData();
            if (data==null){
                data = new ArrayList<>();
            }
            // An empty list gets the placeholder first, so real photos always start at index 1.
            if (data.size()<1){
                data.add("http:delete"); //首位占位，作为添加按钮
            }
            // Once more than maxSize entries exist, nothing is added and a warning is shown.
            if (data.size() > maxSize){
                shortShow(getString(R.string.upload_up_images));
                return;
            }
            for (LocalMedia localMedia : result) {
                // Compressed local paths do not start with "http", so uploadImgs will treat them
                // as files to upload.
                data.add(localMedia.getCompressPath());
            }
            // The adapter already exists here, so this call only swaps the list through setList.
            initAdapter(data);
            isChange = true;
        }
        @Override
        public void onCancel() {

        }
    }; //选择照片监听
    //展示删除照片的提示框
    private OneStringCofimDialog  oneStringCofimDialog;

    private void showDeleteDialog(int position){
        // The confirm dialog and its listener are created once, so the position travels through
        // deletePos to reach the latest tap.
        deletePos = position;
        if (oneStringCofimDialog==null){
            oneStringCofimDialog = new OneStringCofimDialog(getString(R.string.delete), this, new OneStringCofimDialog.OnSelectLintener() {
                @Override
                public void onSelected() {
                    oneStringCofimDialog.dismiss();
                    imageAdapter.remove(deletePos);
                    isChange = true ;
                }
            });
        }
        oneStringCofimDialog.show();
    }
    /**
     * Holds -1 until the first delete tap.
     */
    int deletePos = -1;

    private void uploadImgs(List<String> imgs){
        // Nothing was added or deleted, so the screen closes without any request.
        if (!isChange){
            finish();
            return;
        }
        // One entry means only the placeholder is present, so there are no photos to save.
        if (imgs==null || imgs.size() <2){
            shortShow(getString(R.string.please_select_picture_first));
            return;
        }
        // The loading view is dismissed in setStoreImgs' callback or on a failed upload.
        showLoading("",false);
                Map<String, Object> param = new HashMap<>();
        int count = 0;
        for (String str : imgs){//筛选不是网络地址的图片，上传到后台
            if (str!=null &&!str.startsWith("http")){
                param.put(String.format("imgs[%d]", count),new File(str));
                count++;
            }
        }
        // With no local files, for example after deletes only, the upload step is skipped.
        if (count > 0){
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().uploadImgs(OkHttpParamUtls.createMutilBody(param)),new MyObserver<HttpResultBean<List<String>>>(){
                @Override
                public void onResult(HttpResultBean<List<String>> data) {
                    if (data!=null && data.isSuccess()){
                        int count = -1;
                        List<String> newImgs = data.getData(); //获得上传之后的照片地址集合
                        // The list is walked in the same order the keys were numbered, and each
                        // local path takes the next returned URL from the front. If fewer URLs
                        // come back than were sent, the remaining local paths are left unchanged.
                        for (String str : imgs) {  //对网络地址替换
                            count++;
                            if (str != null && !str.startsWith("http")) { //如果该地址不是网络地址，则以网络地址进行替换
                                if (newImgs!=null && newImgs.size()>0){
                                    String unUrl = newImgs.remove(0);
                                    imgs.set(count,unUrl); //放进原list中
                                }
                            }
                        }
                        setStoreImgs(imgs);
                    }
                    else {
                        cancleLoading();
                        showError(data.getStatus(),data.getMsg());
                    }
                }
            });
        }else {
            setStoreImgs(imgs);
        }
    }
    private void setStoreImgs(final List<String> imgs){
        // The placeholder is skipped and commas go only between items: ["http:delete","u1","u2"]
        // becomes "u1,u2".
        StringBuffer imageStrings = new StringBuffer();
        int count = 0 ;
        for (String str :imgs) {
            if ("http:delete".equals(str)){continue;}
            if (count != 0) imageStrings.append(",");
            count++;
            imageStrings.append(str);
        }
        Map<String,Object> params = new HashMap<>();
        params.put("img",imageStrings.toString());
                RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().editStoreInfo(params), new MyObserver<HttpResultBean<UserEntity>>() {
                    @Override
                    public void onResult(HttpResultBean<UserEntity> data) {
                        cancleLoading();
                        // Status 200 is the only success case; it clears isChange, stores the
                        // returned user and returns the joined string under "imgs".
                        if (data.getStatus() == 200){
                            isChange = false ;
                            UserSharePrence.getUserSharePrence(mContext).saveLoginResult(data.getData());
                            shortShow(data.getMsg());
                            Intent intent = new Intent();
                            intent.putExtra("imgs",imageStrings.toString());
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        else{
                            // On failure the screen stays open with isChange still true, so the
                            // next confirm retries the whole chain.
                            shortShow(data.getMsg());
                        }
                    }
                },bindToLifecycle());
    }
}

/*
 * Edits one text property of the stored store, chosen by the integer intent extra "type": 0 for
 * the name, 1 for the shop notice, 2 for the address. loadData reads the type, sets the titles,
 * and fills the input from the cached login result. The title bar's confirm text calls
 * editShopName. It checks the input, sends it with the store id to editStoreInfo, and on status
 * 200 updates and saves the cached user. It then returns the new text to the caller and finishes.
 * The type and userEntity must be set by loadData before any confirm, or the request is skipped or
 * built for the wrong field.
 */
package com.garremex.edgelessorder.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺信息修改页面
 */
public class ChangeStoreMsgActivity extends BaseTitleAct {

    @BindView(R.id.et_shopname)
    EditText et_shopname;
    @BindView(R.id.clean_iv)
    ImageView clean_iv;

    @BindView(R.id.change_title)
    TextView change_title;
    /**
     * Loaded in loadData; on success this same object is changed and written back to storage.
     */
    UserEntity userEntity;
    /**
     * These three fields keep the submitted text so the asynchronous result callback can read it
     * after editShopName returns.
     */
    String name = "";
    String intro = "";
    String address = "";

    /**
     * Only 0, 1 and 2 have branches; any other value leaves the main title and the input
     * untouched, and a confirm sends only the store id.
     */
    int type;//修改信息类型 0 修改商店名称 1 开店须知 2 店铺地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_store_name;
    }

    @Override
    public IBaseView getIBaseView() {
        // No view contract or presenter is used; the network call is made directly in
        // editShopName.
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Binding must happen before clean_iv or any other bound field is used.
        ButterKnife.bind(this);
        clean_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_shopname.setText("");
            }
        });
    }

    @SuppressLint("NewApi")
    public void initTitle() {
        if (type == 0) {//修改商店名称
            getTitleBarView().setTitleMainText(getString(R.string.modify_store_name));
            change_title.setText(getString(R.string.shop_names));
        } else if (type == 1) {//开店说明
            getTitleBarView().setTitleMainText(getString(R.string.shop_details));
            change_title.setText(getString(R.string.shop_details));
        } else if (type == 2) {//店铺地址
            getTitleBarView().setTitleMainText(getString(R.string.info_addr_detail));
            change_title.setText(getString(R.string.info_addr_detail));
        }

        // The confirm button is placed as right-side text in the title bar.
        getTitleBarView().setRightText(R.string._dialog_yes);
        getTitleBarView().setRightTextColor(getResources().getColor(R.color.white));
        getTitleBarView().setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editShopName();
            }
        });
    }

    @Override
    public void loadData() {
        // A missing extra defaults to 0, the store name. Type is set before initTitle because
        // initTitle branches on it.
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        userEntity = UserSharePrence.getUserSharePrence(this).getLoginResult();
        // Without a cached user or store the input stays empty, and editShopName later returns
        // without sending anything.
        if (userEntity != null && userEntity.getStoreEntity() != null) {
            if (type == 0) {//商店名称
                et_shopname.setText(userEntity.getStoreEntity().getName());
            } else if (type == 1) {//开店说明
                // Only the notice maps null to an empty string; name and address are passed as
                // they are.
                et_shopname.setText(userEntity.getStoreEntity().getIntro() == null ? "" : userEntity.getStoreEntity().getIntro());
            } else if (type == 2) {//店铺地址
                et_shopname.setText(userEntity.getStoreEntity().getAddress());
            }
            // Puts the cursor after the prefilled text.
            if (et_shopname.length() > 0) {
                et_shopname.setSelection(et_shopname.length());
            }
        }

    }

    private void editShopName() {
        if (userEntity == null || userEntity.getStoreEntity() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (type == 0) {//商店名称
             name = et_shopname.getText().toString();
            // The name must be 2 to 20 characters inclusive. For example, "A" (length 1) shows the
            // limit toast and stops, while "AB" is accepted. The notice and address have no length
            // check and may be empty.
            if (name.length() < 2 || name.length() > 20) {
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.storename_limit));
                return;
            } else {
                map.put("name", name);
            }
        } else if (type == 1) {//开店说明
            intro = et_shopname.getText().toString();
            map.put("intro", intro);
            // The notice is sent under both the intro and content keys, matching the two fields
            // updated on success.
            map.put("content", intro);
        } else if (type == 2) {//店铺地址
            address = et_shopname.getText().toString();
            map.put("address", address);
        }

        // The store id is added for every type, after the type-specific keys.
        map.put("storeid", userEntity.getStoreEntity().getId());
        showLoading(getResources().getString(R.string.net_loading), false);
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi()
                .editStoreInfo(map), new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean resultBean) {
                cancleLoading();
                // Only status 200 counts as success; anything else shows the server message and
                // the screen stays open.
                if (resultBean.getStatus() == 200) {
                    Intent intent = new Intent();
                    if (type == 0) {//商店名称
                        // Every type returns its text under the same "shop_name" key, so the
                        // caller must know which type it requested.
                        intent.putExtra("shop_name", name);
                        userEntity.getStoreEntity().setName(name);
                        setResult(RESULT_OK, intent);
                    } else if (type == 1) {//开店说明
                        intent.putExtra("shop_name", intro);
                        userEntity.getStoreEntity().setContent(intro);
                        userEntity.getStoreEntity().setIntro(intro);
                        setResult(RESULT_OK, intent);
                    } else if (type == 2) {//店铺地址
                        intent.putExtra("shop_name", address);
                        userEntity.getStoreEntity().setAddress(address);
                        setResult(RESULT_OK, intent);
                    }
                    // Saving the changed user means later reads of the login result see the new
                    // value.
                    UserSharePrence.getUserSharePrence(mContext)
                            .saveLoginResult(userEntity);
                    finish();
                } else {
                    shortShow(resultBean.getMsg());
                }
                // The library progress dialog is dismissed on both branches, after the success
                // branch has already called finish.
                MProgressDialog.dismissProgress();
            }
        }, bindToLifecycle());
    }
}

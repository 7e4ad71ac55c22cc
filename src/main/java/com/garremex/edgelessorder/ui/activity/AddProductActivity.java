/*
 * A create-or-edit screen for one goods item: it collects name, category, image, price, stock,
 * description, an on-shelf time range and a list of attribute groups, then sends them through
 * MyModel.editGoods. loadData picks the source of the item: intent extra fromType 1 fetches it by
 * id first, otherwise initData reads an optional serialized "data" extra, and a non-null goodsBean
 * puts the screen in edit mode. The attribute groups live in the shared attrs list, which the
 * delete dialog, ProductGroupActivity results and KotlinAttrTempActivity results change, and
 * initAdapter re-renders after each change. Images come from an action sheet, then a permission
 * check, then PictureSelector, whose callback stores the compressed path in imagePath. addProduct
 * validates fields in a fixed order, copies them into goodsBean and blocks a second submit with
 * editApiLock.
 */
package com.garremex.edgelessorder.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.AddNewGruopAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.GoodsAttrBean2;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.bean.TempAttrBean;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.model.MyModel;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.ui.dialog.OneStringCofimDialog;
import com.garremex.edgelessorder.ui.dialog.ShopAttrDialog;
import com.garremex.edgelessorder.ui.dialog.inter.OnOkListener;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.MaxTextLengthFilter;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.MoneyValueFilter;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.dialog.TimeRangePickerDialog;
import com.garremex.edgelessorder.utils.img.ImgLoadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Handles clicks on its own views and on attribute-group rows and their child views.
 */
public class AddProductActivity extends BaseTitleAct implements View.OnClickListener,
        OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.et_shopname)
    EditText et_shopname;

    @BindView(R.id.chose_image)
    ImageView chose_image;

    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    @BindView(R.id.group_recyclerview)
    RecyclerView group_recyclerview;
    /**
     * Opens the same category dialog as tv_shopcatory.
     */
    @BindView(R.id.shopcategory_arrowright)
    ImageView shopcategory_arrowright;
    //底部确定按钮
    @BindView(R.id.btn_ok)
    View btn_ok;
    //商品分类
    @BindView(R.id.tv_shopcatory)
    TextView tv_shopcatory;
    //库存不能为空
    @BindView(R.id.shopnun_empty)
    TextView shopnun_empty;
    /**
     * Shown together with img_catogry_empty through setCatogryShow while no category has been
     * picked.
     */
    @BindView(R.id.tv_catogry_empty)
    TextView tv_catogry_empty;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.img_catogry_empty)
    ImageView img_catogry_empty;
    @BindView(R.id.shopnum_empty_image)
    ImageView shopnum_empty_image;
    @BindView(R.id.shopprice_empty)
    TextView shopprice_empty;
    @BindView(R.id.shopprice_emptyimage)
    ImageView shopprice_emptyimage;
    @BindView(R.id.tv_shopname_empty)
    TextView tv_shopname_empty;
    @BindView(R.id.tv_shopname_emptyimage)
    ImageView tv_shopname_emptyimage;
    @BindView(R.id.et_price)
    EditText et_price;
    /**
     * Bound to tv_price; loadData fills it through MoneyUtil.setPayTag.
     */
    @BindView(R.id.tv_price)
    TextView tvMoneyType;
    @BindView(R.id.et_attr_name)
    EditText et_attr_name;
    @BindView(R.id.et_shopnum)
    EditText et_shopnum;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.et_shopde)
    EditText et_shopde;
    @BindView(R.id.tv_image_sign)
    TextView tv_image_sign;
    //上架选择时间
    @BindView(R.id.tv_timepicker)
    TextView tv_timepicker;

    @BindView(R.id.tv_launch_time)
    TextView tv_launch_time;
    //线条1
    @BindView(R.id.view_line_time)
    View view_line_time;
    //线条2
    @BindView(R.id.view_line_num)
    View view_line_num;
    /**
     * Created on first use in showTimePicer and then reused; later openings pass it the current
     * text through setNewData.
     */
    TimeRangePickerDialog pickerDialog;
    //保存
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Its checked state is passed to editGoods; initData hides it in edit mode.
     */
    @BindView(R.id.check_save)
    Switch check_save;

    /**
     * Set by the action sheet before askToPic; choosePic reads it, also when EasyPermissions calls
     * it after a grant, so it must be set before the permission request.
     */
    boolean isCamear = false;


    /**
     * The chosen category; addProduct sends its cmd as the category id and returns it in the
     * result intent. In this code the category text is only set together with this field, so the
     * empty-text check in addProduct comes before any use of it.
     */
    GoodsType typeBean;
    //底部选择列表
    UIActionSheetDialog tab3Options;
    //图片本地路径
    String imagePath;

    /**
     * Both initData and loadAttrs replace this reference, while add, set, remove and clear change
     * it in place; initAdapter must run after either kind of change so the adapter shows the
     * current list.
     */
    List<GoodsAttrBean> attrs = new ArrayList<>();
    /**
     * True once initData has loaded an existing item, false for a new one.
     */
    boolean isEdit = false;
    OneStringCofimDialog oneDeleteDilog;
    MyModel myModel = new MyModel();
    /**
     * Either the existing item in edit mode or a new GoodsBean; addProduct writes the form values
     * into it and submits this same object.
     */
    GoodsBean goodsBean;
    /**
     * The delete dialog is built once, so its callback reads the row index from here instead of
     * capturing it.
     */
    int posDel;

    /**
     * Selection runs in single mode, so only the first entry is read; compression is on, which is
     * why the compressed path is used.
     */
    OnResultCallbackListener<LocalMedia> pictrueListener = new OnResultCallbackListener<LocalMedia>() {

        @Override
        public void onResult(List<LocalMedia> result) {
            // 图片选择结果回调
            String success = result.get(0).getCompressPath();
            // Assigned even when the compressed path is empty; addProduct then asks for an image
            // again, and the hint text below reappears.
            imagePath = result.get(0).getCompressPath();
            if (!TextUtils.isEmpty(success)) {
                tv_image_sign.setVisibility(View.GONE);
                // A load failure is swallowed, and the path stays stored.
                try {
                    //图片加载
                    ImgLoadUtils.load(mContext, chose_image, success, R.mipmap.add_goods);
                } catch (Exception e) {

                }
            } else {
                tv_image_sign.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public int getLayoutId() {
        setCanFitKeyboard(true);
        return R.layout.activity_add_product;
    }

    @Override
    public void initView() {
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);

        shopcategory_arrowright.setOnClickListener(this);
        findViewById(R.id.llAttr).setOnClickListener(this);
        tv_shopcatory.setOnClickListener(this);
        tv_timepicker.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        et_price.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // Caps the name at 100 characters.
        et_shopname.setFilters(new InputFilter[]{new MaxTextLengthFilter(AddProductActivity.this,100)});
        et_shopde.setFilters(new InputFilter[]{new MaxTextLengthFilter(AddProductActivity.this,200)});
        chose_image.setOnClickListener(this);
        attrs = new ArrayList<>();
        // Lets the description wrap over several lines instead of scrolling sideways.
        et_shopde.setHorizontallyScrolling(false);
        // setFilters replaces the whole filter array, so the description ends up with one
        // 200-character limit, the same limit initData truncates to.
        et_shopde.setFilters(new InputFilter[]{new MaxTextLengthFilter(AddProductActivity.this,200)});

        // Each of the three watchers shows its empty hint while its field is empty; the name hint
        // uses INVISIBLE and keeps its space, while price and stock use GONE.
        et_shopname.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() <= 0) {
                    tv_shopname_empty.setVisibility(View.VISIBLE);
                    tv_shopname_emptyimage.setVisibility(View.VISIBLE);
                } else {
                    tv_shopname_empty.setVisibility(View.INVISIBLE);
                    tv_shopname_emptyimage.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_price.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() <= 0) {
                    shopprice_empty.setVisibility(View.VISIBLE);
                    shopprice_emptyimage.setVisibility(View.VISIBLE);
                } else {
                    shopprice_empty.setVisibility(View.GONE);
                    shopprice_emptyimage.setVisibility(View.GONE);
                }

            }
        });
        et_shopnum.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() <= 0) {
                    shopnun_empty.setVisibility(View.VISIBLE);
                    shopnum_empty_image.setVisibility(View.VISIBLE);
                } else {
                    shopnun_empty.setVisibility(View.GONE);
                    shopnum_empty_image.setVisibility(View.GONE);
                }

            }
        });
        // Sets the category hint from whether any category text is already present.
        setCatogryShow(TextUtils.isEmpty(tv_shopcatory.getText().toString()));
    }

    @Override
    public void loadData() {

        // With fromType 1 the item is fetched by the "id" extra and initData waits for the reply;
        // a failed reply closes the screen.
        if (getIntent().getIntExtra("fromType", 0) == 1) {
            showLoading("", false);
            myModel.getGoodsInfo(getIntent().getStringExtra("id"), new MyObserver<HttpResultBean<GoodsBean>>() {

                @Override
                public void onResult(HttpResultBean<GoodsBean> t) {
                    cancleLoading();
                    if (t.isSuccess()) {
                        goodsBean = t.getData();
                        initData();
                    } else {
                        showError(t);
                        finish();
                    }
                }
            }, bindToLifecycle());
        } else
            initData();
        // Runs at once, without waiting for the fetch above.
        MoneyUtil.setPayTag(tvMoneyType);
    }


    private void initData() {
        // A "data" extra takes priority, even over an item just fetched by id.
        if (getIntent().hasExtra("data")) {
            goodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        }
        if (goodsBean != null) {
            et_shopname.setText(goodsBean.getName() == null ? "" : goodsBean.getName());
            et_price.setText(DoubleUtils.formatToNumber(goodsBean.getPrice() + ""));

            //图片加载
            ImgLoadUtils.load(getMyAct(), chose_image, goodsBean.getImg(), R.mipmap.add_goods);
            // Long descriptions are cut to the first 200 characters, for example 250 characters
            // shown as characters 0 to 199.
            if (TextUtils.isEmpty(goodsBean.getContent()))
                et_shopde.setText("");
            else if (goodsBean.getContent().length() <= 200)
                et_shopde.setText(goodsBean.getContent());
            else {
                et_shopde.setText(goodsBean.getContent().substring(0, 200));
            }
            et_shopnum.setText(goodsBean.getStockNum() + "");
            shopnun_empty.setVisibility(View.GONE);
            shopnum_empty_image.setVisibility(View.GONE);
            imagePath = goodsBean.getImg();
            // 上架时间的设置
            if ("00:00".equals(goodsBean.getEnd_time()))
                tv_timepicker.setText(goodsBean.getStart_time() + "-" + "24:00");
            else
                tv_timepicker.setText(goodsBean.getStart_time() + "-" + goodsBean.getEnd_time());
            if (!TextUtils.isEmpty(imagePath))
                //如果不为空则让文字提示隐藏
                tv_image_sign.setVisibility(View.GONE);
            else
                //否则显示
                tv_image_sign.setVisibility(View.VISIBLE);

            // 加载商品属性
            loadAttrs();
            goodsBean.initAttrList();
            attrs = goodsBean.getAttrList();
            isEdit = true;
            // The adapter is only built when goodsBean yields a list; otherwise it waits for
            // loadAttrs.
            if (null != attrs) {
                initAdapter();
            }

            // The category comes from the "type" extra if there is one; otherwise the cached type
            // list is searched for a cmd equal to the item's cateid, and only cmd and title are
            // copied. With no match, typeBean stays null and the category hint stays visible.
            typeBean = (GoodsType) getIntent().getSerializableExtra("type");
            if (typeBean == null) {
                List<GoodsType> types = GoodsCache.getIns().getTypes();
                if (types != null && types.size() > 0) {
                    for (GoodsType type : types) {
                        if (type.getCmd() == goodsBean.getCateid()) {
                            typeBean = new GoodsType().setCmd(type.getCmd()).setTitle(type.getTitle());
                            break;
                        }
                    }
                }
            }
            if (typeBean != null && !TextUtils.isEmpty(typeBean.getTitle())) {
                tv_shopcatory.setText(typeBean.getTitle());
                setCatogryShow(false);
            }
            // Edit mode hides the save switch and its label.
            getTitleBarView().setTitleMainText(getString(R.string.edit_goods));
            check_save.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
        } else {
            // Add mode starts from an empty GoodsBean and an empty group list.
            isEdit = false;
            getTitleBarView().setTitleMainText(getString(R.string.add_goods));
            goodsBean = new GoodsBean();
            attrs = new ArrayList<>();
            initAdapter();
            check_save.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
        }
        et_shopname.requestFocus();
    }

    /**
     * Shows a loading state and clears it in both reply branches; success replaces attrs with the
     * server's list.
     */
    private void loadAttrs() {
        showLoading("", false);

        myModel.getAttrs(goodsBean.getId(), new MyObserver<HttpResultBean<GoodsAttrBean2>>() {
            @Override
            public void onResult(HttpResultBean<GoodsAttrBean2> t) {
                if (t.isSuccess()) {
                    attrs = t.getData().getAttrs();
                    initAdapter();
                    cancleLoading();
                } else {
                    cancleLoading();
                    showError(t);

                }
            }
        });
    }

    AddNewGruopAdapter addNewGruopAdapter;

    /**
     * The first call builds the adapter, a footer row that opens ProductGroupActivity to add a
     * group, and the row listeners. Later calls hand the adapter the current attrs reference
     * through setNewInstance, which matters because initData and loadAttrs replace that reference.
     */
    private void initAdapter() {
        if (addNewGruopAdapter == null) {
            addNewGruopAdapter = new AddNewGruopAdapter(this, attrs);
            View view = LayoutInflater.from(this).inflate(R.layout.add_prodect_footer, null);
            addNewGruopAdapter.addFooterView(view);
            group_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            group_recyclerview.setAdapter(addNewGruopAdapter);
            // Clicks on the arrow view reach onItemChildClick.
            addNewGruopAdapter.addChildClickViewIds(R.id.showdetlis_arrow);
            addNewGruopAdapter.setOnItemChildClickListener(this);
            addNewGruopAdapter.setOnItemClickListener(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    // The position argument is not used when adding.
                    startEditAttr(0, REQUSE_FOR_ADD);
                    view.setEnabled(true);
                }
            });
        } else {
            addNewGruopAdapter.setNewInstance(attrs);
            addNewGruopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The view stays disabled only while the switch runs; each branch just opens a dialog or
        // starts an activity and returns.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.chose_image:
                showOptionSheet();
                break;
            case R.id.shopcategory_arrowright:
            case R.id.tv_shopcatory:
                showShopCatogry();
                break;
            case R.id.tv_timepicker:
                showTimePicer();
                break;
            case R.id.btn_ok:
                // 确定按键
                addProduct();
                break;
            case R.id.llAttr:
                // When a template was applied earlier, its id is passed as "currentID"; both
                // branches use REQUSE_SELECT_ATTR, so the reply arrives in onActivityResult.
                if (TextUtils.isEmpty(currentTempId))
                    startActivityForResult(new Intent(this, KotlinAttrTempActivity.class), REQUSE_SELECT_ATTR);
                else {
                    Intent intent = new Intent(this, KotlinAttrTempActivity.class);
                    intent.putExtra("currentID", currentTempId);
                    startActivityForResult(intent, REQUSE_SELECT_ATTR);
                }
                break;
            default:
                break;
        }
        view.setEnabled(true);
    }

    /**
     * Opens the picker at the range currently shown; confirming writes "start-end", which
     * addProduct later splits on "-".
     */
    public void showTimePicer() {
        String timeRange = tv_timepicker.getText().toString();
        if (pickerDialog == null) {
            pickerDialog = new TimeRangePickerDialog(mContext, timeRange, new TimeRangePickerDialog.ConfirmAction() {
                @Override
                public void onRightClick(String startTime, String endTime) {
                    tv_timepicker.setText(startTime + "-" + endTime);
                }

                @Override
                public void onLeftClick() {
                }
            });
        }else {
            pickerDialog.setNewData(timeRange);
        }

        pickerDialog.show();

    }

    /**
     * 弹出商品类型
     */

    ShopAttrDialog shopAttrDialog;

    /**
     * When the type cache is empty, the types are fetched, stored in GoodsCache, and this method
     * is called again so the cached branch shows the dialog.
     */
    private void showShopCatogry() {
        if (GoodsCache.getIns().getTypes() == null || GoodsCache.getIns().getTypes().size() < 1) {
            showLoading("", false);
            myModel.getGoodsType(new MyObserver<HttpResultBean<List<GoodsType>>>() {

                @Override
                public void onResult(HttpResultBean<List<GoodsType>> t) {
                    if (t.isSuccess()) {
                        GoodsCache.getIns().setTypes(t.getData());
                        cancleLoading();
                        showShopCatogry();
                    } else {
                        cancleLoading();
                        showError(t);
                    }
                }
            }, bindToLifecycle());
        } else {
            // The dialog is built once, with the typeBean current at that time, and reused; a
            // selection updates typeBean, the label and the hint.
            if (shopAttrDialog == null) {
                shopAttrDialog = new ShopAttrDialog(typeBean, this);
                shopAttrDialog.setShopAttrListener(new ShopAttrDialog.OnTypeListener() {
                    @Override
                    public void onSelect(GoodsType bean) {
                        typeBean = bean;
                        tv_shopcatory.setText(bean.getTitle());
                        setCatogryShow(false);
                    }
                });
            }
            shopAttrDialog.show();
        }
    }



    /**
     * Built on first use; item 0 picks from the gallery and item 1 uses the camera, and each sets
     * isCamear before askToPic.
     */
    private void showOptionSheet() {
        if (tab3Options == null)
            tab3Options = new UIActionSheetDialog.ListIOSBuilder(this)
                    .addItems(R.array.camrea_options)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            tab3Options.dismiss();
                            if (position == 0) {
                                isCamear = false;
                                askToPic();

                            } else if (position == 1) {
                                isCamear = true;
                                askToPic();

                            }
                        }
                    })
                    .create()
                    .setDimAmount(0.6f)
                    .setAlpha(1.0f);
        tab3Options.show();
    }


    /**
     * The camera route needs camera and storage permissions, the gallery only storage; request
     * code 10086 links a later grant back to choosePic.
     */
    private void askToPic() {
        boolean b;
        if (isCamear)
            b = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        else
            b = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (b) {
            choosePic();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 10086, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationale(R.string.tip_permission_storege)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build());
        }
    }

    /**
     * Both branches use the same settings (single image, square crop, compression, PNG output, no
     * preview) and differ only in camera versus gallery; the result goes to pictrueListener.
     */
    @AfterPermissionGranted(10086)
    private void choosePic() {
        if (isCamear) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(true)
                    .compress(true)
                    .previewImage(false)
                    .enableCrop(true)
                    .isAndroidQTransform(true)
                    .imageFormat(".png")
                    .withAspectRatio(1, 1)
                    .forResult(pictrueListener);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false)
                    .compress(true)
                    .previewImage(false)
                    .enableCrop(true)
                    .isAndroidQTransform(true)
                    .imageFormat(".png")
                    .withAspectRatio(1, 1)
                    .forResult(pictrueListener);
        }
    }


    /**
     * INVISIBLE keeps the hint's space in the layout when hidden.
     */
    private void setCatogryShow(boolean isShow) {
        tv_catogry_empty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        img_catogry_empty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ADD and EDIT results share one branch of onActivityResult; SELECT_ATTR marks a template
     * reply.
     */
    final int REQUSE_FOR_ADD = 1001;
    final int REQUSE_FOR_EDIT = 1002;
    final int REQUSE_SELECT_ATTR = 1003;

    /**
     * The arrow toggles selection just like a row click; edit opens ProductGroupActivity for that
     * row, and delete asks for confirmation first.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.showdetlis_arrow:
                addNewGruopAdapter.setSelete(position);
                break;
            case R.id.group_edit:
                //绑定编辑状态   进入编辑状态
                startEditAttr(position, REQUSE_FOR_EDIT);
                break;
            case R.id.group_delets:
                posDel = position;
                showPosDelete();
                break;
        }

    }

    /**
     * Built once; confirming removes the row at posDel, refreshes the list and closes the dialog.
     */
    private void showPosDelete() {
        if (oneDeleteDilog == null)
            oneDeleteDilog = new OneStringCofimDialog(getString(R.string.delete), this, new OneStringCofimDialog.OnSelectLintener() {
                @Override
                public void onSelected() {
                    attrs.remove(posDel);
                    initAdapter();
                    oneDeleteDilog.dismiss();
                }
            });
        oneDeleteDilog.show();
    }

    /**
     * Index of the group being edited, set only for edits; onActivityResult writes the returned
     * group back at this index.
     */
    private int pos;

    /**
     * Adding sends only type "add"; editing also sends the selected group as "attrdata" and stores
     * its index in pos, so the reply can replace the same row.
     */
    public void startEditAttr(int position, int requestCode) {

        Intent intent = new Intent(getMyAct(), ProductGroupActivity.class);
        if (requestCode == REQUSE_FOR_ADD) {
            intent.putExtra("type", "add");
        } else {
            pos = position;
            intent.putExtra("attrdata", attrs.get(position));
            Log.d("iubhguifbhgfubfgb", "itent: " + attrs.get(position));
            intent.putExtra("type", "edit");
        }
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        addNewGruopAdapter.setSelete(position);
    }

    /**
     * Results other than RESULT_OK are ignored. An add or edit reply without a group or a group
     * name is dropped; otherwise an add appends and an edit overwrites attrs[pos], so editing row
     * 2 replaces attrs[2]. A template reply replaces every group with the template's groups and
     * stores its id for the next call to open the template screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSE_FOR_EDIT:
                case REQUSE_FOR_ADD:
                    GoodsAttrBean bean = (GoodsAttrBean) data.getSerializableExtra("goodsAttrBean");
                    if (bean == null || bean.getName() == null)
                        return;
                    if (requestCode == REQUSE_FOR_ADD)
                        attrs.add(bean);
                    else
                        attrs.set(pos, bean);
                    initAdapter();
                    break;
                case REQUSE_SELECT_ATTR:
                    TempAttrBean attr= (TempAttrBean) data.getSerializableExtra("attr");
                    if (attr==null)
                        return;
                    currentTempId=attr.getId();
                    attrs.clear();
                    attrs.addAll(attr.getAttrs());
                    initAdapter();
                    break;

            }
        }
    }
    /**
     * Id of the last applied template; null until one is chosen.
     */
    String currentTempId;

    /**
     * Set before the request goes out and cleared only on failure; success closes the screen, so a
     * second tap cannot send a duplicate.
     */
    boolean editApiLock = false;

    /**
     * Checks, in this order: name, category text, image, price present, price at most 100000, then
     * stock; the first failure shows a message and stops. For example, "100000" passes the price
     * check and "100000.01" fails it.
     */
    private void addProduct() {
        if (editApiLock) return;
        String shopname = et_shopname.getText().toString();
        String shopcatogry = tv_shopcatory.getText().toString();
        //价格
        String price = et_price.getText().toString();
        String shopnum = et_shopnum.getText().toString();
        String shopde = et_shopde.getText().toString();
        String launch_time = tv_timepicker.getText().toString();

        if (TextUtils.isEmpty(shopname)) {
            shortShow(getString(R.string.standard_title_good_commodity_exposure));
            return;
        } else if (TextUtils.isEmpty(shopcatogry)) {
            shortShow(getString(R.string.in_store_category_cannot_empty));
            return;
        }
        else if (TextUtils.isEmpty(imagePath)) {
            shortShow(getString(R.string.image_can_notbe_empty));
            return;
        } else if (TextUtils.isEmpty(price)) {
            shortShow(getString(R.string.price_can_notbe_empty));
            return;
        } else if (new BigDecimal(price).compareTo(new BigDecimal(100000)) > 0) {
            shortShow(getString(R.string.price_can_not_dayu) + 100000);
            return;
        }

        // With no range chosen, both times default to "00:00". "08:00-24:00" becomes start 08:00
        // and end 00:00. A text without "-" keeps start from the text and end at "00:00", because
        // the exception is swallowed.
        String end_time = "00:00";
        String start_time = "00:00";
        {
            try {
                if (!TextUtils.isEmpty(launch_time)) {
                    String[] timeStarts = launch_time.split("-");
                    start_time = timeStarts[0];
                    end_time = timeStarts[1];
                    if ("24:00".equals(end_time))
                        end_time = "00:00";
                }
            } catch (Exception ignored) {
            }
        }
        // Empty stock fails, and so does any value above 9999, for example "10000".
        if (TextUtils.isEmpty(shopnum) || new BigDecimal(shopnum).compareTo(new BigDecimal(9999)) > 0) { //限制输入的最大数
            shortShow(getString(R.string.stock_size));
            return;
        }
        // The lock is only taken once every check has passed, so a failed check leaves submit
        // available.
        editApiLock = true;
        goodsBean.setName(shopname);
        goodsBean.setImg(imagePath);
        goodsBean.setPrice(Double.parseDouble(price));
        goodsBean.setContent(shopde);
        goodsBean.setStockNum(Integer.parseInt(shopnum));
        goodsBean.setStart_time(start_time);
        goodsBean.setEnd_time(end_time);
        goodsBean.setEditAttr(attrs);
        // 1 when at least one attribute group exists, otherwise 0.
        goodsBean.setIs_attribute(attrs == null || attrs.size() == 0 ? 0 : 1); //商品属性的判断
        Log.d("dsvcdscsdcdfvfd", "sss: " + goodsBean.getIs_attribute());


        showLoading("", false);
        // Sends the category cmd as a string, the filled bean, the save-switch state and the name.
        myModel.editGoods(typeBean.getCmd() + "", goodsBean, check_save.isChecked(), shopname, new MyObserver<HttpResultBean<GoodsBean>>() {
            @Override
            public void onResult(HttpResultBean<GoodsBean> t) {
                cancleLoading();
                if (t.isSuccess()) {
                    // On success the cache is updated under the category, the cmd is returned to
                    // the caller, "after_goods_changes" is posted on LiveEventBus, and the screen
                    // closes.
                    GoodsCache.getIns().updateGoods(typeBean.getCmd() + "", t.getData());
                    Intent intent = new Intent();
                    intent.putExtra("cmd", typeBean.getCmd());
                    setResult(RESULT_OK, intent);
                    LiveEventBus.get("after_goods_changes", String.class).post("addProduct");
                    finish();
                } else {
                    // NO_AREA unlocks submit and shows an error dialog whose confirm opens
                    // ChangeStoreActivity, leaving this screen open; other failures show the error
                    // and unlock.
                    if (t.getStatus() == Code.NO_AREA) {
                        editApiLock = false;
                        new ErrorDia(getMyAct(), t.getMsg()).setOnOkListener(new OnOkListener() {
                            @Override
                            public void onConfirm(Object object, Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(getMyAct(), ChangeStoreActivity.class);
                                startActivity(intent);
                            }
                        }).show();
                    } else {
                        showError(t);
                        editApiLock = false;
                    }
                }
            }
        });


    }

    /**
     * No view interface or presenter is used; network calls go straight through myModel.
     */
    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

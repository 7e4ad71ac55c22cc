/*
 * Shows the goods-management screen: a category list, the goods of the selected category, an
 * optional banner and pull-to-refresh. loadData and getData fetch the categories from the server
 * and pick the one at goodsTypeId. The goods for that category come from GoodsCache or the server,
 * and initGoodsAda renders them. The user can add, rename, pin or delete categories, add, edit,
 * delete or reorder goods, and reach the editor through AddProductActivity. Each change updates
 * GoodsCache and posts "after_goods_changes" on LiveEventBus. The fields goodsTypeId (selected
 * index), cTypeId (selected cmd), cSortTypeId (cmd in sorting mode), goodsType, optionGoodsType
 * and type are shared state that these methods read and write.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.WebViewActivity;
import com.garremex.edgelessorder.adapter.GoodsAda;
import com.garremex.edgelessorder.adapter.GoodsTypeAda;
import com.garremex.edgelessorder.adapter.ImgBannerAda;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.BannerBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.model.MyModel;
import com.garremex.edgelessorder.pushmsg.LifeService;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.MoneyValueFilter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for the tv_poschange toggle alone; every other view gets its own
 * anonymous listener.
 */
public class ManagerFrag extends BaseFrg implements View.OnClickListener {

    @BindView(R.id.rvGoodsType)
    RecyclerView rvGoodsType;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.position_change_layout)
    FrameLayout position_change_layout;
    @BindView(R.id.tv_poschange)
    TextView tv_poschange;
    /**
     * Set at the start of clickBanner and cleared at its end; a call that sees it true returns
     * without doing anything.
     */
    boolean lockBanner = false;
    GoodsTypeAda goodsTypeAda;
    /**
     * Index of the selected category within the category list; both load paths use it to pick
     * which category's goods to fetch, so it must stay inside the bounds of the list the server
     * returns.
     */
    int goodsTypeId = 0;
    /**
     * The cmd of the category whose goods are shown; compared with cSortTypeId to decide whether
     * the goods list is in sorting mode.
     */
    int cTypeId = 0;
    /**
     * The cmd of the category being reordered, or 0 once sorting ends; sorting mode is on exactly
     * when it equals cTypeId.
     */
    int cSortTypeId = 0;
    GoodsAda goodsAda;
    /**
     * Single-field dialog, built once on first use and reused for adding and renaming categories
     * and for the taste branch.
     */
    MyUIAlertDialog dialog;
    /**
     * Name-and-price dialog, built once in showEditDialog2 around the view from getDialogEt2.
     */
    MyUIAlertDialog twoEditDialog;
    /**
     * Inflated layout holding editText2 and editText3; created once in getDialogEt2.
     */
    View twoEidtLl;
    RadiusEditText editText;
    RadiusEditText editText2;
    RadiusEditText editText3;
    /**
     * Confirmation dialog created on first use; its title and listener are replaced on every
     * showDeleteDia call.
     */
    Confirm_Dia deleteDia;
    UIActionSheetDialog typeOptions;
    /**
     * Adapter position of the category last long-pressed; showTypeSheet, setTypeTop and the delete
     * action all read it.
     */
    int optionsTypePos;
    /**
     * Backing list handed to goodsAda; initGoodsAda refills this same object, the imgTop action
     * reorders it, and putGoodsSort numbers goods in its order.
     */
    List<GoodsBean> list = new ArrayList<>();
    /**
     * The selected category; its cmd keys the goods cache, and it is passed to AddProductActivity
     * as the "type" extra.
     */
    GoodsType goodsType;
    /**
     * Category picked from the long-press sheet for renaming; null makes the name dialog add a new
     * category instead.
     */
    GoodsType optionGoodsType;
    MyModel model = new MyModel();

    /**
     * Set to 1 before each category dialog is opened; showEditDialog and its confirm button branch
     * on it.
     */
    private int type;//1 edit type, otherwise edit attr

    /**
     * showDeleteDia acts only on DELETE_GOODS_TYPE and DELETE_GOODS; for them it sets the title
     * and chooses what the confirm button deletes.
     */
    public static final int DELETE_GOODS_TYPE = 1;
    public static final int DELETE_GOODS = 2;
    public static final int DELETE_GOODS_GG = 3;
    public static final int DELETE_GOODS_STYLE = 4;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_manager;
    }

    @Override
    public IBaseView getIBaseView() {
        // No view interface or presenter; the fragment calls MyModel directly.
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Binding comes first because the init methods below touch the bound views.
        ButterKnife.bind(this, view);
        // Both adapters are built with no data so their empty views and footers exist before the
        // first response; later calls only swap data.
        initGoodsTypeAda(null);
        initGoodsAda(null, true);
        initReash();
        tv_poschange.setOnClickListener(this);
    }

    /**
     * Opens the URL in WebViewActivity with the name as title (an empty string when the name is
     * null), then reports the click to the server by id; the response is ignored.
     */
    private void clickBanner(BannerBean bannerDetails) {
        if (lockBanner) return;
        lockBanner = true;
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", bannerDetails.getUrl());
        intent.putExtra("title", bannerDetails.getName() == null ? "" : bannerDetails.getName());
        startActivity(intent);
        model.clickBanner(bannerDetails.getId() + "", new MyObserver() {
            @Override
            public void onResult(Object o) {

            }
        }, bindToLifecycle());
        lockBanner = false;
    }

    /**
     * Pull-to-refresh is enabled without load-more, and a pull runs getData; both LiveEventBus
     * subscriptions are tied to the fragment's lifecycle through observe(this, ...).
     */
    private void initReash() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        // When connectivity returns, the full loadData runs again, which also retries the banner
        // if it is still hidden.
        LiveEventBus.get("net_work_enable", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean netEnable) {
                if (netEnable) {
                    loadData();
                }
            }
        });
        // A pay-tag change only redraws the existing rows without refetching; getData runs instead
        // only if no goods adapter exists.
        LiveEventBus.get("update_pay_tag", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (goodsAda != null) {
                    goodsAda.notifyDataSetChanged();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * The banner is requested only while it is hidden, so once it shows it is not fetched again.
     * The categories are fetched next, the category at goodsTypeId is loaded cache-first through
     * loadTypeGoods, and the push service is started.
     */
    @Override
    public void loadData() {

        if (banner.getVisibility() == View.GONE)
            model.getBanner(new MyObserver<HttpResultBean<List<BannerBean>>>(){
                @Override
                public void onResult(HttpResultBean<List<BannerBean>> bannerBean) {
                    // A banner is shown only for a successful response with at least one item;
                    // otherwise it stays gone and the next loadData asks again.
                    if (bannerBean.isSuccess() && bannerBean.getData() != null
                            && bannerBean.getData().size() > 0) {
                        banner.setAdapter(new ImgBannerAda(bannerBean.getData()));
                        // The banner hands its listener only to an adapter it already has.
                        banner.setOnBannerListener(new OnBannerListener<BannerBean>() {
                            @Override
                            public void OnBannerClick(BannerBean data, int position) {
                                if (data != null) {
                                    clickBanner(data);
                                }
                            }
                        });
                        banner.setVisibility(View.VISIBLE);
                    } else banner.setVisibility(View.GONE);
                }
            }, bindToLifecycle());

        model.getGoodsType(new MyObserver<HttpResultBean<List<GoodsType>>>() {
            @Override
            public void onResult(HttpResultBean<List<GoodsType>> userBean) {
                if (userBean.getStatus() == 200) {
                    initGoodsTypeAda(userBean.getData());
                    // GoodsCache holds the category list as a singleton, so other screens read
                    // what this fragment last loaded.
                    GoodsCache.getIns().setTypes(userBean.getData());
                    if (userBean.getData() != null && userBean.getData().size() > 0) {
                        // The previous selection index is reused across reloads; for example, with
                        // index 2 selected and five categories returned, the third category is
                        // loaded again.
                        goodsType = userBean.getData().get(goodsTypeId);
                        loadTypeGoods(goodsType.getCmd() + "", 1, true);
                    }
                    // Runs only after a 200 response for the categories, on this path whether or
                    // not the list is empty.
                    initWebSocket();
                } else
                    showError(userBean);
            }
        });
    }

    /**
     * Starts LifeService when no instance exists, using startForegroundService on Android O and
     * later, where plain background service starts are restricted. Otherwise it asks the running
     * instance to initSocket again. Any exception is printed and swallowed so the caller
     * continues.
     */
    private void initWebSocket() {
        try {
            if (LifeService.getIns() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getContext().startForegroundService(new Intent(getContext(), LifeService.class));
                } else {
                    getContext().startService(new Intent(getContext(), LifeService.class));
                }
            } else {
                LifeService.getIns().initSocket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh path. Unlike loadData it skips the cache read and always requests page 1 of
     * the selected category from the server, then writes the result to GoodsCache and replaces the
     * shown list.
     */
    private void getData() {
        model.getGoodsType(new MyObserver<HttpResultBean<List<GoodsType>>>() {
            @Override
            public void onResult(HttpResultBean<List<GoodsType>> userBean) {
                if (userBean.getStatus() == 200) {
                    initGoodsTypeAda(userBean.getData());
                    GoodsCache.getIns().setTypes(userBean.getData());
                    initWebSocket();
                    if (userBean.getData() != null && userBean.getData().size() > 0) {
                        goodsType = userBean.getData().get(goodsTypeId);
                        model.getTypeGoodsDatas(goodsType.getCmd() + "", 1, new MyObserver<HttpResultBean<PageDataBean<GoodsBean>>>() {
                            @Override
                            public void onResult(HttpResultBean<PageDataBean<GoodsBean>> grbbean) {
                                if (grbbean.getStatus() == 200) {
                                    GoodsCache.getIns().setTypeGoods(goodsType.getCmd() + "", grbbean.getData());
                                    initGoodsAda(grbbean.getData(), true);
                                } else
                                    showError(grbbean);

                                // Stops the refresh spinner once the goods response arrives,
                                // whether it succeeded or not.
                                smartRefreshLayout.finishRefresh();
                            }
                        }, bindToLifecycle());
                    }
                } else showError(userBean);
                // Also stops the spinner right after the category response, so a failure or an
                // empty category list still ends the refresh.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Stores cmd as an int in goodTypeValue, which putGoodsSort later posts; cmd must be numeric
     * or parseInt throws NumberFormatException. A cache hit renders immediately without a request;
     * a miss fetches page p and caches it under cmd.
     */
    private void loadTypeGoods(String cmd, int p, boolean isRefrish) {
        goodTypeValue = Integer.parseInt(cmd);
        if (GoodsCache.getIns().getTypeGoods(cmd) != null) {
            initGoodsAda(GoodsCache.getIns().getTypeGoods(cmd), isRefrish);
        } else
            model.getTypeGoodsDatas(cmd, p, new MyObserver<HttpResultBean<PageDataBean<GoodsBean>>>() {
                @Override
                public void onResult(HttpResultBean<PageDataBean<GoodsBean>> grbbean) {
                    if (grbbean.getStatus() == 200) {
                        GoodsCache.getIns().setTypeGoods(cmd, grbbean.getData());
                        initGoodsAda(grbbean.getData(), isRefrish);
                    } else
                        showError(grbbean);
                }
            }, bindToLifecycle());
    }

    /**
     * The first call builds the adapter, empty view, footer add button and click handlers; later
     * calls only hand new data to setNewInstance. Every call then sets cTypeId to the cmd at the
     * adapter's current index.
     */
    private void initGoodsTypeAda(List<GoodsType> data) {
        if (goodsTypeAda == null) {
            rvGoodsType.setLayoutManager(new LinearLayoutManager(getContext()));
            goodsTypeAda = new GoodsTypeAda(data);
            View errorView = LayoutInflater.from(getContext()).inflate(R.layout.add_goods_empty, null);
            goodsTypeAda.setEmptyView(errorView);
            TextView textView = errorView.findViewById(R.id.empty_text);
            textView.setText(getString(R.string.add_category));
            // The empty view and the footer both open the add dialog; type 1 with a null
            // optionGoodsType makes the dialog add instead of rename. The view is disabled while
            // the handler runs.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    type = 1;
                    optionGoodsType = null;
                    showEditDialog(null);
                    v.setEnabled(true);
                }
            });
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_rv_add, null);
            footerView.findViewById(R.id.imgAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    type = 1;
                    optionGoodsType = null;
                    showEditDialog(null);
                    v.setEnabled(true);
                }
            });
            // The footer is counted in getItemCount, which is why the goods empty view subtracts
            // getFooterLayoutCount to count real categories.
            goodsTypeAda.addFooterView(footerView);
            rvGoodsType.setAdapter(goodsTypeAda);
            goodsTypeAda.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Only when setCurrentIndex returns true are goodsType, goodsTypeId and
                    // cTypeId updated together and the goods loaded.
                    if (goodsTypeAda.setCurrentIndex(position)) {
                        goodsType = goodsTypeAda.getItem(position);
                        goodsTypeId = goodsTypeAda.getCurrentIndex();
                        cTypeId = goodsTypeAda.getItem(position).getCmd();
                        loadTypeGoods(cTypeId + "", 1, true);
                    }
                }
            });

            goodsTypeAda.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Remembers which category was pressed so the sheet's actions know their
                    // target.
                    optionsTypePos = position;
                    showTypeSheet();
                    return false;
                }
            });

        } else goodsTypeAda.setNewInstance(data);

        // Example: with three categories and current index 1, cTypeId becomes the cmd of the
        // second; the current index must lie inside the new data.
        if (data != null && data.size() > 0) {
            cTypeId = goodsTypeAda.getItem(goodsTypeAda.getCurrentIndex()).getCmd();
        }
    }

    /**
     * Copies the page's goods into the shared list only when data carries a list; null data leaves
     * the list as it was. The first call builds the adapter, a refresh replaces the rows and syncs
     * the sorting UI, and any other call appends.
     */
    private void initGoodsAda(PageDataBean<GoodsBean> data, boolean isRefrish) {
        if (data != null && data.getList() != null) {
            // Cleared and refilled in place because goodsAda was built on this same list object.
            list.clear();
            list.addAll(data.getList());
        }
        if (goodsAda == null) {
            rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
            goodsAda = new GoodsAda(list);

            View errorView = LayoutInflater.from(getContext()).inflate(R.layout.add_goods_empty, null);
            goodsAda.setEmptyView(errorView);
            TextView textView = errorView.findViewById(R.id.empty_text);
            textView.setText(getString(R.string.add_newshop));
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    // Goods can be added only when a real category exists; for example, with only
                    // the footer present, 1 item minus 1 footer leaves 0 and a hint is shown
                    // instead.
                    if (goodsTypeAda == null
                        || (goodsTypeAda.getItemCount() - goodsTypeAda.getFooterLayoutCount()) < 1) {
                        longShow(getString(R.string.tip_please_add_goods_type));
                        v.setEnabled(true);
                    } else {
                        showAddGoods(null);
                        v.setEnabled(true);
                    }
                }
            });


            // The footer's add button opens AddProductActivity directly, without the category
            // count check.
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_rv_add, null);
            footerView.findViewById(R.id.imgAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    showAddGoods(null);
                    v.setEnabled(true);
                }
            });
            goodsAda.addFooterView(footerView);
            rvGoods.setAdapter(goodsAda);
            goodsAda.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Delete asks for confirmation first, and edit opens the editor with the item.
                    // Top moves the item to index 0 in the local list only, e.g. [A,B,C] with C
                    // topped becomes [C,A,B]; the server learns the order in putGoodsSort.
                    if (view.getId() == R.id.imgDele){
                        showDeleteDia(DELETE_GOODS,position);
                    } else if (view.getId() == R.id.imgEdit) {
                        showAddGoods(goodsAda.getItem(position));
                    } else if (view.getId() == R.id.imgTop) {
                        GoodsBean bean = list.get(position);
                        list.remove(position);
                        list.add(0,bean);
                        goodsAda.notifyDataSetChanged();
                    }
                }
            });
        } else if (isRefrish) {
            Log.d("xasssssssssxcdscdd","data: " + list);
            // setChange switches the rows into or out of sorting mode; pull-to-refresh is disabled
            // while sorting so a reload cannot replace the list mid-reorder.
            goodsAda.setNewInstance(list);
            goodsAda.setChange(cSortTypeId == cTypeId);
            if (cSortTypeId == cTypeId){
                tv_poschange.setText(getString(R.string.complete));
                smartRefreshLayout.setEnableRefresh(false);
            } else {
                tv_poschange.setText(getString(R.string.manage));
                smartRefreshLayout.setEnableRefresh(true);
            }
        } else
            goodsAda.addData(list);
        // The reorder toggle shows only when the response carried two or more goods; null data
        // hides it.
        if (data != null && data.getList() != null && data.getList().size() >= 2){
        	position_change_layout.setVisibility(View.VISIBLE);
        } else {
        	position_change_layout.setVisibility(View.GONE);
        }
        
    }

    /**
     * Builds one EditText on first call and returns the same instance afterwards, so
     * showEditDialog resets its text before each show.
     */
    private RadiusEditText getDialogEt() {
        if (editText == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText = new RadiusEditText(getContext());
            editText.getDelegate().setTextColor(Color.BLACK)
                    .setRadius(6).setBackgroundColor(Color.WHITE).setStrokeColor(getResources().getColor(R.color.line_gray))
                    .setStrokeWidth(SizeUtil.dp2px(0.5f));
            editText.setMinHeight(ScreenUtils.dip2px(getContext(),150));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(SizeUtil.dp2px(12), 0, SizeUtil.dp2px(12), 8);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            editText.setHint(getContext().getResources().getString(R.string.please_type_new_category_name));
            editText.setSingleLine();
            params.height = SizeUtil.dp2px(35);
            editText.setLayoutParams(params);
        }
        return editText;
    }

    /**
     * Inflates the name/price layout once; MoneyValueFilter is applied to the price field to
     * restrict what can be typed there.
     */
    private View getDialogEt2() {
        if (twoEidtLl == null) {
            twoEidtLl = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_addguige, null);
            editText2 = twoEidtLl.findViewById(R.id.etGuiGe);
            editText3 = twoEidtLl.findViewById(R.id.etPrice);
            editText3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        }
        return twoEidtLl;
    }

    /**
     * The dialog is built once. With setButtonClickDismissEnable(false) the positive button does
     * not close it, so a validation hint leaves it open, and only a valid category submission
     * calls dismiss. Title and text are then set per show from type, optionGoodsType and attrBean.
     */
    private void showEditDialog(AttrBean attrBean) {
        if (dialog == null) {
            dialog = new MyUIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle(getString(R.string.add_goods_type))
                    .setTitleTextColorResource(R.color.colorAlertTitle)
                    .setView(getDialogEt())
                    .setBackgroundRadius(SizeUtil.dp2px(6))
                    .setMinWidth(SizeUtil.dp2px(DevUtils.isPad(getContext())?360:260))
                    .setNegativeButton(R.string.dialog_cacle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setButtonClickDismissEnable(false)
                    .setPositiveButton(R.string._dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                                // Checks run in order: blank after removing spaces, longer than
                                // 500 characters, then an exact title match with any existing
                                // category. For example, "   " becomes empty and is rejected with
                                // the empty-name hint.
                                String name = getDialogEt().getText().toString();
                                if (type == 1) {
                                    if (TextUtils.isEmpty(name.replaceAll(" ", ""))) {
                                        shortShow(getContext().getResources().getString(R.string.ategory_name_can_notbe_empty));
                                    } else if (name.length()>500){
                                        shortShow(getContext().getResources().getString(R.string.no_more_than_tenchars));
                                    } else {
                                        List<GoodsType> listone = new ArrayList<>();
                                        listone.addAll(goodsTypeAda.getData());
                                        if (0!=listone.size()) {
                                            for (int j = 0; j < listone.size(); j++) {
                                                // Matching is exact and case-sensitive, and the
                                                // category being renamed is in the list too, so
                                                // saving it with an unchanged title shows the
                                                // duplicate hint.
                                                if (name.equals(listone.get(j).getTitle())) {
                                                    shortShow(getString(R.string.this_classification_already_exists));
                                                    return;
                                                }
                                            }
                                        }
                                        // When renaming, the new object carries the existing cmd,
                                        // which makes toAddGoodsType update that category instead
                                        // of adding one.
                                        if (optionGoodsType != null) {
                                            toAddGoodsType(new GoodsType(0, name).setCmd(optionGoodsType.getCmd()));
                                        } else
                                            toAddGoodsType(new GoodsType(0, name));
                                        dialogInterface.dismiss();
                                    }
                                } else {
                                    if (TextUtils.isEmpty(name.replaceAll(" ", ""))){
                                        shortShow(getContext().getResources().getString(R.string.taste_cannotbe_empty));
                                    }
                            }
                        }
                    })
                   .setPositiveButtonTextColor(getResources().getColor(R.color.white))
                   .setNegativeButtonTextColor(getResources().getColor(R.color.tv666)).create();
            // The buttons exist only after create, so their margins (in pixels) and rounded
            // backgrounds are applied here, once per dialog instance.
            Button negativeButton  = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams)negativeButton.getLayoutParams();
            negativeButtonLL.setMargins(50,20,50,20);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable.setColor(getResources().getColor(R.color.dialog_cancle_bg));
            negativeButton.setBackground(gradientDrawable);
            negativeButton.setLayoutParams(negativeButtonLL);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
            positiveButtonLL.setMargins(50,10,50,50);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable2.setColor(getResources().getColor(R.color.apptheme));
            positiveButton.setBackground(gradientDrawable2);
            positiveButton.setLayoutParams(positiveButtonLL);
        }
        // The shared field is cleared first, then prefilled with the current title when renaming.
        if (type == 1) {
            getDialogEt().setText("");
            if (optionGoodsType != null) {
                dialog.getTitle().setText(getString(R.string.edit_goods_type));
                getDialogEt().setText(optionGoodsType.getTitle() != null ? optionGoodsType.getTitle() : "");
            } else
                dialog.getTitle().setText(getString(R.string.add_goods_type));
        } else {
            // This branch needs a non-null attrBean, since getName is called on it directly.
            getDialogEt().setHint(R.string.type_in_taste_name);
            getDialogEt().setText(attrBean.getName() != null ? attrBean.getName() : "");
            dialog.getTitle().setText(getString(R.string.taste_setting));
            if (TextUtils.isEmpty(attrBean.getName())){
                getDialogEt().setHint(R.string.type_in_taste_name);
            }else {
                getDialogEt().setText(attrBean.getName());
            }
        }
        dialog.setDimAmount(0.6f)                           //设置灰色背景的透明度
                .setGravity(Gravity.CENTER)
                .show();
    }

    /**
     * Builds the dialog once. On each show it clears both fields for an empty attrBean, or fills
     * the name and the price, leaving the price blank when it is 0 or less. Confirm requires a
     * non-blank name after trim and a non-negative price.
     */
    private void showEditDialog2(int type, AttrBean attrBean) {
        if (twoEditDialog == null) {
            twoEditDialog = new MyUIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle(getString(R.string.specification_setting))
                    .setTitleTextColorResource(R.color.colorAlertTitle)
                    .setView(getDialogEt2())
                    .setBackgroundRadius(SizeUtil.dp2px(6))
                    .setMinWidth(SizeUtil.dp2px(DevUtils.isPad(getContext())?360:260))
                    .setButtonClickDismissEnable(false)
                    .setNegativeButton(R.string.dialog_cacle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string._dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                                String name = editText2.getText().toString().trim();
                                String price = editText3.getText().toString();
                                if (TextUtils.isEmpty(name)) {
                                    shortShow(getString(R.string.specification_name));
                                    return;
                                }
                                if (!TextUtils.isEmpty(price)) {
                                    Double.valueOf(price);
                                }
                                // An empty price, or one BigDecimal reads as below zero, shows the
                                // price hint; "-1" is rejected and "0" passes.
                                if(TextUtils.isEmpty(price)){
                                    shortShow(getString(R.string.specification_price));
                                } else if (new BigDecimal(price).doubleValue() < 0) {
                                    shortShow(getString(R.string.specification_price));
                                }
                        }
                    }).setPositiveButtonTextColor(getResources().getColor(R.color.white))
                    .setNegativeButtonTextColor(getResources().getColor(R.color.text_normal)).create();
            Button negativeButton  = twoEditDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams)negativeButton.getLayoutParams();
            negativeButtonLL.setMargins(50,10,50,20);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable.setColor(getResources().getColor(R.color.dialog_cancle_bg));
            negativeButton.setBackground(gradientDrawable);
            negativeButton.setLayoutParams(negativeButtonLL);
            Button positiveButton = twoEditDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            positiveButtonLL.setMargins(50, 10, 50, 50);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(SizeUtil.dp2px(6));
            gradientDrawable2.setColor(getResources().getColor(R.color.apptheme));
            positiveButton.setBackground(gradientDrawable2);
            positiveButton.setLayoutParams(positiveButtonLL);
        }
        if (this.editText2 != null && this.editText3 != null) {
            if (attrBean.isEmpty()) {
                this.editText2.setText("");
                this.editText3.setText("");
            } else {
                this.editText2.setText(attrBean.getName() == null ? "" : attrBean.getName());
                this.editText3.setText(attrBean.getPrice() > 0 ? attrBean.getPrice() + "" : "");
                this.editText2.setSelection(this.editText2.length()-1);
            }
        }
        twoEditDialog.setDimAmount(0.6f)                           //设置灰色背景的透明度
                .setGravity(Gravity.CENTER)
                .show();
    }

    /**
     * Always passes the current category as "type" and the goods bean only when editing; request
     * code 99 is matched in onActivityResult.
     */
    private void showAddGoods(GoodsBean bean) {
        Intent intent = new Intent(getActivity(), AddProductActivity.class);
        if (bean != null)
            intent.putExtra("data", bean);
        intent.putExtra("type",goodsType);
        startActivityForResult(intent,99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a save, the goods reload only if the returned cmd matches the shown category;
        // loadTypeGoods reads GoodsCache first, so the rows show whatever the cache holds for that
        // cmd.
        if (resultCode == getActivity().RESULT_OK){
            if (requestCode == 99){
                if (data!=null){
                    int cmdType = data.getIntExtra("cmd",0);
                    if (goodsType.getCmd() == cmdType){
                        loadTypeGoods(goodsType.getCmd()+"", 1, true);
                        Log.e("act","----------------11111");
                    }
                }
                Log.e("act","----------------");
            }
        }else {
            Log.e("act","----------------888888");
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private int goodTypeValue;

    /**
     * Creates the dialog on first use and resets the title on each call for the two handled types.
     * The listener is replaced every time, so confirm acts on the type and position of the latest
     * call.
     */
    private void showDeleteDia(int type, int postion) {
        if (deleteDia == null)
            deleteDia = new Confirm_Dia(getContext(), type == DELETE_GOODS_TYPE ? getString(R.string.delete) + "\"" + goodsTypeAda.getItem(postion).getTitle() + "\"" : getString(R.string.delete)
                    );
        if (type == DELETE_GOODS_TYPE)
            deleteDia.setTitleStr(getString(R.string.delete) + "\"" + goodsTypeAda.getItem(postion).getTitle() + "\"");
        else if (type == DELETE_GOODS) {
            deleteDia.setTitleStr(getString(R.string.delete));
        }
        deleteDia.setiDialogListener(new IDialogListener() {
            @Override
            public void onConfirm() {
                if (type == DELETE_GOODS_TYPE) {
                    if (goodsTypeAda != null)
                        toDeleteType(goodsTypeAda.getItem(postion));
                } else if (type == DELETE_GOODS) {
                    if (goodsAda != null)
                        toDeleteGoods(goodsAda.getItem(postion));
                }
            }

            @Override
            public void onCancle() {

            }
        });
        deleteDia.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to EasyPermissions with this fragment as the receiver of
        // its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ManagerFrag.this);
    }

    /**
     * Captures the pressed category before showing, so every action targets it. The sheet is built
     * once, and its item positions must match R.array.type_options: 0 pins to top, 1 renames, 2
     * deletes.
     */
    private void showTypeSheet() {
        optionGoodsType = goodsTypeAda.getItem(optionsTypePos);
        if (typeOptions == null)
            typeOptions = new UIActionSheetDialog.ListIOSBuilder(getContext())
                    .addItems(R.array.type_options)
                    .setItemsTextColorResource(R.color.colorActionSheetItemText)
                    .setTitle(null)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog baseDialog, View v, int position) {
                            typeOptions.dismiss();

                            if (position == 0) {
                                setTypeTop(optionGoodsType);
                            } else if (position == 1) {
                                // optionGoodsType was set above, so the dialog opens in rename
                                // mode, prefilled with the current title.
                                type = 1;
                                showEditDialog(null);
                            } else if (position == 2) {
                                showDeleteDia(DELETE_GOODS_TYPE, optionsTypePos);
                            }
                        }
                    }).create().setDimAmount(0.6f).setAlpha(1);

        typeOptions.show();
    }

    /**
     * Pressed category gets sort 1, those before it shift down by one (i+2), and those after keep
     * i+1; e.g. four categories with position 2 pressed give 2,3,1,4. The array is posted, the
     * server returns the reordered list, and the selection is restored by matching cmd, falling
     * back to index 0.
     */
    private void setTypeTop(GoodsType currentGoodsType){
        showLoading("",false);
        JsonArray array = new JsonArray();
        int sort = 0;
        for (int i =0; i < goodsTypeAda.getData().size(); i++){
            if (optionsTypePos > i){
                sort = i + 2;
            } else if (optionsTypePos == i){
                sort = 1;
            } else {
                sort = i + 1;
            }
            // This local shadows the goodsType field for the loop body only.
            GoodsType goodsType =  goodsTypeAda.getData().get(i);
            array.add(goodsType.getTypeSort(sort));
        }
        model.sortTopType(array.toString(), new MyObserver<HttpResultBean<List<GoodsType>>>() {
            @Override
            public void onResult(HttpResultBean<List<GoodsType>> listHttpResultBean) {
                cancleLoading();
                if (listHttpResultBean.getStatus() == 200) {
                    if (goodsTypeAda != null){
                        // Reads the selected category before the data is replaced so its new index
                        // can be found.
                        GoodsType currentGoodsTypeAfter =  goodsTypeAda.getItem(goodsTypeAda.getCurrentIndex());
                        int newIndex = 0;
                        for (GoodsType goodsType: listHttpResultBean.getData()){
                            if (goodsType.getCmd() == currentGoodsTypeAfter.getCmd()){
                                newIndex = listHttpResultBean.getData().indexOf(goodsType);
                                break;
                            }
                        }
                        goodsTypeAda.setNewInstance(listHttpResultBean.getData());
                        goodsTypeAda.setCurrentIndex(newIndex);
                        goodsTypeId = newIndex;
                        GoodsCache.getIns().setTypes(goodsTypeAda.getData());
                        LiveEventBus.get("after_goods_changes", String.class).post("sortType");
                    }
                } else showError(listHttpResultBean);
            }
        }, bindToLifecycle());
    }

    /**
     * A cmd of 0 is sent as an empty string. On success the selected index is adjusted, the
     * category is removed, the cache is updated and "deleteType" is posted.
     */
    private void toDeleteType(GoodsType goodsType) {
        showLoading("", false);
        model.deleteGoodsType( goodsType.getCmd() != 0 ? goodsType.getCmd()+"" : "", new MyObserver<HttpResultBean>(){
            @Override
            public void onResult(HttpResultBean goodsTypeHttpResultBean) {
                cancleLoading();
                if (goodsTypeHttpResultBean.getStatus() == 200) {
                    if (goodsTypeAda != null){
                        // The highlighted index follows its category when one before it is removed.
                        int removed = goodsTypeAda.getItemPosition(goodsType);
                        boolean wasCurrent = removed == goodsTypeId;
                        // Examples: current 3, remove 1, so current becomes 2; remove the current
                        // 3, so the previous category (2) becomes current; remove index 0 while it
                        // is current, so it stays 0 and the next category takes the slot.
                        if (removed <= goodsTypeId && goodsTypeId > 0) goodsTypeId--;
                        goodsTypeAda.remove(goodsType);
                        goodsTypeAda.setCurrentIndex(goodsTypeId);
                        goodsTypeAda.notifyDataSetChanged();
                        // Goods reload only if the deleted category was the shown one and at least
                        // one category remains.
                        if (wasCurrent && goodsTypeAda.getData().size() > 0) {
                            ManagerFrag.this.goodsType = goodsTypeAda.getItem(goodsTypeId);
                            cTypeId = ManagerFrag.this.goodsType.getCmd();
                            loadTypeGoods(cTypeId + "", 1, true);
                        }
                        GoodsCache.getIns().setTypes(goodsTypeAda.getData());
                        LiveEventBus.get("after_goods_changes", String.class).post("deleteType");
                    }
                } else showError(goodsTypeHttpResultBean);
            }
        },bindToLifecycle());
    }

    /**
     * Deletes on the server by id, then removes the row and overwrites the cache entry of the
     * current category with the adapter's remaining data.
     */
    private void toDeleteGoods(GoodsBean goodsBean){
        showLoading("", false);
        model.deleteGoods(goodsBean.getId(), new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean grbbean) {
                cancleLoading();
                if (grbbean.getStatus() == 200) {
                    if (goodsAda != null){
                        goodsAda.remove(goodsBean);
                        GoodsCache.getIns().updateAllGoods(goodsType.getCmd()+"", goodsAda.getData());
                        LiveEventBus.get("after_goods_changes", String.class).post("deleteGoods");
                    }
                } else
                    showError(grbbean);
            }
        });
    }

    /**
     * A cmd above 0 means rename and 0 means add; the cmd is sent as a string, or as an empty
     * string for a new category.
     */
    private void toAddGoodsType(GoodsType type) {
        showLoading("", false);
        model.editGoodsType(type.getCmd() != 0 ? type.getCmd()+"" : "",type.getTitle(), new MyObserver<HttpResultBean<GoodsType>>() {
            @Override
            public void onResult(HttpResultBean<GoodsType> goodsTypeHttpResultBean) {
                cancleLoading();
                if (goodsTypeHttpResultBean.getStatus() == 200) {
                    if (goodsTypeAda != null){
                        // Renames locally by setting the title on optionGoodsType when its cmd
                        // matches, otherwise on the entry with the same cmd in the adapter data.
                        if (type.getCmd() > 0){
                            if (optionGoodsType != null && optionGoodsType.getCmd() == type.getCmd()){
                                optionGoodsType.setTitle(type.getTitle());
                            } else {
                                for (GoodsType typeold :  goodsTypeAda.getData()){
                                    if (typeold.getCmd() == type.getCmd()){
                                        typeold.setTitle(type.getTitle());
                                        break;
                                    }
                                }
                            }
                            goodsTypeAda.notifyDataSetChanged();
                        } else {
                            // Appends the category the server returned; it becomes the current one
                            // only when none was selected yet (cTypeId below 1).
                            goodsTypeAda.addData(goodsTypeHttpResultBean.getData());
                            if (cTypeId < 1){
                                goodsType = goodsTypeHttpResultBean.getData();
                                cTypeId = goodsTypeHttpResultBean.getData().getCmd();
                            }
                        }
                        // Both add and rename refresh the cache and post "addType".
                        GoodsCache.getIns().setTypes(goodsTypeAda.getData());
                        LiveEventBus.get("after_goods_changes", String.class).post("addType");
                    }
                } else showError(goodsTypeHttpResultBean);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay starts only when the banner is bound, has an adapter and has at least one item;
        // onStop stops it under the same conditions.
        if (banner != null && banner.getAdapter() != null
                && banner.getRealCount() > 0) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null && banner.getAdapter() != null
                && banner.getRealCount() > 0) {
            banner.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment sits in a pager, this starts or stops the banner as the page becomes
        // visible or hidden.
        if (banner != null && banner.getAdapter() != null
                && banner.getRealCount() > 0) {
            if (isVisibleToUser) {
                banner.start();
            } else {
                banner.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles sorting mode for the shown category: leaving it resets cSortTypeId to 0 and
        // posts the order, and entering it stores cTypeId. The adapter mode and pull-to-refresh
        // are then synced to the new state.
        if (v.getId() == R.id.tv_poschange){
            boolean complete = cSortTypeId == cTypeId;
            if (complete){
                cSortTypeId = 0;
                tv_poschange.setText(getString(R.string.manage));
                putGoodsSort();
            } else {
                cSortTypeId = cTypeId;
                tv_poschange.setText(getString(R.string.complete));
            }
            goodsAda.setChange(cSortTypeId == cTypeId);
            smartRefreshLayout.setEnableRefresh(cSortTypeId != cTypeId);
        }
    }

    /**
     * Numbers the goods 1..n in the current list order, writing each number into its bean; e.g.
     * [C,A,B] gives C=1, A=2, B=3. The array is posted under goodTypeValue, the category of the
     * last loadTypeGoods. On success with a list, the cache entry is replaced and "sortGoods"
     * posted; otherwise the server message is shown.
     */
    private void putGoodsSort(){
        int sort = 0;
        JsonArray array = new JsonArray();
        for (GoodsBean bean: list){
            sort =  sort + 1;
            bean.setSort(sort);
            JsonObject object = bean.getGoodsSort();
            array.add(object);
        }
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().proSort(goodTypeValue, array.toString()), new MyObserver<HttpResultBean<PageDataBean<GoodsBean>>>() {
            @Override
            public void onResult(HttpResultBean<PageDataBean<GoodsBean>> pageDataBeanHttpResultBean) {
                if (pageDataBeanHttpResultBean.getStatus() == 200){
                    if (pageDataBeanHttpResultBean.getData() != null && pageDataBeanHttpResultBean.getData().getList() != null){
                        GoodsCache.getIns().updateAllGoods(goodTypeValue + "", pageDataBeanHttpResultBean.getData().getList());
                        LiveEventBus.get("after_goods_changes", String.class).post("sortGoods");
                    }
                } else shortShow(pageDataBeanHttpResultBean.getMsg());
            }
        });
    }
}

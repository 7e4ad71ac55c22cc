/*
 * Shows a confirmation screen for an order built from a goods list passed in the fragment
 * arguments. The user can pick a table, an order time and a phone area code, enter a remark and a
 * tip, and submit through OrderModel. initView binds the views and calls loadData, which requests
 * tables, fills the item list, computes goods, tax and total, and restores a draft kept in
 * Contants.bookCahce. The tip watcher recomputes the shown total from totalPay, so setTotalOrder
 * must run before it fires. On leaving, onDestroyView writes the inputs back to that shared draft
 * unless a successful submit set shouldClear.
 */
package com.garremex.edgelessorder.ui.order.frag;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.helper.navigation.KeyboardHelper;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrdersItemAda2;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.OrderInfo;
import com.garremex.edgelessorder.bean.TableBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.model.MyModel;
import com.garremex.edgelessorder.ui.activity.ChooseAreaActivity;
import com.garremex.edgelessorder.ui.dialog.SelectTableDialog;
import com.garremex.edgelessorder.ui.dialog.SetOrderTimeDialog;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.MaxTextLengthFilter;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.garremex.edgelessorder.utils.MoneyValueFilter;
import com.garremex.edgelessorder.utils.MyTextWatcher;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.gson.JsonArray;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailFrag extends BaseFrg {
    @BindView(R.id.titleBar)
    TitleBarView titleBar;

    @BindView(R.id.tvSubmit)
    RadiusTextView tvSubmit;

    @BindView(R.id.tvOrderTotal)
    TextView tvOrderTotal;

    @BindView(R.id.tvPriceGoods)
    TextView tvPriceGoods;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.user_phone)
    TextView userPhone;

    @BindView(R.id.user_adress)
    TextView userAdress;

    @BindView(R.id.tvPriceTax)
    TextView tvPriceTax;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etRemark)
    EditText etRemark;

    @BindView(R.id.etTipPrice)
    EditText etTipPrice;

    @BindView(R.id.llMore)
    View llMore;

    @BindView(R.id.choose_ordertime_layout)
    View choose_ordertime_layout;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.tv_m)
    TextView tv_m;
    @BindView(R.id.imgMore)
    ImageView imgMore;

    @BindView(R.id.tvMore)
    TextView tvMore;

    //桌号选择
    @BindView(R.id.choose_table_layout)
    View choose_table_layout;
    @BindView(R.id.table_num)
    TextView table_num;

    @BindView(R.id.tvTableName)
    TextView tvTableName;

    @BindView(R.id.flAddr)
    View flAddr;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.phone_qu)
    TextView phone_qu;
    @BindView(R.id.tax_tag)
    TextView tax_tag;

    /**
     * Adapter for the goods list. initAdapter creates it once and reuses it on later calls.
     */
    OrdersItemAda2 itemAda;
    /**
     * Created on the first time-picker click and kept for later clicks.
     */
    private SetOrderTimeDialog dialog;
    private OrderModel orderModel;
    /**
     * Reset to empty before each submit and sent as they are; nothing in this fragment assigns
     * them any other value.
     */
    private String orderUsername = "";
    private String orderAdress = "";
    private String remark = "";
    private MyModel myModel;
    /**
     * Currency prefix from MoneyUtil. It is read at the start of loadData and put in front of
     * every amount shown.
     */
    private String pay_tag;
    /**
     * Store tax rate as a percentage, parsed in setTotalOrder. If parsing fails, it keeps its
     * previous value, which is 0 at first.
     */
    private double tax;

    @Override
    public void initView(View view) {
        // Binding must come first because every later line uses the bound views.
        ButterKnife.bind(this, view);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        titleBar.setTitleMainText(getString(R.string.order_detail));
        titleBar.setBgColor(getResources().getColor(R.color.apptheme));
        tv_m.setVisibility(View.GONE);
        // Back on a tablet posts close_Pad_frag so the hosting screen can close this fragment. On
        // a phone it finishes the whole activity.
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DevUtils.isPad(getContext())) {
                    LiveEventBus.get("close_Pad_frag", String.class).post(null);
                } else {
                    getActivity().finish();
                }
            }
        });
        orderModel = new OrderModel();
        // goodsList is set to an empty list before loadData, so the adapter and the total
        // calculation get a non-null list even when the arguments carry no goods.
        goodsList = new ArrayList<>();
        loadData();

        //备注字符限制
        InputFilter[] filters = {new MaxTextLengthFilter(getContext(), 500, getResources().getString(R.string.no_more_than_tenchars))};
        // The remark is capped at 500 characters, with a message shown when that is exceeded.
        // createOrder checks the same limit again.
        etRemark.setFilters(filters);
        etRemark.setHorizontallyScrolling(false);
        etRemark.setMaxLines(100);
        etTipPrice.setFilters(new InputFilter[]{new MoneyValueFilter(7)});
        MoneyUtil.setPayTag(tax_tag);
        myModel = new MyModel();
    }

    @Override
    public void loadData() {
        // pay_tag must be read before initAdapter and setTotalOrder, because both use it.
        pay_tag = MoneyUtil.getPayTag();
        tvSubmit.setText(getString(R.string.order_confirm));
        initTable();
        // Goods come from the argument key goodsList. When it is absent, the empty list from
        // initView stays, setTotalOrder returns early and the totals keep their layout text.
        Serializable goods = getArguments().getSerializable("goodsList");
        if (goods != null) {
            this.goodsList = (List<GoodsBean>) goods;
        }
        initAdapter(false);
        setTotalOrder();
        flAddr.setVisibility(View.GONE);
        etTipPrice.setHorizontallyScrolling(false);
        etTipPrice.setMaxLines(100);
        // This watcher is added before the draft is restored below, so restoring a saved tip fires
        // it and the total includes that tip. Example: with totalPay 21.6 and tip text 5, the
        // total shows 26.6. Clearing the field resets tip to 0 and shows 21.6.
        etTipPrice.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (etTipPrice.length() < 1) {
                    tip = 0.0;
                    tvOrderTotal.setText(pay_tag + MoneyUtil.changTVsize(DoubleUtils.formatToNumber(String.valueOf(totalPay))));
                } else if (etTipPrice.length() > 0) {
                    tip = new BigDecimal(etTipPrice.getText().toString()).doubleValue();
                    tvOrderTotal.setText(pay_tag + MoneyUtil.changTVsize(DoubleUtils.formatToNumber(String.valueOf(totalPay + tip))));
                }
            }
        });
        // Restores a draft left by onDestroyView on an earlier visit. Table, remark, area code,
        // phone and tip are each applied only when present. The tip is stored in the draft's tax
        // slot.
        if (Contants.bookCahce != null) {
            tableName = Contants.bookCahce.getTableName();
            // An empty saved table name shows the placeholder and leaves tableName empty, so the
            // order is sent without a table.
            if (TextUtils.isEmpty(tableName)) {
                table_num.setText("--");
            } else {
                try {
                    table_num.setText("" + tableName);
                } catch (Exception e) {
                    tableName = "";
                    table_num.setText("--");
                }
            }

            if (!TextUtils.isEmpty(Contants.bookCahce.getRemark())) {
                etRemark.setText(Contants.bookCahce.getRemark());
            }
            if (!TextUtils.isEmpty(Contants.bookCahce.getAreaNum())) {
                phone_qu.setText(Contants.bookCahce.getAreaNum());
            }
            if (!TextUtils.isEmpty(Contants.bookCahce.getPhoneNum())) {
                etPhone.setText(Contants.bookCahce.getPhoneNum());
            }
            if (Contants.bookCahce.getTax() > 0) {
                etTipPrice.setText("" + Contants.bookCahce.getTax());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the keyboard 350 ms after resume. The runnable checks etRemark first because it
        // runs later than this call.
        etRemark.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etRemark != null) {
                    KeyboardHelper.closeKeyboard(etRemark);
                }
            }
        }, 350);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.closeKeyboard(etRemark);
    }

    @OnClick({R.id.choose_ordertime_layout, R.id.llMore, R.id.choose_table_layout, R.id.tvSubmit, R.id.phone_qu})
    public void onViewClicked(View view) {
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tvSubmit:
                createOrder();
                break;
            case R.id.choose_ordertime_layout:
                showTimeDialog();
                break;
            case R.id.llMore:
                // Toggles the adapter between its collapsed and full list, then sets the label and
                // icon to match the new state. llMore is only visible when there are more than
                // three goods.
                if (itemAda != null) {
                    itemAda.setMore();
                    if (itemAda.isMore()) {
                        tvMore.setText(R.string.show_more2);
                        imgMore.setImageResource(R.mipmap.icon_more2);
                    } else {
                        imgMore.setImageResource(R.mipmap.icon_more);
                        tvMore.setText(R.string.show_more);
                    }
                }
                break;
            case R.id.choose_table_layout:
                showTableDialog();
                break;
            case R.id.phone_qu:
                // Request code 1 is matched in onActivityResult to take the chosen area code.
                startActivityForResult(new Intent(getContext(), ChooseAreaActivity.class), 1);
                break;
        }
        view.setEnabled(true);
    }

    private void showTimeDialog() {
        // The dialog and its listener are built once. Later opens call returnAdapter on the
        // existing dialog before showing it.
        if (dialog == null) {
            dialog = new SetOrderTimeDialog(getContext());
            dialog.setOnclick(new SetOrderTimeDialog.OnOrderClickListener() {
                @Override
                public void confim(int time) {
                    tv_m.setVisibility(View.VISIBLE);
                    order_time.setText("" + time);
                }
            });
        } else {
            dialog.returnAdapter();
        }
        dialog.show();

    }

    private void initTable() {

        // The table count comes from the stored login's store. With no login, no store, or a count
        // of zero or less, the placeholder is shown and no table request is made.
        UserEntity loginResult = UserSharePrence.getUserSharePrence(getContext()).getLoginResult();
        int tableNum = 0;
        if (loginResult != null) {
            StoreEntity storeEntity = loginResult.getStoreEntity();
            if (storeEntity != null) {
                tableNum = Integer.parseInt(storeEntity.getTableNum());
            }
        }

        if (tableNum <= 0) {
            table_num.setText("--");
            return;
        }

        // On success the response fills tableList. An entry with id 0 and no name is inserted at
        // index 0, so the dialog's first row means no table, and onSelect treats it as clearing
        // the choice.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getTables(), new MyObserver<HttpResultBean<List<TableBean>>>() {
            @Override
            public void onResult(HttpResultBean<List<TableBean>> value) {
                cancleLoading();
                if (value.isSuccess()) {
                    tableList = value.getData();
                    if (tableList == null || tableList.size() < 1) {
                        table_num.setText("--");
                    } else {
                        tableList.add(0, new TableBean(0L, null));
                    }
                } else {
                    showError(value);
                    table_num.setText("--");
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Starts empty, so showTableDialog reports that no tables are set until the request has
     * returned a non-empty list.
     */
    List<TableBean> tableList = new ArrayList<>();

    /**
     * Created on the first table click and reused on later clicks.
     */
    SelectTableDialog recycleStringDialog;

    private void showTableDialog() {
        if (tableList != null && tableList.size() >= 1) {
            if (recycleStringDialog == null) {
                recycleStringDialog = new SelectTableDialog(tableList, getContext());
                recycleStringDialog.setStringListener(new SelectTableDialog.OnTableSlecteListener() {
                    @Override
                    public void onSelect(int position) {
                        // Position 0 is the inserted empty entry, so choosing it clears the table.
                        // Any other position copies that table's name into both the label and
                        // tableName, which createOrder sends.
                        if (position <= 0) {
                            table_num.setText("--");
                            tableName = "";
                        } else {
                            table_num.setText(tableList.get(position).getName());
                            tableName = tableList.get(position).getName();
                        }
                    }
                });
            }
            recycleStringDialog.show();
        } else {
            shortShow(getString(R.string.tip_please_setting_table));
        }
    }

    private List<GoodsBean> goodsList;

    /**
     * showCarPrice only takes effect when the adapter is first created; later calls just replace
     * the list.
     */
    private void initAdapter(boolean showCarPrice) {
        if (itemAda == null) {
            itemAda = new OrdersItemAda2(showCarPrice, goodsList, pay_tag);
            recycler.setAdapter(itemAda);
        } else {
            itemAda.setNewInstance(goodsList);
        }

        // More than three goods shows the expand control; three or fewer hides it.
        if (goodsList != null && goodsList.size() > 3) {
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
        }
    }

    /**
     * Sums price times quantity for each item: the product price for items without attributes, the
     * cart price for items with them. It adds tax as a percentage of that sum, rounds both to two
     * decimals, and stores the total in totalPay for the tip watcher. Example: two items at 10
     * with tax 8 give goods 20, tax 1.6 and total 21.6.
     */
    private void setTotalOrder() {
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        double totalGoodsPrice = 0.0;
        double priceTax = 0.0;
        for (GoodsBean info : goodsList) {
            if (info.getIs_attribute() == 0) {//无sku（显示产品金额）
                totalGoodsPrice += info.getPrice() * info.getNum();
            } else {
                totalGoodsPrice += info.getCarPrice() * info.getNum();//跟购物车显示吧
            }
        }
        // Tax is only applied when a login exists; without one, priceTax stays 0.
        if (MyApp.getInstance().getLoginUserInfo() != null) {
            try {
                tax = Double.valueOf(MyApp.getInstance().getLoginUserInfo().getStoreEntity().getTax());
            } catch (Exception e) {
                e.printStackTrace();
            }
            priceTax = totalGoodsPrice * tax / 100;
        }
        totalGoodsPrice = DoubleUtils.round(totalGoodsPrice, 2);
        priceTax = DoubleUtils.round(priceTax, 2);
        totalPay = totalGoodsPrice + priceTax;
        tvPriceGoods.setText(pay_tag + MoneyUtil.changTVsize(DoubleUtils.formatToNumber2(totalGoodsPrice)));
        tvPriceTax.setText(pay_tag + MoneyUtil.changTVsize(priceTax + ""));
        String pay = getString(R.string.moeny_format, totalPay);
        tvOrderTotal.setText(pay_tag + MoneyUtil.changTVsize(pay));
    }

    /**
     * Goods plus tax as computed by setTotalOrder. The tip is kept apart in tip and only added for
     * display and in the order request.
     */
    double totalPay = 0;
    double tip = 0.00;
    /**
     * Chosen table name sent with the order. Empty means no table, and the value is saved in the
     * draft on leaving.
     */
    String tableName = "";

    private void createOrder() {
        orderUsername = "";
        orderAdress = "";
        remark = etRemark.getText().toString();
        // Repeats the 500-character limit of the input field before any loading is shown.
        if (remark != null && remark.length() > 500) {
            shortShow(getString(R.string.no_more_than_tenchars));
            return;
        }

        String orderTime = order_time.getText().toString();
        showLoading(getContext().getResources().getString(R.string.net_loading), false);
        // Each goods item adds its own JSON element from getOrderJs, in list order, and the array
        // is sent as a string.
        JsonArray jsonArray = new JsonArray();
        for (GoodsBean bean : goodsList) {
            jsonArray.add(bean.getOrderJs());
        }
        String contentJson = jsonArray.toString();
        error("-------:" + contentJson);
        // The phone is sent as the area code text followed by the typed number. When no number was
        // typed it is sent as empty, so an area code is never sent on its own.
        String tuserPhone = "";
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            tuserPhone = phone_qu.getText().toString() + etPhone.getText().toString();
        }
        orderModel.createOrder(contentJson,
                orderUsername,
                orderAdress,
                tableName,
                remark, tuserPhone, tip, orderTime,
                new MyObserver<HttpResultBean<OrderEntity>>() {
                    @Override
                    public void onResult(HttpResultBean<OrderEntity> res) {
                        cancleLoading();
                        // Only status 200 counts as success. shouldClear stops onDestroyView from
                        // saving a new draft, the old draft is dropped, the two events tell other
                        // screens to refresh, and the screen closes the same way the back button
                        // does.
                        if (res.getStatus() == 200) {
                            shouldClear = true;
                            Contants.bookCahce = null;
                            LiveEventBus.get("after_create_order", String.class).post("type:1");
                            LiveEventBus.get("refesh_all_lists", String.class).post("type:1");
                            shortShow(res.getMsg());
                            if (DevUtils.isPad(getContext())) {
                                LiveEventBus.get("close_Pad_frag", String.class).post(null);
                            } else {
                                getActivity().finish();
                            }
                        } else {
                            showError(res);
                        }
                    }
                }, bindToLifecycle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from the area-code click is handled. A canceled result of 0, or an empty
        // areaCode, leaves the current prefix unchanged.
        if (requestCode == 1 && resultCode != 0) {
            if (resultCode == Activity.RESULT_OK) {
                String areaCode = data.getStringExtra("areaCode");
                if (!TextUtils.isEmpty(areaCode)) {
                    phone_qu.setText(areaCode);
                }
            }

        }
    }

    /**
     * Set only after a successful submit; it decides whether onDestroyView keeps the inputs as a
     * draft.
     */
    boolean shouldClear = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!shouldClear) {
            // Reuses the existing draft object or creates a new one, then overwrites its area
            // code, phone, remark, table and tip. The draft is kept in Contants.bookCahce only
            // when isHasValue reports content; otherwise it is cleared.
            OrderInfo book;
            if (Contants.bookCahce == null) {
                book = new OrderInfo();
            } else {
                book = Contants.bookCahce;
            }
            book.setAreaNum(phone_qu.getText().toString());
            if (etPhone.length() < 1 || TextUtils.isEmpty(etPhone.getText().toString())) {
                book.setPhoneNum(null);
            } else {
                book.setPhoneNum(etPhone.getText().toString());
            }

            if (etRemark.length() < 1 || TextUtils.isEmpty(etRemark.getText().toString())) {
                book.setRemark(null);
            } else {
                book.setRemark(etRemark.getText().toString());
            }

            book.setTableName(tableName);

            // The tip is stored through setTax, matching how loadData reads it back with getTax
            // into the tip field.
            book.setTax(tip);

            if (book.isHasValue()) {
                Contants.bookCahce = book;
            } else {
                Contants.bookCahce = null;
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.frag_orderd_detail;
    }

    @Override
    public IBaseView getIBaseView() {
        // The base class gets no view or presenter from this fragment; both methods return null.
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

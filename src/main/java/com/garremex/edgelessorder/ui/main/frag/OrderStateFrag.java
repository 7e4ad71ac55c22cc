/*
 * Shows one paged, pull-to-refresh list of orders for the status group given in the "type"
 * argument, and runs each row's actions: close, remark, accept, agree to a cancel or refund, print
 * and dial. Pages from OrderModel.getOrderList_v4 go into orderList, which the OrderAdapter shows
 * directly; a refresh clears the list and a load-more appends to it. A row button first stores the
 * tapped order in a field (orderEntity, remarkOrder or reOrder) and then opens a dialog, and the
 * dialog callbacks read that field, so the field must be set before the dialog is shown.
 * Successful actions reload page 1, and LiveEventBus messages posted elsewhere trigger the same
 * reload.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrderAdapter;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.ui.dialog.ConfirmOrderDialog;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.dialog.OnStringTitleDialog;
import com.garremex.edgelessorder.ui.dialog.OrderCancleDialog;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;
import com.garremex.edgelessorder.util.SizeUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row-button clicks from the adapter and the confirm and cancel callbacks of
 * OnStringTitleDialog, both typed to OrderEntity.
 */
public class OrderStateFrag extends BaseFrg implements OnItemChildClickListener, OnStringTitleDialog.OnClickConfimListener<OrderEntity> {
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smart_layout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private OrderAdapter orderAdapter;
    private List<OrderEntity> orderList;
    private PageDataBean pageEntity;
    /**
     * Page numbers are 1-based; a refresh resets this to 1, a load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private boolean isRefer = true;
    private OrderModel orderModel;
    /**
     * Read from the arguments, default 0; it is sent with every list request, decides which bus
     * messages cause a reload, and with value 4 drops the remark buttons from the rows.
     */
    private int type;
    /**
     * Order waiting for a cancel or refund reason from the reason dialog.
     */
    OrderEntity reOrder;
    /**
     * Row index of the order whose remark dialog was last opened.
     */
    int postion;

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        orderModel = new OrderModel();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, type stays 0.
            type = arguments.getInt("type", 0);
        }
        orderList = new ArrayList<>();
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefer = true;
                page = 1;
                getData(true);
            }
        });
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that getData asks for the next page;
                // getData undoes this if the server rejects it.
                isRefer = false;
                page++;
                getData(false);
            }
        });
        // Only list types 0 and 1 listen for new-order messages, and each message reloads from
        // page 1.
        if (type == 0 || type == 1) {//接收有新订单消息
            LiveEventBus.get("recNewOrder", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (type == 1 || type == 0) {
                        isRefer = true;
                        page = 1;
                        getData(true);
                    }

                }
            });
        }
        LiveEventBus.get("refesh_all_lists", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String orderType1) {
                // A "type:1" message reloads only the type 1 list, a "type:0,1" message only types
                // 0 and 1, and any other text, such as the empty string posted by showMyError,
                // reloads every list.
                if ("type:1".equals(orderType1) && type != 1) {
                    return;
                } else if ("type:0,1".equals(orderType1) && type != 0 && type != 1) {
                    return;
                }
                page = 1;
                getData(true);
            }
        });
    }

    @Override
    public void loadData() {
        // autoRefresh fires the refresh listener, so the first load also goes through page = 1 and
        // getData(true).
        smart_layout.autoRefresh();
    }

    private void getData(final boolean isRef) {
        orderModel.getOrderList_v4(page, type, new MyObserver<HttpResultBean<PageDataBean<OrderEntity>>>() {
            @Override
            public void onResult(HttpResultBean<PageDataBean<OrderEntity>> httpResultBean) {
                // Both indicators and the loading dialog are closed before the status is checked,
                // so they close on success and on a rejected request alike.
                smart_layout.finishRefresh();
                smart_layout.finishLoadMore();
                cancleLoading();
                if (httpResultBean.getStatus() == 200) {
                    pageEntity = httpResultBean.getData();
                    List<OrderEntity> orders = pageEntity.getList();
                    // A refresh replaces the list and a load-more keeps it, so the new page is
                    // appended after the rows already shown.
                    if (isRef) {
                        orderList.clear();
                    }
                    if (orders != null && orders.size() != 0) {
                        orderList.addAll(pageEntity.getList());
                    }
                    if (pageEntity != null) {
                        // A "more" value of 0 turns load-more off, so the list stops asking for
                        // pages; any other value turns it back on.
                        if (pageEntity.getPage().getMore() == 0) {//没有更多了
                            smart_layout.setEnableLoadMore(false);
                        } else {
                            smart_layout.setEnableLoadMore(true);
                            smart_layout.setEnableAutoLoadMore(true);
                        }
                    }
                    initNewGoodsTypeAda(orderList);
                } else {
                    if (!isRef) {
                        // Restores the page raised by onLoadMore; for example, a failed request
                        // for page 3 leaves page at 2, so the next pull asks for page 3 again.
                        page--;
                    }
                    showError(httpResultBean);
                }
            }
        }, bindToLifecycle());
    }

    private void initNewGoodsTypeAda(List<OrderEntity> orderList) {
        // The adapter is built on the first successful load only; later loads hand it the same
        // orderList again and redraw.
        if (null == orderAdapter) {
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            orderAdapter = new OrderAdapter(orderList, false);
            recycler.setAdapter(orderAdapter);
            orderAdapter.setEmptyView(R.layout.no_order);
            // Type 4 rows leave out order_change and tvEdit, so their remark buttons do nothing.
            if (type == 4) {
                orderAdapter.addChildClickViewIds(R.id.tvPrinting, R.id.tvClose, R.id.tvconfirm_collection, R.id.tvRefund, R.id.order_phone);
            } else {
                orderAdapter.addChildClickViewIds(R.id.tvPrinting, R.id.tvClose,R.id.order_change, R.id.tvEdit, R.id.tvconfirm_collection, R.id.tvRefund, R.id.order_phone);
            }
            orderAdapter.setOnItemChildClickListener(this);
            orderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Log.d("dscguydsgcuysdcds","1");
                    // Reads from the fragment's orderList, the same list the adapter was given, so
                    // the position matches the tapped row.
                    startDetail(OrderStateFrag.this.orderList.get(position));
                }
            });

        } else {
            orderAdapter.setNewInstance(orderList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    MyUIAlertDialog dialog;
    RadiusEditText editText;
    private OrderEntity remarkOrder;

    private void showEditDialog(final int type, String text,int postion) {
        this.postion=postion;
        this.remarkOrder = orderList.get(postion);
        // The dialog is built once and reused; its content view is the shared edit text from
        // getDialogEt.
        if (dialog == null) {
            dialog = new MyUIAlertDialog.DividerIOSBuilder(getContext())
                    .setTitle(getString(R.string.orderfg_order_notes))
                    .setTitleTextColorResource(R.color.colorAlertTitle)
                    .setView(getDialogEt())
                    .setBackgroundRadius(SizeUtil.dp2px(6))
                    .setMinHeight(SizeUtil.dp2px(150))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String content = getDialogEt().getText().toString().trim();
                            if (type == 1) {
                                setRemark();
                            }
                        }
                    })
                    .setPositiveButtonTextColor(getResources().getColor(R.color.white))
                    .setNegativeButtonTextColor(getResources().getColor(R.color.text_normal))
                    .create();
            // Styles the cancel button with a rounded background; the margins are raw pixels,
            // while the radius is converted from dp.
            Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams bn = (LinearLayout.LayoutParams) btn.getLayoutParams();
            bn.setMargins(50, 20, 50, 20);
            GradientDrawable normalG = new GradientDrawable();
            normalG.setCornerRadius(SizeUtil.dp2px(6));
            normalG.setColor(getResources().getColor(R.color.dialog_cancle_bg));
            btn.setBackground(normalG);
            btn.setLayoutParams(bn);

            Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            LinearLayout.LayoutParams bn1 = (LinearLayout.LayoutParams) btn1.getLayoutParams();
            bn1.setMargins(50, 50, 50, 50);
            GradientDrawable normalG1 = new GradientDrawable();
            normalG1.setCornerRadius(SizeUtil.dp2px(6));
            normalG1.setColor(getResources().getColor(R.color.apptheme));
            btn1.setBackground(normalG1);
            btn1.setLayoutParams(bn1);
        }
        // The edit text is shared by all orders, so it is always overwritten: with the order's
        // remark, or emptied when that remark is empty.
        if (!TextUtils.isEmpty(text)) {
            getDialogEt().setText(text);
        }else{
            getDialogEt().setText("");
        }
        dialog.setDimAmount(0.6f)//透暗度
                .setGravity(Gravity.CENTER)//弹框中央展示
                .show();
    }

    private void setRemark() {
        showLoading(getContext().getResources().getString(R.string.net_loading), false);
        // The order is the one captured when the dialog opened, so a list refresh before
        // confirming does not change which order is edited.
        final OrderEntity order = remarkOrder;
        orderModel.editOrderRemark(order.getSno(), getDialogEt().getText().toString(), new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                cancleLoading();
                if (httpResultBean.getStatus() == 200) {
                    // On success the local order takes the same text that was sent, and the row is
                    // redrawn without reloading from the server.
                    order.setRemark(getDialogEt().getText().toString());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    showError(httpResultBean);
                }
            }
        }, bindToLifecycle());
    }

    private RadiusEditText getDialogEt() {
        // Created once, so the dialog view, the prefill in showEditDialog and the text read in
        // setRemark all use the same widget.
        if (editText == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            editText = new RadiusEditText(getContext());
            editText.getDelegate()
                    .setTextColor(Color.BLACK)
                    .setRadius(6)
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(Color.GRAY)
                    .setStrokeWidth(SizeUtil.dp2px(0.5f));
            editText.setMinHeight(SizeUtil.dp2px(40));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(SizeUtil.dp2px(12), 0, SizeUtil.dp2px(12), 0);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            editText.setHint(getContext().getResources().getString(R.string.please_add_order_notes));
            editText.setLayoutParams(params);
            // Limits a remark to 100 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
            }});

        }
        return editText;
    }

    Confirm_Dia deleteDia;
    int selectPos;

    private void showDeleteDia(final int type, int selectPos) {
        this.selectPos = selectPos;
        // The confirm dialog and its listener are created on the first close only and then reused.
        if (deleteDia == null) {
            deleteDia = new Confirm_Dia(getContext(), getString(R.string.close_order_tip));
            deleteDia.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {
                    if (type == 1) {
                        showLoading(getContext().getResources().getString(R.string.net_loading), false);
                        orderModel.deleteOrder(orderEntity.getSno(), orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
                            @Override
                            public void onResult(HttpResultBean httpResultBean) {
                                cancleLoading();
                                // The row is removed locally only when the server accepts the close.
                                if (httpResultBean.getStatus() == 200) {
                                    orderList.remove(orderEntity);
                                    orderAdapter.notifyDataSetChanged();
                                    shortShow(httpResultBean.getMsg());
                                } else {
                                    showMyError(httpResultBean);
                                }
                            }
                        }, bindToLifecycle());
                    }
                }

                @Override
                public void onCancle() {
                }
            });

        }
        deleteDia.show();
    }

    OrderEntity orderEntity;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        // The tapped button is disabled only while this handler runs; it is enabled again at the
        // end, after any dialog has been opened.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tvClose://单个订单关闭
                orderEntity = orderList.get(position);
                showDeleteDia(1, position);
                break;
            case R.id.tvEdit://添加订单备注
            case R.id.order_change:
                // Both buttons open the remark dialog, prefilled with the order's current remark.
                showEditDialog(1, orderList.get(position).getRemark(),position);
                break;
            case R.id.tvconfirm_collection://接单确认下单
                orderEntity = orderList.get(position);
                // The dialog receives the total as a string and the order's pay tag; accepting
                // then acts on the orderEntity stored here.
                showConfrimDialog(orderEntity.getTotal() + "", orderEntity.getPay_tag());
                break;
            case R.id.tvRefund://确认退款
                orderEntity = orderList.get(position);
                showAdapterDialog(getString(R.string.refund_cofrim), getString(R.string.sure_agree_customer_application_chargeback), 1, orderEntity);
                break;
            case R.id.tvPrinting://打印
                // Posts the row's order on the PRINTER_ORDER channel; this fragment does no
                // printing itself.
                LiveEventBus.get("PRINTER_ORDER", OrderEntity.class).post(orderAdapter.getItem(position));
                break;
            case R.id.order_phone://电话
                // The phone text must split on ":" into exactly two parts; for example
                // "label:12345" opens the dialer with tel:12345, while "label:--" or a text with
                // two colons opens nothing.
                String str = ((TextView) orderAdapter.getViewByPosition(position, R.id.order_phone)).getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    String[] sts = str.split(":");
                    if (sts != null && sts.length == 2) {
                        if (sts[1] != null && !sts[1].equals("--")) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sts[1])));
                        }
                    }
                }
                break;
        }
        view.setEnabled(true);
    }

    OnStringTitleDialog onStringTitleDialog;

    public void showAdapterDialog(String title, String context, int type, OrderEntity shopGoodsOrder) {
        // The dialog is created once; later calls update its title, message and type through setRe
        // before the order is attached.
        if (onStringTitleDialog == null) {
            onStringTitleDialog = new OnStringTitleDialog(title, context, type, getContext());
            onStringTitleDialog.setListener(this);
        } else {
            onStringTitleDialog.setRe(title, context, type);
        }
        onStringTitleDialog.setData(shopGoodsOrder);
        onStringTitleDialog.show();
    }


    @Override
    public void cancel(int type, OrderEntity order) {
        // For type 1 the next step follows the status of the stored orderEntity: 6 leads to a
        // refund and 7 to a cancel, each after asking for a reason, and any other status does
        // nothing. order_status records the choice for the reason dialog.
        if (type == 1) {
            if (orderEntity.getStatus() == 6) {//退单
                reOrder = order;
                order_status = 6;
                showResonDialog(2);
            } else if (orderEntity.getStatus() == 7) {//普通关闭订单
                reOrder = order;
                order_status = 7;
                showResonDialog(2);
            }
        }
    }

    /**
     * 同意取消
     */
    private void setOrderCancel(final int type, final OrderEntity orderEntity, String reson) {
        showLoading(getString(R.string.net_loading), false);
        // The request sends the number and status of the orderEntity field, while the parameter is
        // the order removed from the adapter on success; the list then reloads from page 1.
        this.orderModel.areegCancel(this.orderEntity.getSno(), type, this.orderEntity.getStatus(), reson, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                cancleLoading();
                if (httpResultBean.isSuccess()) {
                    if (orderEntity != null && orderAdapter != null) {
                        orderAdapter.remove(orderEntity);
                    }
                    page = 1;
                    getData(true);
                } else {
                    showMyError(httpResultBean);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * 同意退单
     */
    private void setOrderRefund(final int type, final OrderEntity orderEntity, String reson) {
        showLoading(getString(R.string.net_loading), false);
        // Same flow as setOrderCancel, but through the refund request.
        this.orderModel.areegRefund(this.orderEntity.getSno(), type, this.orderEntity.getStatus(), reson, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                cancleLoading();
                if (httpResultBean.isSuccess()) {
                    if (orderEntity != null && orderAdapter != null) {
                        orderAdapter.remove(orderEntity);
                    }
                    page = 1;
                    getData(true);
                } else {
                    showMyError(httpResultBean);
                }
            }
        }, bindToLifecycle());
    }

    @Override
    public void confirm(final int type, final OrderEntity orderEntity) {
        // Type 0 accepts the stored order; type 1 agrees to its cancel or refund with an empty
        // reason, chosen by its status 7 or 6.
        if (type == 0) {
            orderModel.confirmReceipt(this.orderEntity.getSno(), this.orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
                @Override
                public void onResult(HttpResultBean httpResultBean) {
                    if (httpResultBean.isSuccess()) {
                        if (orderEntity != null && orderAdapter != null) {
                            orderAdapter.remove(orderEntity);
                        }
                        page = 1;
                        getData(true);
                    } else {
                        showMyError(httpResultBean);
                    }

                }
            }, bindToLifecycle());
        } else if (type == 1) {
            if (this.orderEntity.getStatus() == 7) {//普通关闭订单
                setOrderCancel(1, orderEntity, "");
            } else if (this.orderEntity.getStatus() == 6) {//退单
                setOrderRefund(1, orderEntity, "");
            }
        }
    }

    private void showMyError(HttpResultBean httpResultBean) {
        // For an order-state-change code, an empty message goes to refesh_all_lists, which passes
        // every filter there, so all order lists reload; the server message is shown as a toast
        // instead of the usual error.
        if (httpResultBean.getStatus() == Code.ORDER_STATE_CHANGE) {
            LiveEventBus.get("refesh_all_lists", String.class).post("");
            shortShow(httpResultBean.getMsg());
        } else {
            showError(httpResultBean);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.order_frglist;
    }


    private void startDetail(OrderEntity orderEntity) {
        // Ignores taps while a detail screen launch is pending, which stops a quick double tap
        // from opening two screens.
        if (todoStartDetail)
            return;
        if (orderEntity == null)
            return;
        todoStartDetail = true;
        Bundle bundle = new Bundle();
        // The order and type 1 go in a bundle under "goodsList", and type 1 is also set directly
        // on the intent.
        bundle.putSerializable("order", orderEntity);
        bundle.putInt("type", 1);
        Intent intent = new Intent(getContext(), OrderDetailAct.class);
        intent.putExtra("goodsList", bundle);
        intent.putExtra("type", 1);
        startActivity(intent);
        // The guard is cleared 500 ms after launching, so taps within that time are dropped.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                todoStartDetail = false;
            }
        }, 500);
    }

    boolean isClose = false;
    private int order_status = 0;

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    OrderCancleDialog orderCancleDialog;
    boolean todoStartDetail=false;
    private void showResonDialog(final int type) {
        // Created once; on later opens resetEt is called on the existing dialog before it is shown
        // again.
        if (this.orderCancleDialog == null) {
            orderCancleDialog = new OrderCancleDialog(getContext());
            orderCancleDialog.setResultListener(new OnResultListener<String>() {
                @Override
                public void onResult(boolean canle, String s) {
                    if (canle) {//确认
                        // An empty reason shows a prompt and sends no request.
                        if (TextUtils.isEmpty(s)) {
                            shortShow(getString(R.string.please_enter_reason));
                        } else {
                            // Routes by the order_status set in cancel: 6 to refund, 7 to cancel.
                            if (order_status == 6) {
                                setOrderRefund(type, reOrder, s);
                            } else if (order_status == 7) {
                                setOrderCancel(type, reOrder, s);
                            }
                        }
                    }
                }
            });
        } else {
            this.orderCancleDialog.resetEt();
        }
        this.orderCancleDialog.show();
    }

    ConfirmOrderDialog confirmOrderDialog;

    private void showConfrimDialog(String money, String pay_tag) {
        // Created once; on later opens setMoney replaces the amount and pay tag shown.
        if (confirmOrderDialog == null) {
            confirmOrderDialog = new ConfirmOrderDialog(money, pay_tag, getContext());
            confirmOrderDialog.setLintener(new ConfirmOrderDialog.OnResultListener() {
                @Override
                public void onResult() {//接单
                    showLoading("", false);
                    // Accepts the order stored in orderEntity by the row click.
                    orderModel.confirmReceipt(orderEntity.getSno(), orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
                        @Override
                        public void onResult(HttpResultBean httpResultBean) {
                            // On success the list reloads from page 1, and that reload closes the
                            // loading dialog opened above.
                            if (httpResultBean.isSuccess()) {
                                page = 1;
                                getData(true);
                            } else {
                                showMyError(httpResultBean);
                            }

                        }

                    }, bindToLifecycle());
                }
            });
        } else {
            confirmOrderDialog.setMoney(money, pay_tag);
        }
        confirmOrderDialog.show();
    }


}

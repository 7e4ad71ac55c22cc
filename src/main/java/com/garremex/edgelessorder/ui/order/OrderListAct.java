/*
 * Shows a paged list of pending orders fetched through OrderModel, with pull-to-refresh and
 * load-more both driving the shared page counter. getData requests the current page and passes the
 * result to initAdapter, which builds the adapter on the first call and afterwards either replaces
 * or appends rows. Row buttons open a cancel-reason dialog or a prep-time dialog, and their
 * confirm callbacks call cancleNewOrder or setPerTime, which reload from page 1 on success or on a
 * state-change status. Back press finishes only when the list is empty, and PRINTER_ORDER events
 * open the print dialog while this activity is on top.
 */
package com.garremex.edgelessorder.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrdersAda;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.ui.dialog.OneStringCofimDialog;
import com.garremex.edgelessorder.ui.dialog.OrderCancleDialog;
import com.garremex.edgelessorder.ui.dialog.SetOrderTimeDialog;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.garremex.edgelessorder.xprinter.BasePrintActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OrderListAct extends BasePrintActivity {

    @BindView(R.id.flRoot)
    ViewGroup flRoot;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smart_layout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    OrderModel orderModel;
    int page = 1;
    private PageDataBean<OrderEntity> pageEntity;
    private OrdersAda orderAdapter;
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    OneStringCofimDialog oneStringCofimDialog;
    OrderEntity order;
    private SetOrderTimeDialog dialog;
    private OrderCancleDialog orderCancleDialog;
    private OrderEntity selectOrder;

    @Override
    public int getLayoutId() {
        setCanFitKeyboard(true);
        return R.layout.act_orders;
    }

    private void initTitle() {
        titleBar.setTitleMainText(getString(R.string.pending_order));
        titleBar.setLeftVisible(false);
    }

    /**
     * Shows a toast and stays open while the adapter holds any order; otherwise, on a pad, it
     * posts "close_Pad_frag" before finishing.
     */
    private boolean canBack() {
        if (orderAdapter != null && orderAdapter.getData() != null && orderAdapter.getData().size() != 0) {
            ToastUtils.showShort(mContext, getString(R.string.there_still_outstanding_orders));
            return true;
        } else {
            if (DevUtils.isPad(mContext)) {
                LiveEventBus.get("close_Pad_frag", String.class).post(null);
            }
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the finish inside canBack.
        canBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the first page and replaces the list when the activity receives a
        // new intent.
        page = 1;
        getData(true);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        initTitle();
        //订阅打印订单
        LiveEventBus.get("PRINTER_ORDER", OrderEntity.class).observe(this, new Observer<OrderEntity>() {
            @Override
            public void onChanged(OrderEntity orderEntity) {
                if (AppManager.getAppManager().isTopActivity(OrderListAct.this)) {
                    showBtDialog(orderEntity);
                }
            }
        });
        // getData dereferences orderModel, so it has to be set before any refresh, load-more or
        // loadData call reaches getData.
        orderModel = new OrderModel();
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(true);
            }
        });
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getData(false) steps it back on a
                // non-200 status; for example, a failed load of page 3 returns page to 2.
                page++;
                getData(false);
            }
        });
    }

    /**
     * b true means refresh, so rows are replaced; b false means load-more, so rows are appended.
     * The same flag decides whether a failed request rolls the page back.
     */
    private void getData(boolean b) {
        showLoading("", true);
        orderModel.getPrepareOrders(page, new MyObserver<HttpResultBean<PageDataBean<OrderEntity>>>() {
            @Override
            public void onResult(HttpResultBean<PageDataBean<OrderEntity>> bean) {
                // Both indicators are stopped on every response, because the same callback serves
                // the refresh and the load-more gesture.
                smart_layout.finishRefresh();
                smart_layout.finishLoadMore();
                //结束刷新
                if (bean.getStatus() == 200) {
                    pageEntity = bean.getData();
                    // A null page, a null list or an empty list shows a toast and closes the
                    // screen; this also happens on load-more, so an empty next page ends the
                    // activity.
                    if (pageEntity == null || (pageEntity != null && (pageEntity.getList() == null) || (pageEntity != null && pageEntity.getList() != null && pageEntity.getList().size() < 1))) {
                        MyApp.getInstance().shortShow(getString(R.string.order_dealed_end));
                        OrderListAct.this.finish();
                        return;
                    }
                    if (pageEntity != null) {
                        // more == 0 turns off load-more; any other value turns it on together with
                        // automatic loading near the list end.
                        if (pageEntity.getPage().getMore() == 0) {
                            smart_layout.setEnableLoadMore(false);
                        } else {
                            smart_layout.setEnableLoadMore(true);
                            smart_layout.setEnableAutoLoadMore(true);
                        }
                    }
                    initAdapter(pageEntity.getList(), b);
                    cancleLoading();
                } else {
                    if (!b) {
                        page--;
                    }
                    cancleLoading();
                    showError(bean);
                }
            }
        }, bindToLifecycle());

    }

    /**
     * On the first call the adapter is built from datas whatever b is; on later calls b true
     * replaces the rows and b false appends only a non-empty list.
     */
    private void initAdapter(List<OrderEntity> datas, boolean b) {
        //判空处理
        if (null == orderAdapter) {//空时创建适配器
            recycler.setLayoutManager(new LinearLayoutManager(getMyAct()));
            orderAdapter = new OrdersAda(1, datas);
            recycler.setAdapter(orderAdapter);
            orderAdapter.setEmptyView(R.layout.no_order);
            // Only these two child ids reach the child-click listener below.
            orderAdapter.addChildClickViewIds(R.id.tvSetTime, R.id.tvCancle);
            orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The button is disabled while the click is handled and enabled again right
                    // after, since both branches only open a dialog.
                    view.setEnabled(false);
                    switch (view.getId()) {
                        case R.id.tvCancle:
                            // The tapped row is kept in the order field, because the cancel
                            // dialog's listener later calls cancleNewOrder, which reads it.
                            order = (OrderEntity) orderAdapter.getItem(position);
                            setOnCancelDialog();
                            break;
                        case R.id.tvSetTime:
                            showTimeDialog((OrderEntity) orderAdapter.getItem(position));
                            break;
                    }
                    view.setEnabled(true);
                }
            });
            orderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Log.d("dscguydsgcuysdcds", "1");
                }
            });
        } else {//不为空时刷新适配器
            if (b) {//判断刷新还是加载
                // Refresh replaces the whole list, so rows already cancelled or changed on the
                // server disappear.
                orderAdapter.setNewInstance(datas);
            } else {
                if (datas != null && datas.size() > 0) {
                    orderAdapter.addData(datas);
                }
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps one confirm dialog and only updates its text on reuse; its confirm callback just
     * dismisses it.
     */
    private void showStringTitle(OrderEntity order) {
        String contents = getString(R.string.confirm_cancel_the_order) + order.getSno();
        this.order = order;
        if (null == oneStringCofimDialog) {
            oneStringCofimDialog = new OneStringCofimDialog(contents, this, new OneStringCofimDialog.OnSelectLintener() {
                @Override
                public void onSelected() {
                    oneStringCofimDialog.dismiss();
                }
            });
        } else {
            oneStringCofimDialog.setShowMsg(contents);
        }
        oneStringCofimDialog.show();
    }

    /**
     * The dialog and its listener are created once and reused. A negative result does nothing; an
     * empty reason shows a toast and leaves the dialog open; a non-empty reason cancels the order
     * stored by the row click and then dismisses.
     */
    private void setOnCancelDialog() {
        if (null == orderCancleDialog) {
            orderCancleDialog = new OrderCancleDialog(this, getString(R.string.remarks));
            orderCancleDialog.setTitle(getString(R.string.remarks));
            orderCancleDialog.setResultListener(new OnResultListener<String>() {
                @Override
                public void onResult(boolean b, String content) {
                    if (b) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(mContext, getString(R.string.please_enter_reason));
                        } else {
                            cancleNewOrder(content);
                            orderCancleDialog.dismiss();
                        }
                    }
                }
            });
        }
        orderCancleDialog.show();
    }

    @Override
    public void loadData() {
        getData(true);
    }

    /**
     * Relies on the order field set by the row click and returns silently when it is null.
     */
    private void cancleNewOrder(String content) {
        if (order == null) {
            return;
        }
        showLoading("", false);
        orderModel.cancleOrder(order.getSno(), order.getStatus(), content, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                if (httpResultBean.isSuccess()) {
                    // The row is removed locally first, then the list is reloaded from page 1, and
                    // that reload replaces all rows.
                    orderAdapter.remove(order);
                    page = 1;
                    getData(true);
                } else if (httpResultBean.getStatus() == Code.ORDER_STATE_CHANGE) {
                    page = 1;
                    getData(true);
                    shortShow(httpResultBean.getMsg());
                } else {
                    // On any other failure the loading indicator is closed here, because no reload
                    // will follow to close it.
                    cancleLoading();
                    showError(httpResultBean);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * selectOrder is kept in a field so the one listener, created with the first dialog, acts on
     * the row tapped most recently.
     */
    private void showTimeDialog(OrderEntity item) {
        selectOrder = item;
        if (null == dialog) {
            dialog = new SetOrderTimeDialog(this);
            dialog.setOnclick(new SetOrderTimeDialog.OnOrderClickListener() {
                @Override
                public void confim(int time) {
                    setPerTime(selectOrder, time);
                }
            });
        } else {
            dialog.returnAdapter();
        }
        dialog.show();
    }


    /**
     * Handles the result like cancleNewOrder but removes nothing locally, since the page-1 reload
     * shows the new time.
     */
    private void setPerTime(OrderEntity item, int time) {
        showLoading("", false);
        orderModel.setPrepareTime(item.getSno(), time, new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
                if (httpResultBean.isSuccess()) {
                    page = 1;
                    getData(true);
                } else if (httpResultBean.getStatus() == Code.ORDER_STATE_CHANGE) {
                    page = 1;
                    getData(true);
                    shortShow(httpResultBean.getMsg());
                } else {
                    cancleLoading();
                    showError(httpResultBean);
                }
            }
        }, bindToLifecycle());

    }
}

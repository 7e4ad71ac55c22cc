/*
 * Lets the user pick orders to merge with the order passed in the "ordersno" extra, then asks the
 * server to merge them. loadData fills orderEntityList, which the adapter holds directly, so later
 * loads only need a redraw; the current order's own entries lead the list, already selected. Taps
 * toggle the select flag on list entries, and saveSelectOrderList rebuilds selectOrderList from
 * those flags. Confirming sends the selected order numbers to mergeOrder and, on success, returns
 * the merged number and the selection to the caller.
 */
package com.garremex.edgelessorder.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrderAdapter;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.databinding.ActivityChooseOrderBinding;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.ui.main.PadMainActivity;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.google.gson.JsonArray;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseOrderActivity extends BaseTitleAct implements OnItemClickListener {
  private ActivityChooseOrderBinding binding;
  /**
   * Shared with OrderAdapter; it is cleared and refilled in place, never replaced, so the adapter
   * keeps seeing its contents.
   */
  private List<OrderEntity> orderEntityList = new ArrayList<>();
  /**
   * Starts as the caller's "orderSelectList" extra and is rebuilt from the select flags after
   * later loads and taps.
   */
  private List<OrderEntity> selectOrderList = new ArrayList<>();
  private OrderModel orderModel;
  private OrderAdapter chooseOrderAdapter;
  /**
   * Page sent to showMeger, starting at 1; pull to refresh resets it and load more advances it.
   */
  int page = 1;
  OrderEntity orderEntity;
  /**
   * True for the first load and for pull to refresh, which rebuild the list; false for load more,
   * which appends and rolls page back on failure.
   */
  boolean isRefsh = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // loadData writes to binding, so the content view set in initView must exist by this point.
    loadData();
  }

  @Override public void initView() {
    binding =
        DataBindingUtil.setContentView(ChooseOrderActivity.this, R.layout.activity_choose_order);
    initTitleBar();
    initTitle();
    binding.smartLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        isRefsh = true;
        page = 1;
        loadData();
      }
    });
    binding.smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        isRefsh = false;
        page++;
        loadData();
      }
    });
  }

  /**
   * The "ordersno" extra is required, since its status is read without a null check. Each call
   * reads that extra again; the caller's list is read into selectOrderList on the first load only.
   */
  @Override public void loadData() {
    orderModel = new OrderModel();
    orderEntity = (OrderEntity) getIntent().getSerializableExtra("ordersno");
    if (chooseOrderAdapter == null) {
      selectOrderList = (List<OrderEntity>) getIntent().getSerializableExtra("orderSelectList");
    }
    // Orders with status 2 or 9 show only their own entries without a server call, and with
    // refresh and load more both disabled loadData is not triggered again.
    if (orderEntity.getStatus() == 2 || orderEntity.getStatus() == 9) {
      ///状态为2或9时 只显示当前订单
      orderEntityList.clear();
      orderEntityList.addAll(getShowList());
      binding.smartLayout.setEnableLoadMore(false);
      binding.smartLayout.setEnableRefresh(false);
      initAdapter();
      return;
    }
    showLoading("", false);
    orderModel.showMeger(page, orderEntity.getSno(),
        new MyObserver<HttpResultBean<PageDataBean<OrderEntity>>>() {
          @Override public void onResult(HttpResultBean<PageDataBean<OrderEntity>> result) {
            if (result.getStatus() == 200) {
              List<OrderEntity> orderEntityBeanList = result.getData().getList();
              // A refresh rebuilds the list from scratch, so the current order's entries go back
              // on top with their select flag set.
              if (isRefsh) {
                orderEntityList.clear();
                ///下拉刷新时候需要显示当前订单
                orderEntityList.addAll(getShowList());
              }
              binding.smartLayout.finishRefresh();
              binding.smartLayout.finishLoadMore();
              // A "more" value of 0 marks the last page, so load more stays off until a later
              // response turns it back on.
              if (result.getData().getPage().getMore() == 0) {
                binding.smartLayout.setEnableLoadMore(false);
              } else {
                binding.smartLayout.setEnableLoadMore(true);
              }
              //状态为1或10时 才追加接口返回的订单
              if (orderEntity.getStatus() == 1 || orderEntity.getStatus() == 10) {
                orderEntityList.addAll(orderEntityBeanList);
              }
              // Skipped on the first load so the caller's list survives; later loads rebuild the
              // selection from flags, so after a refresh only entries still flagged remain.
              if (chooseOrderAdapter != null && selectOrderList != null) {
                saveSelectOrderList();
              }
              initAdapter();
              cancleLoading();
            } else {
              cancleLoading();
              binding.smartLayout.finishRefresh();
              binding.smartLayout.finishLoadMore();
              // Without this a failed load more would skip a page: page 3 fails, page falls back
              // to 2, and the next load more asks for 3 again.
              if (!isRefsh) {
                page--;
              }
              // When the order's state changed on the server, every list is told to refresh and
              // the user is sent to the main screen for a tablet or a phone.
              if (result.getStatus() == Code.ORDER_STATE_CHANGE) {
                shortShow(result.getMsg());
                LiveEventBus.get("refesh_all_lists", String.class)
                    .post("");
                if (DevUtils.isPad(getMyAct())) {
                  startActivity(new Intent(getMyAct(), PadMainActivity.class));
                } else {
                  startActivity(new Intent(getMyAct(), MainPhoneActivity.class));
                }
              } else {
                showError(result);
              }
            }
          }
        }, bindToLifecycle());
  }

  /**
   * A plain order (is_merge 0) gives its order_product and a merged order (is_merge 1) gives all
   * its suborders, each flagged selected; other values or a null order give an empty list. The
   * flag is set on the objects held by orderEntity.
   */
  private List<OrderEntity> getShowList() {
    List<OrderEntity> eList = new ArrayList<>();
    if (orderEntity != null) {
      //普通单
      if (orderEntity.getIs_merge() == 0) {
        OrderEntity e = orderEntity.getOrder_product();
        e.setSelect(true);
        eList.add(e);
        // 合并单
      } else if (orderEntity.getIs_merge() == 1) {
        List<OrderEntity> subList = orderEntity.getSuborder();
        if (subList != null && subList.size() != 0) {
          for (int i = 0; i < subList.size(); i++) {
            subList.get(i).setSelect(true);
          }
          eList.addAll(subList);
        }
      }
    }
    return eList;
  }

  private void initTitle() {
    getTitleBarView().setRightText(getString(R.string.confirm));
    getTitleBarView().setRightTextColor(getResources().getColor(R.color.divider_color));
    getTitleBarView().getTextView(5).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ///普通单 单选不能合并
        ///普通单多选可以合并
        ///合并单 都可以直接合并
        boolean canMerge = true;
        // A plain order needs at least two selected entries, itself plus one more; a merged order
        // can confirm with any selection.
        if (orderEntity.getIs_merge() == 0 && selectOrderList != null
            && selectOrderList.size() <= 1) {
          canMerge = false;
          ToastUtils.showShort(mContext, getString(R.string.please_select_more_than_two_orders));
        }
        if (canMerge) {
          setMegerOrder();
        }
      }
    });
    getTitleBarView().setOnLeftTextClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void setMegerOrder() {
    // Order numbers go out as JSON array text, e.g. ["A01","A02"], together with the current
    // order's number.
    JsonArray megerArray = new JsonArray();
    for (int i = 0; i < selectOrderList.size(); i++) {
      megerArray.add(selectOrderList.get(i).getSno());
    }
    showLoading("", false);
    orderModel.mergeOrder(megerArray.toString(), orderEntity.getSno(),
        new MyObserver<HttpResultBean<OrderEntity>>() {
          @Override public void onResult(HttpResultBean<OrderEntity> result) {
            cancleLoading();
            if (result.isSuccess()) {
              //通知列表刷新
              LiveEventBus.get("refesh_all_lists", String.class).post("type:0,1");
              // The caller gets result code 0 with the merged order number under "merge_ordernum"
              // and the selected orders under "datalist".
              Intent intent = new Intent();
              intent.putExtra("merge_ordernum", result.getData().getSno());
              intent.putExtra("datalist", (Serializable) selectOrderList);
              setResult(0, intent);
              finish();
            } else if (result.getStatus() == Code.ORDER_STATE_CHANGE) {
              shortShow(result.getMsg());
              LiveEventBus.get("refesh_all_lists", String.class)
                  .post("");
              if (DevUtils.isPad(getMyAct())) {
                startActivity(new Intent(getMyAct(), PadMainActivity.class));
              } else {
                startActivity(new Intent(getMyAct(), MainPhoneActivity.class));
              }
            } else {
              showError(result);
            }
          }
        }, bindToLifecycle());
  }

  private void initAdapter() {
    // Created once around orderEntityList; later calls only redraw, since the list object stays
    // the same.
    if (chooseOrderAdapter == null) {
      chooseOrderAdapter = new OrderAdapter(orderEntityList, true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      binding.orderRecyclerview.setLayoutManager(linearLayoutManager);
      binding.orderRecyclerview.setAdapter(chooseOrderAdapter);
      chooseOrderAdapter.setOnItemClickListener(this);
    } else {
      chooseOrderAdapter.notifyDataSetChanged();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_choose_order;
  }

  @Override public BasePresenter initPresenter() {
    return null;
  }

  @Override public IBaseView getIBaseView() {
    return null;
  }

  @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The first entry belongs to the current order and cannot be toggled.
    if (position == 0) {
      ToastUtils.showShort(mContext, getString(R.string.order_noselect));
    } else {
      OrderEntity e = orderEntityList.get(position);
      // Selecting needs the same pay_tag as the current order, so a candidate with a different
      // pay_tag is refused; deselecting is always allowed.
      if (!e.getSelect() && !e.getPay_tag().equals(orderEntity.getPay_tag())) {
        shortShow(getString(R.string.choose_same_pay_tag_order));
        return;
      }
      e.setSelect(!e.getSelect());
      chooseOrderAdapter.notifyDataSetChanged();
      saveSelectOrderList();
    }
  }

  /**
   * Rebuilds selectOrderList in list order from the select flags, so afterwards it matches what
   * the list shows as checked.
   */
  private void saveSelectOrderList() {
    selectOrderList.clear();
    for (int i = 0; i < orderEntityList.size(); i++) {
      if (orderEntityList.get(i).getSelect()) {
        selectOrderList.add(orderEntityList.get(i));
      }
    }
  }
}

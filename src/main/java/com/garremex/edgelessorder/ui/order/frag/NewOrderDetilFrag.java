/*
 * Shows one order's details and lets staff act on it: close, print, confirm payment, agree to or
 * reject a refund or cancel, edit remarks and return selected goods. loadData first draws the
 * order passed in the arguments, then getOrderDetail fetches fresh detail through OrderModel and
 * redraws the rows, the sub-order list, the QR code, the timeline and the status buttons. Return
 * mode is driven by the title-bar action and shares the fields return_state, isReturn, isAllReturn
 * and goodsRetrunList with the check handlers and returnAllMoney. Successful server changes set
 * dealed and close the activity, and onDestroy then posts the list-refresh event. initView must
 * run first, because every later step uses the bound views and orderModel.
 */
package com.garremex.edgelessorder.ui.order.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Code;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.OrderSnoAdapter;
import com.garremex.edgelessorder.adapter.OrderTimeAdapter;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.http.entity.order.OrderPeriod;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.ui.activity.ChooseOrderActivity;
import com.garremex.edgelessorder.ui.dialog.ConfirmOrderDialog;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.dialog.OnStringTitleDialog;
import com.garremex.edgelessorder.ui.dialog.OrderCancleDialog;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.dialog.inter.OnResultListener;
import com.garremex.edgelessorder.ui.order.OrderDetileAdapter;
import com.garremex.edgelessorder.util.SizeUtil;
import com.garremex.edgelessorder.utils.DoubleUtils;
import com.garremex.edgelessorder.utils.QRCodeUtil;
import com.garremex.edgelessorder.utils.toast.ToastUtils;
import com.google.gson.JsonArray;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the button click handler and as the listener of OnStringTitleDialog, whose confirm
 * and cancel callbacks carry the refund dialog's outcome.
 */
public class NewOrderDetilFrag extends BaseFrg implements View.OnClickListener, OnStringTitleDialog.OnClickConfimListener<OrderEntity> {
   @BindView(R.id.titleBar)
   TitleBarView titleBarView;
   @BindView(R.id.tv_ordernum)
   TextView tv_ordernum;
   @BindView(R.id.tv_ordermoney)
   TextView tv_ordermoney;
   @BindView(R.id.tv_money)
   TextView tv_money;

   @BindView(R.id.qr_image)
   ImageView qr_image;
   /**
    * Tapping this container opens the sub-order chooser through setSelectOrder.
    */
   @BindView(R.id.add_orderlist)
   ConstraintLayout add_orderlist;
   @BindView(R.id.order_addright)
   ImageView order_addright;
   @BindView(R.id.ordersno_recycler)
   RecyclerView ordersno_recycler;
   @BindView(R.id.timeRecycler)
   RecyclerView timeRecycler;
   @BindView(R.id.tvno_list)
   TextView tvno_list;
   @BindView(R.id.orderselect_group)
   Group orderselect_group;
   /**
    * Bottom action bar; it is hidden in return mode and for status case 4.
    */
   @BindView(R.id.la_stuts)
   LinearLayout la_stuts;
   @BindView(R.id.tvClose)
   View tvClose;
   @BindView(R.id.tvPrinting)
   View tvPrinting;
   @BindView(R.id.tvconfirm_collection)
   View tvconfirm_collection;
   @BindView(R.id.tvRefund)
   View tvRefund;

   @BindView(R.id.all_check)
   ImageView all_check;
   @BindView(R.id.tv_select_all)
   TextView tv_select_all;

   /**
    * Looked up by id in initView, not bound by ButterKnife.
    */
   private RecyclerView recycler;
   private OrderDetileAdapter orderDetileAdapter;

   private OrderModel orderModel;


   /**
    * Current order; getOrderDetail replaces it with the server copy, and almost every action reads
    * its sno and status.
    */
   private OrderEntity orderEntity;

   /**
    * True while the return panel replaces the action bar; setShowRetrunCheck reads it.
    */
   boolean isReturn = false;

   @BindView(R.id.return_layout)
   RelativeLayout return_layout;
   @BindView(R.id.tv_refund_amount)
   TextView tv_refund_amount;
   /**
    * Label inside the custom title-bar action that initTitle inflates; setReturnState rewrites its
    * text.
    */
   TextView tv_return;

   /**
    * Title action states held in return_state. 0 means not in return mode, -1 means picking goods
    * (action reads cancel), and 1 means goods are picked (action reads confirm).
    */
   private static final int ORDER_CANCEL_RETURN = -1;
   private static final int ORDER_COMFIRM_RETURN = 1;
   private static final int ORDER_START_RETURN = 0;

   /**
    * Changed by taps on the title action and by returnAllMoney, which sets 1 when at least one
    * good is selected and -1 otherwise.
    */
   private int return_state = ORDER_START_RETURN;

   /**
    * Rows of the detail adapter: one entry for a plain order, or every sub-order for a merged one.
    */
   private List<OrderEntity> orderEntityList = new ArrayList<>();
   /**
    * The same list instance is handed to OrderTimeAdapter, so clearing and refilling it followed
    * by a notify updates the timeline.
    */
   List<OrderPeriod> periodList = new ArrayList<>();
   /**
    * Set after any successful server change; onDestroy then asks other lists to refresh.
    */
   boolean dealed = false;

   /**
    * Sub-orders passed to ChooseOrderActivity as the current selection.
    */
   private List<OrderEntity> orderSnoList = new ArrayList<>();

   @Override
   public int getFragmentLayoutId() {
      return R.layout.new_orderdetil_frag;
   }

   @Override
   public void initView(View view) {
      // Binding must come before initTitle and setSelectLayoutVis, which both use the bound views.
      ButterKnife.bind(this, view);
      initTitle(view);
      orderModel = new OrderModel();
      recycler = view.findViewById(R.id.recycler);
      add_orderlist.setOnClickListener(this);
      tvClose.setOnClickListener(this);
      tvPrinting.setOnClickListener(this);
      tvconfirm_collection.setOnClickListener(this);
      tvRefund.setOnClickListener(this);
      // An empty list hides the sub-order group and shows a count of 0. orderEntity is still null
      // here, so the money reads "$" + "0" = "$0".
      setSelectLayoutVis(new ArrayList<>());
      // May start a network load, so the listeners above are set first.
      loadData();

      all_check.setOnClickListener(this);
   }

   private void initTitle(View view) {

      titleBarView.setOnLeftTextClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The left title text simply closes the hosting activity.
            getActivity().finish();
         }
      });
      titleBarView.setTitleMainText(R.string.order_detail);

      View view1 = LayoutInflater.from(getContext()).inflate(R.layout.product_goods_returnview, null, false);
      tv_return = view1.findViewById(R.id.tv_proreturn);
      tv_return.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Log.d("dsgvcuydsgcyudscds", "re: " + return_state);
            // Partial return is only allowed for statuses 1, 2, 9 and 10; any other status only
            // shows a toast.
            if (orderEntity.getStatus() == 1 || orderEntity.getStatus() == 2 || orderEntity.getStatus() == 9 || orderEntity.getStatus() == 10) {
               // Cycle of states: 0 goes to -1 (start picking), -1 goes back to 0 (leave), and 1
               // opens the reason dialog while staying in return mode.
               if (return_state == ORDER_START_RETURN) {
                  return_state = ORDER_CANCEL_RETURN;
                  isReturn = true;//判断是否展示退货
               } else if (return_state == ORDER_CANCEL_RETURN) {
                  return_state = ORDER_START_RETURN;
                  isReturn = false;//判断是否展示退货
               } else if (return_state == ORDER_COMFIRM_RETURN) {
                  showReturnDialog();
                  isReturn = true;//判断是否展示退货
               }
               // Label and panels are refreshed after every state change.
               setReturnState();
               setShowRetrunCheck();
            } else {
               shortShow(getString(R.string.order_cannot_partially_refunded));
            }
         }
      });
      // The action is inserted at index 0 and its layout starts hidden; setOrdersStuts shows it
      // again only for status cases 0 to 2.
      titleBarView.addRightAction(titleBarView.new ViewAction(view1), 0);
      titleBarView.getLinearLayout(5).setVisibility(View.GONE);
   }

   private void setReturnState() {
      Log.d("dsgvcuydsgcyudscds", "revkecj: " + return_state);
      // Maps state 0 to the return label, -1 to the cancel label and 1 to the confirm label.
      if (return_state == ORDER_START_RETURN) {
         tv_return.setText(getString(R.string.dishes_return));
      } else if (return_state == ORDER_CANCEL_RETURN) {
         tv_return.setText(getString(R.string.cancel_chargeback));
      } else if (return_state == ORDER_COMFIRM_RETURN) {
         tv_return.setText(getString(R.string.confirm_chargeback));
      }

   }

   /**
    * Order serial from the arguments, overwritten by the entity's own sno when an entity is given;
    * showMyError uses it to reload.
    */
   String sno;

   @Override
   public void loadData() {
      // Only type 1 loads anything; with any other type the screen keeps its empty initial state.
      int datageType = getArguments().getInt("type", 0);
      if (datageType == 1) {
         orderEntity = (OrderEntity) getArguments().getSerializable("order");
         sno = getArguments().getString("id");

         // The cached copy is drawn at once so the screen is filled before the network reply
         // arrives.
         if (orderEntity != null) {
            setOrderRecycler(orderEntity);
            showOrderQr(orderEntity);
            setOrdersStuts(orderEntity);
            sno = orderEntity.getSno();
         }
         // Both sources may be missing; then no request is made and the screen stays as it is.
         if (!TextUtils.isEmpty(sno)) {
            getOrderDetail(sno);
         }
      }
   }

   private void setOrderRecycler(OrderEntity orderEntity) {
      // Cleared first so repeated loads do not stack duplicate rows.
      orderEntityList.clear();
      if (orderEntity != null) {
         // is_merge 0 gives one row from order_product; is_merge 1 gives one row per sub-order and
         // also fills the sub-order grid and count. Any other value leaves the list empty.
         if (orderEntity.getIs_merge() == 0) {
            orderEntityList.add(orderEntity.getOrder_product());
         } else if (orderEntity.getIs_merge() == 1) {
            orderEntityList.addAll(orderEntity.getSuborder());
            orderSnoList.clear();
            orderSnoList.addAll(orderEntity.getSuborder());
            setSelectLayoutVis(orderEntity.getSuborder());
         }
      }
      initAdapter();
   }

   /**
    * 订单详情外部父布局提供adapter
    */
   private void initAdapter() {
      /*
       *0为只有一个订单
       * 1为多个订单
       * */
      if (orderEntityList != null && orderEntityList.size() != 0) {
         // Every row is marked 0 when there is exactly one row, otherwise 1; a merged order with 3
         // sub-orders gets 1 on all three.
         for (int i = 0; i < orderEntityList.size(); i++) {
            if (orderEntityList.size() == 1) {
               orderEntityList.get(i).setTypr(0);
            } else {
               orderEntityList.get(i).setTypr(1);
            }
         }
      }
      // The adapter is built once; later calls only swap in the refreshed list.
      if (orderDetileAdapter == null) {
         orderDetileAdapter = new OrderDetileAdapter(this, orderEntityList);
         LinearLayoutManager manager = new LinearLayoutManager(getContext());
         // 设置布局管理器
         recycler.setAdapter(orderDetileAdapter);
         recycler.setLayoutManager(manager);
         recycler.setFocusableInTouchMode(false);
         // Three child views react: the remark editor, the phone number and the return checkbox.
         orderDetileAdapter.addChildClickViewIds(R.id.order_change, R.id.tvphone,R.id.order_check);
         orderDetileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               switch (view.getId()) {
                  case R.id.order_change:
                     // The row index is kept so setRemark knows which row to send and update.
                     showEditDialog(1, orderEntityList.get(position).getRemark(), position);
                     break;
                  case R.id.tvphone:
                     // The number is read back from the row's displayed text, not from the entity.
                     String phone = ((TextView) orderDetileAdapter.getViewByPosition(position, R.id.tvphone)).getText().toString();
                     Intent   intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                     startActivity(intent);
                     break;
                  case R.id.order_check:
                     OrderEntity  orderEntity = orderDetileAdapter.getItem(position);
                     // Rows with status 5 or 8 ignore the checkbox.
                     if (orderEntity.getStatus() == 5 || orderEntity.getStatus() == 8) {
                        return;
                     } else {
                        // The row flag is flipped first; orderRetuenCheck then copies it to the
                        // goods and recomputes the total and the select-all icon.
                        orderEntity.setReturn(!orderEntity.isReturn());
                        orderDetileAdapter.notifyItemChanged(position);
                        orderRetuenCheck();
                     }
                     break;
               }
            }
         });
      } else {
         orderDetileAdapter.setNewInstance(orderEntityList);
         orderDetileAdapter.notifyDataSetChanged();
      }
   }

   OrderTimeAdapter orderTimeAdapter;

   /**
    * 初始化时间adapter
    */
   private void initOrderTimeAdapter() {
      if (orderTimeAdapter == null) {
         // The adapter is built with the orderEntity current at first call; later calls only
         // notify it.
         orderTimeAdapter = new OrderTimeAdapter(periodList, orderEntity);
         // 设置布局管理器

         new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
         LinearLayoutManager manager = new LinearLayoutManager(getContext());
         timeRecycler.setAdapter(orderTimeAdapter);
         timeRecycler.setLayoutManager(manager);
      } else {
         orderTimeAdapter.notifyDataSetChanged();
      }
      if (orderEntity != null) {
         // A null status is passed as 0.
         if (orderEntity.getStatus() == null) {
            orderTimeAdapter.setOrderStaus(0);
         } else {
            orderTimeAdapter.setOrderStaus(orderEntity.getStatus());
         }
      }
   }

   RadiusEditText editText;
   MyUIAlertDialog dialog;
   /**
    * Row index for the dialog that is open, set by showEditDialog and read by setRemark.
    */
   int postion;

   private void showEditDialog(int type, String retark, int position) {
      postion = position;
      // The dialog is built once, so the type checked in the positive listener is the one from the
      // first call; every shown call passes 1.
      if (dialog == null) {
         dialog = new MyUIAlertDialog.DividerIOSBuilder(getContext()).setTitle(getString(R.string.orderfg_order_notes))
                 .setTitleTextColorResource(R.color.colorAlertTitle)
                 .setView(getDialogEt())
                 .setBackgroundRadius(SizeUtil.dp2px(6))
                 .setMinHeight(SizeUtil.dp2px(150))
                 .setNegativeButton(R.string.cancel, null)
                 .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       getDialogEt().getText().toString().trim();
                       if (type == 1) {
                          setRemark();
                       }
                    }
                 })
                 .setPositiveButtonTextColor(getResources().getColor(R.color.white))
                 .setNegativeButtonTextColor(getResources().getColor(R.color.text_normal))
                 .create();
         // Cancel button: margins of 50 px left and right and 20 px top and bottom, on a rounded 6
         // dp background.
         Button button = dialog.getButton(Dialog.BUTTON_NEGATIVE);
         LinearLayout.LayoutParams buParams = (LinearLayout.LayoutParams) button.getLayoutParams();
         buParams.setMargins(50, 20, 50, 20);
         GradientDrawable gd = new GradientDrawable();
         gd.setCornerRadius(SizeUtil.dp2px(6));
         gd.setColor(getResources().getColor(R.color.dialog_cancle_bg));
         button.setBackground(gd);
         button.setLayoutParams(buParams);

         // Confirm button: 50 px margins on all sides, on a rounded background in the theme color.
         Button button1 = dialog.getButton(Dialog.BUTTON_POSITIVE);
         LinearLayout.LayoutParams buParams1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
         buParams1.setMargins(50, 50, 50, 50);
         GradientDrawable gd1 = new GradientDrawable();
         gd1.setCornerRadius(SizeUtil.dp2px(6));
         gd1.setColor(getResources().getColor(R.color.apptheme));
         button1.setBackground(gd1);
         button1.setLayoutParams(buParams1);
      }

      // The same edit text is reused for every row, so it is always filled or cleared before
      // showing.
      if (!TextUtils.isEmpty(retark)) {
         getDialogEt().setText(retark);
      } else {
         getDialogEt().setText("");
      }
      dialog.setDimAmount(0.6f)
              .setGravity(Gravity.CENTER)
              .show();

   }

   private void setRemark() {
      // Sends the selected row's sno and the typed text. Only a reply with status 200 updates the
      // local remark and sets dealed.
      showLoading(getContext().getResources().getString(R.string.net_loading), false);
      orderModel.editOrderRemark(orderEntityList.get(postion).getSno(), getDialogEt().getText().toString(), new MyObserver<HttpResultBean>() {
         @Override
         public void onResult(HttpResultBean httpResultBean) {
            cancleLoading();
            if (httpResultBean.getStatus() == 200) {
               orderEntityList.get(postion).setRemark(getDialogEt().getText().toString());
               orderDetileAdapter.notifyDataSetChanged();
               dealed = true;
            } else {
               showMyError(httpResultBean);
            }
         }
      }, bindToLifecycle());
   }


   private RadiusEditText getDialogEt() {
      // Created lazily once and shared by the dialog; input is limited to 100 characters.
      if (editText == null) {
         ViewGroup.MarginLayoutParams vlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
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
         editText.setLayoutParams(vlp);
         editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
         }});
      }
      return editText;

   }


   private void getOrderDetail(String sno) {
      showLoading(getContext().getResources().getString(R.string.net_loading), false);
      orderModel.getOrderDetil_v4(sno, new MyObserver<HttpResultBean<OrderEntity>>() {
         @Override
         public void onResult(HttpResultBean<OrderEntity> orderEntityHttpResultBean) {
            cancleLoading();
            if (orderEntityHttpResultBean.getStatus() == 200) {
               // A reply without a sno means the order was split; a toast is shown and the screen
               // closes.
               if (orderEntityHttpResultBean.getData().getSno()==null){
                  shortShow(getString(R.string.the_order_has_been_split));
                  getActivity().finish();
                  return;
               }

               orderEntity = orderEntityHttpResultBean.getData();
               if (orderEntity != null) {
                  // The refund total starts at the pay tag plus "0.00". Statuses 1 and 10 label it
                  // as the goods total, 2 and 9 as the refund amount.
                  tv_money.setText(orderEntity.getPay_tag()+"0.00");
                  if (orderEntity.getStatus() == 1
                          || orderEntity.getStatus() == 10) {
                     tv_refund_amount.setText(getString(R.string.commodity_total));
                  } else if (orderEntity.getStatus() == 2 || orderEntity.getStatus() == 9) {
                     tv_refund_amount.setText(getString(R.string.refund_amount));
                  }
               }
               showOrderQr(orderEntity);
              // Any exception while laying out the status buttons is ignored, so the rows and the
              // timeline still render.
              try {
                 setOrdersStuts(orderEntity);
              }catch (Exception c){}
               setOrderRecycler(orderEntity);
               // Every reload leaves return mode and sets the title label back to its start text.
               isReturn = false;
               return_state = ORDER_START_RETURN;
               setReturnState();

               // Periods are replaced, not appended, and an empty or null list leaves the timeline
               // empty.
               periodList.clear();
               if (orderEntity.getOrder_period() != null && orderEntity.getOrder_period().size() != 0) {
                  periodList.addAll(orderEntity.getOrder_period());
               }
               initOrderTimeAdapter();
            } else {
               showError(orderEntityHttpResultBean);
            }
         }
      }, bindToLifecycle());
   }


   private void setSelectOrder() {
      // isMergeOrder is set only by status cases 0 to 2, so other statuses cannot merge or split.
      if (!isMergeOrder) {
         ToastUtils.showShort(getContext(), getContext().getString(R.string.the_order_cannot_merged_cancelled));
         return;
      }
      // A paid order that is not yet merged is refused with a toast.
      if (isPaid&&!isIsMerge) {
         ToastUtils.showShort(getContext(), getContext().getString(R.string.payment_can_only_split_orders));
         return;
      }
      Intent intent = new Intent(getContext(), ChooseOrderActivity.class);
      intent.putExtra("ordersno", orderEntity);
      intent.putExtra("orderSelectList", (Serializable) orderSnoList);
      // Request code 1 matches the check in onActivityResult.
      startActivityForResult(intent, 1);
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.add_orderlist:
            setSelectOrder();
            break;
         case R.id.tvClose://取消订单

            showDeleteDia(1, 0);
            break;
         case R.id.tvPrinting://打印小票
            // Printing is handed off by posting the whole order on the PRINTER_ORDER bus channel.
            LiveEventBus.get("PRINTER_ORDER", OrderEntity.class).post(orderEntity);
            break;
         case R.id.tvconfirm_collection://确认收款
            // The order total, as text, becomes the amount shown in the confirm dialog.
            showConfrimDialog(orderEntity.getTotal() + "", orderEntity.getPay_tag());
            break;
         case R.id.tvRefund://退款
            // Type 1 makes the dialog's buttons call back into confirm and cancel with type 1.
            showAdapterDialog(getString(R.string.refund_cofrim), getString(R.string.sure_agree_customer_application_chargeback), 1, orderEntity);
            break;
         case R.id.all_check:
            // The flag is flipped first, then the icon and every row's selection follow it.
            isAllReturn = isAllReturn ? false : true;
            selectAllImage();
            selectAllReturn();
            break;
      }
   }

   Confirm_Dia deleteDia;
   OnStringTitleDialog onStringTitleDialog;

   private void showDeleteDia(int type, int postion) {
      // Built once, so the type captured on first show is reused later; every shown call passes
      // type 1.
      if (deleteDia == null) {
         deleteDia = new Confirm_Dia(getContext(), getString(R.string.close_order_tip));
         deleteDia.setiDialogListener(new IDialogListener() {
            @Override
            public void onConfirm() {
               if (type == 1) {

                  showLoading(getContext().getResources().getString(R.string.net_loading), false);
                  // Deletion sends the order's sno and current status; success sets dealed and
                  // closes the screen.
                  orderModel.deleteOrder(orderEntity.getSno(), orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
                     @Override
                     public void onResult(HttpResultBean httpResultBean) {
                        cancleLoading();
                        if (httpResultBean.isSuccess()) {
                           dealed = true;
                           getActivity().finish();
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

   public void showAdapterDialog(String title, String con, int type, OrderEntity reOrder) {
      // A single dialog is reused; later calls only replace its title, text and type before the
      // order is set.
      if (onStringTitleDialog == null) {
         onStringTitleDialog = new OnStringTitleDialog(title, con, type, getContext());
         onStringTitleDialog.setListener(this);
      } else {
         onStringTitleDialog.setRe(title, con, type);
      }

      onStringTitleDialog.setData(reOrder);
      onStringTitleDialog.show();

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request 1 with result code 0 is handled, and only when data is returned; the screen
      // then closes.
      if (requestCode == 1 && resultCode == 0) {
         if (data != null) {
            orderSnoList = (List<OrderEntity>) data.getSerializableExtra("datalist");
            data.getStringExtra("merge_ordernum");
            orderSnoList = new ArrayList<>();
            getActivity().finish();
         }
      }
   }


   private OrderSnoAdapter orderSnoAdapter;

   private void initSnoAdapter(List<OrderEntity> list) {
      // Built once; later lists replace the adapter's data.
      if (orderSnoAdapter == null) {
         orderSnoAdapter = new OrderSnoAdapter(list);
         StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);//以2参为列数
         // 设置布局管理器
         ordersno_recycler.setAdapter(orderSnoAdapter);
         ordersno_recycler.setLayoutManager(manager);
         // Tapping any sub-order reopens the chooser, with the same guards as the add button.
         orderSnoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               setSelectOrder();
            }
         });

      } else {
         orderSnoAdapter.setNewInstance(list);
      }
   }

   private void showOrderQr(OrderEntity orderEntity) {
      // An empty URL leaves the image as it is; otherwise a 480 by 480 code is drawn with a logo
      // scaled by 0.3.
      if (!TextUtils.isEmpty(orderEntity.getQrUrl())) {
         qr_image.setImageBitmap(QRCodeUtil.createQrCodeAddLogo(getContext(), qr_image, orderEntity.getQrUrl(), 480, 480, 0.3f));
      }
   }


   public void setSelectLayoutVis(List<OrderEntity> list) {
      Log.d("csdcguydsgcudcds", "data2");
      // Defaults apply until an order is loaded. A merged order with 3 sub-orders, tag "$" and
      // total 25.5 shows "3" and "$25.5".
      String total = "0";
      String pay_tag = "$";
      if (orderEntity != null) {
         total = orderEntity.getTotal() + "";
         pay_tag = orderEntity.getPay_tag();
      }
      int toalNum = 0;
      // The add container is shown only when there are sub-orders; an empty list leaves its
      // visibility unchanged.
      if (list != null && list.size() > 0) {
         add_orderlist.setVisibility(View.VISIBLE);
         orderselect_group.setVisibility(View.VISIBLE);
         tvno_list.setVisibility(View.GONE);
         toalNum += list.size();
         initSnoAdapter(list);
      } else {
         orderselect_group.setVisibility(View.GONE);
         tvno_list.setVisibility(View.VISIBLE);
      }
      tv_ordernum.setText(toalNum + "");
      tv_ordermoney.setText(pay_tag + total);
   }

   boolean isIsMerge = false;//当前订单是否已经拆单
   boolean isPaid = false;//是否支付

   private void setOrdersStuts(OrderEntity orderEntity) {
      boolean show = false;
      // Everything is reset to hidden first, so only the buttons chosen below appear.
      la_stuts.setVisibility(View.VISIBLE);
      tvClose.setVisibility(View.GONE);
      tvPrinting.setVisibility(View.GONE);
      tvconfirm_collection.setVisibility(View.GONE);
      tvRefund.setVisibility(View.GONE);
      add_orderlist.setVisibility(View.VISIBLE);
      if (orderEntity.getIs_merge() == 0) {
         isIsMerge = false;
      } else if (orderEntity.getIs_merge() == 1) {
         isIsMerge = true;
      }
      // Case 0 shows close and print (paid). Case 1 adds confirm collection (unpaid). Case 2 shows
      // close and print (unpaid). Case 3 shows print and refund. Case 4 hides the whole bar.
      switch (orderEntity.returnOrderStuts()) {
         case 0:
            show = true;
            tvClose.setVisibility(View.VISIBLE);
            tvPrinting.setVisibility(View.VISIBLE);
            isPaid = true;
            isMergeOrder = true;
            break;
         case 1:
            show = true;
            tvClose.setVisibility(View.VISIBLE);
            tvPrinting.setVisibility(View.VISIBLE);
            tvconfirm_collection.setVisibility(View.VISIBLE);
            isPaid = false;
            add_orderlist.setVisibility(View.VISIBLE);
            isMergeOrder = true;
            break;
         case 2:
            show = true;
            tvClose.setVisibility(View.VISIBLE);
            tvPrinting.setVisibility(View.VISIBLE);
            isPaid = false;
            add_orderlist.setVisibility(View.VISIBLE);
            isMergeOrder = true;

            break;
         // Cases 3 and 4 leave isPaid and isMergeOrder at their previous values and keep the title
         // action hidden.
         case 3:
            tvClose.setVisibility(View.GONE);
            tvPrinting.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.VISIBLE);
            break;
         case 4:
            la_stuts.setVisibility(View.GONE);
            break;
      }
      if (show) {
         titleBarView.getLinearLayout(5).setVisibility(View.VISIBLE);
      } else {
         titleBarView.getLinearLayout(5).setVisibility(View.GONE);
      }

   }

   boolean isMergeOrder = false;//是否合单

   @Override
   public void confirm(int type, OrderEntity orderEntity) {
      //type:0:完成订单,1退款或者取消,
      if (type == 0) {
         // Type 0 confirms receipt for the current order; success sets dealed and closes the
         // screen.
         orderModel.confirmReceipt(this.orderEntity.getSno(), this.orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
            @Override
            public void onResult(HttpResultBean httpResultBean) {
               if (httpResultBean.isSuccess()) {
                  dealed = true;
                  getActivity().finish();
               } else {
                  showMyError(httpResultBean);
               }
            }
         }, bindToLifecycle());
      } else if (type == 1) {
         // Type 1 is decided by the current order's status: 7 agrees to the cancel, 6 agrees to
         // the refund, both with an empty reason and type 1.
         if (this.orderEntity.getStatus() == 7) {
            setOrderCancel(1, orderEntity, "");
         } else if (this.orderEntity.getStatus() == 6) {
            setOrderRefund(1, orderEntity, "");
         }
      }
   }

   OrderCancleDialog orderCancleDialog, orderCancleDialog2;
   OrderEntity reOrder;
   private int order_status = 0;

   @Override
   public void cancel(int type, OrderEntity reOrder) {
      // Rejection needs a reason, so the status is stored for showResonDialog, which then sends
      // type 2 instead of the 1 that confirm sends.
      if (type == 1) {
         if (orderEntity.getStatus() == 6) {
            this.reOrder = reOrder;
            order_status = 6;
            showResonDialog(2);
         } else if (orderEntity.getStatus() == 7) {
            this.reOrder = reOrder;
            order_status = 7;
            showResonDialog(2);
         }
      }
   }

   private void setOrderCancel(int type, OrderEntity reOrder, String reson) {
      showLoading(getString(R.string.net_loading), false);
      // Sends the current order's sno and status with the given type and reason; success sets
      // dealed and closes the screen.
      orderModel.areegCancel(this.orderEntity.getSno(), type, this.orderEntity.getStatus(), reson, new MyObserver<HttpResultBean>() {
         @Override
         public void onResult(HttpResultBean httpResultBean) {
            cancleLoading();
            if (httpResultBean.isSuccess()) {
               dealed = true;
               getActivity().finish();
            } else {
               showMyError(httpResultBean);
            }
         }
      }, bindToLifecycle());
   }

   private void setOrderRefund(int type, OrderEntity reOrder, String reson) {
      showLoading(getString(R.string.net_loading), false);
      // Same flow as setOrderCancel, but through the refund request.
      orderModel.areegRefund(this.orderEntity.getSno(), type, this.orderEntity.getStatus(), reson, new MyObserver<HttpResultBean>() {
         @Override
         public void onResult(HttpResultBean httpResultBean) {
            cancleLoading();
            if (httpResultBean.isSuccess()) {
               dealed = true;
               getActivity().finish();
            } else {
               showMyError(httpResultBean);
            }
         }
      }, bindToLifecycle());
   }


   private void showMyError(HttpResultBean httpResultBean) {
      // Without a reload, a state-change reply closes the screen.
      showMyError(httpResultBean, false);

   }

   private void showMyError(HttpResultBean httpResultBean, boolean isRefresh) {

      // For a state-change reply, other lists are told to refresh and the server message is shown.
      // With isRefresh the order is reloaded by sno or by the entity's sno, and the screen closes
      // if neither exists; any other status goes to the shared error display.
      if (httpResultBean.getStatus() == Code.ORDER_STATE_CHANGE) {
         LiveEventBus.get("refesh_all_lists", String.class).post("");
         shortShow(httpResultBean.getMsg());
         if (isRefresh) {
            if (TextUtils.isEmpty(sno)) {
               if (orderEntity != null && !TextUtils.isEmpty(orderEntity.getSno())) {
                  getOrderDetail(orderEntity.getSno());
               } else {
                  getActivity().finish();
               }

            } else {
               getOrderDetail(sno);
            }
         } else {
            getActivity().finish();
         }


      } else {
         showError(httpResultBean);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Lists are refreshed only after an action here changed the order.
      if (dealed) {
         LiveEventBus.get("refesh_all_lists", String.class).post("");
      }
   }

   /***
    * 退货
    */
   private void setShowRetrunCheck() {
      // The action bar and the return panel are swapped by isReturn.
      la_stuts.setVisibility(isReturn ? View.GONE : View.VISIBLE);
      return_layout.setVisibility(isReturn ? View.VISIBLE : View.GONE);
      // In state 1 the adapter is not asked to show the check boxes.
      if (return_state != ORDER_COMFIRM_RETURN)
         if (orderDetileAdapter != null) {
            orderDetileAdapter.showCheck();
         }
   }

   public void orderRetuenCheck() {
      // Goods not yet returned copy the row's flag and goods already returned are cleared. A row
      // with no goods, or with every good already returned, counts as fully returned; isAllReturn
      // becomes false when any row is neither fully returned nor checked.
      List<OrderEntity> orderEntityList = orderDetileAdapter.getData();
      isAllReturn = true;
      for (OrderEntity orderEntity : orderEntityList) {
         boolean orderreturn = true;
         List<GoodsBean> goodsEntities = orderEntity.getProducts();

         //订单选中退货时，未退的商品全部标记为退货
         if (goodsEntities == null || goodsEntities.size() == 0) {
            orderreturn = true;
         } else {
            for (GoodsBean goodsEntity : goodsEntities) {
               // Example: a checked row with good A already returned and good B not gives A false
               // and B true.
               if (orderEntity.isReturn() && !goodsEntity.getGoodReturn()) {
                  goodsEntity.setReturn(true);
               } else {
                  goodsEntity.setReturn(false);
               }
               if (!goodsEntity.getGoodReturn()) {
                  orderreturn = false;
               }
            }
         }

         if (!orderreturn && !orderEntity.isReturn()) {
            isAllReturn = false;
         }
      }
      /*判断是否点击全选*/
      selectAllImage();
      returnAllMoney();

   }

   boolean isAllReturn = false;
   private List<OrderEntity> returnOrderList;

   public void numReturn(GoodsBean reGoo, int potion, OrderEntity orderEntitys) {
      // Syncs a row after one of its goods changed. A checked row becomes unchecked. An unchecked
      // row becomes checked when every good is either already returned or selected.
      returnOrderList = new ArrayList<>();
      boolean orderreturn = true;
      List<OrderEntity> orderEntityList = orderDetileAdapter.getData();
      isAllReturn = true;
      List<GoodsBean> goodsEntities = orderEntitys.getProducts();
      // A checked row always loses its check and select-all here.
      if (orderEntitys.isReturn()) {
         isAllReturn = false;
         orderreturn = false;
      } else {
         for (GoodsBean goodBean : goodsEntities) {
            if (goodBean.getGoodReturn()) {

            } else {
               if (goodBean.isReturn()) {

               } else {
                  orderreturn = false;
               }
            }
         }
      }

      // Only when the row was checked or became fully selected is its flag written and select-all
      // recomputed over the unchecked rows.
      if (orderreturn || orderEntitys.isReturn()) {
         orderEntitys.setReturn(orderreturn);
         for (OrderEntity orderEntity : orderEntityList) {
            List<GoodsBean> goodsEntities1 = orderEntity.getProducts();
            // Among unchecked rows, any good that is neither selected nor already returned clears
            // select-all.
            if (!orderEntity.isReturn()) {
               for (GoodsBean goodBean : goodsEntities1) {
                  if (goodBean.isReturn()) {

                  } else {
                     if (goodBean.getGoodReturn()) {

                     } else {
                        isAllReturn = false;
                     }
                  }
               }
            }

         }
         // Pushes the changed row back to the adapter at its position.
         orderDetileAdapter.setData(potion, orderEntitys);
      } else {
         isAllReturn = false;
      }
      returnAllMoney();
      selectAllImage();
   }

   private void selectAllImage() {
      // The icon follows isAllReturn.
      all_check.setImageResource(isAllReturn ? R.mipmap.single_checked : R.mipmap.single_normal);
   }

   /*全选退货*/
   private void selectAllReturn() {
      List<OrderEntity> orderEntityList = orderDetileAdapter.getData();
      // Rows that have at least one good not yet returned get those goods and the row flag set to
      // isAllReturn; rows with no goods, or with all goods returned, are left untouched.
      for (OrderEntity orderEntity : orderEntityList) {
         boolean orderreturn = true;
         List<GoodsBean> goodsEntities = orderEntity.getProducts();
         if (goodsEntities == null || goodsEntities.size() == 0) {
            orderreturn = true;
         } else {
            for (GoodsBean goodBean : goodsEntities) {

               if (goodBean.getGoodReturn()) {


               } else {
                  orderreturn = false;
                  goodBean.setReturn(isAllReturn);

               }
            }
            if (orderreturn == false) {
               orderEntity.setReturn(isAllReturn);
            }
         }

      }
      returnAllMoney();
      orderDetileAdapter.notifyDataSetChanged();
   }

   /**
    * Rebuilt by every returnAllMoney call; startGoodsReturn sends its ids.
    */
   List<GoodsBean> goodsRetrunList = new ArrayList<>();

   private void returnAllMoney() {

      List<OrderEntity> orderEntityList = orderDetileAdapter.getData();

      // Running total kept as a decimal string so BigDecimal can be used without double rounding.
      String price = "0";
      int returnNum = 0;
      goodsRetrunList.clear();
      for (OrderEntity orderEntity : orderEntityList) {
         String rate = orderEntity.getTax_rate();
         boolean ischeck = false;
         List<GoodsBean> goodsEntities = orderEntity.getProducts();
         String price1 = "";
         // For each row, price1 is the sum of price × num over its selected goods, which are also
         // gathered into goodsRetrunList and counted.
         if (goodsEntities == null || goodsEntities.size() == 0) {
            price1 = "0";
         } else {
            price1 = "0";
            for (GoodsBean goodBean : goodsEntities) {
               if (goodBean.isReturn()) {
                  price1 = new BigDecimal(price1).add(
                          new BigDecimal(
                                  DoubleUtils.multiplyNum(
                                          String.valueOf(goodBean.getPrice()),
                                          String.valueOf(goodBean.getNum())
                                  ))).toString();
                  goodsRetrunList.add(goodBean);
                  returnNum++;
               }

               if (goodBean.getGoodReturn()) {
                  ischeck = true;
               }
            }
         }

         // An unchecked row adds its subtotal times (1 + tax rate), and the running total is
         // rounded to 2 places. With rate "0.1" and 2 goods at 5.00: 10.00 × 0.1 + 10.00 adds
         // 11.00.
         if (!orderEntity.isReturn()) {
            price = new BigDecimal(
                    DoubleUtils.multiplyNum(
                            price1,
                            rate.toString()
                    )
            ).add(new BigDecimal(price1)).
                    add(
                            new BigDecimal(price)
                    ).toString();
            price = DoubleUtils.round(
                    price, 2);
         } else {
            // A checked row adds its net_amount if any of its goods were already returned,
            // otherwise its full total.
            if (ischeck) {/*判断是否有退货*/
               price = new BigDecimal(String.valueOf(orderEntity.getNet_amount())).add(new BigDecimal(price)).toString();
            } else {
               price = new BigDecimal(String.valueOf(orderEntity.getTotal())).add(new BigDecimal(price)).toString();
            }
         }

      }

      // Selecting any good turns the title label into the confirm label; selecting none turns it
      // back into the cancel label.
      if (returnNum > 0){
         return_state=ORDER_COMFIRM_RETURN;
      }else {
         return_state=ORDER_CANCEL_RETURN;
      }
      setReturnState();

      // Shown with the pay tag of the current order.
      tv_money.setText(orderEntity.getPay_tag() + price);
   }

   private void showReturnDialog() {
      // Built once; a confirmed non-empty reason submits the return, and an empty one only shows a
      // toast.
      if (orderCancleDialog == null) {
         orderCancleDialog = new OrderCancleDialog(getContext(), getString(R.string.are_you_sure_you_want_refund));
         orderCancleDialog.setResultListener(new OnResultListener<String>() {
            @Override
            public void onResult(boolean confirm, String data) {
               if (confirm) {
                  if (!TextUtils.isEmpty(data)) {
                     startGoodsReturn(data);
                  } else {
                     shortShow(getString(R.string.please_enter_reason));
                  }
               }
            }
         });
      }
      orderCancleDialog.show();
   }

   private void startGoodsReturn(String reason) {
      JsonArray array = new JsonArray();
      // Selected goods' ids become a JSON array, so goods with ids 11 and 12 give "[11,12]".
      if (goodsRetrunList != null && goodsRetrunList.size() != 0) {
         for (int i = 0; i < goodsRetrunList.size(); i++) {
            array.add(goodsRetrunList.get(i).getOrder_goodsid());
         }
      }
      showLoading("", false);
      // Sends the order's sno, the id array text, the reason and the current status; success sets
      // dealed and closes the screen.
      orderModel.orderReturn(orderEntity.getSno(), array.toString(), reason, orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
         @Override
         public void onResult(HttpResultBean httpResultBean) {
            cancleLoading();
            if (httpResultBean.isSuccess()) {
               dealed = true;
               getActivity().finish();
            } else {
               showMyError(httpResultBean);
            }
         }
      }, bindToLifecycle());


   }

   private void showResonDialog(int type) {
      // Built once with the type of the first call; every shown call passes 2.
      if (orderCancleDialog2 == null) {
         orderCancleDialog2 = new OrderCancleDialog(getContext());
         orderCancleDialog2.setResultListener(new OnResultListener<String>() {
            @Override
            public void onResult(boolean confirm, String data) {

               if (confirm) {
                  if (TextUtils.isEmpty(data)) {
                     shortShow(getString(R.string.please_enter_reason));
                     return;
                  }
                  // order_status, set in cancel, picks the refund request for 6 and the cancel
                  // request for 7.
                  if (order_status == 6) {
                     setOrderRefund(type, reOrder, data);

                  } else if (order_status == 7) {
                     setOrderCancel(type, reOrder, data);
                  }
               }
            }
         });
      }
      orderCancleDialog2.show();
   }


   ConfirmOrderDialog confirmOrderDialog;

   private void showConfrimDialog(String orderno, String pay_tag) {
      // Built once; later calls only update the amount and pay tag shown.
      if (confirmOrderDialog == null) {
         confirmOrderDialog = new ConfirmOrderDialog(orderno, pay_tag, getContext());
         confirmOrderDialog.setLintener(new ConfirmOrderDialog.OnResultListener() {
            @Override
            public void onResult() {
               showLoading("", false);
               // Confirming sends the current order's sno and status; success sets dealed and
               // closes the screen.
               orderModel.confirmReceipt(orderEntity.getSno(), orderEntity.getStatus(), new MyObserver<HttpResultBean>() {
                  @Override
                  public void onResult(HttpResultBean httpResultBean) {
                     cancleLoading();
                     if (httpResultBean.isSuccess()) {
                        dealed = true;
                        getActivity().finish();
                     } else {
                        showMyError(httpResultBean);
                     }
                  }
               }, bindToLifecycle());
            }
         });
      } else {
         confirmOrderDialog.setMoney(orderno, pay_tag);
      }

      confirmOrderDialog.show();

   }

   @Override
   public IBaseView getIBaseView() {
      // No presenter or base view: network calls go straight through orderModel.
      return null;
   }

   @Override
   public BasePresenter initPresenter() {
      return null;
   }

}

package com.garremex.edgelessorder.http.model;

import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.http.OrderApi;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Order and evaluation calls: each method sends its OrderApi request on an io thread and hands
 * the reply to the observer on the main thread, bound to the caller's lifecycle (transformer).
 */
public class OrderModel {
    /** sourcetype of orders the shop places itself; 3 is a customer's table QR code. */
    private static final int SOURCE_SELLER = 1;

    private OrderApi api() {
        return RetrofitHelp.getIns().getOrderApi();
    }

    private void send(Observable observable, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(observable, observer, transformer);
    }

    public void getOrderList_v4(int page, int type, MyObserver observer, ObservableTransformer transformer) {
        send(api().getOrderList_v4(page, type), observer, transformer);
    }

    public void getOrderDetil_v4(String sno, MyObserver observer, ObservableTransformer transformer) {
        send(api().getOrderDetail_v4(sno), observer, transformer);
    }

    public void confirmReceipt(String sno, int status, MyObserver observer, ObservableTransformer transformer) {
        send(api().confirmReceipt(sno, status), observer, transformer);
    }

    public void deleteOrder(String sno, int status, MyObserver observer, ObservableTransformer transformer) {
        send(api().deleteOrder(sno, status), observer, transformer);
    }

    public void editOrderRemark(String sno, String remark, MyObserver observer, ObservableTransformer transformer) {
        send(api().editOrder(sno, remark), observer, transformer);
    }

    /** type 1 agrees to the customer's cancel request, 2 refuses it with reason. */
    public void areegCancel(String sno, int type, int status, String reason, MyObserver observer, ObservableTransformer transformer) {
        send(api().greeCancel(sno, type, status, reason), observer, transformer);
    }

    /** type 1 agrees to the customer's refund request, 2 refuses it with reason. */
    public void areegRefund(String sno, int type, int status, String reason, MyObserver observer, ObservableTransformer transformer) {
        send(api().greeRefund(sno, type, status, reason), observer, transformer);
    }

    /** goodsJson is a JSON array of the returned goods' order_goodsid. */
    public void orderReturn(String sno, String goodsJson, String reason, int status, MyObserver observer, ObservableTransformer transformer) {
        send(api().orderReturn(sno, goodsJson, reason, status), observer, transformer);
    }

    /** Rejects a new order. */
    public void cancleOrder(String sno, int status, String reason, MyObserver observer, ObservableTransformer transformer) {
        send(api().cancleNewOrder(sno, status, reason), observer, transformer);
    }

    /** Accepts a new order with its preparation time in minutes. */
    public void setPrepareTime(String sno, int minutes, MyObserver observer, ObservableTransformer transformer) {
        send(api().setPrepareTime(sno, minutes), observer, transformer);
    }

    public void getPrepareOrders(int page, MyObserver observer, ObservableTransformer transformer) {
        send(api().getPrepareOrders(page), observer, transformer);
    }

    public void createOrder(String productList, String username, String address, String tablenum, String remark,
                            String phone, double tip, String prepareTime, MyObserver observer, ObservableTransformer transformer) {
        send(api().createOrder(productList, username, address, tablenum, remark, tip, phone, SOURCE_SELLER, prepareTime),
                observer, transformer);
    }

    public void showMeger(int page, String sno, MyObserver observer, ObservableTransformer transformer) {
        send(api().showMerge(page, sno), observer, transformer);
    }

    /** snosJson is a JSON array of the order numbers to merge into the order sno. */
    public void mergeOrder(String snosJson, String sno, MyObserver observer, ObservableTransformer transformer) {
        send(api().mergeOrder(snosJson, sno), observer, transformer);
    }

    public void orderEvaluationList(int page, String type, MyObserver observer, ObservableTransformer transformer) {
        send(api().orderEvaluationList(page, type), observer, transformer);
    }

    public void orderReply(int id, int type, String content, MyObserver observer, ObservableTransformer transformer) {
        send(api().orderReply(id, type, content), observer, transformer);
    }

    public void orderTop(int id, MyObserver observer, ObservableTransformer transformer) {
        send(api().orderTop(id), observer, transformer);
    }

    public void orderDeleteReply(int id, MyObserver observer, ObservableTransformer transformer) {
        send(api().orderDeleteReply(id), observer, transformer);
    }

    /** Tells the server the shop dismissed the new-order alert without setting a preparation time. */
    public void rebackCancel(MyObserver observer, ObservableTransformer transformer) {
        send(api().rebackCancel(), observer, transformer);
    }
}

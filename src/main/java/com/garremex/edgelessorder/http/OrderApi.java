/*
 * Declares the seller's order endpoints for Retrofit: paged lists, details, payment confirmation,
 * closing, editing, refunds and cancellations, creation, reviews and replies, preparation times
 * and merging. Paged calls send the page under p, except orderEvaluationList, which uses page and
 * decodes a PageBean instead of a PageDataBean. The order identifier goes out under different keys
 * (ordersno, ordernum, sno, or ordersnos for merging), so each caller must pass the value its
 * endpoint expects. Two calls, orderDetlis and orderDiscuss, use buyer paths rather than seller
 * ones.
 */
package com.garremex.edgelessorder.http;

import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.MsgShowBean;
import com.garremex.edgelessorder.bean.OrderEvaluationBean;
import com.garremex.edgelessorder.bean.ReplyBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method with a field is form-encoded, while rebackCancel and getDiscussRead take no fields
 * and so carry no form-encoding annotation, which Retrofit would reject. Status and type ints are
 * posted as given, with no checking on this side. Lists such as productList, order_goods and
 * ordersnos are declared as single Strings, so the caller must serialise them before the call.
 * createOrder's tip is a double and is sent as its decimal text.
 */
public interface OrderApi {

    //订单列表
    @FormUrlEncoded
    @POST("public/take.php/seller/order/orderlist")
    Observable<HttpResultBean<PageDataBean<OrderEntity>>> oredrList(@Field("p") int p, @Field("status") int status);

    //获取v4订单列表
    @FormUrlEncoded
    @POST("public/take.php/seller/order/getorderlist_v4")
    Observable<HttpResultBean<PageDataBean<OrderEntity>>> getOrderList_v4(@Field("p") int p, @Field("type") int status);

    //订单详情
    @FormUrlEncoded
    @POST("public/take.php/seller/Order/orderdetail")
    Observable<HttpResultBean<OrderEntity>> orderDetail(@Field("ordersno") String number);


    //v4订单详情
    @FormUrlEncoded
    @POST("public/take.php/seller/order/orderdetail_v4")
    Observable<HttpResultBean<OrderEntity>> getOrderDetail_v4(@Field("ordersno") String number);

    //确认收款
    @FormUrlEncoded
    @POST("public/take.php/seller/order/confirm_receipt")
    Observable<HttpResultBean> confirmReceipt(@Field("ordernum") String number, @Field("status") int status);

    //订单打印列表
    @FormUrlEncoded
    @POST("public/take.php/buyer/orderDetails")
    Observable<HttpResultBean<OrderEntity>> orderDetlis(@Field("ordersno") String number);

    //删除订单
    @FormUrlEncoded
    @POST("public/take.php/seller/order/close")
    Observable<HttpResultBean> deleteOrder(@Field("sno") String ordersno, @Field("status") int status);

    //编辑订单
    @FormUrlEncoded
    @POST("public/take.php/seller/order/edit")
    Observable<HttpResultBean> editOrder(@Field("sno") String ordersno, @Field("remark") String remark);

    //退款
    @FormUrlEncoded
    @POST("public/take.php/seller/order/Chargeback")
    Observable<HttpResultBean> orderReturn(@Field("ordernum") String ordernum
            , @Field("order_goods") String goodsList
            , @Field("remark") String remark
            , @Field("status") int status);

    //同意取消订单
    @FormUrlEncoded
    @POST("public/take.php/seller/order/agree_cancel")
    Observable<HttpResultBean> greeCancel(@Field("ordernum") String num
            , @Field("type") int type
            , @Field("status") int status
            , @Field("remark") String remark);

    //拒绝/同意 退款
    @FormUrlEncoded
    @POST("public/take.php/seller/order/agree_refund")
    Observable<HttpResultBean> greeRefund(@Field("ordernum") String num
            , @Field("type") int type
            , @Field("status") int status
            , @Field("remark") String remark);

    //拒绝/同意 新订单
    @FormUrlEncoded
    @POST("public/take.php/seller/order/seller_cancel")
    Observable<HttpResultBean> cancleNewOrder(@Field("ordernum") String num
            , @Field("status") int status
            , @Field("remark") String remark);

    //新建订单
    @FormUrlEncoded
    @POST("public/take.php/seller/Order/createOrder_v1")
    Observable<HttpResultBean<OrderEntity>> createOrder(@Field("productList") String productList,
                                                        @Field("username") String username,
                                                        @Field("address") String address,
                                                        @Field("tablenum") String tablenum,
                                                        @Field("remark") String remark,
                                                        @Field("tip") double tip,
                                                        @Field("phone") String phone,
                                                        @Field("sourcetype") int sourcetype,
                                                        @Field("prepare_time") String time);




    //订单评论
    @FormUrlEncoded
    @POST("public/take.php/buyer/discuss/discuss")
    Observable<HttpResultBean> orderDiscuss(@Field("ordersno") String ordersno, @Field("content") String content
            , @Field("imgurl") String imageurl
            , @Field("score") int score
            , @Field("taste_score") int taste_score
            , @Field("pack_score") int pack_score);

    //评论回复
    @FormUrlEncoded
    @POST("public/take.php/seller/discuss/reply")
    Observable<HttpResultBean<ReplyBean>> orderReply(@Field("replyid") int id
            , @Field("type") int type
            , @Field("content") String content);

    //设置评论置顶
    @FormUrlEncoded
    @POST("public/take.php/seller/discuss/set_top")
    Observable<HttpResultBean> orderTop(@Field("discussid") int id);

    //评论列表
    @FormUrlEncoded
    @POST("public/take.php/seller/discuss/get_list")
    Observable<HttpResultBean<PageBean<OrderEvaluationBean>>> orderEvaluationList(@Field("page") int p, @Field("type") String type);

    //删除评论回复
    @FormUrlEncoded
    @POST("public/take.php/seller/discuss/del")
    Observable<HttpResultBean> orderDeleteReply(@Field("discussid") int id);

    //取消拒绝修改操作
    @POST("public/take.php/seller/order/set_no_prepare_time")
    Observable<HttpResultBean> rebackCancel();

    //设置接单时间
    @FormUrlEncoded
    @POST("public/take.php/seller/order/set_prepare_time")
    Observable<HttpResultBean> setPrepareTime(@Field("ordersno") String ordersno, @Field("prepare_time") int time);

    /**
     * Takes no parameters and decodes a MsgShowBean. It posts to the main path, although the other
     * review calls use the discuss path.
     */
    @POST("public/take.php/seller/main/get_read_status")
    Observable<HttpResultBean<MsgShowBean>> getDiscussRead();

    //订单合并
    @FormUrlEncoded
    @POST("public/take.php/seller/order/merge_order_v1")
    Observable<HttpResultBean<OrderEntity>> mergeOrder(@Field("ordersnos") String ordersnos,@Field("ordernum") String ordernum);

    //合并订单列表
    @FormUrlEncoded
    @POST("public/take.php/seller/order/show_merge_v1")
    Observable<HttpResultBean<PageDataBean<OrderEntity>>> showMerge(@Field("p") int page,@Field("ordernum") String ordernum);

    //获取有更新的订单列表
    @FormUrlEncoded
    @POST("public/take.php/seller/order/prepare_order")
    Observable<HttpResultBean<PageDataBean<OrderEntity>>> getPrepareOrders(@Field("p") int page);


}

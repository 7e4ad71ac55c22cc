package com.garremex.edgelessorder.http.entity.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.utils.CheckUtils;
import com.garremex.edgelessorder.xprinter.PtrinterData;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the order endpoints send it: a list row or detail wraps the order itself in
 * order_product (is_merge 0) or its merged orders in suborder (is_merge 1). select, isReturn and
 * typr are local screen state.
 */
public class OrderEntity implements Serializable, MultiItemEntity, PtrinterData {
    private String sno;
    private Integer status;
    private double total;
    private double net_amount;
    private double tip;
    private String tax;
    private String tax_rate;
    private String pay_tag;
    private String remark;
    private String address;
    private String username;
    private String phone;
    private String email;
    private String table_num;
    private String prepare_time;
    /** Epoch seconds of the order's creation. */
    private String createtime;
    private int is_merge;
    private boolean is_master;
    private int pay_type;
    private String qrUrl;
    private OrderEntity order_product;
    private List<OrderEntity> suborder;
    private List<OrderPeriod> order_period;
    private OrderRefund order_refund;
    private List<GoodsBean> products;

    private boolean select;
    private boolean isReturn;
    private int typr;

    /**
     * Which action set the order offers: 0 paid (close, print), 1 unpaid and collectable on the
     * spot (close, print, confirm collection), 2 unpaid (close, print), 3 a customer's refund or
     * cancel request (print, refund), 4 none.
     */
    public int returnOrderStuts() {
        int s = status == null ? 0 : status;
        if (s == 2 || s == 9) {
            return 0;
        } else if (s == 1 || s == 10) {
            OrderEntity own = order_product != null ? order_product : this;
            return is_merge == 1 || own.getPay_type() == 3 ? 1 : 2;
        } else if (s == 6 || s == 7) {
            return 3;
        }
        return 4;
    }

    public String getSno() {
        return sno;
    }

    public Integer getStatus() {
        return status;
    }

    public double getTotal() {
        return total;
    }

    public double getNet_amount() {
        return net_amount;
    }

    public double getTip() {
        return tip;
    }

    public String getTax() {
        return tax;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public String getPay_tag() {
        return pay_tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getTable_num() {
        return table_num;
    }

    public String getPrepare_time() {
        return prepare_time;
    }

    public String getCreatetime() {
        return createtime;
    }

    /** The creation time as "yyyy-MM-dd HH:mm:ss". */
    public String getTimeStr() {
        return CheckUtils.Hourmin(createtime);
    }

    public int getIs_merge() {
        return is_merge;
    }

    public boolean isIs_master() {
        return is_master;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public OrderEntity getOrder_product() {
        return order_product;
    }

    public List<OrderEntity> getSuborder() {
        return suborder;
    }

    public List<OrderPeriod> getOrder_period() {
        return order_period;
    }

    public OrderRefund getOrder_refund() {
        return order_refund;
    }

    public List<GoodsBean> getProducts() {
        return products;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public void setTypr(int typr) {
        this.typr = typr;
    }

    @Override
    public int getItemType() {
        return typr;
    }

    /**
     * What was already refunded of the order: goods subtotal and tax, as numeric text.
     */
    public static class OrderRefund implements Serializable {
        private String subtotal;
        private String tax;

        public String getSubtotal() {
            return subtotal;
        }

        public String getTax() {
            return tax;
        }
    }
}

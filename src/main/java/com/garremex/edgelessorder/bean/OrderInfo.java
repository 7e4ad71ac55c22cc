package com.garremex.edgelessorder.bean;

/**
 * Draft of the order form (Contants.bookCahce), kept while the form is closed without sending.
 * Tax holds the tip.
 */
public class OrderInfo {
    private String AreaNum;
    private String PhoneNum;
    private String Remark;
    private String TableName;
    private double Tax;

    public String getAreaNum() {
        return AreaNum;
    }

    public void setAreaNum(String areaNum) {
        AreaNum = areaNum;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    /**
     * True when anything worth restoring was typed: a phone number, a remark, a table or a tip.
     */
    public boolean isHasValue() {
        return (PhoneNum != null && PhoneNum.length() > 0) || (Remark != null && Remark.length() > 0)
                || (TableName != null && TableName.length() > 0) || Tax > 0;
    }
}

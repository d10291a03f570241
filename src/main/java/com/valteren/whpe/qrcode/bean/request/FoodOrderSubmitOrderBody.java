/*
 * Holds ten string fields for an order submission: who orders (name, phone), where and from whom
 * (stationId, companyId), what (mealId, mealType), how it is paid (payWay, payPurpose,
 * rechargeAmount) and an orderStatus value. Every field has a plain getter and setter, so
 * numeric-looking values such as the amount are never parsed or range-checked here, and unset
 * fields are null.
 */
package com.valteren.whpe.qrcode.bean.request;

public class FoodOrderSubmitOrderBody {
    //    stationId	站点ID
    //    payPurpose
//    name
//    phone
//    mealId
//    mealType
//    companyId    领取公司ID
//    payWay    支付方式
//    rechargeAmount    充值金额
    //    orderStatus	发送验证状态；
    private String companyId;
    private String mealId;
    private String mealType;
    private String name;

    /**
     * The caller sets orderStatus like any other field; the class has no status transitions of its
     * own.
     */
    private String orderStatus;

    private String payPurpose;
    private String payWay;
    private String phone;
    /**
     * The amount is stored as text, so a value such as "10.50" is kept exactly as given, with its
     * formatting and without conversion.
     */
    private String rechargeAmount;
    private String stationId;

    public String getCompanyId() {
        return companyId;
    }

    public String getMealId() {
        return mealId;
    }

    public String getMealType() {
        return mealType;
    }

    public String getName() {
        return name;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayPurpose() {
        return payPurpose;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPhone() {
        return phone;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getStationId() {
        return stationId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayPurpose(String payPurpose) {
        this.payPurpose = payPurpose;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}

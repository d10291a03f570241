/*
 * Serializable container for a list of ConsumeDataListBean records, one per order, each made of
 * plain fields with getters and setters and no validation. Most values are Strings, including both
 * time fields, so callers do any parsing or formatting. Only unitPrice and afterAmount are ints.
 * Nothing here sorts, filters or checks the list.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

import java.io.Serializable;
import java.util.List;

public class GetConsumeRecordNewBean implements Serializable {

    /**
     * Null until setConsumeDataList is called. The setter keeps the reference it is given, so
     * later changes to that list show up here.
     */
    private List<ConsumeDataListBean> consumeDataList;
    public List<ConsumeDataListBean> getConsumeDataList() {
        return consumeDataList;
    }

    public void setConsumeDataList(List<ConsumeDataListBean> consumeDataList) {
        this.consumeDataList = consumeDataList;
    }

    /**
     * Static, so records can be created without an outer instance. It is also Serializable, which
     * lets the outer bean serialize along with the records in its list.
     */
    public static class ConsumeDataListBean  implements Serializable {
        private String orderId;
        /**
         * Stored as the raw String it was given, with no time parsing.
         */
        private String consumeTime;
        private String cardNo;
        private String orgOrderId;
        private String cardName;
        private String routeName;
        private String orderStatus;
        /**
         * As an int this defaults to 0 when never set, so a missing price and a zero price look
         * the same.
         */
        private int unitPrice;
        private String routeNo;
        /**
         * Like unitPrice, this is 0 when never set, with no null case.
         */
        private int afterAmount;
        private String qrcardTypeName;
        private String qrcardTypeCode;
        private String payPurpose;
        private String qrcardTradeType;
        private String payWay;
        /**
         * Kept separately from consumeTime, and neither value is parsed or compared here.
         */
        private String tradeTime;

        public int getAfterAmount() {
            return afterAmount;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrgOrderId() {
            return orgOrderId;
        }

        public String getPayPurpose() {
            return payPurpose;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getQrcardTradeType() {
            return qrcardTradeType;
        }

        public String getQrcardTypeCode() {
            return qrcardTypeCode;
        }

        public String getQrcardTypeName() {
            return qrcardTypeName;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getRouteNo() {
            return routeNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public void setAfterAmount(int afterAmount) {
            this.afterAmount = afterAmount;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrgOrderId(String orgOrderId) {
            this.orgOrderId = orgOrderId;
        }

        public void setPayPurpose(String payPurpose) {
            this.payPurpose = payPurpose;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public void setQrcardTradeType(String qrcardTradeType) {
            this.qrcardTradeType = qrcardTradeType;
        }

        public void setQrcardTypeCode(String qrcardTypeCode) {
            this.qrcardTypeCode = qrcardTypeCode;
        }

        public void setQrcardTypeName(String qrcardTypeName) {
            this.qrcardTypeName = qrcardTypeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public void setRouteNo(String routeNo) {
            this.routeNo = routeNo;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}

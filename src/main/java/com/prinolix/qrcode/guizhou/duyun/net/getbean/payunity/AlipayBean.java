/*
 * Holds the order string read from a pay reply's payParam object.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity;

/**
 * 支付宝下单结果：data.payParam.orderStr
 */
public class AlipayBean {
    /**
     * Starts as an empty PayParamBean, so getPayParam is not null before anything sets it.
     */
    private PayParamBean payParam = new PayParamBean();

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}

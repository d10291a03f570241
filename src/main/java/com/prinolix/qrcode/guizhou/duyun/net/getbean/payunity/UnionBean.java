/*
 * Holds the tn value read from a pay reply's payParam object.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean.payunity;

/**
 * 云闪付下单结果：data.payParam.tn
 */
public class UnionBean {
    /**
     * Starts as an empty PayParamBean, so getPayParam is not null before anything sets it.
     */
    private PayParamBean payParam = new PayParamBean();

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}

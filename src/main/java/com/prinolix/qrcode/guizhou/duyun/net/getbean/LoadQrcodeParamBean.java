/*
 * Holds the parsed city QR parameters: a flag and a nested config with a version, a payment type,
 * a list of payment ways, amounts and a lowest amount. The action classes read paramVersion from
 * it for the request head. Every member is read-only, with no setters.
 */
package com.prinolix.qrcode.guizhou.duyun.net.getbean;

import java.util.List;

/**
 * 城市二维码参数（cityParamConfig 的 data）。
 */
public class LoadQrcodeParamBean {
    private boolean duyunFlag;
    /**
     * Stays null when nothing fills it. Callers that chain
     * getCityQrParamConfig().getParamVersion() therefore need parameters that include this config.
     */
    private CityQrParamConfigBean cityQrParamConfig;

    public boolean isDuyunFlag() {
        return duyunFlag;
    }

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {
        private String paramVersion;
        private String qrPayType;
        private List<PayWayBean> payWay;
        /**
         * Both amounts are kept as strings, unlike allowLowestAmt, so callers must convert them
         * before doing arithmetic.
         */
        private String rechargeAmount;
        private String cardAmount;
        /**
         * This is a primitive int, so it reads 0 when it is never set.
         */
        private int allowLowestAmt;

        public String getParamVersion() {
            return paramVersion;
        }

        public String getQrPayType() {
            return qrPayType;
        }

        public List<PayWayBean> getPayWay() {
            return payWay;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        public int getAllowLowestAmt() {
            return allowLowestAmt;
        }

        /**
         * One payment way from the payWay list; type, code and name are all plain strings.
         */
        public static class PayWayBean {
            private String payWayType;
            private String payWayCode;
            private String payWayName;

            public String getPayWayType() {
                return payWayType;
            }

            public String getPayWayCode() {
                return payWayCode;
            }

            public String getPayWayName() {
                return payWayName;
            }
        }
    }
}

package com.prinolix.qrcode.guizhou.duyun.net.getbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市二维码参数（cityParamConfig 的 data）。Getters never return null.
 */
public class LoadQrcodeParamBean {
    private boolean duyunFlag;
    private CityQrParamConfigBean cityQrParamConfig = new CityQrParamConfigBean();

    public boolean isDuyunFlag() {
        return duyunFlag;
    }

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig == null ? new CityQrParamConfigBean() : cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {
        private String paramVersion = "";
        private String qrPayType = "";
        private List<PayWayBean> payWay = new ArrayList<>();
        private String rechargeAmount = "";
        private String cardAmount = "";
        private int allowLowestAmt;

        public String getParamVersion() {
            return paramVersion == null ? "" : paramVersion;
        }

        public String getQrPayType() {
            return qrPayType == null ? "" : qrPayType;
        }

        public List<PayWayBean> getPayWay() {
            return payWay == null ? new ArrayList<PayWayBean>() : payWay;
        }

        public String getRechargeAmount() {
            return rechargeAmount == null ? "" : rechargeAmount;
        }

        public String getCardAmount() {
            return cardAmount == null ? "" : cardAmount;
        }

        public int getAllowLowestAmt() {
            return allowLowestAmt;
        }

        public static class PayWayBean {
            private String payWayType = "";
            private String payWayCode = "";
            private String payWayName = "";

            public String getPayWayType() {
                return payWayType == null ? "" : payWayType;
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

/*
 * Carries record IDs as one comma-separated string, for example "1,2,3", which this class never
 * splits.
 */
package com.valteren.whpe.qrcode.bean.request;

public class PayforFaceArrearageBody {
//    tradeIds	待缴费记录ID：
//    1,2,3

    private String tradeIds;

    public String getTradeIds() {
        return tradeIds;
    }

    public void setTradeIds(String tradeIds) {
        this.tradeIds = tradeIds;
    }
}

/*
 * Holds three coded choices (business, goods and pick-up type) as strings, so leading zeros in
 * codes such as 01 survive. The same three codes appear on CardNewApplyRequstBody, but this class
 * carries no amounts or personal details.
 */
package com.valteren.whpe.qrcode.bean.request;

public class InitAmountBody {
//    businessType业务类型    10学生, 11老人, 12盲人重度残疾, 13门口多人, 14公益, 22成人
//    expressType商品类  01平安，02邮政；
//    takeType 领取方式   01邮寄/自取  02网点领取；

    private String businessType;
    private String expressType;
    private String takeType;

    public String getBusinessType() {
        return businessType;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getTakeType() {
        return takeType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public void setTakeType(String takeType) {
        this.takeType = takeType;
    }
}

package com.valteren.whpe.qrcode.bean.request;

/**
 * Holds one flag as a String rather than a boolean, so "true" travels as text and other values are
 * not rejected.
 */
public class QueryQrcardTypeListBody {
//VIP中找概念卡 faceFlag

    private String faceFlag;  // true 表示概念卡concept qrcard

    public String getFaceFlag() {
        return faceFlag;
    }

    public void setFaceFlag(String faceFlag) {
        this.faceFlag = faceFlag;
    }
}

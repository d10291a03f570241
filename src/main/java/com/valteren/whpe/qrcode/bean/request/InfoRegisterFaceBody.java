/*
 * Holds identity fields, a photo and an identity image as strings, a QR card number and a bind
 * card number, a card type code, and two boolean flags. Every field has a plain setter with no
 * validation, and the two booleans read false until they are set.
 */
package com.valteren.whpe.qrcode.bean.request;

public class InfoRegisterFaceBody {

    /**
     * 	"qrcardCode","二维码卡号"
     * 	"phone","手机号"
     * 	"name","姓名"
     * 	"bindCardNo","人脸申请卡号"
     * 	"idNo","身份证号"
     * 	“idImage”,”身份证图片”
     * 	“otherPhoto”, “人脸照片”
     * 	“cardTypeCode”,”概念卡类型”
     */
    private boolean agreeStopCard;
    private String bindCardNo;
    private String cardTypeCode;
    private String idImage;
    private String idNo;
    private String name;
    private String otherPhoto;

    private String phone;
    private String qrcardCode;

    /**
     * checkFaceWithPic has only the is-form getter, isCheckFaceWithPic, unlike agreeStopCard.
     */
    private boolean checkFaceWithPic;

    /**
     * Returns the same value as isAgreeStopCard, so a caller may use either; they cannot disagree.
     */
    public boolean getAgreeStopCard() {
        return agreeStopCard;
    }

    public String getBindCardNo() {
        return bindCardNo;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getIdImage() {
        return idImage;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public String getOtherPhoto() {
        return otherPhoto;
    }

    public String getPhone() {
        return phone;
    }

    public String getQrcardCode() {
        return qrcardCode;
    }

    public boolean isAgreeStopCard() {
        return agreeStopCard;
    }

    public boolean isCheckFaceWithPic() {
        return checkFaceWithPic;
    }

    public void setAgreeStopCard(boolean agreeStopCard) {
        this.agreeStopCard = agreeStopCard;
    }

    public void setBindCardNo(String bindCardNo) {
        this.bindCardNo = bindCardNo;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public void setCheckFaceWithPic(boolean checkFaceWithPic) {
        this.checkFaceWithPic = checkFaceWithPic;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherPhoto(String otherPhoto) {
        this.otherPhoto = otherPhoto;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQrcardCode(String qrcardCode) {
        this.qrcardCode = qrcardCode;
    }
}

/*
 * Collects the data for a new-card application: four int amounts, coded card, business, goods and
 * pick-up choices, a reported-lost card number, applicant identity and school details, several
 * image strings, mailing details and a payment channel. The bean only stores and returns these
 * values. No relation between fields is enforced here, such as between the amounts or between
 * takeType and the mail fields. Unset int amounts read 0 and unset strings read null.
 */
package com.valteren.whpe.qrcode.bean.request;

public class CardNewApplyRequstBody {
    /**
     * The four amounts are set independently, and this class never adds costAmount, rechargeAmount
     * and mailAmount into amount, so a caller that needs that total must compute and set it. Being
     * int, they hold whole numbers only.
     */
    private int amount;
    private int costAmount;
    private int rechargeAmount;
    private int mailAmount;

    /**
     * Stays null unless setOldCardNo is called; nothing here requires it.
     */
    private String oldCardNo; //挂失卡号
    private String cardStyle;// 卡片花色编号
    private String cardType;//卡片类别编号  100未成年，210成年
    private String businessType;//业务类型    10学生, 11老人, 12盲人重度残疾, 13一户多人, 14公益, 22成人申领
    /**
     * The codes are Strings, so a leading zero as in 01 or 02 is kept where an int field would
     * drop it; values outside the listed codes are accepted too.
     */
    private String expressType;//商品类型	   01平安，02邮政
    private String takeType;//领取方式	 01邮寄/自取  02网点领取
    private String takeAddressCode;///站点/网点ID

    private String name;
    /**
     * Because the name starts with two capitals, its accessors are getIDCard and setIDCard, and
     * JavaBeans introspection derives the property name IDCard from them.
     */
    private String IDCard;
    private String phone;
    /**
     * This and the other image fields hold image data as text; the class does no size or format
     * check.
     */
    private String idFrontImage;
    private String photo;
    private String schoolName;
    private String schoolLevel;
    /**
     * The mail fields are plain strings, and choosing another take type does not clear them.
     */
    private String mailName;
    private String mailPhone;
    private String mailAddress;

    private String familyRegisterImage;
    private String credentialsImage;
    //	"payWay":"支付方式"     01支付宝，11 微信
    private String payWay;

    public int getAmount() {
        return amount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public String getCardType() {
        return cardType;
    }

    public int getCostAmount() {
        return costAmount;
    }

    public String getCredentialsImage() {
        return credentialsImage;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getFamilyRegisterImage() {
        return familyRegisterImage;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getIdFrontImage() {
        return idFrontImage;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public int getMailAmount() {
        return mailAmount;
    }

    public String getMailName() {
        return mailName;
    }

    public String getMailPhone() {
        return mailPhone;
    }

    public String getName() {
        return name;
    }

    public String getOldCardNo() {
        return oldCardNo;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public String getSchoolLevel() {
        return schoolLevel;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTakeAddressCode() {
        return takeAddressCode;
    }

    public String getTakeType() {
        return takeType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCostAmount(int costAmount) {
        this.costAmount = costAmount;
    }

    public void setCredentialsImage(String credentialsImage) {
        this.credentialsImage = credentialsImage;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public void setFamilyRegisterImage(String familyRegisterImage) {
        this.familyRegisterImage = familyRegisterImage;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setMailAmount(int mailAmount) {
        this.mailAmount = mailAmount;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public void setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldCardNo(String oldCardNo) {
        this.oldCardNo = oldCardNo;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setSchoolLevel(String schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTakeAddressCode(String takeAddressCode) {
        this.takeAddressCode = takeAddressCode;
    }

    public void setTakeType(String takeType) {
        this.takeType = takeType;
    }
}

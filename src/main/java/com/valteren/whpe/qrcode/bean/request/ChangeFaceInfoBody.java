/*
 * Holds six string fields: a face-card identifier, front and back identity images, a person image,
 * a phone and a school number, each with a plain getter and setter. The class requires none of
 * them, so any field left unset is null.
 */
package com.valteren.whpe.qrcode.bean.request;

public class ChangeFaceInfoBody {
    private String faceCardId;
    /**
     * Unlike CheckFaceWithPicBody, this bean also carries the back of the identity document.
     */
    private String idBackImage;
    private String idFrontImage;
    private String personImage;
    private String phone;
    private String schoolNo;

    public String getFaceCardId() {
        return faceCardId;
    }

    public String getIdBackImage() {
        return idBackImage;
    }

    public String getIdFrontImage() {
        return idFrontImage;
    }

    public String getPersonImage() {
        return personImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolNo() {
        return schoolNo;
    }

    public void setFaceCardId(String faceCardId) {
        this.faceCardId = faceCardId;
    }

    public void setIdBackImage(String idBackImage) {
        this.idBackImage = idBackImage;
    }

    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchoolNo(String schoolNo) {
        this.schoolNo = schoolNo;
    }
}

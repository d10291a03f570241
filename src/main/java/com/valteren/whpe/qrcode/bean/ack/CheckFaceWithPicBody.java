/*
 * Holds the two images a face comparison needs as strings. Each getter and setter reads or writes
 * its field directly with no checks, so either image stays null until it is set.
 */
package com.valteren.whpe.qrcode.bean.ack;

public class CheckFaceWithPicBody {
//人脸对比：

    /**
     * "idFrontImage":"aa",		//人员身份证正面照base64编码(去掉前缀)
     * "personImage":"bb"			//人员人脸照base64编码(去掉前缀)
     */

    private String idFrontImage;
    private String personImage;

    public String getIdFrontImage() {
        return idFrontImage;
    }

    public String getPersonImage() {
        return personImage;
    }

    public void setIdFrontImage(String idFrontImage) {
        this.idFrontImage = idFrontImage;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }
}

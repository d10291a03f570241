package com.valteren.whpe.qrcode.bean.request

class QuerySmsRequestBody {
    /**
     * The keys are sent exactly as named, with checkvalue all lower case.
     */
    var phoneNum = ""
    /** Set by QrcodeRequest.querySms from the phone number and time. */
    var checkvalue = ""
}

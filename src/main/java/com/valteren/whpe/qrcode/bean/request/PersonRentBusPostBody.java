/*
 * Holds a charter request as a Serializable bean: applicant name, identity number and phone,
 * vehicle type, a day count, start and end times and places, and a ticketType field. All eleven
 * fields are Strings, including runDay and interfaceVersion, which are int in similar beans, so an
 * unset version here reads null rather than 0.
 */
package com.valteren.whpe.qrcode.bean.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; changing the
 * fields changes that value, and previously serialized instances will then fail to deserialize.
 */
public class PersonRentBusPostBody implements Serializable {
    //    姓名)     name
    // 身份证号	idCardNo
//    手机号    phone
//    车辆类型    carType
//    包车天数	runDay
//    开始运营时间    runStartTime
//    结束运营时间    runEndTime
//    出发地位置	startStation
//    目的地位置	endStation
//    预算金额	ticketType
    private String carType;
    private String endStation;
    private String idCardNo;
    private String interfaceVersion;
    private String name;
    private String phone;
    /**
     * runDay, runStartTime and runEndTime are independent strings; nothing checks that the end
     * follows the start or that the day count matches them.
     */
    private String runDay;
    private String runEndTime;
    private String runStartTime;
    private String startStation;

    /**
     * The field list above pairs this name with the budget amount; it is stored as text without
     * parsing.
     */
    private String ticketType;

    public String getCarType() {
        return carType;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRunDay() {
        return runDay;
    }

    public String getRunEndTime() {
        return runEndTime;
    }

    public String getRunStartTime() {
        return runStartTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRunDay(String runDay) {
        this.runDay = runDay;
    }

    public void setRunEndTime(String runEndTime) {
        this.runEndTime = runEndTime;
    }

    public void setRunStartTime(String runStartTime) {
        this.runStartTime = runStartTime;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}

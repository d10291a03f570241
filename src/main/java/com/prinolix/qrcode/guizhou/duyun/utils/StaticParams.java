/*
 * Shared string constants, including the message thrown by private utility constructors and the
 * card-type intent extra key.
 */
package com.prinolix.qrcode.guizhou.duyun.utils;

/**
 * 一些公用的但是又不满足枚举条件的参数
 */
public class StaticParams {

    public static final String cantInit = "u can't init me...";

    public static final String cardType = "cardType";

    /**
     * 记录是否同意隐私协议
     */
    public static final String isHaveAgreedPrivacy = "isHaveAgreedPrivacy";
}

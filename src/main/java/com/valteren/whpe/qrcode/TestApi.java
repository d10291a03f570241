/*
 * Declares an entry point and a static testLog method, both with empty bodies.
 */
package com.valteren.whpe.qrcode;

public class TestApi {

    public static void main(String[] args) {
    }

    public static void testLog(){
    }

}

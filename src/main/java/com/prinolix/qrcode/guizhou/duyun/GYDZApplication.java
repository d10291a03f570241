/*
 * Stores the running Application in a static field when it is created, and builds one
 * LocationService held in a public field, so callers reach both through getInstance(); both are
 * null until onCreate runs.
 */
package com.prinolix.qrcode.guizhou.duyun;

import android.app.Application;

import com.prinolix.qrcode.guizhou.duyun.bigtools.BDLocation.LocationService;

public class GYDZApplication extends Application {

    private static GYDZApplication instance;
    public LocationService locationService;

    public static GYDZApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
    }
}

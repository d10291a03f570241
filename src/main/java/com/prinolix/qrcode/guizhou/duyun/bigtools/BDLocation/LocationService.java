/*
 * Wraps one Baidu LocationClient built from the given context and forwards listener registration,
 * options, start and stop to it. getDefaultLocationClientOption only builds a new option that asks
 * for an address; the option takes effect once it is passed to setLocationOption.
 */
package com.prinolix.qrcode.guizhou.duyun.bigtools.BDLocation;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：应用内只建一个，由 GYDZApplication 持有
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        // Options apply to the one wrapped client, so every registered listener receives fixes
        // under the same settings.
        client.setLocOption(option);
    }

    /**
     * 默认参数：需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}

// Stand-in for Baidu's location client (a device service): on start() it reports Android LocationManager's
// last known location (GPS, else network) once, with the Geocoder's address when asked for; no fix, no report.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Android's cached last-known location on a background thread and passes one result to the
 * listeners on the main thread; unlike Baidu's client, it never asks the device for a fresh fix.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean needAddress = option.isNeedAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = BDLocation.TypeGpsLocation;
                Location fix = lastKnown(manager, LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    type = BDLocation.TypeNetWorkLocation;
                    fix = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
                }
                if (fix == null) {
                    // With no cached fix this stub calls no listener, whereas Baidu's client still
                    // calls onReceiveLocation with a failure location type.
                    return;
                }
                final BDLocation location = new BDLocation(type, fix.getLatitude(), fix.getLongitude(),
                        needAddress ? address(fix) : null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                            l.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String address(Location fix) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                text.append(found.get(0).getAddressLine(i));
            }
            return text.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

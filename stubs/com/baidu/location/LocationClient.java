// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): hands Android's LocationManager last known location (GPS, then network) to its listeners as a BDLocation, on the main thread, every scanSpan ms while started.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            // This stub only reads the last known location and calls no listener when there is
            // none; the Baidu SDK actively locates and reports a failure to its listeners as a
            // BDLocation with an error location type.
            BDLocation location = locate();
            if (location != null) {
                for (BDAbstractLocationListener listener : mListeners) {
                    listener.onReceiveLocation(location);
                }
            }
            int span = mOption.getScanSpan();
            if (mStarted && span >= 1000) {
                mHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mScan);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        LocationClientOption.LocationMode mode = mOption.getLocationMode();
        boolean useGps = mOption.isOpenGps() && mode != LocationClientOption.LocationMode.Battery_Saving;
        boolean useNetwork = mode != LocationClientOption.LocationMode.Device_Sensors;
        Location fix = null;
        int locType = 0;
        if (useGps) {
            fix = lastKnown(manager, LocationManager.GPS_PROVIDER);
            locType = BDLocation.TypeGpsLocation;
        }
        if (fix == null && useNetwork) {
            fix = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            locType = BDLocation.TypeNetWorkLocation;
        }
        if (fix == null) {
            return null;
        }

        BDLocation location = new BDLocation();
        location.setLocType(locType);
        location.setRadius(fix.hasAccuracy() ? fix.getAccuracy() : 0f);
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        // the device's own coordinates, named as what they are (no map datum to convert to here)
        location.setLatitude(lat);
        location.setLongitude(lng);
        // No coordinate type is taken from the option here; the Baidu SDK returns coordinates
        // converted to the requested type, gcj02 by default or bd09ll.
        location.setCoorType("wgs84");
        if (mOption.isNeedAddress()) {
            fillAddress(location, lat, lng);
        }
        return location;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The address from Android's Geocoder; its postal code stands for Baidu's area code, which Android's Address does not have. */
    private void fillAddress(BDLocation location, double lat, double lng) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            String line;
            if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                line = address.getAddressLine(0);
            } else {
                StringBuilder sb = new StringBuilder();
                for (String part : new String[]{address.getCountryName(), address.getAdminArea(),
                        address.getLocality(), address.getSubLocality(), address.getThoroughfare(),
                        address.getSubThoroughfare(), address.getFeatureName()}) {
                    if (part != null && (sb.length() == 0 || sb.indexOf(part) < 0)) {
                        sb.append(part);
                    }
                }
                line = sb.toString();
            }
            location.setAddrStr(line);
            location.setAdCode(address.getPostalCode() == null ? "" : address.getPostalCode());
        } catch (Exception e) {
            // no geocoder answer: the address stays empty
        }
    }
}

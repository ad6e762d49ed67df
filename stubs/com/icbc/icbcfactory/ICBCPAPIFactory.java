// Stand-in for the ICBC e-payment SDK (com.icbc.icbcfactory.ICBCPAPIFactory): makes the ICBCAPI.
package com.icbc.icbcfactory;

import android.app.Activity;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

    public static ICBCAPI createICBCAPI(Activity activity) {
        return new ICBCAPI(activity);
    }
}

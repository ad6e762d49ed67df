// Stand-in for the ICBC e-payment SDK (com.icbc.paysdk.ICBCAPI): neither ICBC's app nor its web payment is reachable here, so sendReq pays nothing and says so.
package com.icbc.paysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

    public ICBCAPI(Activity activity) {
    }

    public void sendReq(Activity activity, PayReq req) {
        Log.i("ICBCAPI", "sendReq " + (req == null ? null : req.getInterfaceName() + " " + req.getInterfaceVersion())
                + ": ICBC payment unavailable, not paid");
        Toast.makeText(activity.getApplicationContext(), "工行支付不可用", Toast.LENGTH_SHORT).show();
    }
}

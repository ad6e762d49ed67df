// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx): no plugin is here, so startPay returns to the calling Activity's onActivityResult unpaid (pay_result "fail").
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    /** The request code the plugin answers with in onActivityResult. */
    public static final int REQUEST_CODE = 10;

    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}

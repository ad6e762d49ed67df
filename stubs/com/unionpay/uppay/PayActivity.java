// Stand-in for the UnionPay payment plugin's screen (com.unionpay.uppay.PayActivity): no payment can be made here, so it finishes at once with pay_result "fail".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("UPPay", "order " + getIntent().getStringExtra(EXTRA_TN) + " (mode "
                + getIntent().getStringExtra(EXTRA_MODE) + "): no UnionPay plugin, not paid");
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}

/*
 * Receives WeChat's pay result: each intent, whether from creation or a reused instance, goes
 * through the WeChat API's handleIntent, which calls back onReq or onResp. A pay response opens
 * ResultActivity with isSuccess "1" or "0", type "zaixian" and, on failure, a reason; both
 * callbacks finish the activity.
 */
package com.evnorix.lantingji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evnorix.lantingji.activity.ResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：微信把支付结果送回这里，转给支付结果页（errCode 0 = 已支付）。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constants.APP_ID must already hold the app id from the pay order, since the API is
        // created with whatever value it has here.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent now being handled when WeChat reuses this
        // activity.
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent the API doesn't handle, or one that throws, just closes the screen, since no
     * callback would come to finish it.
     */
    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            handled = false;
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses open the result page; any other response type just finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(this, ResultActivity.class);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("isSuccess", "1");
                intent.putExtra("type", "zaixian");
            } else {
                intent.putExtra("isSuccess", "0");
                intent.putExtra("type", "zaixian");
                // Cancel and every other error code are told apart only by this reason text;
                // isSuccess is "0" for both.
                intent.putExtra("reason", resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : "支付失败");
            }
            startActivity(intent);
        }
        finish();
    }
}

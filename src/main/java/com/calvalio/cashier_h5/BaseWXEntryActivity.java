package com.calvalio.cashier_h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvalio.base.model.UpDataModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with its pay answer: the answer goes on as the "wei_pay" broadcast
 * (wei_pay_result = errCode, wei_pay_result_message = errStr) that the cashiers listen for.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UpDataModel.wxappid);
        handle(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent("wei_pay").setPackage(getPackageName())
                    .putExtra("wei_pay_result", resp.errCode).putExtra("wei_pay_result_message", resp.errStr));
        }
        finish();
    }
}

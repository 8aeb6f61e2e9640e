package com.xm.sunxingzheapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 微信支付回调
 * The WeChat SDK looks for this exact class in the app's wxapi package, so keep its name and
 * location. It shows nothing: it hands the payment result on and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Which screens a successful payment refreshes (see PayUitl.afterPayMoney). Each pay screen
     * sets it before the payment starts, so the last one set wins.
     */
    public static int currentStatus;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CodeConstant.APPID);
        // An intent that does not come from WeChat carries no result, so the screen just closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Shows the success toast and refreshes the screens chosen by currentStatus.
                    PayUitl.getInstence().afterPayMoney();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Tools.showMessage("已取消支付");
                    break;
                default:
                    Tools.showMessage("支付失败");
                    break;
            }
        }
        finish();
    }
}

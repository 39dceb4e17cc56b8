/*
 * Passes the launching intent, and any later intent from onNewIntent, to the WeChat SDK. In onResp
 * it posts the subclass's success event on EventBus's default bus when the response type matches
 * commandType and errCode is ERR_OK, and the fail event for a matching type with any other code.
 * It finishes after every response, matching or not. Requests in onReq are ignored.
 */
package com.bridaren.drive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收微信返回的结果：交给微信SDK解析，是本页关心的命令时发出成功或失败事件
 */
abstract class WXAnswerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    // 本页处理的微信命令类型
    protected abstract int commandType();

    protected abstract Object successEvent();

    protected abstract Object failEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == commandType()) {
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? successEvent() : failEvent());
        }
        finish();
    }
}

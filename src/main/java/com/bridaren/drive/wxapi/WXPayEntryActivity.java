/*
 * Handles WeChat's payment responses, posting OnWXPaySuccess when errCode is ERR_OK and
 * OnWXPayFail otherwise.
 */
package com.bridaren.drive.wxapi;

import com.bridaren.drive.eventbus.OnWXPayFail;
import com.bridaren.drive.eventbus.OnWXPaySuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

/**
 * 微信支付结果（微信规定的类名）
 */
public class WXPayEntryActivity extends WXAnswerActivity {

    @Override
    protected int commandType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    protected Object successEvent() {
        return new OnWXPaySuccess();
    }

    @Override
    protected Object failEvent() {
        return new OnWXPayFail();
    }
}

/*
 * Handles WeChat's responses to sent messages, posting OnWXShareSuccess when errCode is ERR_OK and
 * OnWXShareFail otherwise.
 */
package com.bridaren.drive.wxapi;

import com.bridaren.drive.eventbus.OnWXShareFail;
import com.bridaren.drive.eventbus.OnWXShareSuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

/**
 * 微信分享结果（微信规定的类名）
 */
public class WXEntryActivity extends WXAnswerActivity {

    @Override
    protected int commandType() {
        return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
    }

    @Override
    protected Object successEvent() {
        return new OnWXShareSuccess();
    }

    @Override
    protected Object failEvent() {
        return new OnWXShareFail();
    }
}

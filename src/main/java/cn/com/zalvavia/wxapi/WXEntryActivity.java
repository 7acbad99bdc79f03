/*
 * Activity that the WeChat SDK opens to deliver results. onCreate and onNewIntent pass the intent
 * to WXManager.handleIntent, which calls back onReq or onResp. The activity finishes at once when
 * handleIntent returns false. A successful auth response forwards its code to
 * WXManager.getAccessToken, and a successful share posts ShareEvent. Every request or response
 * ends with finish().
 */
package cn.com.zalvavia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zalvavia.model.bean.event.ShareEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调: 授权成功后换 token 和用户信息, 分享成功后发 ShareEvent
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXManager.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent.
        setIntent(intent);
        if (!WXManager.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed responses do nothing except finish the activity.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                WXManager.getAccessToken(((SendAuth.Resp) resp).code);
            } else if (resp instanceof SendMessageToWX.Resp) {
                EventBus.getDefault().post(new ShareEvent());
            }
        }
        finish();
    }
}

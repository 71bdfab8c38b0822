/*
 * Receives the WeChat SDK's callbacks for a payment and forwards the result into the app. onCreate
 * and onNewIntent both pass the delivering intent to the SDK's handleIntent, which calls back
 * onReq or onResp on this activity. A payment response closes the activity and is posted as
 * message 4021 to the handler held by the application-wide Config.
 */
package cn.com.beltaren.guolongsleep.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
{

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    private TextView statusText;

    @Override
    protected void initVariables()
    {
        config = (Config) getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initVariables();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent in step with the intent just handed to the
        // SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
        
        // 支付结果
        if (resp.getType() == 5)
        {
            // Only a response of type 5, the payment result, reaches here; every other type is
            // only logged. The activity is finished first, and the whole response object travels
            // as the message payload.
            finish();
            Message message=Message.obtain();
            message.what=4021;
            message.obj=resp;
            config.getLoginHandler().sendMessage(message);
        }

       
    }
}

/*
 * Builds a payment request from a PayEntity and hands it to the WeChat SDK. The constructor
 * creates the API object, setPayEntity registers the entity's app ID and stores the entity, and
 * pay copies its seven fields into a PayReq. setPayEntity must come before pay, or pay
 * dereferences a null entity.
 */
package cn.com.beltaren.guolongsleep.wxapi;

import android.content.Context;

import cn.com.beltaren.guolongsleep.wxapi.entity.PayEntity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPAYUtil2
{
    private Context context;

    private IWXAPI api;

    private PayEntity payEntity;

    public WXPAYUtil2(Context context)
    {
        super();
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, null);
    }

    public void setPayEntity(PayEntity payEntity)
    {
        api.registerApp(payEntity.getAppId());
        this.payEntity = payEntity;
    }

    public void pay()
    {
        PayReq request = new PayReq();

        request.appId = payEntity.getAppId();
        request.partnerId = payEntity.getPartnerId();
        request.prepayId = payEntity.getPrepayId();
        request.packageValue = payEntity.getWxPackage();
        request.nonceStr = payEntity.getNonceStr();
        request.timeStamp = payEntity.getTimestamp();
        request.sign = payEntity.getSign();
        api.sendReq(request);
    }

    public boolean isSupported()
    {
        // True only when the WeChat app is installed and reports an API level at least the SDK's
        // minimum for payment.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }
}

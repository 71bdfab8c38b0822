/*
 * Carries the seven values of one WeChat payment order as plain strings, with a getter and setter
 * for each. WXPAYUtil2.pay reads every getter into a PayReq, with wxPackage feeding packageValue
 * and timestamp feeding timeStamp. Nothing here checks or converts the values, so an unset field
 * stays null all the way into the request.
 */
package cn.com.beltaren.guolongsleep.wxapi.entity;

public class PayEntity
{
    /**
     * 公众账号ID
     */
    private String appId;

    /**
     * 商户号
     */
    private String partnerId;

    /**
     * 预支付交易会话ID
     */
    private String prepayId;
    
    /**
     * 随机字符串
     */
    private String nonceStr;
    
    
    /**
     * 扩展字段package
     */
    private String wxPackage;    

    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * 签名
     */
    private String sign;

    /**
     * Also passed to IWXAPI.registerApp in WXPAYUtil2.setPayEntity, so it must be set before the
     * entity is handed over.
     */
    public String getAppId()
    {
        return appId;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public String getPartnerId()
    {
        return partnerId;
    }
    

    public String getPrepayId()
    {
        return prepayId;
    }

    public String getSign()
    {
        return sign;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getWxPackage()
    {
        return wxPackage;
    }

    @Override
    public String toString()  
    {
        // Prints every field, the sign included; an unset field appears as the word null.
        return "WXPayEntity [AppId=" + appId + ", Noncestr=" + nonceStr
                + ", WXPayPackage=" + wxPackage + ", PartnerId="
                + partnerId + ", PrepayId=" + prepayId + ", Sign=" + sign
                + ", Timestamp=" + timestamp + "]";
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId)
    {
        this.prepayId = prepayId;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setWxPackage(String wxPackage)
    {
        this.wxPackage = wxPackage;
    }
}

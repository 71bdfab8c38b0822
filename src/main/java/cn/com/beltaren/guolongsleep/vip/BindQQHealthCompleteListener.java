/*
 * Forwards the QQ login callback to the binding screen: the JSON response from QQLogin is passed
 * unchanged to the activity's handleLoginResult.
 */
package cn.com.beltaren.guolongsleep.vip;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.thirdpartylogin.QQLogin;

/**
 * QQ登录回调监听
 * 
 */
class BindQQHealthCompleteListener implements QQLogin.LoginCallback
{

	final BindQQHealthActivity activity;
	
	BindQQHealthCompleteListener(BindQQHealthActivity activity)
	{
		this.activity = activity;	
	}
	
    @Override
    public void onComplete(JSONObject response)
    {
        activity.handleLoginResult(response);
    }
}

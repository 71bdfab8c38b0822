/*
 * Background thread that fetches an address through IpAddressUtil and stores it in the login
 * activity's ip field; exceptions are only printed.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class IpLookupThread extends Thread{
	final LoginActivity activity;
	IpLookupThread(LoginActivity activity){
		this.activity=activity;
	}
   public void run() {
	   
	try {
		activity.ip=IpAddressUtil.getIpAddress(activity.context);
	} catch (Exception e) {
		e.printStackTrace();
	} 
   }
}

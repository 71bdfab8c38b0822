/*
 * Looks up the device IP address on a background thread and stores it in pendingEmail on
 * Regist4ENActivity. Regist4ENSubmitListener later passes that field as the ip argument of
 * registerAccount, and a failed lookup leaves it as it was.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class FetchIpThread extends Thread {

	final Regist4ENActivity activity;

	FetchIpThread(final Regist4ENActivity registactivity) {
		this.activity = registactivity;
	}

	public void run() {
		try {
			activity.pendingEmail = IpAddressUtil
					.getIpAddress(activity.context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

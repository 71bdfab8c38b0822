/*
 * Looks up the device's public IP through IpAddressUtil and stores it in pendingCode, which
 * BindPhoneClickListener sends with the bind request. On any exception, pendingCode keeps its
 * previous value.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class LocalIpRunnable implements Runnable {
	
	final DocBindPhoneAcitivity activity;

	LocalIpRunnable(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.pendingCode = IpAddressUtil.getPublicIp(activity.context);
			System.out.println("getIp currentIP=" + activity.pendingCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

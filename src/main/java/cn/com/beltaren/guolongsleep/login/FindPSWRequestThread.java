package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

/**
 * Looks up the device IP in the background and keeps it in region, which is sent with the SMS code
 * request; exceptions leave it unchanged.
 */
class FindPSWRequestThread extends Thread {
	final FindPSWActivity activity;

	FindPSWRequestThread(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception, runtime ones included, is caught and printed, and the thread then ends.
		try {
			activity.region = IpAddressUtil.getIpAddress(activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

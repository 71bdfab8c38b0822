/*
 * Runnable that looks up the device's IP address with IpAddressUtil and stores it in the
 * registration activity's ipAddress field, where other code reads it later. Any exception is only
 * printed, so on failure ipAddress keeps its previous value.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class IpAddressFetchTask implements Runnable {
    final RegistActivity activity;

    IpAddressFetchTask(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // This write happens on whatever thread runs the task, not the UI thread.
            activity.ipAddress = IpAddressUtil.getIpAddress(activity.context);
            System.out.println("getIp currentIP=" + activity.ipAddress);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}

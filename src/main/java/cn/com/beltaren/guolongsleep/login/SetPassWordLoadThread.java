/*
 * Background thread that fetches the device IP address via IpAddressUtil and stores it in the
 * activity's pswText field. On an exception it prints the trace and leaves the field as it was.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class SetPassWordLoadThread extends Thread
{
    final SetPassWordActivity activity;
    
    SetPassWordLoadThread(SetPassWordActivity setpasswordactivity)
    {
        activity = setpasswordactivity;
    }

    public void run()
    {
        try
        {
            activity.pswText = IpAddressUtil.getIpAddress(activity.context);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

/*
 * Background thread that looks up the device IP address through IpAddressUtil and stores it in the
 * activity's email field. An exception is printed and leaves the field unchanged.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class FindPswLoadThread extends Thread
{
    final FindPSW4ENActivity activity;
    
    FindPswLoadThread(FindPSW4ENActivity findpsw4enactivity)
    {
        activity = findpsw4enactivity;
    }

    public void run()
    {
        try
        {
            activity.email = IpAddressUtil.getIpAddress(activity.context);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

/*
 * Background thread that stores the device IP address from IpAddressUtil in the activity's
 * insureText field. Exceptions are printed and leave the field unchanged.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;

class SetPswLoadThread extends Thread
{
    final SetPSWActivity activity;
    
    SetPswLoadThread(SetPSWActivity setpswactivity)
    {
        activity = setpswactivity;
    }

    public void run()
    {
        try
        {
            activity.insureText = IpAddressUtil.getIpAddress(activity.context);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}

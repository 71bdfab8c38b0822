/*
 * Dialog button handler that closes the dialog and, when the network allows, asks the server for
 * the account details again, with the reply delivered to the activity's messageHandler.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class ActivationRetryListener
    implements DialogInterface.OnClickListener
{

	final ActivationActivity activity;
	
	ActivationRetryListener(ActivationActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // If the network is not available at all, nothing follows the dismiss; only a network that
        // is available but not connected shows the check-network toast.
        if (NetworkUtil.isNetworkAvailable(activity.context))
        {
            if (NetworkUtil.isNetworkConnected(activity.context))
            {
                WebServiceUtil.requestDetail(activity.context, activity.messageHandler);
            }
            else
            {
                MusicManager.showToast(activity.context, R.string.checknet_login);
            }
        }
    }
}

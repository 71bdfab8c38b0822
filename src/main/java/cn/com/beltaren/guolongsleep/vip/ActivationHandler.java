/*
 * Turns activation result codes into UI feedback. Code 0 stores bone-conduction activation in
 * preferences and shows the success dialog. Code 2000 shows the shared I/O or server error text.
 * Code 180 shows an error dialog half a second later. Any other code shows the text carried in
 * msg.obj, if there is any.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

class ActivationHandler extends Handler
{
	final ActivationActivity activity;
	ActivationHandler(ActivationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
    		case 0:
    			AppPreferences.setActivateBoneConduction(activity.context, true);
    			activity.showSuccessDialog();
    			break;
    		case 2000: // 2000 IO异常,或服务器异常
    			MusicManager.showMessage(activity.context, ErrorMessages.getErrorMessage(activity.context, 2000));
    			break;
    		case 180:
    			// Message.obtain(msg) copies the message, because Android recycles the original
    			// once handleMessage returns; the copy's obj becomes the dialog text.
    			postDelayed(new RetryMessageTask(this, Message.obtain(msg)), 500);
    			break;
    		
    		default:
    			// Code 10037 also stores activation as done, but shows only the server text and no
    			// success dialog.
    			if (10037 == msg.what)
    			{
    				AppPreferences.setActivateBoneConduction(activity.context, true);
    			}
    			if (msg.obj != null)
    			{
    				MusicManager.showMessage(activity.context, msg.obj.toString());
    			}
    			break;
		}
	}
}

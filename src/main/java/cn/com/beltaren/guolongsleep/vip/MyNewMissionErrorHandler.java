/*
 * Reacts only to code 404 from the page check: it hides the web view and shows the network error
 * text in its place. Any other message leaves the screen unchanged.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class MyNewMissionErrorHandler extends Handler
{

	final MyNewMissionInfoActivity activity;
	MyNewMissionErrorHandler(MyNewMissionInfoActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 404)
        {
            activity.webView.setVisibility(View.GONE);
            activity.errorText.setText(R.string.vip_nounce_net_error);
        }
    }
    
}

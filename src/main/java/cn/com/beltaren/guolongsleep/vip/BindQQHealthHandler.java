/*
 * Applies the result of a QQ Health bind or unbind request. It always hides the progress dialog
 * first. On code 0 it flips the activity's isBound flag and stores the matching state; on 2000 it
 * shows the shared error text; on any other code it shows the server message. Code 0 is used for
 * both directions, so the isBound value held before the reply decides which one just succeeded.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.SleepDatabaseHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class BindQQHealthHandler extends Handler
{
	final BindQQHealthActivity activity;
	BindQQHealthHandler(BindQQHealthActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		ProgressDialogHelper.dismissProgress();
		switch (msg.what)
		{
			case 0 : // 0 解除绑定/绑定成功
			    // true here means the account was bound and an unbind succeeded. The open ID and
			    // token are cleared, and the member's rows in the named table get a QQ Health
			    // value of 0.
			    if (activity.isBound)
			    {
			        activity.isBound = false;
			        AppPreferences.setQqHealth(activity.context, activity.isBound);
			        AppPreferences.setQqHealthOpenId(activity.context, null);
			        AppPreferences.setQqHealthToken(activity.context, null);
			        SleepDatabaseHelper.getInstance(activity.context, "MendaleSleep.db").updateQqHealthByMember("Medix_Pub_Sync_Sleep", AppPreferences
			                        .getMemberId(activity.context), 0);
			    }
			    else
			    {
			        // A successful bind stores the open ID and access token held on the activity,
			        // then starts a sync.
			        activity.isBound = true;
			        AppPreferences.setQqHealth(activity.context, activity.isBound);
			        AppPreferences.setQqHealthOpenId(activity.context, activity.openId);
			        AppPreferences.setQqHealthToken(activity.context, activity.accessToken);
			        
			        // new Handler() attaches to the looper of the current thread, the one this
			        // handler runs on, and is passed to the sync with index 1.
			        Handler handler = new Handler();
			        SyncUtil.startIndexedSync(activity.context, handler, 1);
			    }
			    activity.initData();
			    break;
		    case 2000 : // 2000 IO异常,或服务器异常
		        ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context,
		            msg.what));
		        break;
			default :
			    // Any other code expects msg.obj to hold the server's message text.
			    ToastUtil.show(activity.context, msg.obj.toString());
			    break;
		}
	}
}

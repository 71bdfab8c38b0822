/*
 * Asks the server whether new messages exist through an "IsNewMessage" request and shows the
 * answer as the selected state of an image button. doWork records the request's finished flag and
 * onSuccess applies it.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.NewsFlagRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class CheckNewMessageTask extends CallbackTask {

	private Handler handler;
	boolean hasNewMessage=false;
	ImageButton button;
	public CheckNewMessageTask(Context context,ImageButton button  , Handler handler) {
		super(context, false);
		this.handler = handler;
		this.button = button;
	}

	@Override
	protected void doWork() throws Exception {
		NewsFlagRequest request = new NewsFlagRequest(context, "IsNewMessage", new DataJson(context).toMap(), null);
		hasNewMessage = request.isFinished();
	}

	@Override
	protected void onSuccess() {
		// Both branches set the state, so a button left selected by an earlier check is cleared
		// when nothing new is found.
		if(hasNewMessage){
			button.setSelected(true);
		}else{
			button.setSelected(false);
		}
	}
}

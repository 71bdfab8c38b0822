/*
 * Sends a "SetBBSForumBlackName" request for one forum and user through FlagSetRequest, then
 * reports the outcome with a toast. doWork stores the request's finished flag and error message in
 * fields, and onSuccess reads them, so what it shows depends on doWork having run first.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.FlagSetRequest;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class BlacklistUserTask extends CallbackTask {

	private Handler handler;
	private int forumId;
	private int userId;
	/**
	 * Stays null unless the request reports an error message; when the request fails with null
	 * here, no toast is shown at all.
	 */
	private String errorMessage= null;
	
	boolean succeeded = false;
	public BlacklistUserTask(Context context,int forumId,int userId ,Handler handler) {
		super(context, false);
		this.handler = handler;
		this.forumId = forumId;
		this.userId = userId;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson json = new DataJson(context);
		json.setForumTo(forumId, userId);
		BaseLoader<Object> request = new FlagSetRequest(context, "SetBBSForumBlackName", json.toMap(), handler);
		succeeded =request.isFinished();
		errorMessage = request.getErrorMessage();
	}

	@Override
	protected void onSuccess() {
		if(succeeded){
			Toast.makeText(context, "拉黑成功", Toast.LENGTH_LONG).show();
		}else{
			if(errorMessage != null){
				Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
			}
		}
	}

}

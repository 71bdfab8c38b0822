/*
 * Loads details for one forum by id through a "GetBBSForumInfoById" request and hands the
 * resulting ForumInfo to the caller's handler. doWork stores the loader's result in a field, and
 * onSuccess posts it with code 20151124.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.ForumDetailRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class GetForumInfoTask extends CallbackTask {

	private Handler handler;
	private int forumId;
	private ForumInfo forumInfo;
	public GetForumInfoTask(Context context,int forumId , Handler handler) {
		super(context, false);
		this.handler = handler;
		this.forumId = forumId;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson json =  new DataJson(context);
		json.setForumId(forumId);
		ForumDetailRequest loader = new ForumDetailRequest(context, "GetBBSForumInfoById", json.toMap(), handler);
		forumInfo = loader.getResult();
	}

	@Override
	protected void onSuccess() {
		// A null result sends no message, so the handler receives nothing when loading yields no
		// ForumInfo.
		if(forumInfo!=null){
			sendHandlerMessage(handler, 20151124, this.forumInfo);
		}
	}
}

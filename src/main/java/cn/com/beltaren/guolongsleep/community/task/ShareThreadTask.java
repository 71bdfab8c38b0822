/*
 * Gets a share link for a thread through a "GetBBSThreadForShare" request while a progress message
 * is shown, then opens the shared SharePopup with the thread's title, content and icon. doWork
 * keeps the request's hint as the link; onSuccess shows the popup only when that link is non-null.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.UrlRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;

public class ShareThreadTask extends CallbackTask {

	boolean succeeded = false;
	private String shareUrl = null;
	private Handler handler;
	private BbsThread thread;
	
	public ShareThreadTask(Context context,Handler handler , BbsThread thread) {
		super(context, true,(context.getResources().getString(R.string.shareing_comm)));
		this.handler = handler;
		this.thread =thread;
	}

	@Override
	protected void doWork() throws Exception {
		UrlRequest request =  new UrlRequest(context, "GetBBSThreadForShare", new DataJson(context,thread.getId()).toMap(), handler);
		shareUrl = request.getHint();
	}

	@Override
	protected void onSuccess() {

		if(shareUrl!=null){
			SharePopup.getInstance(context).setShareContent(this.thread.getTitle(), this.thread.getContent(), R.drawable.share_icon, shareUrl);
			// The popup is anchored to the window's decor view, so the context must be an Activity
			// or this cast throws.
			SharePopup.getInstance(context).show2(((Activity) context).getWindow().getDecorView(), 7, null);
		}
	
	}

}

/*
 * Dispatches SystemActivity UI messages by their code. A reply target opens the reply panel, and
 * two scroll messages combine into one list scroll. A reply success shows a toast, hides the panel
 * and clears the input. Codes 201511301 and 201511302, which the Show and Refresh tasks post, show
 * expressions or the reply panel.
 */
package cn.com.beltaren.guolongsleep.message;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class SystemActivityHandler extends Handler {
	final SystemActivity activity;

	SystemActivityHandler(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Same value as CommentListAdapter.MSG_REPLY; obj carries the LikeMessage being answered.
		case 20151106:
			activity.replyTarget = (LikeMessage) msg.obj;
			activity.showReplyPanel();
			break;
		// Same value as CommentListAdapter.MSG_TOUCH_Y; obj is the screen y computed by
		// CommentReplyTouchListener.
		case 20151107:
			activity.scrollPosition = (Integer) msg.obj;
			break;
		case 20151108:
			activity.scrollOffset = (Integer) msg.obj;
			// 20151107 must arrive before this message. A scrollPosition of 0 means none is
			// pending, and it is reset afterwards. For example, position 940 and offset 600 scroll
			// the list 340 px over 100 ms.
			if (activity.scrollPosition != 0) {
				activity.listView.smoothScrollBy(Math.round(activity.scrollPosition - activity.scrollOffset), 100);
				activity.scrollPosition = 0;
			}
			break;
		case 6010:
			// 回复请求成功
			ToastUtil.show(activity.context, "回复成功");
			activity.hideReplyPanel();
			activity.commentEdit.setText("");
			break;
		case 201511301:
			activity.setExpressionVisible(true);
			break;
		case 201511302:
			activity.showReplyPanel();
			break;
		}
	}
}

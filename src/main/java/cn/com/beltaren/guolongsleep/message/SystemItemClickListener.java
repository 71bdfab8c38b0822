/*
 * Opens DetailsActivity for the tapped notification's thread, passing its id under the key
 * "thread_id".
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Intent;
import android.os.Bundle;

import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.message.entity.NotificationMessage;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class SystemItemClickListener extends BaseListView.BaseItemClickListener<NotificationMessage> {
	final SystemActivity activity;

	SystemItemClickListener(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onListItemClick(NotificationMessage t, int pos) {
		// A null item opens nothing.
		if (t != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("thread_id", t.getThreadId());
			Intent intent = new Intent(activity.context, DetailsActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}

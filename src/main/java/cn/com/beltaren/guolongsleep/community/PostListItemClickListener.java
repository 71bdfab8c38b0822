/*
 * Opens DetailsActivity for a tapped pinned post in PostListActivity, passing the post as dto with
 * isfourm set to true, and uses request code 2.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PostListItemClickListener implements AdapterView.OnItemClickListener {
	final PostListActivity activity;

	PostListItemClickListener(PostListActivity postListActivity) {
		this.activity = postListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes sticksList directly, and positions at or past its size are
		// ignored. With two pinned posts, only positions 0 and 1 open anything.
		if (activity.sticksList.size() > position) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", (Serializable) activity.sticksList.get(position));
			bundle.putBoolean("isfourm", true);
			Intent intent = new Intent(activity.context, DetailsActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 2);

		}
	}

}

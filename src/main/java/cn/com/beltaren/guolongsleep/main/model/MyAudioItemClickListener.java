/*
 * List item listener on the audio main screen: when the network is available, it opens
 * MyAudioDetailsActivity with the tapped row's track id in an "id" extra; without a network the
 * tap does nothing.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.main.model2.AudioTrack;
import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

class MyAudioItemClickListener implements ZZZListView.ListViewListener {

    final MyAudioMainActivity activity;

    MyAudioItemClickListener(MyAudioMainActivity myAudioMainActivity) {
	this.activity = myAudioMainActivity;
    }

    @Override
    public void onItemClick(ZZZListView parent, View view, int position, long id) {
	if (NetworkUtil.isNetworkAvailable((Context) activity.activity)) {
	    Log.e("lj", "position  " + position);
	    Bundle bundle = new Bundle();
	    // The row position is used directly as the index into activity.posts, with no offset, and
	    // the element is cast to AudioTrack.
	    bundle.putInt("id", ((AudioTrack) activity.posts.get(position)).getTrackId());
	    Intent intent = new Intent(activity.context, MyAudioDetailsActivity.class);
	    intent.putExtras(bundle);
	    activity.startActivity(intent);
	}
    }

}

/*
 * Handles taps on MenuFragment's audio list by comparing the tapped entry with the stored selected
 * id. Tapping the entry that is already selected toggles play and pause. Tapping any other entry
 * stores its position, stops the current playback, resets the rotation to 0 and plays that
 * position.
 */
package cn.com.beltaren.guolongsleep.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MenuFragment menuFragment;

	MenuItemClickListener(MenuFragment fragment) {
		this.menuFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		if (AppPreferences.getSelectId(menuFragment.context2) == AudioState.availableAudio.get(pos).getId()) {
			Log.e(menuFragment.TAG, "暂停后去播放  lis");
			menuFragment.togglePlayPause();
		} else {
			Log.e(menuFragment.TAG, " 播放新的  lis ：" + pos);
			AppPreferences.setPlayPosition(menuFragment.context2, pos);
			menuFragment.stopPlaybackState();
			menuFragment.startRotation(0.0F);
			menuFragment.playAndRefresh(pos);
		}
	}

}

/*
 * Tap handler for rows of AudioState.audioList that looks up the row's stored state through
 * musicIfc and acts on only two values. State 5 pauses that item's download, and state 3 starts,
 * resumes or pauses playback depending on the saved selection id and play position in
 * AppPreferences; any other state does nothing.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class MyAudioItemPlayListener implements AdapterView.OnItemClickListener {

    final MyAudioMainActivity activity;

    MyAudioItemPlayListener(MyAudioMainActivity myAudioMainActivity) {
	this.activity = myAudioMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
	int targetId = AudioState.audioList.get(pos).getAudioId();
	int state = activity.musicIfc.getItemType(targetId);
	if (state == 5) { // 下载中，点击进行暂停下载
	    MyAudioDownService service = AudioState.downService;
	    // With no download service, the tap is ignored.
	    if (service != null) {
		service.pauseDownload(AudioState.audioList.get(pos));
	    }
	} else if (state == 3) {
	    AudioState.playbackStopped = false;
	    if (AppPreferences.getSelectId(activity.context) == -1) {// 首次播放
		Log.e(activity.logTag, "首次播放-----");
		AudioState.autoPlayPending = false;
		activity.selectAudio(pos);
		AudioState.startPlayback(activity.context);
	    } else {
		// A play position of -1 after a restart means the last selection is kept and replayed
		// after restorePlayPosition.
		if (AppPreferences.getPlayPosition(activity.context) == -1) {// 退出程序后进入第一次播放
		    Log.e(activity.logTag, "退出程序后进入第一次播放----");
		    activity.restorePlayPosition();
		    AudioState.autoPlayPending = false;
		    AudioState.startPlayback(activity.context);
		} else {
		    // For the same track as the saved selection, the isPausedByFocus flag chooses between
		    // pausePlayback and resumePlayback.
		    if (AppPreferences.getSelectId(activity.context) == AudioState.audioList.get(pos).getAudioId()) {
			if (MusicUtils.isPausedByFocus
) {
			    Log.e(activity.logTag, "暂停--播放----");
			    AudioState.pausePlayback(activity.context);
			} else {
			    Log.e(activity.logTag, "继续--播放----");
			    AudioState.autoPlayPending = false;
			    AudioState.resumePlayback(activity.context);
			}
		    } else {
			Log.e(activity.logTag, "--播放 下一首----");
			AudioState.autoPlayPending = false;
			// A different track resets the play/pause preference to 0 before the new selection
			// starts playing.
			AppPreferences.setPlayPauseMis(activity.context, 0);
			activity.selectAudio(pos);
			AudioState.startPlayback(activity.context);
		    }
		}
	    }
	    // After every state-3 branch, refreshPending is set and the list is redrawn.
	    AudioState.refreshPending = true;
	    activity.audioAdapter.notifyDataSetChanged();
	}
    }

}

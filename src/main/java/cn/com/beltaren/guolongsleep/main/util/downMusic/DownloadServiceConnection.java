package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.beltaren.guolongsleep.main.common.AudioState;

/**
 * The main screen's binding to MyAudioDownService (AudioState.serviceConnection): while bound,
 * AudioState.downService is the service that "my audio" queues its downloads with.
 */
public class DownloadServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		AudioState.downService = ((MyAudioDownService.LocalBinder) binder).getService();
	}

	/**
	 * Android calls this when the service's process goes away, not on unbind, so downService can
	 * still be set after an unbind.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		AudioState.downService = null;
	}
}

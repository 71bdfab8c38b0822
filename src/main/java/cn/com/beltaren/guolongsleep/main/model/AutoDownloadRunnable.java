package cn.com.beltaren.guolongsleep.main.model;

import android.util.Log;

class AutoDownloadRunnable implements Runnable {
    final MyAudioMainActivity.AudioLayoutListener adapterActivity;

    AutoDownloadRunnable(MyAudioMainActivity.AudioLayoutListener audioLayoutListener) {
	this.adapterActivity = audioLayoutListener;
    }

    @Override
    public void run() {
	Log.e("xx", "自动下载  --------1---------------");
	// Running this only starts the main activity's auto-download task (at most once).
	adapterActivity.mainActivity.startAutoDownload();
    }
}
